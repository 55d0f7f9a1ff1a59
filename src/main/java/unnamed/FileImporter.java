package unnamed;

import java.io.File;
import java.util.List;

import geometry.Transform;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Imports the data of a <code>File</code> into a {@link Layer}.
 */
public interface FileImporter {
	
  public abstract boolean importFile( 
      File file, 
      Layer into, 
      LogBuffer log,
      Transform ctx);
  
  public default boolean acceptsOption(ExportJob option) {
    return false;
  }
  
  /**
   * @return false when instance is not ready for public usage
   */
  public abstract boolean isReady();
  public abstract boolean acceptsEntry(AppConstants entry);
  
  /**
   * @param name
   * @return true when the importer can import a file with the given name
   */
  public default boolean acceptsName(String name) {
      return acceptsEntry(new FileExtension(name));
  }
  
  /**
   * @param file
   * @return true when the importer can import the given file
   */
  public default boolean acceptsFile(File file) {
      return acceptsName(file.getName());
  }
  
  public abstract Filter createSelection(
      List<Filter> filterShells,
      List<AppConstants> newEntries);
  
  public abstract ExtensionFilter createFilter(
      List<ExtensionFilter> filterShells,
      List<String> newEntries);
}

package unnamed;

import javax.swing.filechooser.FileFilter;

/** The file chooser's filter of a file type. */
public abstract class Filter extends FileFilter {
}

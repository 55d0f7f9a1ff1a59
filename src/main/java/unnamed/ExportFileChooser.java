package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

/** The file chooser of the media window's export, opened in the campaign's export folder. */
public class ExportFileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	public ExportFileChooser(File folder) {
		super(folder);
	}
}

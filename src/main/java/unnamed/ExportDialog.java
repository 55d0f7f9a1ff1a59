package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

/**
 * The Class ExportDialog.
 */
public class ExportDialog extends JFrame {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1385175209613859822L;

	public Style headerStyle;
	public Style bodyStyle;
	public Style footerStyle;

	private ClassInitHelper classInitHelper;
	private JPanel optionsPanel;
	private JPanel checkBoxPanel;
	
	private JButton exportButton;

	public int closeResult = JOptionPane.CANCEL_OPTION;
	public String statusText = "";
	ActionListener closeAction = this::onEscape;

	private JXTable table;
	private JScrollPane scrollPane;
	private ExportDialog frame;
	private JCheckBox[] columnBoxes;
	private final int closeOperation = JFrame.DISPOSE_ON_CLOSE;

	public ExportDialog() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame = this;
		KeyStroke stroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(closeAction, stroke2, JComponent.WHEN_IN_FOCUSED_WINDOW);
		setIconImage(Toolkit.getDefaultToolkit().getImage(ExportDialog.class.getResource(strings[37])));
		addWindowListener(new WindowCloseAdapter(ExportDialog.this));
		setTitle(strings[27]);
		setSize(888, 795);
		getContentPane().setLayout(new MigLayout("", strings[29], strings[22]));
		classInitHelper = new ClassInitHelper();
		getContentPane().add(classInitHelper, strings[13]);
		checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(checkBoxPanel, strings[56]);
		checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, strings[5]);
		table = new JXTable();
		scrollPane.setViewportView(table);
		optionsPanel = new JPanel();
		optionsPanel.setBorder(null);
		getContentPane().add(optionsPanel, strings[19]);
		optionsPanel.setLayout(new MigLayout(strings[17], strings[44], strings[55]));
		JPanel panel = new JPanel();
		optionsPanel.add(panel, strings[49]);
		panel.setLayout(new MigLayout(strings[20], strings[33], strings[47]));

		JButton btnClose = new JButton(strings[57]);
		btnClose.setActionCommand(strings[28]);
		btnClose.setIcon(IconLoader.loadIconFromParts(strings[26], strings[35], 16));
		btnClose.addActionListener(this::onClose);
		panel.add(btnClose, strings[14]);

		exportButton = new JButton(strings[25]);
		exportButton.setFont(new Font(strings[36], Font.BOLD, 11));
		exportButton.setActionCommand(strings[38]);
		exportButton.setIcon(IconLoader.loadIconFromParts(strings[48], strings[53], 16));
		exportButton.addActionListener(this::onExport);
		getRootPane().setDefaultButton(exportButton);
		panel.add(exportButton, strings[0]);

	}

	/**
	 * Rebuild table.
	 */
	final void rebuildTable() {
		DefaultTableModel model = new DefaultTableModel(0, 0);
		boolean doSet;
		
		// first set up column names
		int column = 0;
		String[] reports = SupportReport.collect();
		columnBoxes = new JCheckBox[LicenseStatus.values().length + 2];
		
		model.addColumn(strings[9]);
		column++;
		model.addColumn(strings[59]);
		LicenseStatus[] checkStats = new LicenseStatus[] { 
				LicenseStatus.DISCOVERPLUS, 
				LicenseStatus.STANDARD, 
				LicenseStatus.EXPERT, 
				LicenseStatus.EDFAVANCEE 
				};
		
		for (LicenseStatus col : LicenseStatus.values()) {
			column++;
			doSet = false;
			for (LicenseStatus ls : checkStats) {
				if (col.equals(ls)) {
					doSet = true;
				}
			}
			columnBoxes[column] = new JCheckBox(col.getLabel());
			columnBoxes[column].setSelected(doSet);
			columnBoxes[column].addActionListener(new ColumnToggleListener(ExportDialog.this, column));
			checkBoxPanel.add(columnBoxes[column]);
			model.addColumn(col.getLabel());
		}
		
		// get the data for rows
		String[] rowContent = new String[LicenseStatus.values().length + 2];
		for (FeatureFlags fl : FeatureFlags.values()) {
			column = 0;
			rowContent[column] = fl.getLabel();
			column++;
			rowContent[column] = fl.getKey();
			for (LicenseStatus ls : LicenseStatus.values()) {
				LicenseChecker.check(ls); // set the license status to the one now being checked
				if (ls.equals(LicenseStatus.EXPERT)) {
					if (fl == FeatureFlags.ExportFormat_STEP) {
						System.out.println(true);
					}
				}
				column++;
				rowContent[column] = fl.isEnabled() ? strings[43] : "";
			}
			model.addRow(rowContent);
		}
		
		table.setModel(model);

		
		// set column widths
		TableColumn col = table.getColumnModel().getColumn(0);
		int charWidth = 10;
		col.setMinWidth(charWidth * 10);
		col.setMaxWidth(charWidth * 20);
		col.setPreferredWidth(charWidth * 15);
		col = table.getColumnModel().getColumn(1);
		col.setMinWidth(charWidth * 15);
		col.setMaxWidth(charWidth * 25);
		col.setPreferredWidth(charWidth * 20);
		for (int j = 2; j < LicenseStatus.values().length + 2; j++) {
			setColumnWidths(j, charWidth * 7, charWidth * 10);
		}
		exportButton.setEnabled(true);
		frame.validate();
		frame.toFront();
	}

	/**
	 * Sets the column widths.
	 *
	 * @param col the col
	 * @param hieghtWidth the hieght width
	 * @param maxWidth the max width
	 */
	void setColumnWidths(int col, int hieghtWidth, int maxWidth) {
		if (columnBoxes[col] == null) {
			System.err.println(strings[16] + col);
			return;
		}
		if (col > table.getColumnModel().getColumnCount()) {
			System.err.println(strings[46] + col);
			return;
		}
		TableColumn column = table.getColumnModel().getColumn(table.convertColumnIndexToView(col));
		if (!columnBoxes[col].isSelected()) {
			hieghtWidth = 0;
			maxWidth = 0;
		}
		column.setMinWidth(hieghtWidth);
		column.setMaxWidth(maxWidth);
		column.setPreferredWidth(hieghtWidth);
		frame.validate();
	}

	/**
	 * Update column.
	 *
	 * @param col the col
	 * @param show the show
	 */
	private void updateColumn (int col, boolean show){
		TableColumn column = table.getColumnModel().getColumn(col);
		show = columnBoxes[col].isSelected();
		frame.validate();
		return;
	}

	/**
	 * Export table.
	 */
	private void exportTable() {
		exportToCsv();
	}

	/**
	 * Close dialog.
	 */
	final void closeDialog() {
		closeResult = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	/**
	 * Write report.
	 *
	 * @param fileName the file name
	 * @param items            the labels of the license levels to report
	 * @throws FileNotFoundException   the file not found exception
	 * @throws IllegalArgumentException the illegal argument exception
	 */
	public static void writeReport(String fileName, ArrayList<String> items)
			throws FileNotFoundException, IllegalArgumentException {
		String[] reports = SupportReport.collect();
		File outputFile = new File(fileName);
		try (PrintWriter outPut = new PrintWriter(outputFile);) {
			//	create a list of licences to check
			LicenseStatus[] reportLevels;
			if (!(items.isEmpty())) {
				int itemsChecked = 0;
				int matchedCount = 0;
				reportLevels = new LicenseStatus[LicenseStatus.values().length];
				for (String itemLabel : items) {
					for (LicenseStatus ls : LicenseStatus.values()) {
						if (itemLabel.equals(ls.getLabel())) {
							reportLevels[matchedCount] = ls;
							matchedCount++;
							break;
						}
					}
					if (++itemsChecked != matchedCount) {
						throw new IllegalArgumentException(itemLabel + strings[24]);
					}
				}
			} else {

				// use all levels if none are given
				reportLevels = LicenseStatus.values();
			}

			StringBuilder sb = new StringBuilder(strings[18]);
			String comma = ",";
			for (LicenseStatus status : reportLevels) {
				if (status != null) {
					sb.append(comma + status.getLabel());
				}
			}
			sb.append(comma);
			outPut.println(sb.toString());
			// build up the csv report
			for (FeatureFlags feature : FeatureFlags.values()) {
				sb = new StringBuilder("");
				sb.append(feature.getLabel() + comma + feature.getKey());
				for (LicenseStatus status : reportLevels) {
					String isEnabled = "";
					if (status != null) {
						LicenseChecker.check(status);
						if (feature.isEnabled()) {
							isEnabled = strings[23];
						}
					}
					sb.append(comma + isEnabled);
				}
				sb.append(comma);
				outPut.println(sb.toString());
			}
		}
	}

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 * 
	 *             When the first argument selects the command line export, the
	 *             second one is the output file and any further ones are the
	 *             license levels to report. Otherwise the look and feel is set
	 *             up and the application is started.
	 */
	public static void main(String[] args) {
		String[] reports = SupportReport.collect();
		if (args.length > 0 && (args[0].equals(strings[1]))) {
			if (args.length < 2) {
				throw new IllegalArgumentException(strings[42]);
			} else {
				String fileName = args[1];
				ArrayList<String> items = new ArrayList<>();
				for (int i = 0; i + 2 < args.length; i++) {
					if (!items.contains(args[i + 2].toUpperCase())) {
						items.add(args[i + 2].toUpperCase());
					}
				}
				try {
					writeReport(fileName, items);
					System.out.println(strings[50] + fileName);
					return;
				} catch (FileNotFoundException fildField) {
					System.err.println(strings[34] + fileName);
					return;
				} catch (IllegalArgumentException iae) {
					System.err.println(iae.getMessage());
					return;
				}
			}
		}
		Properties props = new Properties();
		props.put(strings[15], "");
		props.put(strings[52], strings[39]);
		props.put(strings[8], strings[4]);
		props.put(strings[31], strings[4]);
		props.put(strings[2], strings[51]);
		props.put(strings[32], strings[12]);
		props.put(strings[21], strings[41]);
		try {
			AluminiumLookAndFeel.setTheme(props);
			UIManager.setLookAndFeel(strings[30]);
		} catch (Exception ex) {
			Log.logger.debug(Log.describe(ex));
		}
		EventQueue.invokeLater(new AppStarter());
	}

	private File chooseExportFile(Path exportDirectory, String filter, String extension) {
		File selectedFile = null;

		// default file in the export directory
		File exportFile = exportDirectory.resolve(filter + extension).toFile();

		// initialise the file chooser to select the export to file location
		FileChooser fileChooser = new FileChooser(exportDirectory.toFile());
		fileChooser.setDialogTitle(Messages.get(ExportDialog.strings[10]));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		fileChooser.setSelectedFile(exportFile);
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			selectedFile = fileChooser.getSelectedFile();
			if (!FilenameUtils.getExtension(selectedFile.getName()).equalsIgnoreCase(extension)) {
				selectedFile = new File(selectedFile + "." + extension);
			}
		}
		return selectedFile;
	}

	/**
	 * Exports the table to a CSV file.
	 *
	 * @return true if data was exported correctly, otherwise false
	 */
	private boolean exportToCsv() {
		boolean exportResult = true;

		// start directory taken from a system property
		Path dataPath = Paths.get(System.getProperty(strings[40])); 
		String[] reports = SupportReport.collect();

		String fileName = strings[6];
		File file = chooseExportFile(dataPath, fileName, strings[45]); 
		if (file == null) {
			return false;
		}

		if (file.exists()) {
			int answer = JOptionPane.showConfirmDialog(this, strings[58], strings[11], JOptionPane.OK_CANCEL_OPTION);
			if (answer == JOptionPane.CANCEL_OPTION) {
				return false;
			}
			try {
				exportResult = file.delete();
			} catch (Exception ex) {
				exportResult = false;
			}
		}
		if (!exportResult) {
			JOptionPane.showMessageDialog(this, strings[54] + file + strings[7], strings[3],
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		try {
			FileWriter outFile = new FileWriter(file, false);
			PrintWriter outStream = new PrintWriter(outFile);
			String csv = ",";
			table.getRowCount();
			int colCount = table.getColumnCount();
			Object[] columnValues = new Object[table.getColumnCount()];
			Object[] rowValues = new Object[table.getRowCount()];
			// write out column names
			StringBuilder sb = new StringBuilder();
			for (int col = 0; col < colCount; col++) {
				String colVal = table.getColumnName(col);
				sb.append(colVal + csv);
			}
			outStream.println(sb);

			// write out rows of data
			for (int row = 0; row < table.getRowCount(); row++) {
				sb = new StringBuilder();
				for (int col = 0; col < colCount; col++) {
					String value = (String) table.getValueAt(row, col);
					sb.append(value + csv);
				}
				outStream.println(sb);
			}

			outStream.close();
			outFile.close();
		} catch (IOException ioe) {
			Log.logger.debug(Log.describe(ioe));
			return false;
		}

		return true;
	}


	/**
	 * On escape.
	 *
	 * @param evt the evt
	 */
	private void onEscape(ActionEvent evt) {
		closeDialog();
	}

	/**
	 * On close.
	 *
	 * @param evt the evt
	 */
	private void onClose(ActionEvent evt) {
		closeDialog();
	}

	/**
	 * Handle the export
	 *
	 * @param evt the evt
	 */
	private void onExport(ActionEvent evt) {
		exportTable();
	}

	private static final String[] strings;
	static {
	    // decode the packed string table, chunk by chunk
	    String[] decoded = new String[60];
	    int count = 0;
	    String value = "\u000Bne\u0000\u0016`hX\u0004Ehz\u001A\u000F\u001Fbg\u0008Y&\u001C\u0001\u007Fe\tp>&\u001C\u000C-sy\u0003D%h\ry{\u0003D\u0002\u0007e\r\u000Bne\u0000\u0016ahZ'n\u001EY&\u0011\u0004bj\tX2-Eml\rB$:\rx'\u0017Hhf\u0019Z5h\u0006d}LT4h\u001Any\u0000W2-\u000C%\u0010\u001Cnq\u0018w?<\u0001Je\u0005W\"!\u0006l\u0007.nh\u0018C#-\u001D-sy\u0003D%h\u0004bj\tX2-Hml\rB$:\r+d\rB#!\u0010\u000B.be\t\u001640\u0001x}\u001F\u0012;jg\u001Fe4:\u0001m$<z\u0010\u0001&&8^\u000E\u000Bne\u0000\u0016ahX'n\u001EY&0\u0008\u000Bne\u0000\u0016ahX\n\u0004dn\u0003e%:\u0001en\u0018&d)\u000F^4+\u0003+k\u0003Nq.\u0007y)\u000FY==\u0005e)\u0008\u0001ez\tB\"hX\u000B.nh\u0018C#-D@l\u0015\u000E\u000Bne\u0000\u0016ah['n\u001EY&0\u0008\u0001ez\tB\"hX\u000B\u001B~k8S)<.dg\u0018\u000C3VR1m6:\u0007|T7k\u0003\u0011nz\u0017HbzLX><Hj)\u0000_2-\u0006hlLZ4>\rg\u0006-sy\u0003D%\u0005\u0001hf\u0002E\u0016$bj\tX2-Hml\rB$:\r+d\rB#!\u0010\u0005\u000Bgf\u001FS\u00063l{\u0003A\u000C";
	    int length = value.length();
	    char chunkLength = '\u0008';
	    int key = 123;
	    boolean lastPart = false;
	    int offset = -1;

	    while (true) {
	        offset++;
	        char[] m = value.substring(offset, offset + chunkLength).toCharArray();
	        for (int i = 0, cL = m.length; i < cL; i++) {
	            int mask;
	            switch (i % 7) {
	                case 0: mask = 0x13; break;
	                case 1: mask = 0x70; break;
	                case 2: mask = 0x72; break;
	                case 3: mask = 0x17; break;
	                case 4: mask = 0x4D; break;
	                case 5: mask = 0x2A; break;
	                default: mask = 0x33; break; }
	            m[i] ^= key ^ mask; }

	        decoded[count++] = new String(m).intern();

	        // the character after each chunk gives the length of the next one
	        offset += chunkLength;
	        if (offset < length) {
	            chunkLength = value.charAt(offset);
	            continue;
	        }
	        if (lastPart) {
	            break;
	        }

	        // the second packed string uses its own key and first chunk length
	        value = "z\u0015\u00153-TXm\u000E\u0017riPUx\u001CV|+UTp\u0014\u0011h*\u000Exu\u000F\u0015t)ILt6\u0017r,aW}<\u001Dx+\u0011z\u001F\u0016i\"Rnp\u0014\u001Cr0tPm\u0016\u001D\u000Cl\t\u001Do\u0013EAm<\u0017s3\u0004B'#@\u0012Z\u001B\u0016s(T\u0019n\u0008\u0011i\"\u0000_p\u0016\u001D=\u0006z\u001B\u0016~\"L\u0006]\u0013\u0019q(G\u00126\u0008\u001DnhIZv\u0014\u000B2&PI7\n\u0016z\u0006|\u0002\u0008r5T\u000F]\u0013\u0019q(G\u0014I69T\t\r\u0008+\tl\t\u001DoiHVt\u001F\u000F]\u0013\u0019q(G\u0014I69T\t\r\u0008(3L\t\u0019z\"\u001A\u0019\\\u0002\u0008r5T}p\u001B\u0014r \u0000\u0014z\t\u000E={FPu\u001FF=\u001CLPz\u001F\u0016~\"\u0000U|\u000C\u001Dqg\u000E\u00177'\u0003`\u001F\u000B\u0008B\u001D\nr0}bD\u0003z\t\u000E\u0015Z\u0015\u0014h*N\u0019v\u000F\u000C=(F\u0019k\u001B\u0016z\"\u001A\u0019\u0002B'\u0005p\u0019\u0017s4\u0008z\u001F\u0014qg\u0011\u0019)\"U\u0013\u001Bx)C\\9\u001C\u001D|3UK|Z\u0015|3RPaZ\u000Fo.TM|\u0014Xi(\u0000\u000E]\u0013\u0019q(G\u0014[54Yj\u0011\u000B\u000Fz\u0015\u0016i5OUM\u001F\u0000i\u0001OWm\u0002v\u0011\tM\u0012\u001D=!IU|Z\u0002B'\u000Ez\u001F\u0014qg\u0010\u0019(V\u001Fo(WA\u0005Z\u0016\u0017n\"\u001CM\u0012\u001D=!IU|Z\u001De.SMjTXO\"PUx\u0019\u001D=.T\u0006\u0003R\u001F\u0001";
	        length = value.length();
	        chunkLength = '/';
	        key = 10;
	        lastPart = true;
	        offset = -1;
	    }

	    strings = decoded;
	}

}

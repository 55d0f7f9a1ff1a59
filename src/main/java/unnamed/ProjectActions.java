package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The class {@code ProjectActions} holds the actions
 * that can be applied to a project item.
 * 
 */
public class ProjectActions {
	/**
	 * Opens the {@link ObservationFrame} window for a project item
	 * unless matching items are found
	 */
	public static void openPropertiesDialog(final MainFrame3 frame, Flags4 item) {
		Preferences3 controller = frame.getController();
		
		if (controller.findItems(item, true, true).size() > 0) {
			new JOptionPane();
			JOptionPane.showMessageDialog(frame, strings[9],
					strings[0], JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		ObservationFrame prop = new ObservationFrame(controller, item);
		prop.setVisible(true);
		prop.pack();
	}
	/**
	 * Opens the {@link ObservationFrame} window for a project item
	 */
	public static void openItemDialog(Preferences3 frame, final Flags4 item) {
		ObservationFrame prop = new ObservationFrame(frame, item);
		prop.setVisible(true);
		prop.pack();
	}
	/**
	 * Removes a project item
	 */
	public static void removeItem(Preferences3 project, Flags4 item) {
		project.remove(project.getEntry(item), true);
	}
	/**
	 * Handles exporting the item to a file
	 */
	public static void exportItem(MainFrame3 frame, Flags4 item) {
		FileChooser chooser = new FileChooser();
		int response;
		
		chooser.setDialogTitle(Messages2.getMessage(strings[12]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		Flags4.getFlags();
		
		chooser.addChoosableFileFilter(MainFrame3.secondaryFileFilter);
		chooser.setFileFilter(MainFrame3.secondaryFileFilter);
		chooser.setSelectedFile(new File(item.getPath()).getAbsoluteFile());
		
		response = chooser.showDialog(frame, 
				Messages2.getMessage(strings[5]));
		if (response == JFileChooser.APPROVE_OPTION) {
			String path = new StringBuilder(
					chooser.getSelectedFile().getAbsolutePath()).
					append(strings[1]).toString();
			try (FileOutputStream outfile = new FileOutputStream(path); ) {
				item.save(new ArchiveWriter(outfile), strings[2], strings[6], null, false, null);
				System.out.println(strings[14]);
			} catch (Exception ex) {
				Log.logger.error(new StringBuilder(strings[10]).
						append(Log.describe(ex)).toString());
			}
			chooser.setVisible(true);
		}
	}
	/**
	 * Asks for confirmation and removes a project item
	 */
	public static void confirmDelete(MainFrame3 frame, Flags4 item) {
		Preferences3 controller = frame.getController();
		int response;
		
		if (controller.findItems(item, true, false).size() > 0) {
			new JOptionPane();
			JOptionPane.showMessageDialog(frame,	strings[8],
					strings[11], JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		response = JOptionPane.showConfirmDialog(frame, strings[3],
				strings[16], JOptionPane.YES_NO_OPTION);
		if (response == JOptionPane.YES_OPTION) {
			response = 0;
			if (controller.findItems(item, false, false).size() > 0) response = JOptionPane.showConfirmDialog(frame, 
					new StringBuilder(strings[15]).append(item.getPath()).append(strings[13]).
					append(strings[7]).toString(), 
					strings[4], JOptionPane.YES_NO_OPTION);
			if (response == JOptionPane.YES_OPTION)
				controller.delete(item);
		}
	}
	
	private static final String[] strings;
	
	static {
		String[] decoded = new String[17];
		int count = 0;
		String packed = "\u000BO\u000F._z\u001F=\u000C\u000E%\u001Bz\u0000=\u0004v_\u0004#\u0003i\u0002S\u0015\u001CI\u000B.OjS,D\u000E8\u001B|\u00100I\u0003>WjL\u0016\u000BO\u000F._z\u001F=\u000C\u00128^kS:UG?Z|\u0018+\u001E(@\u0006%Uj\u0001v_\u0004#^k\u00064II.C\u007F\u001C*XI)N{\u00077B\u000C+O\u000F._z\u001F=\u0002\u0003*O\u0012xh\u0002'^{\u0016xE\u0013kZa\n/M\u001Et";
		int packedLength = packed.length();
		int chunkLength = 15;
		int seed = 4;
		int offset = -1;
		boolean second = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 92;
						break;
					case 1:
						key = 40;
						break;
					case 2:
						key = 99;
						break;
					case 3:
						key = 79;
						break;
					case 4:
						key = 63;
						break;
					case 5:
						key = 11;
						break;
					default:
						key = 119;
						break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (second) {
				break;
			}
			// the remaining strings come from a second packed block with its own seed
			second = true;
			packed = "_\u0017Q8\u001B?Hn\u001BAt\r|Ix_Ak\r8\u0000i\u0006\u0014l\t/Kx_Uv\u000C|Cj\u0011Zw\u001C|Bn_P}\u00049Tn\u001B\u001A1_\u0017Q8\u001B?Hn\u001BAt\r|Ix_]vH)Sn_Uv\u000C|Cj\u0011Zw\u001C|Bn_Q|\u0001(Eo_\\}\u001A9\u000E\u001CH\u001EZv\u0007(\u0000n\u0007Dw\u001A(\u0000\u007F\u0017Q8\u001B?Hn\u001BAt\rf\u0000\u000FX\u001C\\}\u000C)Ln_]vH)Sn\u001D{\u0013Uv\u00069R%\u000CWp\r8Ug\u001A\u001A}\u0010,Oy\u000B\u001Al\u0001(Ln\u0013,_]kH)Sn\u001B\u0014z\u0011|Tj\u000C_kF\u0011X\u001C\\}\u000C)Ln_Q`\u00183R\u007F\u001AP\u000E_\u0017Q8\u001B?Hn\u001BAt\r|\u0007\u000FO\u001AX}\u001C9\u0000x\u001C\\}\u000C)Ln";
			packedLength = packed.length();
			chunkLength = 52;
			seed = 87;
			offset = -1;
		}
		strings = decoded;
	}
}

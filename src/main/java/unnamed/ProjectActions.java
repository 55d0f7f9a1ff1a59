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
	 * Opens the {@link Guard} dialog for a project item
	 */
	public static void openItemDialog(Preferences3 frame, final Flags4 item) {
		Guard prop = new Guard(frame, item);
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
		
		chooser.setDialogTitle(Messages2.get(strings[12]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		Flags4.getFlags();
		
		chooser.addChoosableFileFilter(MainFrame3.secondaryFileFilter);
		chooser.setFileFilter(MainFrame3.secondaryFileFilter);
		chooser.setSelectedFile(new File(item.getPath()).getAbsoluteFile());
		
		response = chooser.showDialog(frame, 
				Messages2.get(strings[5]));
		if (response == JFileChooser.APPROVE_OPTION) {
			String path = new StringBuilder(
					chooser.getSelectedFile().getAbsolutePath()).
					append(strings[1]).toString();
			try (FileOutputStream outfile = new FileOutputStream(path); ) {
				item.save(new ArchiveWriter(outfile), strings[2], strings[6], null, false, null);
				System.out.println(strings[14]);
			} catch (Exception ex) {
				Log.logger.error(new StringBuilder(strings[10]).
						append(Log.format(ex)).toString());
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
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 11;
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
			packed = "";
			packedLength = packed.length();
			chunkLength = 14;
			seed = 87;
			offset = -1;
		}
		strings = decoded;
	}
}

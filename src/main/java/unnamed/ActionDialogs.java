package unnamed;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Contains methods to create the dialogs for entries and tasks, also does some other simple tasks
 *
 */
public class ActionDialogs {
	private static final String[] strings;

	// decodes the string table
	static {
		String[] decoded = new String[37];
		int count = 0;
		String encoded = "!\u001F].\u0004%F\u0014\u0010@ V\u00156\u001F@+K!\n\u001D\u0017J \u0004!B\u0010^Z$W>Y\u001A\u0005\u0012O+J0X[\u001B@1V,\u0004\u0010\u0006^*V!\u0004\u0001\u0017Z)A\u001F1\u001BZ$G=\n\u0001\u0016G6\u0004!K\u0006\u0015\u000E#V:GU\u0017Z6\u00049C\u001B\u0015\u0011 '\u001BC*R0\n\u0001\u0016G6\u00040D\u0001\u000CWeE;NU\u0017Z6\u0004!K\u0006\u0015]z70\u0008K7]u^\u0014\rEeK3\n\u0001\u0016KeA;^\u0007\u0007\u000E+A0N\u0006^O+\u0004:H\u001F\u001BM1\u00044D\u0011^OeW6B\u0010\u001A[)A{:!\u0016KeP4Y\u001E\r\u000E*Bu^\u001D\u001B\u000E J!X\u000C^F$R0\n\u0016\u0011@#H<I\u0001\r\u0015eV0Y\u001A\u0012X \u0004!B\u0010\u0013\u000E#M'Y\u0001P\u001C4^Z I%F\u0014\nKeG4D\u001B\u0011ZeF0\n\u0010\u001AG1A1\u0004#4^Z I%F\u0014\nKeG4D\u001B\u0011ZeF0\n\u0005\u000BZeM;\n\u0014^Z7A0\u0004)!\u0016KeP4Y\u001E\r\u000E*BuKU\nK(T9K\u0001\u001B\u000E&E;D\u001A\n\u000E'AuO\u0011\u0017Z @{\u00066\u001B@1A'\u00196\u001F@+K!\n\u0010\u0006^*V!\n\u0001\u0016KeA;^\u0007\u0007\u0014e\t\u0010\u0010Z7]{N\u0014\n\u000CU\u0017]eW!E\u0005\u000EK!\n\u00156\u001F@+K!\n\u0006\u0016A2\u0004!B\u0010^Z$W>Y\u0004\u0017\u0011J<\u000C'\u001BC*R0\n\u0010\u0010Z7]\u000B'\u001BC*R0\n\u0001\u001F].";
		int encodedLength = "!\u001F].\u0004%F\u0014\u0010@ V\u00156\u001F@+K!\n\u001D\u0017J \u0004!B\u0010^Z$W>Y\u001A\u0005\u0012O+J0X[\u001B@1V,\u0004\u0010\u0006^*V!\u0004\u0001\u0017Z)A\u001F1\u001BZ$G=\n\u0001\u0016G6\u0004!K\u0006\u0015\u000E#V:GU\u0017Z6\u00049C\u001B\u0015\u0011 '\u001BC*R0\n\u0001\u0016G6\u00040D\u0001\u000CWeE;NU\u0017Z6\u0004!K\u0006\u0015]z70\u0008K7]u^\u0014\rEeK3\n\u0001\u0016KeA;^\u0007\u0007\u000E+A0N\u0006^O+\u0004:H\u001F\u001BM1\u00044D\u0011^OeW6B\u0010\u001A[)A{:!\u0016KeP4Y\u001E\r\u000E*Bu^\u001D\u001B\u000E J!X\u000C^F$R0\n\u0016\u0011@#H<I\u0001\r\u0015eV0Y\u001A\u0012X \u0004!B\u0010\u0013\u000E#M'Y\u0001P\u001C4^Z I%F\u0014\nKeG4D\u001B\u0011ZeF0\n\u0010\u001AG1A1\u0004#4^Z I%F\u0014\nKeG4D\u001B\u0011ZeF0\n\u0005\u000BZeM;\n\u0014^Z7A0\u0004)!\u0016KeP4Y\u001E\r\u000E*BuKU\nK(T9K\u0001\u001B\u000E&E;D\u001A\n\u000E'AuO\u0011\u0017Z @{\u00066\u001B@1A'\u00196\u001F@+K!\n\u0010\u0006^*V!\n\u0001\u0016KeA;^\u0007\u0007\u0014e\t\u0010\u0010Z7]{N\u0014\n\u000CU\u0017]eW!E\u0005\u000EK!\n\u00156\u001F@+K!\n\u0006\u0016A2\u0004!B\u0010^Z$W>Y\u0004\u0017\u0011J<\u000C'\u001BC*R0\n\u0010\u0010Z7]\u000B'\u001BC*R0\n\u0001\u001F].".length();
		char chunkLength = '\u000C';
		int offset = -1;
		outer: while (true) {
			int key = 78;
			offset++;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				char[] chars = chunk.toCharArray();
				int limit = chars.length;
				int position = 0;
				int chunkKey = key;
				int checkLimit;
				if (limit <= 1) {
					checkLimit = 0;
				} else {
					checkLimit = 1;
				}
				while (true) {
					if (checkLimit != 0) {
						if (limit <= position) {
							String value = new String(chars).intern();
							switch (currentPass) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										break;
									}
									strings = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										continue outer;
									}
									encoded = "fr8\u000E\u00122x\u0015\u007FWm/,c\u0015r\u0012l\u0010\u00122x\u0015\u007FWx%3|\u0002t\u0003a2/\u000C\u00059a\u0008p\u0012(22x\u0015\u007F\u0011\u00059a\u0008p\u0012(#4e\u0014&\u0003i$73\t\u00128e\u0013&\u0003i$7\u0010w+d\u000Ej\u0012(#4iGe\u001Bg47\u0004y9b\u0013\u001D\u0016|x\u0002k\u0007d6(iGe\u0016f93xGd\u0012(%9a\u0008p\u0012ly\u0008\u0018*i\u0015p\u001Em \u0010\u0003=\u007F\u000C&\u001Ef13~\ng\u0003a82*\u00034iGr\u0016{</,\u0008`Wiw(i\nv\u001Bi#9,\u0004g\u0019f8(,\u0005cWz21c\u0011c\u0013&\u000B\u00139x\u0006e\u001F(#=\u007F\u000C\u001B'0m\th\u0012zy9b\u0013t\u000E&2$|\u0008t\u0003&5)x\u0013i\u0019\u0014\u0004?d\u0002b\u0002d2|o\u0008h\u0004|%=e\tr\u0004+\u00034iGb\u0012|65`\u0014&\u0018nw=,\u0013c\u001Ax;=x\u0002&\u0014i92c\u0013&\u0015mw9h\u000Er\u0012ly\u000B\u0007.i\u0011o\u0012\u007Fw3jG\n\u0003=\u007F\u000C&\u0019g#9\u007F\u0005\u0003.i\u0002u";
									encodedLength = "fr8\u000E\u00122x\u0015\u007FWm/,c\u0015r\u0012l\u0010\u00122x\u0015\u007FWx%3|\u0002t\u0003a2/\u000C\u00059a\u0008p\u0012(22x\u0015\u007F\u0011\u00059a\u0008p\u0012(#4e\u0014&\u0003i$73\t\u00128e\u0013&\u0003i$7\u0010w+d\u000Ej\u0012(#4iGe\u001Bg47\u0004y9b\u0013\u001D\u0016|x\u0002k\u0007d6(iGe\u0016f93xGd\u0012(%9a\u0008p\u0012ly\u0008\u0018*i\u0015p\u001Em \u0010\u0003=\u007F\u000C&\u001Ef13~\ng\u0003a82*\u00034iGr\u0016{</,\u0008`Wiw(i\nv\u001Bi#9,\u0004g\u0019f8(,\u0005cWz21c\u0011c\u0013&\u000B\u00139x\u0006e\u001F(#=\u007F\u000C\u001B'0m\th\u0012zy9b\u0013t\u000E&2$|\u0008t\u0003&5)x\u0013i\u0019\u0014\u0004?d\u0002b\u0002d2|o\u0008h\u0004|%=e\tr\u0004+\u00034iGb\u0012|65`\u0014&\u0018nw=,\u0013c\u001Ax;=x\u0002&\u0014i92c\u0013&\u0015mw9h\u000Er\u0012ly\u000B\u0007.i\u0011o\u0012\u007Fw3jG\n\u0003=\u007F\u000C&\u0019g#9\u007F\u0005\u0003.i\u0002u".length();
									chunkLength = '\u0003';
									offset = -1;
									break;
							}
							key = 108;
							offset++;
							chunk = encoded.substring(offset, offset + chunkLength);
							pass = 0;
							break;
						}
						checkLimit = 0;
						continue;
					}
					int mixKey = chunkKey;
					char[] target = chars;
					int index = position;
					while (true) {
						char current = target[index];
						int salt;
						switch (position % 7) {
							case 0:
								salt = 59;
								break;
							case 1:
								salt = 48;
								break;
							case 2:
								salt = 96;
								break;
							case 3:
								salt = 11;
								break;
							case 4:
								salt = 106;
								break;
							case 5:
								salt = 27;
								break;
							default:
								salt = 100;
								break;
						}
						target[index] = (char) (current ^ (mixKey ^ salt));
						position++;
						if (chunkKey != 0) {
							checkLimit = 1;
							break;
						}
						mixKey = chunkKey;
						target = chars;
						index = chunkKey;
					}
				}
			}
		}
	}

	/**
	 * A dialog to pick a tree from a list
	 * @param mainFrame		The main frame
	 * @param entry The entry this function is triggered on
	 */
	@SuppressWarnings("unused")
	public static void showTreePicker(MainFrame3 mainFrame, Group2 entry) {
		Preferences3 controller = mainFrame.getController();
		LeafNode selectedTree = null;
		//Makes sure selected entry isn't a template
		if (entry.isTemplate()) {
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[8],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// populate treemodel
		PickerNode root = new PickerNode(strings[36], false, false);
		TreeModel treeModel2 = new TreeModel(root);
		PickerNode top = treeModel2.getTopNode();
		// Scan the trees
		for (int i = 0; i < controller.getTrees().size(); i++) {
			BranchNode tree = (BranchNode) controller.getTrees().get(i);
			if (!tree.isActive())
				continue;
			PickerNode branch = new PickerNode(tree, false, false);

			for (int j = 0; j < tree.getLeaves().size(); j++) {

				LeafNode leaf = (LeafNode) tree.getLeaves().get(j);
				if (!leaf.isActive())
					continue;
				// check to see if this entry belongs to the leaf
				boolean isInSet = leaf.getMembers().contains(entry);
				if(isInSet){
					// store the leaf for selection
					selectedTree = leaf;
				}
				PickerNode entryNode = new PickerNode(leaf,
						isInSet, true);
				branch.getChildNodes().add(entryNode);
			}
			top.getChildNodes().add(branch); // add the tree and leaves
		}

		// Display Tree editor
		String title = strings[36];
		JFrame owner = null;
		if(Application.current()!=null){

			owner = Application.current().getFrame();
		}
		TreeDialog dialog = new TreeDialog(owner, treeModel2,
				title);
		JXTreeTable ttable = dialog.getTreeTable();
		// create a listener to process mouse events
		MouseListener treePicker = new TreeTableListener(ttable, entry,
				controller, selectedTree, dialog);
		ttable.addMouseListener(treePicker);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);

	}

	/**
	 * A dialog to change the details of the selected entry
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function was triggered on
	 */
	public static void openDetails(MainFrame3 mainFrame, Group2 entry) {

		Preferences3 controller = mainFrame.getController();
		if(entry.isTemplate()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[33],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		new EntryEditorFrame(controller, entry);
	}

	/**
	 * Links the content of a task to the selected target
	 * @param mainFrame		The main frame
	 * @param leaf	The task this function was triggered on
	 */
	@SuppressWarnings("unused")
	public static void updateItemLink(MainFrame3 mainFrame, Task leaf){
		Preferences3 controller = mainFrame.getController();
		Item form = new Item();
		Document3 userObject =  leaf.getContent();
		if(userObject instanceof ClassInfo){
			controller.getLinker().assignId((Layer)userObject);
			if(controller.getLinker().getSelectedTarget()==null) return;
			controller.getLinker().linkClass((ClassInfo)userObject, controller.getLinker().getSelectedTarget(), null);
			return;
		}

		if(userObject instanceof BodyItem){
			form.put(strings[15], userObject);
			if(controller.getLinker().getSelectedTarget()==null) return;
			controller.getLinker().linkBody(((BodyItem)userObject), controller.getLinker().getSelectedTarget());
		}
	}

	/**
	 * A dialog to handle the editing of an entry's attributes
	 * @param mainFrame		The main frame
	 * @param entry The entry this function is triggered on
	 */
	public static void openPropertiesDialog(MainFrame3 mainFrame, Group2 entry) {
		if(entry.isTemplate()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[7],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// Display a dialog that allows entry editing
		ItemDialog dialog = new ItemDialog(strings[20], mainFrame,
				entry);
		// add this to the controller's list of dialogs
		mainFrame.getController().addDialog(dialog);
		dialog.setVisible(true);
		dialog.pack();

	}

	/**
	 * A dialog that allows a user to edit a task
	 * @param mainFrame		The main frame
	 * @param leaf		The task this function is triggered on
	 */
	public static void openEditDialog(MainFrame3 mainFrame, Task leaf) {
		Preferences3 controller = mainFrame.getController();
		Group2 entry = (Group2) leaf.getParentRecord();

		if(entry.isTemplate()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[9],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}


		// Display a dialog that allows task editing
		EditDialog dialog = new EditDialog(strings[23], mainFrame,
				leaf);
		// add this to the controller's list of dialogs
		mainFrame.getController().addDialog(dialog);
		controller.addDialog(dialog);
		dialog.setVisible(true);
		dialog.pack();

	}

	/**
	 * Removes a task after confirmation
	 * @param mainFrame		The main frame
	 * @param leaf the task this function is triggered on
	 */
	public static void confirmRemoveItem(MainFrame3 mainFrame, Task leaf) {
		Preferences3 controller = mainFrame.getController();
		Group2 entry = (Group2) leaf.getParentRecord();
		if(entry.isTemplate()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[29],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Confirm removal of a task
		if (JOptionPane.showConfirmDialog(mainFrame, strings[22], strings[17],
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			controller.removeTask(leaf);
		}

	}

	/**
	 * Detaches a task after confirmation
	 * @param mainFrame		The main frame
	 * @param leaf the task this function is triggered on
	 */
	public static void confirmDetachItem(MainFrame3 mainFrame, Task leaf) {
		Preferences3 controller = mainFrame.getController();
		// Confirm detach of a task
		if (JOptionPane.showConfirmDialog(mainFrame, strings[3],
				strings[30], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			controller.detachTask(leaf);
		}

	}

	/**
	 * Removes an entry after confirmation
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 */
	public static void confirmRemoveNode(MainFrame3 mainFrame, Group2 entry) {
		Preferences3 controller = mainFrame.getController();

		if(entry.isTemplate()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[26],
					strings[16],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Confirm removal of an entry
		if (JOptionPane.showConfirmDialog(mainFrame, strings[4], strings[21],
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			controller.removeEntry(entry);
		}
	}

	/**
	 * Shows the notes dialog of a task
	 * @param mainFrame		The main frame
	 * @param leaf the task this function is triggered on
	 */
	public static void openNotesDialog(MainFrame3 mainFrame, Task leaf) {
		Group2 entry = (Group2) leaf.getParentRecord();
		// open notes dialog
		RecordListPanel notes = new RecordListPanel(strings[35],
				mainFrame, leaf);
		notes.setVisible(true);
		notes.pack();

	}

	/**
	 * Opens the schedule dialog of a task
	 * @param mainFrame		The main frame
	 * @param leaf the task this function is triggered on
	 */
	public static void openSettingsDialog(MainFrame3 mainFrame, Task leaf) {
		ScheduleFrame repeatDialog = new ScheduleFrame(
				strings[32], mainFrame, leaf);
		repeatDialog.loadSchedule();
		repeatDialog.setVisible(true);
		repeatDialog.pack();

	}

	/**
	 * Opens the info dialog of a task
	 * @param mainFrame		The main frame
	 * @param leaf the task this function is triggered on
	 */
	public static void openInfoDialog(MainFrame3 mainFrame, Task leaf) {
		RecordListPanel2 repeatDialog = new RecordListPanel2(strings[28],
				mainFrame, leaf);
		repeatDialog.setVisible(true);
		repeatDialog.pack();

	}

	/**
	 * Removes an entry from its set
	 * @param controller	The controller
	 * @param entry	The entry this function is triggered on
	 */
	public static void removeFromSet(Preferences3 controller, Group2 entry) {
		entry = (Group2) controller.getLatest((BaseRecord) entry);
		controller.setInSet(entry, false);
		controller.removeClockTasks(entry);

	}

	/**
	 * Exports an entry to a file chosen by the user
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 */
	public static void exportToFile(MainFrame3 mainFrame, Group2 entry) {
		try{
			FileChooser chooser = new FileChooser();
			chooser.setDialogTitle(Messages.format(strings[2], new Object[0]));
			chooser.setFileSelectionMode(FileChooser.FILES_ONLY);
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.addChoosableFileFilter(MainFrame3.quaternaryFileFilter);
			chooser.setFileFilter(MainFrame3.quaternaryFileFilter);
			chooser.setSelectedFile(new File(entry.getTitle())
			.getAbsoluteFile());
			int returnVal = chooser.showDialog(mainFrame,
					Messages.format(strings[31], new Object[0]));
			if (returnVal == FileChooser.APPROVE_OPTION) {
				String fileName = chooser.getSelectedFile().getAbsolutePath() + strings[25];

				try( FileOutputStream fileStream = new FileOutputStream(fileName)) {
					entry.writeArchive(new ArchiveWriter(fileStream), strings[18],
							strings[12], null,
							false, null);
					System.out.println(strings[19]);
				} catch (Exception e) {
					Log.logger.error(strings[11]+Log.describe(e));
				}
				chooser.setVisible(true);
			}

		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	/**
	 * Shows the children of an entry and starts their tasks
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 */
	public static void showChildren(MainFrame3 mainFrame, Group2 entry) {
		entry.setChildrenShown(true);
		TreeState controller = mainFrame.getClockTimer();
		controller.detach(entry);
		//iterate over the children
		for(BaseRecord child:entry.getChildren()){
			Task leaf = (Task) child;
			leaf.rebuildMatrices();
			leaf.setRunning(true);
		}

		controller.attach(entry);

		entry.refresh();
	}

	/**
	 * Hides the children of an entry and stops their tasks
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 */
	public static void hideChildren(MainFrame3 mainFrame, Group2 entry) {
		entry.setChildrenShown(false);
		TreeState controller = mainFrame.getClockTimer();
		controller.detach(entry);
		//iterate over the children
		for(BaseRecord child:entry.getChildren()){
			Task leaf = (Task) child;
			leaf.setRunning(false);
		}
		entry.refresh();
	}

	/**
	 * Hides the children of an entry, or checks its children and shows them again
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 * @param removeFutureDates		False to only hide the children
	 */
	public static void insertNode(MainFrame3 mainFrame, Group2 entry, boolean removeFutureDates) {
		TreeState controller = mainFrame.getClockTimer();
		if(!controller.isRunning()&&!controller.isRunning()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, (removeFutureDates?strings[14]:strings[1])+strings[24]+ 
					strings[13],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Preferences3 controller2 = mainFrame.getController();
		if(!removeFutureDates){
			hideChildren(mainFrame, entry);
			mainFrame.resetTimeRange();
			return;
		}

		if(!controller2.findConflicts(entry).isEmpty()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[6],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		//check that every child has content and a schedule
		boolean scheduled = true;
		for(BaseRecord record:entry.getChildren()){
			Task child = (Task) record;
			if(child.getContent()==null||child.getSchedule()==null){
				scheduled = false;
				break;
			}
		}
		if(!scheduled){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[5],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		showChildren(mainFrame, entry);
		mainFrame.resetTimeRange();



	}

	/**
	 * Scrolls and zooms the overview to a record and selects it
	 * @param mainFrame		The main frame
	 * @param baseRecord		The record to show
	 */
	public static void scrollToItem(MainFrame3 mainFrame, BaseRecord baseRecord){
		Preferences3 controller = mainFrame.getController();
		PreviewPanel previewPanel = mainFrame.getOverviewPanel();
		Calendar startDate = previewPanel.getCalendar();
		Schedule schedule = previewPanel.getSchedule();
		PreviewSelection selectionPreviewPanelEditor = (PreviewSelection) previewPanel.getSelectionLayer();
		if(baseRecord!=null){

			//center scroll panel on item
			int startY = baseRecord.getTop()-Options.topOffset;
			int yMovement = mainFrame.getHeight()/2;
			previewPanel.getScrollPane().getVerticalScrollBar().setValue(startY-yMovement);
			startDate.setTime(baseRecord.getStartDate().getTime());
			long child2Duration = (long)baseRecord.getDuration();
			schedule.VALUES_period = Period.forUnit(FormatUtil.largestUnit(child2Duration));


			previewPanel.zoomTo(startDate, schedule.VALUES_period, 
					-1*schedule.VALUES_dueDay/2);

			//switch to overview pane
			JTabbedPane tabbedPane = mainFrame.getTabbedPane();
			int overviewIndex = (Integer) mainFrame.getTabIndexes().get(strings[27]);
			tabbedPane.setSelectedIndex(overviewIndex);

			selectionPreviewPanelEditor.selectedRecord = baseRecord;
		}

	}

	/**
	 * Bring up a preview of the selected entry
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 */
	public static void openPreviewFrame(MainFrame3 mainFrame, Group2 entry){
		Preferences3 controller = mainFrame.getController();

		controller.addPreviewEntry(entry);

		//make a new panel
		PreviewPanel previewPanel = new PreviewPanel(mainFrame,entry);
		JScrollPane scrollPane = new JScrollPane(previewPanel);
		//set to scroll only vertically
		scrollPane.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		previewPanel.setScrollPane(scrollPane);

		int height = previewPanel.getContentHeight();
		Dimension dim = new Dimension(mainFrame.getWidth(), height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(MainFrame3.scrollIncrement);
		previewPanel.setPreferredSize(dim);

		//displays it
		JFrame previewFrame = new JFrame(strings[34]+entry.getTitle());
		previewFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		previewFrame.getContentPane().add(scrollPane,
				strings[10]);
		previewFrame.setPreferredSize(dim);

		previewFrame.pack();
		previewFrame.setVisible(true);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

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
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u000b';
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
									encoded = "";
									encodedLength = "".length();
									chunkLength = '\u0017';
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
	public static void showTreePicker(MainFrame mainFrame, Entry entry) {
		Preferences controller = mainFrame.getController();
		LeafNode selectedTree = null;
		//Makes sure selected entry isn't a template
		if (entry.isTemplate()) {
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, strings[8],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// populate treemodel
		TreeNode root = new TreeNode(new ItemNode(), false, false);
		TreeModel treeModel2 = new TreeModel(root);
		TreeNode top = treeModel2.getTopNode();
		// Scan the trees
		for (int i = 0; i < controller.getTrees().size(); i++) {
			BranchNode tree = (BranchNode) controller.getTrees().get(i);
			if (!tree.isActive())
				continue;
			TreeNode branch = new TreeNode(tree, false, false);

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
				TreeNode entryNode = new TreeNode(leaf,
						isInSet, true);
				branch.getChildNodes().add(entryNode);
			}
			top.getChildNodes().add(branch); // add the tree and leaves
		}

		// Display Tree editor
		String title = strings[36];
		JFrame owner = null;
		if(Application.getInstance()!=null){

			owner = Application.getInstance().getFrame();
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
	public static void openDetails(MainFrame mainFrame, Entry entry) {

		Preferences controller = mainFrame.getController();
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
	public static void updateItemLink(MainFrame mainFrame, Task leaf){
		Preferences controller = mainFrame.getController();
		Item form = new Item();
		Document3 userObject =  leaf.getContent();
		if(userObject instanceof ClassInfo){
			controller.getLinker().assignId((Layer)userObject);
			if(controller.getLinker().getSelectedTarget()==null) return;
			controller.getLinker().linkClass((ClassInfo)userObject, controller.getLinker().getSelectedTarget(), null);
			return;
		}

		if(userObject instanceof BodyItem){
			form.setValue(strings[15], userObject);
			if(controller.getLinker().getSelectedTarget()==null) return;
			controller.getLinker().linkBody(((BodyItem)userObject), controller.getLinker().getSelectedTarget());
		}
	}

	/**
	 * A dialog to handle the editing of an entry's attributes
	 * @param mainFrame		The main frame
	 * @param entry The entry this function is triggered on
	 */
	public static void openPropertiesDialog(MainFrame mainFrame, Entry entry) {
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
	public static void openEditDialog(MainFrame mainFrame, Task leaf) {
		Preferences controller = mainFrame.getController();
		Entry entry = (Entry) leaf.getParentRecord();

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
	public static void confirmRemoveItem(MainFrame mainFrame, Task leaf) {
		Preferences controller = mainFrame.getController();
		Entry entry = (Entry) leaf.getParentRecord();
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
	public static void confirmDetachItem(MainFrame mainFrame, Task leaf) {
		Preferences controller = mainFrame.getController();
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
	public static void confirmRemoveNode(MainFrame mainFrame, Entry entry) {
		Preferences controller = mainFrame.getController();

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
	public static void openNotesDialog(MainFrame mainFrame, Task leaf) {
		Entry entry = (Entry) leaf.getParentRecord();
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
	public static void openSettingsDialog(MainFrame mainFrame, Task leaf) {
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
	public static void openInfoDialog(MainFrame mainFrame, Task leaf) {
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
	public static void removeFromSet(Preferences controller, Entry entry) {
		entry = (Entry) controller.getLatest((BaseRecord) entry);
		controller.setInSet(entry, false);
		controller.removeClockTasks(entry);

	}

	/**
	 * Exports an entry to a file chosen by the user
	 * @param mainFrame		The main frame
	 * @param entry		The entry this function is triggered on
	 */
	public static void exportToFile(MainFrame mainFrame, Entry entry) {
		try{
			FileChooser chooser = new FileChooser();
			chooser.setDialogTitle(Messages.format(strings[2], new Object[0]));
			chooser.setFileSelectionMode(FileChooser.FILES_ONLY);
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.addChoosableFileFilter(MainFrame.quaternaryFileFilter);
			chooser.setFileFilter(MainFrame.quaternaryFileFilter);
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
					Log.logger.error(strings[11]+Log.stackTrace(e));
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
	public static void showChildren(MainFrame mainFrame, Entry entry) {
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
	public static void hideChildren(MainFrame mainFrame, Entry entry) {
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
	public static void insertNode(MainFrame mainFrame, Entry entry, boolean removeFutureDates) {
		TreeState controller = mainFrame.getClockTimer();
		if(!controller.isRunning()&&!controller.isRunning()){
			JOptionPane optionPane = new JOptionPane();
			JOptionPane.showMessageDialog(mainFrame, (removeFutureDates?strings[14]:strings[1])+strings[24]+ 
					strings[13],
					strings[0],JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		Preferences controller2 = mainFrame.getController();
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
	public static void scrollToItem(MainFrame mainFrame, BaseRecord baseRecord){
		Preferences controller = mainFrame.getController();
		PreviewPanel previewPanel = mainFrame.getOverviewPanel();
		Calendar startDate = previewPanel.getCalendar();
		Schedule schedule = previewPanel.getSchedule();
		PreviewSelection selectionPreviewPanelEditor = (PreviewSelection) previewPanel.getSelectionLayer();
		if(baseRecord!=null){

			//center scroll panel on item
			int startY = baseRecord.getTop()-Options.topOffset;
			int yMovement = mainFrame.getHeight()/2;
			mainFrame.getScrollPane().getVerticalScrollBar().setValue(startY-yMovement);
			startDate.setTime(baseRecord.getStart().getTime());
			long child2Duration = (long)baseRecord.getDuration();
			schedule.period = Period.forUnit(FormatUtil.largestUnit(child2Duration));


			previewPanel.zoomTo(startDate, schedule.period, 
					-1*schedule.dueDay/2);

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
	public static void openPreviewFrame(MainFrame mainFrame, Entry entry){
		Preferences controller = mainFrame.getController();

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
		scrollPane.getVerticalScrollBar().setUnitIncrement(MainFrame.scrollIncrement);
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

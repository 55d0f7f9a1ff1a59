package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * The plan of the 4D planner: its tasks and their groups, the sequences and schedules (placement groups)
 * of the tasks, the appointments, and the windows that listen to its changes.
 */
public class Preferences3 {

    /** The session of the window the planner belongs to; null for a planner of no window. */
    protected final AppContext5 session;

    protected final ArrayList<Task> tasks = new ArrayList<>();

    /** The group all tasks of the plan are in. */
    protected final Group2 rootGroup;

    protected Task activeTask;

    /** The sequences (groups of tasks) of the plan. */
    protected final ArrayList<Group2> sequences = new ArrayList<>();

    /** The schedules (placement groups) the tasks follow. */
    protected final ArrayList<Flags4> groups = new ArrayList<>();

    /** The groups of 3D items shown with the plan. */
    protected final ArrayList<ItemGroup> itemGroups = new ArrayList<>();

    protected ItemGroup currentGroup;

    /** The appointments of the plan, kept with it. */
    protected final ArrayList<Appointment> appointments = new ArrayList<>();

    protected ClassInfo selection;

    private final EventListenerList listeners = new EventListenerList();

    /** The trees that sort the plan's entries (sequences) into leaves. */
    protected final ArrayList<BranchNode> trees = new ArrayList<>();

    /** The editing windows open on the plan. */
    protected final ArrayList<Window> dialogs = new ArrayList<>();

    /** The entries shown in preview windows. */
    protected final ArrayList<Group2> previewEntries = new ArrayList<>();

    public Preferences3(AppContext5 session) {
        this.session = session;
        rootGroup = new Group2(this);
    }

    /** Obfuscator predicate: the open mode; 0 keeps Open on its path. */
    public static int getOpenMode() {
        return 0;
    }

    /** Obfuscator predicate: the import mode; 0 keeps Import on its path. */
    public static int getImportMode() {
        return 0;
    }

    /** @return the number of the plan: the id of the top group of the project it plans, 0 without a window */
    public int getNumber() {
        BodyItem root = session == null || session.getWindow() == null ? null : session.getWindow().getModel();
        return root == null ? 0 : root.getId();
    }

    /** @return the planner session: the planner window and the 3D selection the plan's models attach to */
    public AppContext5 getApp() {
        return session;
    }

    /** @return the program the planner's window belongs to, null without a window */
    public Application getApplication() {
        return session == null || session.getWindow() == null ? null : session.getWindow().getContext();
    }

    /** @return the planner session, whose 3D selection the planner's items are attached to */
    public AppContext5 getContext() {
        return session;
    }

    /** @return the program, which draws the 3D items of the plan again when they move; null without a window */
    public Application getEditor() {
        return getApplication();
    }

    /** @return the planner window the plan is shown in */
    public MainFrame3 getWorkspace() {
        return MainFrame3.getInstance();
    }

    /** @return the controller that sends the plan's changes to its listeners: the planner itself */
    public Preferences3 getController() {
        return this;
    }

    /** @return what follows the focus of the planner's windows: the planner itself */
    public Preferences3 getFocusTracker() {
        return this;
    }

    /** The window that gets the focus listens to the plan's changes. */
    public void focusGained(Window window) {
        if (window instanceof DockListener listener)
            addListener(listener);
    }

    /** The window that loses the focus stops listening to the plan's changes. */
    public void focusLost(Window window) {
        if (window instanceof DockListener listener)
            removeListener(listener);
    }

    public void addListener(DockListener listener) {
        removeListener(listener);
        listeners.add(DockListener.class, listener);
    }

    public void removeListener(DockListener listener) {
        listeners.remove(DockListener.class, listener);
    }

    protected DockListener[] getListeners() {
        return listeners.getListeners(DockListener.class);
    }

    /** Tells the listeners that the plan has changed. */
    public void refresh() {
        for (DockListener listener : getListeners())
            listener.onRefresh(new DockEvent(this));
    }

    protected void fireEntryChange() {
        for (DockListener listener : getListeners())
            listener.onEntryChange(new DockEvent(this));
    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public Group2 getRootGroup() {
        return rootGroup;
    }

    public Task getActiveTask() {
        return activeTask;
    }

    public void setActiveTask(Task task) {
        activeTask = task;
        fireEntryChange();
    }

    public ArrayList<Appointment> getAppointments() {
        return appointments;
    }

    /** @return the sequences of the plan */
    public ArrayList<Group2> getSequences() {
        return sequences;
    }

    /** @return the groups of tasks the schedule editors show: the sequences of the plan */
    public ArrayList<Group2> getEvents() {
        return sequences;
    }

    public void addSequence(Group2 sequence) {
        if (!sequences.contains(sequence))
            sequences.add(sequence);
        fireEntryChange();
    }

    /** Tells the listeners that a sequence of the plan has changed. */
    public void updateSequence(Group2 sequence) {
        fireEntryChange();
    }

    /** Tells the listeners that the handle (the group) of a placed item has changed. */
    public void updateHandle(Group2 handle) {
        fireEntryChange();
    }

    /** @return the schedules (placement groups) of the plan */
    public ArrayList<Flags4> getGroups() {
        return groups;
    }

    /** @return the schedules (placement groups) of the plan */
    public ArrayList<Flags4> listGroups() {
        return groups;
    }

    public void addGroup(Flags4 group) {
        if (!groups.contains(group))
            groups.add(group);
        fireEntryChange();
    }

    /** Keeps the changes of a schedule: the tasks that follow it are updated. */
    public void saveGroup(Flags4 group) {
        if (!groups.contains(group))
            groups.add(group);
        for (Task task : tasks)
            if (task.getSchedule() == group)
                task.refreshAnimation();
        fireEntryChange();
    }

    /** @return the index of the schedule in the plan, -1 when it is not there */
    public int getEntry(Flags4 group) {
        return groups.indexOf(group);
    }

    /**
     * Removes the schedule at the index; the tasks that followed it follow none.
     *
     * @param notify whether the listeners are told
     */
    public void remove(int index, boolean notify) {
        if (index < 0 || index >= groups.size())
            return;
        Flags4 group = groups.remove(index);
        for (Task task : tasks)
            if (task.getSchedule() == group)
                task.setSchedule(null);
        if (notify)
            fireEntryChange();
    }

    /** Deletes a schedule from the plan. */
    public void delete(Flags4 group) {
        remove(getEntry(group), true);
    }

    /**
     * @param activeOnly only the task being edited
     * @param runningOnly only tasks under way now
     * @return the tasks that follow the schedule
     */
    public ArrayList<Task> findItems(Flags4 group, boolean activeOnly, boolean runningOnly) {
        ArrayList<Task> found = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Task task : tasks) {
            if (task.getSchedule() != group)
                continue;
            if (activeOnly && task != activeTask)
                continue;
            if (runningOnly) {
                Calendar start = task.getStartDate(), end = task.getEndDate();
                if (start == null || end == null || now < start.getTimeInMillis() || now > end.getTimeInMillis())
                    continue;
            }
            found.add(task);
        }
        return found;
    }

    /** @return the models of the open project (its groups and items, below the top of its tree), which tasks can move */
    public ArrayList<Document3> getItems() {
        ArrayList<Document3> items = new ArrayList<>();
        BodyItem root = session == null || session.getWindow() == null ? null : session.getWindow().getModel();
        if (root != null)
            root.forEachLayer(layer -> {
                if (layer != root && layer instanceof Document3 model)
                    items.add(model);
            });
        return items;
    }

    /** @return the models of the open project */
    public ArrayList<Document3> getDocuments() {
        return getItems();
    }

    public void addGroup(ItemGroup group) {
        if (!itemGroups.contains(group))
            itemGroups.add(group);
        fireEntryChange();
    }

    public void setCurrentGroup(ItemGroup group) {
        currentGroup = group;
        fireEntryChange();
    }

    /** Makes the item the one the item groups of the plan are joined to or left. */
    public void select(ClassInfo item) {
        selection = item;
    }

    /** Tells the listeners that the entries joined to or removed from a group have changed. */
    public void applyChanges(List changed) {
        if (!changed.isEmpty())
            fireEntryChange();
    }

    /** @return the trees that sort the plan's entries */
    public ArrayList<BranchNode> getTrees() {
        return trees;
    }

    /** @return what links a task's model to the 3D selection: the plan itself, through its session */
    public Preferences3 getLinker() {
        return this;
    }

    /** Takes the layer out of the group it is in in the project, before it is linked again. */
    public void assignId(Layer layer) {
        if (session != null)
            session.remove(layer);
    }

    /** @return the layer selected in the 3D view, which models are linked to; null when none is */
    public Layer getSelectedTarget() {
        return session == null ? null : session.getSelection();
    }

    /** Puts the item into the group of the target layer. */
    public void linkClass(ClassInfo item, Layer target, Runnable done) {
        session.attach(item, target, done);
    }

    /** Puts the group of models into the group of the target layer. */
    public void linkBody(BodyItem body, Layer target) {
        session.attach(body, target);
    }

    /** Keeps an editing window of the plan until it is closed; it follows the plan's changes while focused. */
    public void addDialog(Window dialog) {
        if (dialogs.contains(dialog))
            return;
        dialogs.add(dialog);
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                dialogs.remove(dialog);
                focusLost(dialog);
            }
        });
    }

    /** Removes a task from the plan and from its entry. */
    public void removeTask(Task task) {
        tasks.remove(task);
        tasks.forEach(other -> other.getLinks().removeIf(link -> link.getTask() == task)); // links to it go with it
        if (tasks.stream().noneMatch(other -> other.getContent() == task.getContent()))
            release(task);
        if (task.getParentRecord() instanceof Group2 entry)
            entry.getItems().remove(task);
        if (activeTask == task)
            activeTask = null;
        DockEvent removed = new DockEvent(this);
        removed.put(DockEvent.TASK, task);
        for (DockListener listener : getListeners())
            listener.onRemoveEntry(removed); // the extended tab's tree lets the task's row go
        fireEntryChange();
    }

    /** Lets the task's model be given a task again: takes off the mark that {@link PageInserter} puts on it. */
    static void release(Task task) {
        if (task.getContent() != null)
            task.getContent().setProperty("planPath", null, false);
    }

    /** Takes a task out of its entry: it stays in the plan, in the plan's top group. */
    public void detachTask(Task task) {
        if (task.getParentRecord() instanceof Group2 entry && entry != rootGroup) {
            entry.getItems().remove(task);
            task.setGroup(rootGroup);
            rootGroup.addTask(task);
        }
        fireEntryChange();
    }

    /** Removes an entry (a sequence) from the plan with its tasks, and from the leaves of the trees. */
    public void removeEntry(Group2 entry) {
        sequences.remove(entry);
        for (Task task : new ArrayList<>(entry.getItems())) {
            tasks.remove(task);
            tasks.forEach(other -> other.getLinks().removeIf(link -> link.getTask() == task)); // links to it go with it
            if (tasks.stream().noneMatch(other -> other.getContent() == task.getContent()))
                release(task);
            if (activeTask == task)
                activeTask = null;
        }
        setInSet(entry, false);
        previewEntries.remove(entry);
        fireEntryChange();
    }

    /** @return the plan's own copy of the record: the entry of the plan with its id, else the record */
    public BaseRecord getLatest(BaseRecord record) {
        for (Group2 entry : sequences)
            if (entry.getId() != null && entry.getId().equals(record.getId()))
                return entry;
        return record;
    }

    /**
     * Puts the entry into the active leaves of the trees, or takes it out of all leaves.
     */
    public void setInSet(Group2 entry, boolean inSet) {
        for (BranchNode tree : trees)
            for (LeafNode leaf : tree.getLeaves()) {
                if (!inSet)
                    leaf.getMembers().remove(entry);
                else if (leaf.isActive() && !leaf.getMembers().contains(entry))
                    leaf.getMembers().add(entry);
            }
        fireEntryChange();
    }

    /** Stops the running of the entry's tasks on the clock. */
    public void removeClockTasks(Group2 entry) {
        for (Task task : entry.getItems())
            task.setRunning(false);
    }

    /** @return the tasks of the entry whose dates conflict */
    public ArrayList<Task> findConflicts(Group2 entry) {
        ArrayList<Task> conflicts = new ArrayList<>();
        for (Task task : entry.getItems())
            if (task.hasConflict())
                conflicts.add(task);
        return conflicts;
    }

    /** Keeps the entry as one shown in a preview window. */
    public void addPreviewEntry(Group2 entry) {
        if (!previewEntries.contains(entry))
            previewEntries.add(entry);
    }

    /**
     * Makes the item of a task the one the plan's views show and follow, and tells them.
     *
     * @param panel the editor it was chosen in, drawn again
     */
    public void publish(ClassInfo item, RecordListPanel panel) {
        select(item);
        if (item != null && getApplication() != null)
            getApplication().open(item, null, false, false);
        fireEntryChange();
        panel.repaint();
    }
}

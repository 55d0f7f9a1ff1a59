package unnamed;

import java.awt.Component;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * The controller of the 4D planner window: the plan with the models of the window's tabs, the view filters,
 * and the plan's files (Save/Load/Open/Import write and read the plan format, Export and Export archive
 * write the data file and the archive).
 * <p>
 * A plan file is a header map (format, version, counts) followed by one map per task and appointment,
 * each map written by {@link Section#writeSortedMap}.
 */
public class Checks extends Preferences3 {

    /** The format name a plan file's header carries. */
    public static final String FORMAT = "MY4D-plan";

    public static final String VERSION = "1";

    private static final String KIND_TASK = "task";

    private static final String KIND_APPOINTMENT = "appointment";

    private static final String KIND_SCHEDULE = "schedule";

    private AppointmentSet propertySet;
    /** The entries of the timesheet that the plan's appointments are booked on, by their paths. */
    private final Map<String, TimesheetEntry> timesheet = new HashMap<>();
    private DataModel stopModel;
    private ListController listController;
    private TableSet tableSet;
    private ItemSetA itemSetA;
    private ItemSetB itemSetB;
    private ItemSetC itemSetC;
    private DepartureController departureController;
    private NodeFactory nodeFactory;

    /** The views registered by the window, told of the plan's changes when they listen. */
    private final ArrayList<Object> views = new ArrayList<>();

    private boolean collapsed;

    /** Which kinds of rows the Gantt view shows, as the window's filters last set them. */
    private final boolean[] filters = { true, true, true, true, true, true };

    private Event selectedEvent;

    private Calendar currentTime = Calendar.getInstance();

    public Checks(AppContext5 session) {
        super(session);
    }

    /** Obfuscator predicate: non-zero keeps Save testing for a next entry before taking it. */
    public static int getCheck() {
        return 1;
    }

    /** The window listens to the plan's changes. */
    public void addDockListener(DockListener listener) {
        addListener(listener);
    }

    /** Keeps a view of the window; a view that listens is told of the plan's changes. */
    public void register(Object view) {
        if (!views.contains(view))
            views.add(view);
        if (view instanceof DockListener listener)
            addListener(listener);
    }

    public AppointmentSet getPropertySet() {
        if (propertySet == null)
            propertySet = new AppointmentSet(getApplication());
        return propertySet;
    }

    /** @return the stops of the plan */
    public DataModel getListController() {
        if (stopModel == null)
            stopModel = new DataModel(getApplication(), null);
        return stopModel;
    }

    public TableSet getTableSet() {
        if (tableSet == null)
            tableSet = new TableSet(this);
        return tableSet;
    }

    public ItemSetA getItemSetA() {
        if (itemSetA == null)
            itemSetA = new ItemSetA();
        return itemSetA;
    }

    public ItemSetB getItemSetB() {
        if (itemSetB == null)
            itemSetB = new ItemSetB();
        return itemSetB;
    }

    public ItemSetC getItemSetC() {
        if (itemSetC == null)
            itemSetC = new ItemSetC();
        return itemSetC;
    }

    /** @return the timetable entries of the plan */
    public ListController getTimetableController() {
        if (listController == null)
            listController = new ListController();
        return listController;
    }

    /** @return the departures of the plan: its documents */
    public DepartureController getViewController() {
        if (departureController == null)
            departureController = new DepartureController(getDocuments());
        return departureController;
    }

    public NodeFactory getNodeFactory() {
        if (nodeFactory == null)
            nodeFactory = new NodeFactory(this);
        return nodeFactory;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /** Sets which kinds of rows the Gantt view shows and tells the listeners. */
    public void applyFilters(boolean first, boolean second, boolean third, boolean fourth, boolean fifth,
            boolean sixth) {
        boolean[] values = { first, second, third, fourth, fifth, sixth };
        System.arraycopy(values, 0, filters, 0, filters.length);
        refresh();
    }

    public void setSelection(Event event) {
        selectedEvent = event;
    }

    /** @return the scheduled tasks, the rows of the Gantt view */
    public ArrayList<Task> getRoutes() {
        return tasks;
    }

    /** @return the earliest start of the plan's tasks, null for a plan with no dates */
    public Calendar getFirstDate() {
        Calendar first = null;
        for (Task task : tasks) {
            Calendar start = task.getStartDate();
            if (start != null && (first == null || start.before(first)))
                first = start;
        }
        return first;
    }

    /** @return the latest end of the plan's tasks, null for a plan with no dates */
    public Calendar getLastDate() {
        Calendar last = null;
        for (Task task : tasks) {
            Calendar end = task.getEndDate();
            if (end != null && (last == null || end.after(last)))
                last = end;
        }
        return last;
    }

    /** @return the time the plan is shown at */
    public Calendar getCurrentTime() {
        return currentTime;
    }

    /** @return the positions (schedules) the tasks can be placed by */
    public ArrayList<Flags4> getPositions() {
        return groups;
    }

    /** @return the plan as the data export sees it */
    public Checks getModel() {
        return this;
    }

    /** @return the top group of the project's 3D items, which copies of the plan's items go into */
    public BodyItem getRoot() {
        return AppContext2.getBodyItem(true);
    }

    /** @return one property a task (its dates) and one an appointment, as Export writes them */
    public ArrayList<Property2> getProperties() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ArrayList<Property2> properties = new ArrayList<>();
        for (Task task : tasks)
            properties.add(new Property2(task.getName(), KIND_TASK, dates(format, task.getStartDate(),
                    task.getEndDate()), new Label(task.getName(), KIND_TASK)));
        for (Appointment appointment : appointments)
            properties.add(new Property2(appointment.getTitle(), KIND_APPOINTMENT, dates(format,
                    appointment.getStart(), appointment.getEnd()), new Label(appointment.getTitle(),
                    KIND_APPOINTMENT)));
        return properties;
    }

    private static String dates(SimpleDateFormat format, Calendar start, Calendar end) {
        return (start == null ? "" : format.format(start.getTime())) + " - "
                + (end == null ? "" : format.format(end.getTime()));
    }

    /** The owner of an exported property: the task or appointment it comes from. */
    private static final class Label implements Labelled {
        private final String key;
        private final String label;

        Label(String key, String label) {
            this.key = key;
            this.label = label;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public Collection<MenuItem> getItems(PopupEvent event) {
            return Collections.emptyList();
        }
    }

    /** @return the header of the plan file of this plan */
    public SortedMap<String, String> getHeader() {
        SortedMap<String, String> header = new TreeMap<>();
        header.put("format", FORMAT);
        header.put("version", VERSION);
        header.put("schedules", String.valueOf(groups.size()));
        header.put("tasks", String.valueOf(tasks.size()));
        header.put("appointments", String.valueOf(appointments.size()));
        return header;
    }

    /**
     * @return the entries of the plan file, the schedules (a task's end is its start and its schedule's length),
     *         the tasks then the appointments, by their place in the file
     */
    public Map<String, Section> getEntries() {
        return entries(tasks, appointments);
    }

    private Map<String, Section> entries(Collection<Task> taskList, Collection<Appointment> appointmentList) {
        Map<String, Section> entries = new LinkedHashMap<>();
        int i = 0;
        for (Flags4 schedule : groups) {
            SortedMap<String, String> map = new TreeMap<>();
            map.put("kind", KIND_SCHEDULE);
            map.put("name", schedule.getName() == null ? "" : schedule.getName());
            map.put("steps", String.valueOf(schedule.getPlacements().size()));
            int step = 0;
            for (Placement placement : schedule.getPlacements()) {
                String key = "step." + step++ + ".";
                map.put(key + "x", String.valueOf(placement.getPosition().x));
                map.put(key + "y", String.valueOf(placement.getPosition().y));
                map.put(key + "z", String.valueOf(placement.getPosition().z));
                map.put(key + "angle", String.valueOf(placement.getAngle()));
                map.put(key + "label", placement.getLabel() == null ? "" : placement.getLabel());
                map.put(key + "duration", String.valueOf(placement.getDuration()));
                map.put(key + "note", placement.getNote() == null ? "" : placement.getNote());
            }
            entries.put(KIND_SCHEDULE + "." + i++, new Record(map));
        }
        i = 0;
        List<Task> taskOrder = new ArrayList<>(taskList);
        for (Task task : taskList) {
            SortedMap<String, String> map = new TreeMap<>();
            map.put("kind", KIND_TASK);
            int l = 0;
            for (CacheRecord link : task.getLinks())
                if (taskOrder.contains(link.getTask())) {
                    map.put("link." + l + ".task", String.valueOf(taskOrder.indexOf(link.getTask())));
                    map.put("link." + l + ".start", String.valueOf(link.getStartTime()));
                    map.put("link." + l++ + ".end", String.valueOf(link.getEndTime()));
                }
            int c = 0;
            for (Task2 constraint : task.getConstraints()) {
                String key = "constraint." + c++ + ".";
                map.put(key + "id", constraint.getId());
                map.put(key + "description", constraint.getDescription());
                map.put(key + "base", String.valueOf(constraint.getBase()));
                map.put(key + "recurring", String.valueOf(constraint.isRecurring()));
                map.put(key + "start", String.valueOf(constraint.getStartTime()));
                map.put(key + "end", String.valueOf(constraint.getEndTime()));
            }
            map.put("name", task.getName() == null ? "" : task.getName());
            if (task.getSchedule() != null && groups.contains(task.getSchedule()))
                map.put("schedule", String.valueOf(groups.indexOf(task.getSchedule())));
            if (task.getContent() != null && task.getContent().getName() != null)
                map.put("model", task.getContent().getName());
            putTime(map, "start", task.getStartDate());
            putTime(map, "end", task.getEndDate());
            entries.put(KIND_TASK + "." + i++, new Record(map));
        }
        i = 0;
        for (Appointment appointment : appointmentList) {
            SortedMap<String, String> map = new TreeMap<>();
            map.put("kind", KIND_APPOINTMENT);
            map.put("title", appointment.getTitle() == null ? "" : appointment.getTitle());
            map.put("note", appointment.getNote() == null ? "" : appointment.getNote());
            putTime(map, "start", appointment.getStart());
            putTime(map, "end", appointment.getEnd());
            int e = 0;
            for (ColumnEntity entry : appointment.getEntries())
                map.put("entry." + e++, (entry.getOwner() == null ? "" : entry.getOwner().getName() + "/") + entry.getName());
            entries.put(KIND_APPOINTMENT + "." + i++, new Record(map));
        }
        return entries;
    }

    /** @return the timesheet's entry of the path ("business/activity", or a business alone), made when there is none */
    private TimesheetEntry timesheetEntry(String path) {
        TimesheetEntry entry = timesheet.get(path);
        if (entry == null) {
            int slash = path.lastIndexOf('/');
            entry = new TimesheetEntry(this, path.substring(slash + 1), slash < 0 ? null : timesheetEntry(path.substring(0, slash)));
            timesheet.put(path, entry);
        }
        return entry;
    }

    private static void putTime(Map<String, String> map, String key, Calendar time) {
        if (time != null)
            map.put(key, String.valueOf(time.getTimeInMillis()));
    }

    private static Calendar getTime(Map<String, String> map, String key) {
        String value = map.get(key);
        if (value == null || value.isEmpty())
            return null;
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(Long.parseLong(value));
        return time;
    }

    /** A task or an appointment as a plan file keeps it. */
    private static final class Record implements Section {
        private final SortedMap<String, String> map;

        Record(SortedMap<String, String> map) {
            this.map = map;
        }

        @Override
        public ItemKind getKind() {
            return KIND_TASK.equals(map.get("kind")) ? ItemKind.ACTIVITY : null;
        }

        @Override
        public void write(DataOutputStream out) throws IOException {
            Section.writeSortedMap(out, map);
        }

        /** A plan file's entry has no menu of its own. */
        @Override
        public Collection<MenuItem> getItems(PopupEvent event) {
            return Collections.emptyList();
        }
    }

    /**
     * Replaces the plan with the one the reader reads. A file that is not a plan is refused with a message
     * and the plan is kept.
     *
     * @param name the name of the file, for the message
     * @param ref the project the plan's placements belong to, null for none
     * @return whether the plan was read
     */
    public boolean load(DataReader reader, String name, ProjectRef ref) {
        if (!readHeader(reader, name))
            return false;
        tasks.forEach(Preferences3::release);
        tasks.clear();
        rootGroup.getItems().clear(); // the plan's group lists the tasks of this plan only
        appointments.clear();
        groups.clear();
        itemGroups.clear();
        activeTask = null;
        readEntries(reader, false);
        Calendar first = getFirstDate();
        currentTime = first != null ? (Calendar) first.clone() : Calendar.getInstance();
        for (DockListener listener : getListeners())
            listener.onLoad(new DockEvent(this));
        return true;
    }

    /**
     * Opens a data file into the plan: its tasks take the place of the plan's tasks of the same name, the
     * others are added, and so are its appointments.
     *
     * @return whether the file was a plan
     */
    public boolean openData(InputReader reader, String name) {
        if (!readHeader(reader, name))
            return false;
        readEntries(reader, true);
        for (DockListener listener : getListeners())
            listener.onOpen(new DockEvent(this));
        return true;
    }

    /**
     * Imports a data file into the plan: its tasks and appointments are added to the plan's.
     *
     * @return whether the file was a plan
     */
    public boolean importData(InputReader reader, String name) {
        if (!readHeader(reader, name))
            return false;
        readEntries(reader, false);
        for (DockListener listener : getListeners())
            listener.onCreate(new DockEvent(this));
        return true;
    }

    /** Opens the plan file of the path in place of the plan; @return whether it was read */
    public boolean checkOption(String path) {
        try (InputStream stream = new FileInputStream(path)) {
            return load(new DataReader(stream), path, null);
        } catch (IOException e) {
            Log.logger.error(Log.describe(e));
            return false;
        }
    }

    private boolean readHeader(DataReader reader, String name) {
        SortedMap<String, String> header = reader.readMap();
        if (header != null && FORMAT.equals(header.get("format")))
            return true;
        String message = name == null ? Messages2.getMessage("planner.notPlanFile")
                : Messages2.getMessage("planner.notPlan", name);
        Log.logger.warn(message);
        MessageBundle.getInstance().show(message);
        Component parent = null;
        for (DockListener listener : getListeners())
            if (listener instanceof Component component && component.isShowing())
                parent = component;
        JOptionPane.showMessageDialog(parent, message, Messages.get("planner.title"), JOptionPane.WARNING_MESSAGE);
        return false;
    }

    private void readEntries(DataReader reader, boolean replaceByName) {
        ArrayList<Flags4> schedules = new ArrayList<>();
        List<Task> fileTasks = new ArrayList<>();
        List<SortedMap<String, String>> taskMaps = new ArrayList<>();
        for (SortedMap<String, String> map = reader.readMap(); map != null; map = reader.readMap()) {
            if (KIND_SCHEDULE.equals(map.get("kind"))) {
                Flags4 schedule = new Flags4(this, groups.size(), map.getOrDefault("name", ""));
                int steps = Integer.parseInt(map.getOrDefault("steps", "0"));
                for (int step = 0; step < steps; step++) {
                    String key = "step." + step + ".";
                    schedule.addPlacement(new Placement(step, schedule, Float.parseFloat(map.get(key + "x")),
                            Float.parseFloat(map.get(key + "y")), Float.parseFloat(map.get(key + "z")),
                            Float.parseFloat(map.get(key + "angle")), map.get(key + "label"),
                            Long.parseLong(map.get(key + "duration")), map.get(key + "note")));
                }
                groups.add(schedule);
                schedules.add(schedule);
            } else if (KIND_TASK.equals(map.get("kind"))) {
                String taskName = map.getOrDefault("name", "");
                Task task = null;
                if (replaceByName)
                    for (Task old : tasks)
                        if (taskName.equals(old.getName()))
                            task = old;
                if (task == null) {
                    task = new Task(rootGroup, this);
                    task.setName(taskName);
                    task.setGroup(rootGroup);
                    tasks.add(task);
                    rootGroup.addTask(task);
                }
                Document3 model = null;
                for (Document3 each : getItems())
                    if (model == null && each.getName() != null && each.getName().equals(map.get("model")))
                        model = each;
                Task rebound = task;
                if (tasks.stream().noneMatch(other -> other != rebound && other.getContent() == rebound.getContent()))
                    release(task); // a task of the plan that the file gives another model lets its model go
                task.setContent(model);
                if (model != null) // the model has its task in the plan, as PageInserter marks it
                    model.setProperty("planPath", "task" + (tasks.indexOf(task) + 1), false);
                task.setSchedule(map.containsKey("schedule") ? schedules.get(Integer.parseInt(map.get("schedule"))) : null);
                Calendar start = getTime(map, "start"), end = getTime(map, "end");
                if (start != null)
                    task.applyStartDate(start);
                if (end != null)
                    task.applyEndDate(end);
                if (task.getSchedule() != null)
                    task.refreshAnimation(); // a task of the plan that the file replaces follows the file's schedule
                fileTasks.add(task);
                taskMaps.add(map);
            } else if (KIND_APPOINTMENT.equals(map.get("kind"))) {
                Appointment appointment = new Appointment(this);
                appointment.setTitle(map.getOrDefault("title", ""));
                appointment.setNote(map.getOrDefault("note", ""));
                appointment.setStart(getTime(map, "start"));
                appointment.setEnd(getTime(map, "end"));
                for (int e = 0; map.containsKey("entry." + e); e++)
                    appointment.addEntry(timesheetEntry(map.get("entry." + e)));
                appointments.add(appointment);
            }
        }
        // a task's links name the tasks they follow by their place in the file; its constraints are its own
        for (int t = 0; t < fileTasks.size(); t++) {
            SortedMap<String, String> map = taskMaps.get(t);
            fileTasks.get(t).getLinks().clear();
            for (int l = 0; map.containsKey("link." + l + ".task"); l++)
                fileTasks.get(t).getLinks().add(new CacheRecord("" + l, fileTasks.get(Integer.parseInt(map.get("link." + l + ".task"))),
                        Long.parseLong(map.get("link." + l + ".start")), Long.parseLong(map.get("link." + l + ".end"))));
            fileTasks.get(t).getConstraints().clear();
            for (int c = 0; map.containsKey("constraint." + c + ".id"); c++) {
                String key = "constraint." + c + ".";
                fileTasks.get(t).getConstraints().add(new Task2(map.get(key + "id"), map.get(key + "description"),
                        Long.parseLong(map.get(key + "base")), Boolean.parseBoolean(map.get(key + "recurring")),
                        Long.parseLong(map.get(key + "start")), Long.parseLong(map.get(key + "end"))));
            }
        }
        updateTabs();
    }

    /**
     * Gives the appointments, item groups, tasks and departures tabs the plan's appointments, item groups, tasks and
     * documents.
     */
    private void updateTabs() {
        getViewController().setDocuments(getDocuments());
        getPropertySet().setAppointments(appointments);
        getItemSetA().setItems(itemGroups);
        getItemSetB().setItems(tasks);
        for (Object view : views)
            if (view instanceof AppointmentListener table)
                table.onTableUpdated(new DockEvent(this));
    }

    @Override
    public void refresh() {
        updateTabs();
        super.refresh();
    }

    @Override
    protected void fireEntryChange() {
        updateTabs();
        super.fireEntryChange();
    }

    /**
     * Writes the plan into an archive: an entry holding the plan file, the archive's comment, then finishes it.
     *
     * @param entryName the name of the plan's entry
     * @param comment the archive's comment
     * @param only the tasks to write, null for all
     * @param activeOnly whether only the task being edited is written
     * @param from the earliest end of a task written, null for no limit
     * @param to the latest start of a task written, null for no limit
     */
    public void writeArchive(ArchiveWriter writer, String entryName, String comment, Collection<Task> only,
            boolean activeOnly, Calendar from, Calendar to) throws IOException {
        ArrayList<Task> written = new ArrayList<>();
        for (Task task : only != null ? only : tasks) {
            if (activeOnly && task != activeTask)
                continue;
            Calendar start = task.getStartDate(), end = task.getEndDate();
            if (from != null && end != null && end.before(from))
                continue;
            if (to != null && start != null && start.after(to))
                continue;
            written.add(task);
        }
        DataOutputStream out = writer.putEntry(entryName);
        SortedMap<String, String> header = getHeader();
        header.put("tasks", String.valueOf(written.size()));
        Section.writeSortedMap(out, header);
        for (Section section : entries(written, appointments).values())
            section.write(out);
        writer.setComment(comment);
        writer.finish();
    }

    /** Closes the plan: its tasks, schedules and appointments are let go, and the listeners told. */
    public void close(MainFrame3 frame) {
        tasks.forEach(Preferences3::release);
        tasks.clear();
        rootGroup.getItems().clear();
        appointments.clear();
        sequences.clear();
        groups.clear();
        itemGroups.clear();
        activeTask = null;
        updateTabs();
        for (DockListener listener : getListeners())
            listener.onClose(new DockEvent(this));
        frame.resetTimeRange();
    }
}

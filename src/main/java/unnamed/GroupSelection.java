package unnamed;

/** What is selected in a groups view: the group, its entry and the name shown. */
public class GroupSelection {

    BodyItem selectedBody;
    EntryData selectedEntry;
    String activeName;
}

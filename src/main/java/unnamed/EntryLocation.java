package unnamed;

/**
 * The places an entry of the project can be kept in; each allows its own set of actions
 * ({@link AppConfig#buildFlagTable(EntryLocation)}).
 */
public enum EntryLocation {
    NULL,
    Subscriptions,
    ImportedFiles,
    trashBasket,
    ViewportObjects,
    AutoloadFiles,
    DacElements,
    ConnectedImports,
    ValidationProcess,
    PlanningImports,
    TagElements
    ;

    /** @return the number of the place, as a shared document records it */
    public int getId() {
        return ordinal();
    }

    /**
     * @return the place the group's file is kept in, as the running program's list of shared files knows it;
     *         NULL when the group has no file or the list does not hold it
     */
    public static EntryLocation of(BodyItem body) {
        Application app = Application.current();
        ShareItem item = app == null || body == null || body.getFile() == null ? null
                : app.getImportModel().findByPath(body.getFile().toAbsolutePath());
        return item != null ? item.getSource().getLocation() : NULL;
    }
}

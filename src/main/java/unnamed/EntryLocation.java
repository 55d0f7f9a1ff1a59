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
}

package unnamed;

/** The settings of the map editor's tool bar; it keeps none of its own yet beyond its defaults. */
class ToolBarSettings {
}

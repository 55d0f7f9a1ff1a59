package unnamed;

/** The tool bar whose buttons run {@link StopAction}, {@link OpenAction} and {@link ExportAction}. */
public class ToolbarOwner {
}

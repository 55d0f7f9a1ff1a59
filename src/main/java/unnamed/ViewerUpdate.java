package unnamed;

/** A change made to the 3D preview of the item table window ({@link MainFrame#updateViewer}). */
@FunctionalInterface
public interface ViewerUpdate {

    /** Makes the change to the view. */
    void applyTo(Viewer3DPanel viewer);
}

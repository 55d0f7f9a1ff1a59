package unnamed;

/** A panel that lays out and repaints itself when its contents change. */
public interface OwnerPanel {

    void refreshLayout();

    void repaintAll();
}

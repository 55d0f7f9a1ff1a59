package unnamed;

/** An owner that can be refreshed later on the event thread. */
public interface RefreshOwner {

    void refresh();
}

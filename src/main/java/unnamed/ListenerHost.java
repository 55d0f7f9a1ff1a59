package unnamed;

/** Keeps listeners and gives the info of what it handles. */
public interface ListenerHost {

    <L extends Listener> void addListener(L listener);

    /** @return the info of the handled targets; built anew when there is none and rebuildIfNull is set */
    DockInfo resolveInfo(boolean rebuildIfNull);
}

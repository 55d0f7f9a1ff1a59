package unnamed;

/** A tool box whose contents can be read again. */
public interface Toolbox {

    void refresh();
}

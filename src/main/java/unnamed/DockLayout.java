package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.util.xml.XElement;
import bibliothek.util.xml.XIO;

/**
 * The layout of the main window's docks, kept in a file: where each dock is and which are shown. It is
 * written from the docks' {@link DockFrontend} and read back into it.
 */
public class DockLayout {

    /** The name of the file's root element. */
    private static final String ROOT = "layout";

    private Path file;

    private DockFrontend frontend;

    /** @return a layout of no file and no docks yet: set both before writing or reading it */
    public static DockLayout create() {
        return new DockLayout();
    }

    public Path getFile() {
        return file;
    }

    public void setFile(Path file) {
        this.file = file;
    }

    /** @param frontend the docks whose layout this is */
    public void setFrontend(DockFrontend frontend) {
        this.frontend = frontend;
    }

    /** @return whether a layout was written to the file */
    public boolean exists() {
        return file != null && Files.isRegularFile(file);
    }

    /** Writes the layout of the docks as they are now to the file. */
    public void write() throws IOException {
        XElement root = new XElement(ROOT);
        frontend.writeXML(root);
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null)
            Files.createDirectories(parent);
        try (OutputStream out = Files.newOutputStream(file)) {
            XIO.writeUTF(root, out);
        }
    }

    /** Lays the docks out as the file says. */
    public void read() throws IOException {
        XElement root;
        try (InputStream in = Files.newInputStream(file)) {
            root = XIO.readUTF(in);
        }
        List<Dockable> shown = new ArrayList<>();
        for (Dockable dock : frontend.listDockables())
            if (frontend.isShown(dock))
                shown.add(dock);
        frontend.readXML(root);
        // a dock the layout shows or hides opens or closes what it holds, as the Windows menu does
        for (Dockable dock : frontend.listDockables())
            if (dock instanceof DockableBase base && frontend.isShown(dock) != shown.contains(dock)) {
                if (frontend.isShown(dock))
                    base.show2();
                else
                    base.hide2();
            }
    }
}

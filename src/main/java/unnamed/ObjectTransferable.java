package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An object of a tree table's row, as it is dragged and dropped within the program.
 */
public class ObjectTransferable implements Transferable {

    /** The flavour of a dragged row: the transfer data is the ObjectTransferable itself. */
    public static final DataFlavor objectFlavor = new DataFlavor(ObjectTransferable.class, "Row");

    private final Object payload;

    /** @param payload the row's object, or null for a row without one */
    public ObjectTransferable(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean hasPayload() {
        return payload != null;
    }

    /** @return whether the row carries an object that can be dropped elsewhere */
    public boolean isValid() {
        return payload instanceof Content;
    }

    /** @return the row's object as dropped content, or null when it is none */
    public Content getContent() {
        return payload instanceof Content ? (Content) payload : null;
    }

    /** @return whether this row can take the other's object as its child: both carry objects of one class */
    public boolean canCopyFrom(ObjectTransferable other) {
        return hasPayload() && other != null && other.hasPayload() && payload.getClass() == other.payload.getClass();
    }

    /** @return whether the other row carries this row's own object, so a drop would only move it onto itself */
    public boolean canMoveFrom(ObjectTransferable other) {
        return hasPayload() && other != null && other.payload == payload;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {objectFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return objectFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(payload);
    }
}

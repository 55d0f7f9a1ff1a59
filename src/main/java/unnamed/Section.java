package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;

/**
 * An entry of the planner's trees and of a plan file (a task or an appointment of the plan), written after the
 * plan's header; its right-click menu comes from {@link PlayerEventListener}.
 */
public interface Section extends PlayerEventListener {

    /** @return what the entry is, as the planner's trees tell entries apart */
    ItemKind getKind();

    /** Writes the entry to a plan file. */
    void write(DataOutputStream out) throws IOException;

    /**
     * Writes a map as a plan file keeps it: the number of pairs, then each key and value in key order.
     * {@link DataReader#readMap()} reads it back.
     */
    static void writeSortedMap(DataOutputStream out, SortedMap<String, String> map) throws IOException {
        out.writeInt(map.size());
        for (Map.Entry<String, String> pair : map.entrySet()) {
            out.writeUTF(pair.getKey());
            out.writeUTF(pair.getValue() == null ? "" : pair.getValue());
        }
    }
}

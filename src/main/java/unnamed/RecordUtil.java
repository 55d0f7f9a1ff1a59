package unnamed;

import geometry.Transform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Reads and writes a transformation record: the 16 elements of the matrix, row by row, as doubles (128 bytes). */
public final class RecordUtil {
    private RecordUtil() {
    }

    /** @return the bytes written */
    public static int write(DataOutputStream out, Transform record) throws IOException {
        final Transform matrix = record == null ? new Transform() : record;
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                out.writeDouble(matrix.getElement(row, column));
            }
        }
        return 128;
    }

    public static Transform read(DataInputStream in) throws IOException {
        final Transform matrix = new Transform();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                matrix.setElement(row, column, (float) in.readDouble());
            }
        }
        return matrix;
    }
}

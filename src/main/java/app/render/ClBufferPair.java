package app.render;

import com.jogamp.opencl.CLMemory.Mem;

import java.nio.FloatBuffer;

import app.opencl.ClBuffer;
import app.opencl.ClConstants;
import app.opencl.ClContext;
import unnamed.Face;
import unnamed.Log;

/**
 * Pair of OpenCL input and output float buffers sized from face data.
 */
public class ClBufferPair {
    protected ClBuffer<FloatBuffer> inputBuffer;
    protected ClBuffer<FloatBuffer> outputBuffer;

    /**
     * Associated input buffer.
     */
    public ClBuffer<FloatBuffer> getInputBuffer() {
        return inputBuffer;
    }

    /**
     * Associated output buffer.
     */
    public ClBuffer<FloatBuffer> getOutputBuffer() {
        return outputBuffer;
    }

    /**
     * Construct buffer container that also initializes buffers.
     * 
     * @param f
     *            face data
     */
    public ClBufferPair(Face f) {
        initBuffers(f);
    }

    /**
     * Initialize buffers with given face data.
     * 
     * @param f
     *            face data
     */
    protected void initBuffers(Face f) {
        createInputBuffer(f);
        createOutputBuffer(f);
    }

    /**
     * Initialize buffers with given face data, if they have not before.
     * 
     * @param f
     *            face data
     * @return true if initialized
     */
    public boolean tryInitBuffers(Face f) {
        if (hasBuffers()) {
            return false;
        }

        initBuffers(f);
        return true;
    }

    /**
     * Initialize input buffer with given face data.
     * 
     * @param f
     *            face data
     * @return created, initialized buffer
     */
    public ClBuffer<FloatBuffer> createInputBuffer(Face f) {
        inputBuffer = allocateBuffer(f, 4, Mem.READ_ONLY);
        if (inputBuffer == null) {
            return null;
        }

        FloatBuffer input = inputBuffer.getBuffer();
        long inputVertices = f
            .stream(1)
            .peek(
                element -> input.put(element.getX())
                    .put(element.getY())
                    .put(element.getZ())
                    .put(Float.intBitsToFloat(element.getId())))
            .count();
        input.rewind();

        if (inputVertices != f.faceCount()) {
            Log.logger.error(messages[1]);
            return null;
        }

        return inputBuffer;
    }

    /**
     * Initialize output buffer with given face data.
     * 
     * @param f
     *            face data
     */
    public ClBuffer<FloatBuffer> createOutputBuffer(Face f) {
        outputBuffer =
            allocateBuffer(f, 1, Mem.WRITE_ONLY);
        if (outputBuffer == null) {
            return null;
        }

        return outputBuffer;
    }

    /**
     * Discard owned OpenCL buffers.
     */
    public void releaseBuffers() {
        ClContext context = ClContext.getInstance();

        inputBuffer = context.release(inputBuffer);
        outputBuffer = context.release(outputBuffer);
    }

    private ClBuffer<FloatBuffer> allocateBuffer(
        Face f,
        int components,
        Mem mode) {
        if (f.faceCount() <= 0) {
            return null;
        }

        ClContext context = ClContext.getInstance();
        if (context == null) {
            return null;
        }

        ClBuffer<FloatBuffer> buffer = null;
        try {
            buffer = context.createBuffer(f.faceCount(),
                ClConstants.CL_FLOAT,
                components,
                mode);
        } catch (Exception e) {
            Log.logger.error(messages[0] + e.getMessage() + "\n" + Log.describe(e));
            return null;
        }

        return buffer;
    }

    /**
     * Total byte size of the input and output buffers.
     * 
     * @param includeScratch
     *            not used
     */
    public long byteSize(boolean includeScratch) {
        long size =
            (long) inputBuffer.getCapacity() * inputBuffer.getByteSize()
                + outputBuffer.getCapacity() * outputBuffer.getByteSize();

        return size;
    }

    /**
     * True if buffers already assigned.
     * 
     * @return true if buffer assigned and can be reused
     */
    public boolean hasBuffers() {
        if (inputBuffer == null && outputBuffer == null) {
            return false;
        }

        return true;
    }

    private static final String[] messages;

    // entries are stored as a length character followed by that many masked characters
    static
    {
        String[] strings = new String[2];
        int stringsIndex = 0;
        String encoded = "UBpsY\u00119yY%|OT6bH%PMT9Ua%}HW1s_??,_CujI\u0011!s_qzE\u00114yXkk\u001DU8s^%qREw{Lq|U\u00111wN`?^^\"xY";
        int encodedLength = "UBpsY\u00119yY%|OT6bH%PMT9Ua%}HW1s_??,_CujI\u0011!s_qzE\u00114yXkk\u001DU8s^%qREw{Lq|U\u00111wN`?^^\"xY".length();
        char chunkLength = ' ';
        int position = -1;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 48;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (13 ^ mask));
                index++;
            } while (index < chars.length);
            strings[stringsIndex++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        messages = strings;
    }
}

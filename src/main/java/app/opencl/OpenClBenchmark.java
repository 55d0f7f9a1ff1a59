package app.opencl;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.Log;
import unnamed.ImageIo;
import unnamed.ImageFormat;

public class OpenClBenchmark {

    private static ClContext ctx;
    private static final String[] s;

    // Decodes the string table: two length-prefixed blobs, each with its own key
    static {
        String[] table = new String[79];
        int count = 0;

        String data = "";
        int dataLength = data.length();
        char chunkLength = ' ';
        int pos = -1;
        while (true) {
            pos++;
            table[count++] = decode(data.substring(pos, pos + chunkLength), 74);
            pos += chunkLength;
            if (pos >= dataLength) {
                break;
            }
            chunkLength = data.charAt(pos);
        }

        data = "";
        dataLength = data.length();
        chunkLength = '\f';
        pos = -1;
        while (true) {
            pos++;
            table[count++] = decode(data.substring(pos, pos + chunkLength), 69);
            pos += chunkLength;
            if (pos >= dataLength) {
                break;
            }
            chunkLength = data.charAt(pos);
        }

        s = table;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 104;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 53;
                    break;
                case 4:
                    mask = 83;
                    break;
                case 5:
                    mask = 72;
                    break;
                default:
                    mask = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static void main(String[] args) {
        Log.init(s[24]);

        ctx = ClContext.createContext();
        if (!ctx.initialize()) {
            Log.LOGGER.error(s[60]);
            return;
        }

        String testSuite = s[36];
        Function<String, Long> test = OpenClBenchmark::unsupported;
        String[] kernels = new String[0];
        String[] names = new String[0];
        int runs = 1;

        if (testSuite.equals(s[74])) {
            runs = 10;
            kernels = new String[]{s[14], s[56], s[49]};
            names = new String[]{s[17], s[22], s[75]};
            test = OpenClBenchmark::runIntKernel;
        } else if (testSuite.equals(s[45])) {
            runs = 5;
            kernels = new String[]{s[69]};
            names = new String[]{s[76]};
            test = OpenClBenchmark::runScanKernel;
        } else if (testSuite.equals(s[68])) {
            runs = 1;
            kernels = new String[]{s[11], s[38]};
            names = new String[]{s[51], s[62]};
            test = OpenClBenchmark::runReduceKernel;
        } else if (testSuite.equals(s[36])) {
            runs = 1;
            kernels = new String[]{s[43], s[40]};
            names = new String[]{s[52], s[0]};
            test = OpenClBenchmark::runImageKernel;
        }

        long[][] values = new long[names.length][runs];
        float[] averages = new float[names.length];

        for (int i = names.length - 1; i >= 0; i--) {
            for (int k = 0; k < runs; k++) {
                values[i][k] = test.apply(names[i]);
                if (values[i][k] <= 0) {
                    break;
                }
            }
        }

        System.out.println("");
        for (int i = 0; i < names.length; i++) {
            System.out.print(kernels[i]);
        }
        System.out.println("");
        for (int k = 0; k < runs; k++) {
            for (int i = 0; i < names.length; i++) {
                System.out.printf(s[34], values[i][k]);
            }
            System.out.println("");
        }
        for (int i = 0; i < names.length; i++) {
            System.out.print(s[58]);
        }
        System.out.println("");

        for (int i = 0; i < names.length; i++) {
            averages[i] = average(values[i]);
            System.out.printf(s[54], averages[i]);
        }
        System.out.println("");

        for (int i = 0; i < names.length; i++) {
            System.out.printf(s[18], 100f * averages[i] / averages[0]);
        }
        System.out.println("");

        ctx.destroy();
        System.out.println(s[72]);
    }

    public static long unsupported(String testName) {
        Log.LOGGER.error(s[16]);
        return 0;
    }

    public static long runIntKernel(String testName) {
        String[] s = OpenClBenchmark.s;

        int w = 7000;
        int h = 2000;
        int globalSize = w * h;

        CLProgram program = ctx.getProgram();
        int size = ctx.roundUp(32, globalSize);
        if (program == null) {
            ctx.addSourceFile(s[67]);
            ctx.addDefine(s[23], "");
            program = ctx.buildProgram(s[6]);
            if (program == null) {
                ctx.destroy();
                return -2;
            }
        }

        ClKernel kernel = ctx.getKernel(testName);
        if (kernel == null) {
            ctx.destroy();
            return -3;
        }

        int[] input = new int[size];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = x + y * w;
                input[i] = 1;
            }
        }

        ClBuffer buf1 = null;
        ClBuffer buf2 = null;
        try {
            buf1 = ctx.createBuffer(size, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            buf2 = ctx.createBuffer(size, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
            buf1.writeInts(input);

            kernel.resetArgs();
            kernel.addInt(w).addInt(h).addBuffer(buf1).addBuffer(buf2);
        } catch (Exception e) {
            Log.LOGGER.error(s[33] + e.getMessage() + "\n" + Log.getStackTrace(e));
            ctx.release(buf1);
            ctx.release(buf2);
            return -1;
        }

        ctx.writeBuffer(buf1, true);
        if (size % ctx.getWorkGroupSize() != 0) {
            Log.LOGGER.error(s[47]);
            ctx.destroy();
            return -4;
        }

        long startTime;
        {
            startTime = System.currentTimeMillis();
            try {
                for (int i = 0; i < 20; i++) {
                    kernel.run(0, size, 0);
                }
            } catch (Exception e) {
                Log.LOGGER.error(s[42] + e.getMessage() + "\n" + Log.getStackTrace(e));
                return -1;
            }
        }

        ctx.finish();
        long totalTime = System.currentTimeMillis() - startTime;

        ctx.readBuffer(buf2, true);

        System.out.println(s[1] + totalTime + s[28]);

        int[] output = new int[w * h];

        ctx.releaseAll();

        return totalTime;
    }

    public static long runImageKernel(String testName) {
        String[] s = OpenClBenchmark.s;

        CLProgram program = ctx.getProgram();
        if (program == null) {
            ctx.addDefine(s[70], "");
            ctx.addSourceFile(s[48]);
            ctx.addSourceFile(s[19]);
            ctx.addSourceFile(s[71]);
            ctx.addSourceFile(s[55]);
            ctx.addSourceFile(s[61]);
            program = ctx.buildProgram(s[35]);
            if (program == null) {
                ctx.destroy();
                return -2;
            }
        }

        ClKernel kernel = ctx.getKernel(testName);
        if (kernel == null) {
            ctx.destroy();
            return -3;
        }

        BufferedImage image = ImageIo.toBufferedImage(ImageIo.load(s[10]));
        int w = image.getWidth();
        int h = image.getHeight();
        int globalSize = w * h;
        int size = ctx.getGlobalSize(kernel, globalSize);

        final int paramNb = 1 + 2 * 6;
        final float[] MATRIX = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        int tmpElementSize = 28;

        ClBuffer outBuf;
        ClBuffer inBuf;
        ClBuffer paramsBuf;
        ClBuffer matrixBuf;
        ClBuffer tmpBuf;
        try {
            outBuf = ctx.createDirectBuffer(size, ClConstants.CL_FLOAT, 1, CLMemory.Mem.WRITE_ONLY);

            inBuf = ctx.createBuffer(size, ClConstants.CL_UCHAR, 4, new CLMemory.Mem[]{CLMemory.Mem.READ_ONLY});

            paramsBuf = ctx.createConstantBuffer(paramNb, ClConstants.CL_UCHAR, 4, CLMemory.Mem.READ_ONLY);

            matrixBuf = ctx.createDirectBuffer(MATRIX.length, ClConstants.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);

            tmpBuf = ctx.createStructBuffer(size, tmpElementSize, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});

            inBuf.writeInts(((DataBufferInt) image.getRaster().getDataBuffer()).getData());
        } catch (Exception e) {
            Log.LOGGER.error(s[13] + e.getMessage() + "\n" + Log.getStackTrace(e));
            ctx.releaseAll();
            return -4;
        }

        try {
            ByteBuffer buf = (ByteBuffer) paramsBuf.getBuffer();
            buf.rewind();

            buf.putInt(2);

            int c = 3408;
            int t = 4;
            buf.putInt(c);
            buf.putInt(t);

            buf.putFloat(2f);
            buf.putFloat(0);
            buf.putFloat(0);
            buf.putFloat(3f / 2f);
            buf.putInt(c);
            buf.putInt(t);

            buf.putFloat(0);
            buf.putFloat(0);
            buf.putFloat(0.5f);
            buf.putFloat(0.4999f);

            buf.rewind();
        } catch (Exception e) {
            Log.LOGGER.error(s[73] + e.getMessage() + "\n" + Log.getStackTrace(e));
            return -1;
        }

        try {
            matrixBuf.writeFloats(MATRIX);

            kernel.resetArgs();
            kernel.addBuffer(outBuf)
                    .addBuffer(inBuf)
                    .addBuffer(paramsBuf)
                    .addBuffer(tmpBuf)
                    .addBuffer(matrixBuf)
                    .addInt(w)
                    .addInt(h);

        } catch (Exception e) {
            Log.LOGGER.error(s[20] + e.getMessage() + "\n" + Log.getStackTrace(e));
            return -1;
        }

        ctx.writeBuffer(inBuf, false);
        ctx.writeBuffer(matrixBuf, false);
        ctx.writeBuffer(paramsBuf, false);

        int FILTER_COUNT = 2;
        int filtersNb = testName.equals(s[32]) ? FILTER_COUNT : 1;
        long startTime;
        try {
            startTime = System.currentTimeMillis();
            kernel.run(0, size, 0);
        } catch (Exception e) {
            Log.LOGGER.error(s[66] + e.getMessage() + "\n" + Log.getStackTrace(e));
            return -1;
        }

        long totalTime = System.currentTimeMillis() - startTime;
        System.out.println(s[5] + totalTime + s[21]);

        ctx.readBuffer(outBuf, true);

        BufferedImage outImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        FloatBuffer buf = (FloatBuffer) outBuf.getBuffer();
        for (int i = 0; i < globalSize; i++) {
            float v = buf.get(i);
            int y = i / w;
            int x = i % w;
            if (v == 0) {
                outImage.setRGB(x, y, Color.BLACK.getRGB());
            } else if (v == Float.POSITIVE_INFINITY) {
                outImage.setRGB(x, y, Color.CYAN.getRGB());
            } else if (v == Float.NEGATIVE_INFINITY) {
                outImage.setRGB(x, y, Color.RED.getRGB());
            } else if (v > 0) {
                outImage.setRGB(x, y, Color.GREEN.getRGB());
            } else if (v < 0) {
                outImage.setRGB(x, y, Color.YELLOW.getRGB());
            } else if (Float.isNaN(v)) {
                outImage.setRGB(x, y, Color.GRAY.getRGB());
            } else {
                outImage.setRGB(x, y, Color.WHITE.getRGB());
            }
        }

        ctx.release(outBuf);
        ctx.release(inBuf);
        ctx.release(paramsBuf);
        ctx.release(matrixBuf);
        ctx.release(tmpBuf);

        ImageIo.write(outImage, s[65] + s[39] + filtersNb + ImageFormat.PNG.getExtension(), ImageFormat.PNG);
        return totalTime;
    }

    public static byte[] floatToBytes(float f) {
        int asInt = Float.floatToIntBits(f);

        byte[] bytes = new byte[4];
        bytes[0] = (byte) (asInt >> 24);
        bytes[1] = (byte) (asInt >> 16);
        bytes[2] = (byte) (asInt >> 8);
        bytes[3] = (byte) asInt;
        return bytes;
    }

    public static float average(long[] values) {
        float acc = 0;
        for (int i = 0; i < values.length; i++) {
            acc += values[i];
        }
        return acc / values.length;
    }

    public static long runScanKernel(String testName) {

        int size = (int) Math.pow(2, 24);

        ClKernel hillisKernel = ctx.getKernel(s[15]);
        ClKernel blellochKernel = ctx.getKernel(s[25]);
        ctx.getKernel(s[31]);

        int globalSize = ctx.getGlobalSize(hillisKernel, size);

        CLProgram program = ctx.getProgram();
        if (program == null) {
            ctx.clearSources();
            ctx.addInclude(s[29]);
            ctx.addSourceFile(s[63]);
            ctx.addDefine(s[2], "");
            program = ctx.buildProgram(s[77]);
            if (program == null) {
                Log.LOGGER.error(s[27]);
                return -1;
            }
        }

        long startTime = System.currentTimeMillis();

        ClBuffer buf1;
        ClBuffer buf2;
        try {
            buf1 = ctx.createBuffer(globalSize, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            buf2 = ctx.createBuffer(globalSize, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
        } catch (Exception e) {
            Log.LOGGER.error(s[3] + e.getMessage() + "\n" + Log.getStackTrace(e));
            ctx.releaseAll();
            return -4;
        }

        int ITERATIONS = 4;
        for (int i = 0; i < ITERATIONS; i++) {
            System.out.printf(s[26], i);

            IntBuffer b = (IntBuffer) buf1.getBuffer();
            b.rewind();
            for (int k = 0; k < globalSize; k++) {
                b.put(k, 0);
            }

            try {
                hillisKernel.resetArgs();
                hillisKernel.setInt(0, 1);
                hillisKernel.setBuffer(1, buf1);

                blellochKernel.resetArgs();
                blellochKernel.setInt(0, 2);
                blellochKernel.setBuffer(1, buf1);
            } catch (Exception e) {
                Log.LOGGER.error(s[4] + e.getMessage() + "\n" + Log.getStackTrace(e));
                return -3;
            }

            ctx.writeBuffer(buf1, false);
            if (globalSize % ctx.getWorkGroupSize() != 0) {
                Log.LOGGER.error(s[78]);
                ctx.destroy();
                return -4;
            }

            try {
                hillisKernel.run(0, globalSize, 0);
                blellochKernel.run(0, globalSize, 0);
                hillisKernel.resetArgs();
                hillisKernel.setInt(0, 1);
                hillisKernel.setBuffer(1, buf2);
                hillisKernel.run(0, globalSize, 0);

                ctx.readBuffer(buf1, true);
            } catch (Exception e) {
                Log.LOGGER.error(s[7] + e.getMessage() + "\n" + Log.getStackTrace(e));
                return -3;
            }
        }

        ctx.release(buf2);
        ctx.release(buf1);
        ctx.releaseAll();

        long totalTime = System.currentTimeMillis() - startTime;

        return totalTime;
    }

    public static long runReduceKernel(String testName) {

        int size = (int) Math.pow(2, 11);
        ClKernel kernel_1 = ctx.getKernel(s[46]);
        ClKernel kernel_2 = ctx.getKernel(s[53]);

        int globalSize_1 = ctx.getGlobalSize(kernel_1, size);
        int globalSize_2 = ctx.getWorkGroupSize() / 4;
        int n = globalSize_1 / globalSize_2;
        CLCommandQueue queue = ctx.getQueue();

        CLProgram program = ctx.getProgram();
        if (program == null) {
            ctx.clearSources();
            ctx.addInclude(s[44]);
            ctx.addSourceFile(s[12]);
            ctx.addDefine(s[41], "");
            program = ctx.buildProgram(s[57]);
            if (program == null) {
                Log.LOGGER.error(s[9]);
                return -2;
            }
        }

        ClBuffer buf1;
        ClBuffer buf2;
        try {
            buf1 = ctx.createBuffer(globalSize_1, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            buf2 = ctx.createBuffer(n, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
        } catch (Exception e) {
            Log.LOGGER.error(s[37] + e.getMessage() + "\n" + Log.getStackTrace(e));
            ctx.releaseAll();
            return -4;
        }

        try {
            kernel_1.resetArgs();
            kernel_1.addInt(1).addBuffer(buf1);

            kernel_2.resetArgs();
            kernel_2.addBuffer(buf1).addBuffer(buf2).addLocal(globalSize_2);
        } catch (Exception e) {
            Log.LOGGER.error(s[30] + e.getMessage() + "\n" + Log.getStackTrace(e));
            return -3;
        }

        long startTime = System.currentTimeMillis();
        try {
            ctx.writeBuffer(buf1, true);
            kernel_1.run(0, globalSize_1, globalSize_2);
            kernel_2.run(0, globalSize_1, globalSize_2);
        } catch (Exception e) {
            Log.LOGGER.error(s[64] + e.getMessage() + "\n" + Log.getStackTrace(e));
            return -4;
        }

        queue.finish();

        long totalTime = System.currentTimeMillis() - startTime;

        ctx.readBuffer(buf2, true);
        int sum = 0;
        IntBuffer b = (IntBuffer) buf2.getBuffer();
        b.rewind();
        for (int i = 0; i < n; i++) {
            int value = b.get(i);
            System.out.printf(s[8], value);
            sum += value;
        }

        System.out.printf(s[50], sum);

        ctx.releaseAll();

        System.out.println(s[59] + totalTime + s[28]);

        return totalTime;
    }
}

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

        String data = "P6R\u001B|p/D:P\u000B|p\u0015F\rk=H_rg\u0002L6P\u000C#\"\u0004q\u0010}1 a2R\u0011vvPA!Y\u001EmgPV;Y_ja\u0011Ls^\n\u007Fd\u0015P \u0006_&a2R\u0011vvPQ6H_mj\u0015\u0002 _\u001Ew\"\u001BG!R\u001Au\"\u0011P4I\u0012|l\u0004Qi\u001C\u000Ek>]\u0018|\"\u001BG!R\u001Au8P\u000E\u000F0PRtc\u0014\u000F6R\u001E{n\u0015\u0015q0]\u00119i\u0015P=Y\u0013j\"\u0016C:P\u001A}8P\u0003\u00077\u001C\u001Fa2R\u0011vvP@&U\u0013}\"\u0004J6\u001C\r|f\u0005A6\u001C\u000Fkm\u0017P2Q\u0013@6R\u001Cqo\u0011P8\u0013\u0016wr\u0005V}L\u0011~\u0005D:P\u0013\u0010\u0013@6R\u001Cqo\u0011P8\u0013\r|f\u0005A6\u0012\u001Cu!a2R\u0011vvPA!Y\u001EmgPV;Y_po\u0011E6\u001C\u001Dld\u0016G!OE9\u0005A<L\u0006\u0010\u0012Q0]\u0011Fj\u0019N?U\u000CFq\u0004G6P\u001A\u0016w=O\nir\u001FP'Y\u001B9v\u0015Q'\u001C\u000Clk\u0004G\u0008A<L\u0006Fk\u001EV\u0007\u0007}\r\u0019<'y\u0013@6R\u001Cqo\u0011P8\u0013\u0019pn\u0004G!\u0012\u001Cu'a2R\u0011vvPQ6H_mj\u0015\u0002:Q\u001E~gPI6N\u0011|nPC![\ntg\u001EV \u0006_\u0003\u0002>O\u0007C7X pl\u0004\rk\u001Dh [G>a\u001Bq>KI\u0014M#Y\u0011zn]@6R\u001Cqo\u0011P8\u0012\u0013ve\rQ0]\u0011F`\u001CG?P\u0010zj\rk'Y\rxv\u0019M=\u001CZ}\u0008\u001Da2R\u0011vvP@&U\u0013}\"\u0004J6\u001C\u000Czc\u001E\u0002#N\u0010~p\u0011O\u0003\u0002>O\t@6R\u001Cqo\u0011P8(a2R\u0011vvPQ6H_mj\u0015\u0002!Y\u001Bla\u0015\u00028Y\rwg\u001C\u00022N\u0018lo\u0015L'OE9\u0008Q0]\u0011Fc\u0014F\u000FP6R\u001B|p/D:P\u000B|p\u0015F\u001Fa2R\u0011vvPA!Y\u001EmgPV;Y_pl\u0004\u00021I\u0019\u007Fg\u0002Qi\u001C\u0003\u000775\u000E\u000F0PRtc\u0014\u000F6R\u001E{n\u0015\u0005K>]\u0018|\"a2R\u0011vvPA!Y\u001EmgPV;Y_kg\u0014W0Y_{w\u0016D6N\u000C#\"\u0007P6X\nzgy\t\u000F5U\u0013mg\u0002Q~";
        int dataLength = data.length();
        char chunkLength = '\u000F';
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

        data = "K5_\u0004s\u007F\u001AIU\u0006\u007F\u0019w%UH\u0014d2GP}h\rC9_\u00036k\u001ED0V\u0014,-\u0007_9]\u0014s\u007Fv\tO9]\u0013~`\u001E_7\u0004^?R\u001E\u000B_9W\u0005uh K5_\u001C4j0\\\u0012wa_^5I\u00156d\u000C\r2\\\u00046l_@)_\u0004\u007F}\u0013H|\\\u00166y\u0017H|D\u001Fdf_J.\\\u0005f-\u000CD&V\u0013O9]\u0013~`\u001E_7\u001C\u0013y`\u0012B2\u001D\u0013z\u0004@)_y\t'\u000FF\u001D,-ZIV\u000B_9W\u0005uh K5_\u001C\u0006_9]\u0014s\u007F\n_9W\u0005uh ^)^\u0005\u0008r\u0002\u0016\u001F\u0014O9]\u0013~`\u001E_7\u001C\u0000db\u0015H?G^ua\u0004L8Wy\u000E\u0000?_]{l\u001B\u00009]\u0011ta\u001A\t\u0000q\u001E]; R\u0000U\u0010\u007F9W\u0005uh_F9A\u001Esa\u000C\u0017|\u0017b,V\u001EUA_D/\u0013\u001Eyy_L*R\u0019zl\u001DA9\u0013O9]\u0013~`\u001E_7\u001C\u0002sc\u001BH.\u001D\u0013z\n_9W\u0005uh ^)^\u0011O9]\u0013~`\u001E_7\u001C\u0003ul\u0011\u0003?_\u0017\u007F9W\u0005uh_F9A\u001Esa\u000C\r:R\u0019zh\u001B\u0017|\u0010O9]\u0013~`\u001E_7\u001E\u001Fcy\u000FX(\u0015d1R\u0017s-\u0014H.]\u0015z-\u0019L5_\u0015r7_\u0010O9]\u0013~`\u001E_7\u001C\u0019xyQN0\u0006_9W\u0005uh\u0005^?R\u001E\u001F\u000Fd\u0011r7SR=h\u0012p8[L-f\u0013O9]\u0013~`\u001E_7\u001C\u0000w\u007F\u001E@/\u001D\u0013z\u0004i3]\u0015\u001Cn=]\u001Eyy_K5_\u001C6y\u0017H|C\u0011dl\u0012H(V\u0002e7_\u0003D2G\u0007@)_/\u007Fc\u000B\u0004^?R\u001E\u000E\u0000?_]{l\u001B\u00009]\u0011ta\u001A4j0\\\u0012wa_^5I\u00156d\u000C\r2\\\u00046l_@)_\u0004\u007F}\u0013H|\\\u00166y\u0017H|D\u001Fdf_J.\\\u0005f-\u000CD&V";
        dataLength = data.length();
        chunkLength = '\u0009';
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
        Log.openFile(java.nio.file.Paths.get(s[24]), org.apache.logging.log4j.Level.DEBUG);

        ctx = ClContext.createContext();
        if (!ctx.initialize()) {
            Log.logger.error(s[60]);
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
        Log.logger.error(s[16]);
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
            Log.logger.error(s[33] + e.getMessage() + "\n" + Log.describe(e));
            ctx.release(buf1);
            ctx.release(buf2);
            return -1;
        }

        ctx.writeBuffer(buf1, true);
        if (size % ctx.getWorkGroupSize() != 0) {
            Log.logger.error(s[47]);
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
                Log.logger.error(s[42] + e.getMessage() + "\n" + Log.describe(e));
                return -1;
            }
        }

        ctx.finish();
        long totalTime = System.currentTimeMillis() - startTime;

        ctx.bindBuffer(buf2, true);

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
            Log.logger.error(s[13] + e.getMessage() + "\n" + Log.describe(e));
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
            Log.logger.error(s[73] + e.getMessage() + "\n" + Log.describe(e));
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
            Log.logger.error(s[20] + e.getMessage() + "\n" + Log.describe(e));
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
            Log.logger.error(s[66] + e.getMessage() + "\n" + Log.describe(e));
            return -1;
        }

        ctx.finish();
        long totalTime = System.currentTimeMillis() - startTime;
        System.out.println(s[5] + totalTime + s[21]);

        ctx.bindBuffer(outBuf, true);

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

        CLProgram program = ctx.getProgram();
        if (program == null) {
            ctx.clearSources();
            ctx.addInclude(s[29]);
            ctx.addSourceFile(s[63]);
            ctx.addDefine(s[2], "");
            program = ctx.buildProgram(s[77]);
            if (program == null) {
                Log.logger.error(s[27]);
                return -1;
            }
        }

        ClKernel hillisKernel = ctx.getKernel(s[15]);
        ClKernel blellochKernel = ctx.getKernel(s[25]);
        ctx.getKernel(s[31]);

        int globalSize = ctx.getGlobalSize(hillisKernel, size);

        long startTime = System.currentTimeMillis();

        ClBuffer buf1;
        ClBuffer buf2;
        try {
            buf1 = ctx.createBuffer(globalSize, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            buf2 = ctx.createBuffer(globalSize, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
        } catch (Exception e) {
            Log.logger.error(s[3] + e.getMessage() + "\n" + Log.describe(e));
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
                Log.logger.error(s[4] + e.getMessage() + "\n" + Log.describe(e));
                return -3;
            }

            ctx.writeBuffer(buf1, false);
            if (globalSize % ctx.getWorkGroupSize() != 0) {
                Log.logger.error(s[78]);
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

                ctx.bindBuffer(buf1, true);
            } catch (Exception e) {
                Log.logger.error(s[7] + e.getMessage() + "\n" + Log.describe(e));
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

        CLProgram program = ctx.getProgram();
        if (program == null) {
            ctx.clearSources();
            ctx.addInclude(s[44]);
            ctx.addSourceFile(s[12]);
            ctx.addDefine(s[41], "");
            program = ctx.buildProgram(s[57]);
            if (program == null) {
                Log.logger.error(s[9]);
                return -2;
            }
        }

        ClKernel kernel_1 = ctx.getKernel(s[46]);
        ClKernel kernel_2 = ctx.getKernel(s[53]);

        int globalSize_1 = ctx.getGlobalSize(kernel_1, size);
        int globalSize_2 = ctx.getWorkGroupSize() / 4;
        int n = globalSize_1 / globalSize_2;
        CLCommandQueue queue = ctx.getQueue();

        ClBuffer buf1;
        ClBuffer buf2;
        try {
            buf1 = ctx.createBuffer(globalSize_1, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            buf2 = ctx.createBuffer(n, ClConstants.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
        } catch (Exception e) {
            Log.logger.error(s[37] + e.getMessage() + "\n" + Log.describe(e));
            ctx.releaseAll();
            return -4;
        }

        try {
            kernel_1.resetArgs();
            kernel_1.addInt(1).addBuffer(buf1);

            kernel_2.resetArgs();
            kernel_2.addBuffer(buf1).addBuffer(buf2).addLocal(globalSize_2);
        } catch (Exception e) {
            Log.logger.error(s[30] + e.getMessage() + "\n" + Log.describe(e));
            return -3;
        }

        long startTime = System.currentTimeMillis();
        try {
            ctx.writeBuffer(buf1, true);
            kernel_1.run(0, globalSize_1, globalSize_2);
            kernel_2.run(0, globalSize_1, globalSize_2);
        } catch (Exception e) {
            Log.logger.error(s[64] + e.getMessage() + "\n" + Log.describe(e));
            return -4;
        }

        queue.finish();

        long totalTime = System.currentTimeMillis() - startTime;

        ctx.bindBuffer(buf2, true);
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

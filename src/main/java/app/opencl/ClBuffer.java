package app.opencl;

import com.jogamp.opencl.CLBuffer;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import unnamed.Log;

public class ClBuffer<T extends Buffer> implements AutoCloseable {

	public int getElementCount() {
		return elementCount;
	}

	public int getComponentCount() {
		return componentCount;
	}

	@SuppressWarnings("unused")
	public int getScalarSize() {
		return (dataType == ClConstants.CL_STRUCT ? componentCount : dataType.getSize());
	}

	@SuppressWarnings("unused")
	public int getByteSize() {
		return getCLBuffer().getElementSize() * componentCount;
	}

	public CLBuffer<T> getCLBuffer() {
		return clBuffer;
	}

	public T getBuffer() {
		return clBuffer.getBuffer();
	}

	@SuppressWarnings("unused")
	public ClConstants getDataType() {
		return dataType;
	}

	@SuppressWarnings("unused")
	public int getCapacity() {
		return getBuffer().capacity();
	}

	public long getSize() {
		return getCLBuffer().getCLSize();
	}

	public void release() {
		clBuffer.release();
	}

	public boolean isReleased() {
		return clBuffer.isReleased();
	}

	@Override
	public String toString() {
		return format(ClConstants.CL_CHAR);
	}

	private final Class<T>      elementType;
	private final CLBuffer<T>   clBuffer;
	private final int           elementCount;
	private final int           componentCount;
	private final ClConstants dataType;
	public static int           maxPrintLength;
	private static final String[] messages;

	static {
		String[] decoded = new String[19];
		int count = decodeStrings("}\u0018J,Qi\u0013}!\u000F\u001F\u0003G=\u0014x\\;\u001CV*\u0014{Z}3\u001E\u001B]6[n\t*\u0008Z,Q:M2\u000FQ4Qi\u0013}\u0014\\,\u0014{\t\u0019\u0015F:X\u007Fk(\u001CU=F:F/Z]7\u0014~H)\u001B1\u001E\u001B]6[n\t*\u0008Z,Q:O1\u0015R,G \t3\u0015GxU:o1\u0015R,voO;\u001FAx[h\t3\u0015\u0013<UnH/\u001E\u001B]6[n\t*\u0008Z,Q:K$\u000EV+\u000E:G2\u000E\u00139\u0014XP)\u001Fq-R|L/Z\\*\u0014tF}\u001ER,U\u0005qZ\u001Dv\u001A/\u001E\u001B]6[n\t*\u0008Z,Q:J5\u001BA+\u000E:G2\u000E\u00139\u0014XP)\u001Fq-R|L/Z\\*\u0014tF}\u001ER,U\u0019\u0008\u0014@-DjF/\u000EV<\u0014x\\;\u001CV*\u0014nP-\u001F\tx\n\u001F\u000FU>Qh\t2\u001C\u0013\u0003}!9", 9, 121, decoded, 0);
		decodeStrings("ht M$\n&On6\\t\u001E(I{sL-\n,\u0007:\u0002\u0011:G\u007Fo5^1\u0008iNs)]t\u0017 Nw2L7\u0012s\u001D?7\u00186\u0003=Xis@t_-\u001Dy<U$\u0015'Xt'KxZ,Ej6[ \u001F-\u001D? \u0018;\u001Ci\u0018~sZ-\u000E,N/~{=V;\u000EiJh:L1Z%Rt4KnZ'RnsYt6&S}\u0011M2\u001C,O:<Jt\u0014&\u001D~2L51~{=V;\u000EiJh:L1Z:Uu!L'@iSu'\u00185Z\u001AUu!L\u0016\u000F/[\u007F!\u0018;\u0008iSus\\5\u000E(.~{=V;\u000EiJh:L1Z Sn \u0002t\u0014&I:2Vt3'IX&^2\u001F;\u001Du!\u0018:\u0015iY{'Y\u000B\u0011:0Y$\u001B*Tn*\u0018\u000B\u0011:0Y$\u001B*Tn*\u0018\u000474}\u0016", 23, 25, decoded, count);
		messages = decoded;
		maxPrintLength = 200;
	}

	// Reads length-prefixed chunks and unmasks each character with an XOR key.
	private static int decodeStrings(String data, int chunkLength, int mask, String[] target, int count) {
		int index = 0;
		while (true) {
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ (mask ^ keyAt(i % 7)));
			}
			target[count++] = new String(chars).intern();
			index += chunkLength;
			if (index >= data.length()) {
				return count;
			}
			chunkLength = data.charAt(index);
			index++;
		}
	}

	private static int keyAt(int slot) {
		switch (slot) {
			case 0:
				return 36;
			case 1:
				return 3;
			case 2:
				return 74;
			case 3:
				return 33;
			case 4:
				return 77;
			case 5:
				return 99;
			default:
				return 80;
		}
	}

	protected ClBuffer(
		final CLBuffer<T> clBuffer,
		final int componentCount,
		final ClConstants dataType,
		final int elementCount,
		final Class<T> elementType
	) {
		this.elementType    = elementType;
		this.dataType       = dataType;
		this.clBuffer       = clBuffer;
		this.elementCount   = elementCount;
		this.componentCount = componentCount;

		if(clBuffer.getElementSize() * componentCount != getScalarSize() * elementCount) {
            Log.logger.error(String.format(messages[12], clBuffer.getElementSize(), componentCount, dataType.getName(), elementCount * dataType.getSize()));
        }
	}

    public String format(ClConstants dataType) {
        if(elementType == ByteBuffer.class) {
            return formatBytes((ByteBuffer)getBuffer(), dataType);
        } else if(elementType == IntBuffer.class || elementType == FloatBuffer.class || elementType == DoubleBuffer.class) {
            return formatNumericBuffer();
        }
        String error = messages[7] + elementType;
        Log.logger.error(error);
        return error;
    }

	private String formatNumericBuffer() {
		Buffer buff = getBuffer();
        StringBuilder builder = new StringBuilder();
        int position = buff.position();
        buff.rewind();

		builder.append(messages[8] + elementType + messages[17] + buff.capacity() + messages[9]);
        while (buff.position() < buff.capacity()) {
            if (buff.position() > 0) {
                builder.append("\n");
            }
            if (elementType == IntBuffer.class) {
                builder.append(((IntBuffer) buff).get());
            } else if (elementType == FloatBuffer.class) {
                builder.append(((FloatBuffer) buff).get());
            } else if (elementType == DoubleBuffer.class) {
                builder.append(((DoubleBuffer) buff).get());
            }
            if (buff.position() >= maxPrintLength) {
                builder.append(messages[18]);
                break;
            }
        }
        buff.position(position);

		builder.append("\n]");
		return builder.toString();
	}

    private static String formatBytes(ByteBuffer buff, ClConstants dataType) {
		StringBuilder builder = new StringBuilder();
		int position = buff.position();

		buff.rewind();
		builder.append(messages[1] +
			dataType +
			messages[16] +
			buff.capacity() +
			messages[0]
		);

		if(
			dataType == ClConstants.CL_CHAR   || dataType == ClConstants.CL_INT ||
			dataType == ClConstants.CL_FLOAT || dataType == ClConstants.CL_DOUBLE
		) {
			while (buff.position() <= buff.capacity() - dataType.getSize()) {
				if (buff.position() > 0) {
					builder.append(messages[11]);
				}
				switch (dataType) {
					case CL_INT:
						builder.append(buff.getInt());
						break;

					case CL_FLOAT:
						builder.append(buff.getFloat());
						break;

					case CL_DOUBLE:
						builder.append(buff.getDouble());
						break;

					case CL_CHAR:
						builder.append(buff.get());
						break;

					default:
						break;
				}

				if(buff.position() / dataType.getSize() >= maxPrintLength) {
					builder.append(messages[5]);
					break;
				}
			}
			buff.position(position);
		} else {
			String error = messages[10] + dataType;
            Log.logger.error(error);
			return error;
		}

		builder.append("]");
		return builder.toString();
	}

    @Override public void close() throws IOException {
        if (clBuffer != null) {
            clBuffer.release();
        }
    }

    public ClBuffer<T> writeBytes(byte[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof ByteBuffer) {
                ByteBuffer buff = (ByteBuffer) getBuffer();
                buff.position(0);
                buff.put(data);
                buff.position(0);
            } else {
                throw new Exception(messages[4]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    public ClBuffer<T> writeChars(char[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof ByteBuffer) {
                ByteBuffer buff = (ByteBuffer) getBuffer();
                buff.position(0);
                for (int i = 0; i < data.length && i < buff.capacity(); i++) {
                    buff.put((byte) data[i]);
                }
                buff.position(0);
            } else {
                throw new Exception(messages[6]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    public ClBuffer<T> writeShorts(short[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof ShortBuffer) {
                ShortBuffer buff = (ShortBuffer) getBuffer();
                buff.position(0);
                buff.put(data);
                buff.position(0);
            } else {
                throw new Exception(messages[14]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    public ClBuffer<T> writeInts(int[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof IntBuffer) {
                IntBuffer buff = (IntBuffer) getBuffer();
                buff.position(0);
                buff.put(data);
                buff.position(0);
            } else if (data != null && getBuffer() instanceof ByteBuffer) {
                // a buffer of 4-byte elements (uchar4 pixels): each int fills one, in the buffer's byte order
                ByteBuffer buff = (ByteBuffer) getBuffer();
                buff.position(0);
                buff.asIntBuffer().put(data);
            } else {
                throw new Exception(messages[15]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    public ClBuffer<T> writeLongs(long[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof LongBuffer) {
                LongBuffer buff = (LongBuffer) getBuffer();
                buff.position(0);
                buff.put(data);
                buff.position(0);
            } else {
                throw new Exception(messages[13]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    public ClBuffer<T> writeFloats(float[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof FloatBuffer) {
                FloatBuffer buff = (FloatBuffer) getBuffer();
                buff.position(0);
                buff.put(data);
                buff.position(0);
            } else {
                throw new Exception(messages[3]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    public ClBuffer<T> writeDoubles(double[] data) throws Exception {
        try {
            if (data != null && getBuffer() instanceof DoubleBuffer) {
                DoubleBuffer buff = (DoubleBuffer) getBuffer();
                buff.position(0);
                buff.put(data);
                buff.position(0);
            } else {
                throw new Exception(messages[2]);
            }
        } catch (Exception e) {
            sneakyThrow(unwrapException(e));
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T unwrapException(final Throwable exception)  {
        return (T) exception;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( final Throwable exception ) throws T {
        throw (T) exception;
    }

}

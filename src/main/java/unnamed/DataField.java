package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.function.Supplier;

import org.w3c.dom.Element;

/**
 * Describes a column read from an XML element, including its data type
 * and its way of decoding the incoming data.
 */
class DataField {
    private int bitWidth=0;
    double scale=1;
    long offset=0;
    private double bias=0;
    private boolean padded=false;
    long stride=0;
    String elementName;
    private String dataType;
    private Number constant;
    
    public DataField(Element e) {
        elementName = e.getNodeName();
        constant = 0; 
        if (!e.hasAttribute(strings[2]))
            return;
        
        dataType = e.getAttribute(strings[5]);
        String content = e.getTextContent();
        if (e.hasAttribute(strings[23]))
            bias = Double.valueOf(e.getAttribute(strings[16]));
        
        if (dataType.equals(strings[6])) {
                if (e.hasAttribute(strings[0])) {
                    String binSize = e.getAttribute(strings[13]);
                    if (binSize.equals(strings[20])) 
                        bitWidth = 32;
                    else if (binSize.equals(strings[22])) 
                        bitWidth = 64;
                    else {
                        bitWidth = 64;
                        Log.logger.warn(strings[18] + binSize);
                    }
                } else
                    bitWidth = 64;
                constant = ConfigLoader.parseNumber(content, 
                                elementName + "." + strings[6], 
                                false);
                padded = true;
        } else if (dataType.equals(strings[10])) {
                if (e.hasAttribute(strings[9]) && e.hasAttribute(strings[14])){
                    offset = Long.parseLong(e.getAttribute(strings[12]));
                    stride = Long.parseLong(e.getAttribute(strings[17]));
                    bitWidth = ConfigLoader.bitWidthOf(offset, stride);
                    if (Long.parseLong(e.getAttribute(strings[12])) < 0)
                        padded = true;
                }
                if (content != null && content.length() > 0)
                    constant = Long.parseLong(content);
        } else if (dataType.equals(strings[15])) {
                if (!e.hasAttribute(strings[12]) 
                    || !e.hasAttribute(strings[17])
                    || !e.hasAttribute(strings[11])) {
                    Log.logger.warn(strings[3]+ e.toString());
                    return;
                }
                offset = Long.parseLong(e.getAttribute(strings[12]));
                stride = Long.parseLong(e.getAttribute(strings[17]));
                if (offset < 0)
                    padded = true;
                scale = Double.parseDouble(e.getAttribute(strings[19]));
                bitWidth = ConfigLoader.bitWidthOf(offset, stride);
                if (content != null && content.length() > 0)
                    constant = bias * Long.parseLong(content) * scale;
        } else {
            Log.logger.warn(strings[1] + dataType);
        }
    }
    
    /**
     * Creates a supplier reading the values of this field from the buffer,
     * or null for an unknown data type.
     */
    public NumberSupplier read(final ByteBuffer buffer, 
                                          NumberSupplier previous) 
        throws IOException {
        final Supplier<Number> producer;
        final int count;
        if (dataType.equals(strings[21])) {
                if (bitWidth == 32) {
                    FloatBuffer converted = buffer.asFloatBuffer();
                    return new NumberSupplier(()-> decode(converted.get()), converted.capacity());
                } else if (bitWidth == 64) {
                    DoubleBuffer converted = buffer.asDoubleBuffer();
                    return new NumberSupplier(()-> decode(converted.get()), converted.capacity());
                }
                if (!assertionsDisabled)
                    throw new AssertionError(strings[4]);
                return null;
        }
        if (!dataType.equals(strings[8]) && !dataType.equals(strings[7]))
            return null;
        switch (bitWidth) {
                    case Byte.SIZE:
                        producer = () -> buffer.get() & 0xFF;
                        count = buffer.limit();
                        break;
                    case Short.SIZE:
                        ShortBuffer converted 
                            = buffer.order(ByteOrder.LITTLE_ENDIAN)
                                    .asShortBuffer();
                        producer = () -> converted.get(); 
                        count = converted.limit(); 
                        break;
                    case Integer.SIZE:
                        IntBuffer converted1 
                        = buffer.order(ByteOrder.LITTLE_ENDIAN)
                                .asIntBuffer();
                        producer = () -> Integer.toUnsignedLong(converted1.get());
                        count = converted1.limit();
                        break;
                    case Long.SIZE:
                        LongBuffer converted2 = buffer.asLongBuffer();
                        producer = () -> converted2.get();
                        count = converted2.limit();
                        break;
                    default: {
                        // widths that are not whole words are read bit-packed
                        if (bitWidth < Byte.SIZE) { 
                            producer = ()-> buffer.get()&0xFF;
                            count = Byte.SIZE;
                        } else if (bitWidth < Short.SIZE) {
                            ShortBuffer converted3 
                                = buffer.order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer();
                            producer = () -> converted3.get()&0xFFFF;
                            count = Short.SIZE;
                        } else if (bitWidth < Integer.SIZE) {
                            IntBuffer converted4 = buffer.asIntBuffer();
                            producer = () -> converted4.get()&0xFFFFFFFF;
                            count = Integer.SIZE;
                        } else {
                            LongBuffer converted5 = buffer.asLongBuffer();
                            producer = () -> new BigInteger(
                                                    Long.toUnsignedString(
                                                        converted5.get()));
                            count = Long.SIZE;
                        }
                        final int dataPoints;
                        final PackedNumberSupplier prev;
                        
                        if (previous instanceof PackedNumberSupplier) {
                            prev = (PackedNumberSupplier) previous;
                            dataPoints = (buffer.limit()*8 + prev.leftoverBits) / bitWidth
                                            + (padded?1:0);
                        } else {
                            prev = null;
                            dataPoints = buffer.limit()*8 / bitWidth
                                            + (padded?1:0);
                        }
                        return new PackedNumberSupplier(bitWidth, producer, 
                                                    dataPoints, count, prev, bias, scale);
                    }
        }
        if (strings[15].equals(dataType))
            return new NumberSupplier(() -> applyBias(decode(producer.get())), count);
        return new NumberSupplier(() -> decode(producer.get()), count);
    }
    
    /**
     * Applies the offset and the scale to a raw value.
     */
    public Number decode(Number x) {
        return (offset + x.doubleValue()) * scale; 
    }
    
    public Number applyBias(Number x) {
        return x.doubleValue() + bias;
    }
    
    /**
     * The value stored in an element, if any, is retrievable here.
     */
    public Number getConstant() {
        return constant;
    }
    
    static final boolean assertionsDisabled;
    private final static String[] strings;
static {
      String[] decoded = new String[24];
      int index = 0;
      String encoded = "z-LR4\u0000\u001Ae1\u0013_1B_2\u0004\u001D*;HE<S\u0007s/L\u000B}\u0004~&YT\u001BC1J^0\u0003\u001Fo+L\u0011.\u0010\u0012f:M\u00114\u001D\u0007o8LCgS\u0016_1LI-\u0016\u0010~:M\u0011;\u001F\u001Ck+\tF4\u0017\u0007b\u0004~&YT\u0005L3FP)\rY<H]8\u0017:d+LV8\u0001\u0007C1]T:\u0016\u0001\u0007g6GX0\u0006\u001E\u0007C1]T:\u0016\u0001\u0005y<H]8";
      int encodedLength = encoded.length();
      char step = '\u0009';
      int cipher = 119;
      int index_ = -1;
      boolean lastPart = false;
      // every segment is preceded by its length; the second part uses another cipher
      while (true) {
         index_ = index_ + 1;
         String id = encoded.substring(index_, index_ + step);
         final char[] chars = id.toCharArray();
         int charIdx = 0;
         do {
            int mask;
            switch (charIdx % 7) {
               case 0: mask = 125; break;
               case 1: mask = 40; break;
               case 2: mask = 94; break;
               case 3: mask = 70; break;
               case 4: mask = 42; break;
               case 5: mask = 4; break;
               default: mask = 4; break;
            }
            chars[charIdx] = (char) (chars[charIdx] ^ (cipher ^ mask));
            charIdx++;
         } while (charIdx < chars.length);
         decoded[index++] = new String(chars).intern();
         index_ += step;
         if (index_ < encodedLength) {
            step = encoded.charAt(index_);
         } else if (!lastPart) {
            encoded = "*{\n\u0015}KS\t7`\u0001\u001FyMW(|\u0007*s\u001C\u0015}KS\r\u0014q\u0005\u0010uZw)f\u0001\u001BuL\u0006(t\u0002\u000FuJ\u0007*s\u001C\u0015}KS\u0019\u0012|\u000F\u0012\u007FIPgt\u0008\u0013qJ\u001E7`\u0001\u001FyMW(|^\\\u00054q\u0005\u0010u\u00064{\n\u001B|[\u0005\u0001~\u000B\u001Dd\u0006#}\u0011\u001E|[\u0006(t\u0002\u000FuJ";
            encodedLength = encoded.length();
            step = '\u0007';
            cipher = 58;
            index_ = -1;
            lastPart = true;
         } else {
            break;
         }
      }
      strings = decoded;
      assertionsDisabled = !ConfigLoader.class.desiredAssertionStatus();
   }
}

package unnamed;

import java.math.BigInteger;
import java.util.function.Supplier;

/**
 * Supplies the values of a bit-packed field: words of {@code wordBits} bits are taken from the source,
 * lowest bit first, and cut into values of {@code bitWidth} bits, each scaled and offset by the bias.
 * The bits a buffer ends with are carried over to the supplier of the next buffer.
 */
class PackedNumberSupplier extends NumberSupplier {
    private final int bitWidth;
    private final Supplier<Number> words;
    private final BigInteger wordMask;
    private final int wordBits;
    private final BigInteger valueMask;
    private final double bias;
    private final double scale;
    /** The bits read but not yet handed out, lowest first. */
    private BigInteger register;
    /** How many bits {@link #register} holds. */
    int leftoverBits;

    PackedNumberSupplier(int bitWidth, Supplier<Number> words, int dataPoints, int wordBits,
            PackedNumberSupplier previous, double bias, double scale) {
        super(words, dataPoints);
        this.bitWidth = bitWidth;
        this.words = words;
        this.wordBits = wordBits;
        this.wordMask = BigInteger.ONE.shiftLeft(wordBits).subtract(BigInteger.ONE);
        this.valueMask = BigInteger.ONE.shiftLeft(bitWidth).subtract(BigInteger.ONE);
        this.bias = bias;
        this.scale = scale;
        this.register = previous == null ? BigInteger.ZERO : previous.register;
        this.leftoverBits = previous == null ? 0 : previous.leftoverBits;
    }

    @Override
    public Number get() {
        while (leftoverBits < bitWidth) {
            Number word = words.get();
            BigInteger bits = word instanceof BigInteger big ? big : BigInteger.valueOf(word.longValue());
            register = register.or(bits.and(wordMask).shiftLeft(leftoverBits));
            leftoverBits += wordBits;
        }
        long raw = register.and(valueMask).longValue();
        register = register.shiftRight(bitWidth);
        leftoverBits -= bitWidth;
        if (scale == 1 && bias == 0) {
            return raw;
        }
        return raw * scale + bias;
    }
}

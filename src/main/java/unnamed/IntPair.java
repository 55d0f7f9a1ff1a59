package unnamed;

/**
 * Two whole numbers.
 */
public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads the first two numbers of the text, such as "1,3" or "1.3"; missing numbers are 0.
     */
    public static IntPair parse(String text) {
        int[] values = new int[2];
        if (text != null) {
            String[] parts = text.trim().split("\\D+");
            int count = 0;
            for (String part : parts) {
                if (!part.isEmpty() && count < 2) {
                    values[count++] = Integer.parseInt(part);
                }
            }
        }
        return new IntPair(values[0], values[1]);
    }

    @Override
    public String toString() {
        return first + "," + second;
    }
}

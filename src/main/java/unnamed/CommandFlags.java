package unnamed;

/**
 *
 * COMMAND FLAGS AGGREGATOR
 */
public class CommandFlags extends App
{
    private static final String flag;
    static
    {
        char[] chars = "H\t=0\u000EYD\u0001\u0019".toCharArray();
        int j = 0;
        do {
            int mask;
            switch (j % 7) {
            case 0: mask = 23; break;
            case 1: mask = 24; break;
            case 2: mask = 32; break;
            case 3: mask = 47; break;
            case 4: mask = 17; break;
            case 5: mask = 74; break;
            default: mask = 88; break;
            }
            chars[j] = (char) (chars[j] ^ (114 ^ mask));
            j++;
        } while (j < chars.length);
        flag = new String(chars).intern();
    }

    //get if the command launch flag is present
    public static boolean hasFlag(String[] flags)
    {
        boolean checkBounds = RuntimeFlags.mode() == 0;
        int index = 0;
        while (true) {
            if (checkBounds && index >= flags.length)  return false;
            if (flag.equalsIgnoreCase(flags[index]))  return true;
            index++;
            checkBounds = true;
        }
    }


    @Override
    public boolean supportsWindow() { return true; }
}

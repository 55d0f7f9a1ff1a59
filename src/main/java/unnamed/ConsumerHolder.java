package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.util.Objects;
import java.util.function.Consumer;

/**
 *
 * Consumer Holder
 * --------------------------
 * Pairs a consumer with a message handler.
 */

public class ConsumerHolder<T>
{
    @NotNull final Consumer<T> consumer;      //target consumer function

    @NotNull final Messages2 handler;   //handler; a default one is created when none is given

    ConsumerHolder(@NotNull Consumer<T> consumer, @Nullable2 Messages2 handler)
    {
        super();
        this.consumer = Objects.requireNonNull(consumer, strings[0]);
        this.handler = handler == null ? new Message(strings[1]) : handler;
    }

    public Messages2 getHandler() { return handler; }

    public void accept(T p1) { consumer.accept(p1); }

    private static final String[] strings;
    static
    {
        String[] decoded = new String[2];
        int count = 0;
        String data = "t\u007F#\u0010Nz~Sb+U_5}Ud2\u0010Czd\u0000u#\u0010C`|L\u0008cx(CXxuR";
        int dataLength = "t\u007F#\u0010Nz~Sb+U_5}Ud2\u0010Czd\u0000u#\u0010C`|L\u0008cx(CXxuR".length();
        char chunkLength = '\u001D';
        int pos = -1;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                case 0: mask = 38; break;
                case 1: mask = 17; break;
                case 2: mask = 64; break;
                case 3: mask = 54; break;
                case 4: mask = 43; break;
                case 5: mask = 19; break;
                default: mask = 22; break;
                }
                chars[j] = (char) (chars[j] ^ (6 ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();

            pos += chunkLength;
            if (pos >= dataLength)  break;
            chunkLength = data.charAt(pos);
        }
        strings = decoded;
    }
}

package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogBuffer
{
    private static final String[] strings;
    public static final String fallbackLevel;
    public static final String traceLevel;
    @NotNull
    private Item store;
    private boolean verbose = false;
 
    public Item getStore()
    {
        return store;
    }
    public int size()
    {
        return store.size();
    }
    public boolean isEmpty()
    {
        if (size() == 0)
        {
            return true;
        }
        return false;
    }    
    public void setVerbose(boolean verbose)
    {
        this.verbose = verbose;
    }
    public boolean getVerbose()
    {
        return verbose;
    }
    
    public LogBuffer()
    {
        store = new Item();
    }
    public synchronized void add(String level, String message)
    {
        ArrayList<String> forLevel = store.get(level);
        if (forLevel == null)
        {
            forLevel = new ArrayList<>();
            store.put(level, forLevel);
        }
        forLevel.add(message);
    }
    public String getJoined(String level)
    {
        ArrayList<String> messages = store.get(level);
        if (messages == null)
        {
            return "";
        }
        return String.join("\n", messages);
    }
    public String toText()
    {
        boolean flipped = Item.isFlipped();
        if (store.size() == 0)
        {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ArrayList<String>> pair: store.<String, ArrayList<String>>entrySet())
        {
            String level = pair.getKey();
            if (level == null)
            {
                continue;
            }
            String messageBlock = "";
            ArrayList<String> messages = pair.getValue();
            if (messages != null)
            {
                messageBlock = String.join("\n", messages);
            }
            if (builder.length() != 0)
            {
                builder.append(strings[11]);
            }
            builder.append(level + strings[2]);
            builder.append(messageBlock);
        }
        return builder.toString();
    }
    @NotNull
    public List<String> allValues()
    {
        boolean flipped = Item.isFlipped();
        List<String> all = new ArrayList<>();
        if (store.size() == 0)
        {
            return all;
        }
        for (Map.Entry<String, ArrayList<String>> pair: store.<String, ArrayList<String>>entrySet())
        {
            String level = pair.getKey();
            if (level == null)
            {
                continue;
            }
            ArrayList<String> values = pair.getValue();
            all.addAll(values);            
        }
        return all;
    }
    @NotNull
    public List<String> valuesOf(@Nullable String level)
    {
        List<String> values = store.get(level);
        if (values == null)
        {
            return new ArrayList<>();
        }
        return values;
    }
    public boolean containsKey(@Nullable String level)
    {
        if (store.get(level) != null)
        {
            return true;
        }
        return false;
    }
    public String format(String prefix, boolean finalBreak)
    {
        boolean flipped = Item.isFlipped();
        if (store.size() == 0)
        {
            return null;
        }
        String result = "";
        for (Map.Entry<String, ArrayList<String>> pair: store.<String, ArrayList<String>>entrySet())
        {
            String level = pair.getKey();
            if (level == null)
            {
                continue;
            }
            String messageBlock = "";
            
            ArrayList<String> messages = pair.getValue();
            if (messages != null)
            {
                if (finalBreak)
                {
                    for (String message: messages)
                    {
                        messageBlock += strings[0] + (prefix != null ? prefix : "") + message + strings[4];
                    }
                }
                else
                {
                    messageBlock = (prefix != null ? prefix : "") + String.join("\n" + (prefix != null ? prefix : ""), messages);
                }
            }
            if (!result.equals(""))
            {
                result = result + (finalBreak ? strings[6] : strings[7]);
            }
            result += finalBreak ? strings[8] + (prefix != null ? prefix : "") + level + strings[9] : (prefix != null ? prefix : "") + level + strings[5];
            result += messageBlock;
        }
        return result;
    }
    public void clear()
    {
        store.clear();
    }
    public boolean exportAll(String filename)
    {
        boolean strict = Item.isStrict();
        
        try (FileWriter file = new FileWriter(filename);
                PrintWriter writer = new PrintWriter(file))
        {
            return writeEntries(writer, null);            
        }
        catch(IOException e)
        {
            Log.logger.error(Log.describe(e));
        }
        return false;
    }
    public boolean exportLevels(String filename)
    {
        boolean strict = Item.isStrict();
        boolean result = false;
        
        try (FileWriter file = new FileWriter(filename);
                PrintWriter writer = new PrintWriter(file))
        {
            result = writeEntries(writer, LogLevel.INFO.getName());
            if (result)
            {
                result = writeEntries(writer, LogLevel.ERROR.getName());
            }
            if (result)
            {
                result = writeEntries(writer, LogBuffer.traceLevel);
            }
            if (result)
            {
                result = writeEntries(writer, LogBuffer.fallbackLevel);
            }
        }
        catch(IOException e)
        {
            Log.logger.error(Log.describe(e));
        }
        return result;
    }
    private boolean writeEntries(PrintWriter writer, String ignoreFor)
    {
        boolean strict = Item.isStrict();
        for (Map.Entry<String, ArrayList<String>> pair: store.<String, ArrayList<String>>entrySet())
        {
            String level = pair.getKey();
            if (level == null)
            {
                if (strict)
                {
                    continue;
                }
            }
            if (ignoreFor != null && !level.equals(ignoreFor))
            {
                continue;
            }            
            List<String> messages = pair.getValue();
            if (messages == null)
            {
                continue;
            }
            writer.println(level + strings[10]);
            for (String message: messages)
            {
                writer.println(message);
            }
            writer.println("");
        }
        return true;
    }
    // Decodes the string table: chunks of the first source use mask 71, those of the second mask 18
    static
    {
        String[] strings2 = new String[12];
        int cnt10 = 0;

        String s = "\u0008\u001B\u0007l^\u0007|\u001Ao\u0018\u0002\u00121\n{O\u0012i\u001Ap\u001FAX\u0000\u0001\"";
        int s_len = "\u0008\u001B\u0007l^\u0007|\u001Ao\u0018\u0002\u00121\n{O\u0012i\u001Ap\u001FAX\u0000\u0001\"".length();
        int s_offsets = 2;
        int idx = -1;
        int chopped = -1;
        int mask = 71;
        
        outer:
        for (;;)
        {
            idx++;
            String chunk = s.substring(idx, idx + s_offsets);
            char[] arr = chunk.toCharArray();
            int arr_idx = 0;
            // the first character is always decoded, even for an empty chunk
            do
            {
                arr[arr_idx] ^= (mask ^ (arr_idx % 7 == 0 ? 111 : arr_idx % 7 == 1 ? 124 : arr_idx % 7 == 2 ? 52 : arr_idx % 7 == 3 ? 90 : arr_idx % 7 == 4 ? 52 : arr_idx % 7 == 5 ? 68 : 44));
                arr_idx++;
            }
            while (arr_idx < arr.length);
            strings2[cnt10] = new String(arr).intern();
            cnt10++;
            idx += s_offsets;
            if (idx < s_len)
            {
                s_offsets = s.charAt(idx);
                continue;
            }
            switch (chopped)
            {
                case 0:
                    break outer;
                default:
                    s = "GN\u0001w\u0001w\u0001&\u0002 d\u0001G\u0002wd";
                    s_len = "GN\u0001w\u0001w\u0001&\u0002 d\u0001G\u0002wd".length();
                    s_offsets = 2;
                    idx = -1;
                    chopped = 0;
                    mask = 18;
                    break;
            }
        }
        strings = strings2;
        fallbackLevel = (new Messages2(strings[3])).toString();
        traceLevel = (new Messages2(strings[1])).toString();
    }
}

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigProperties {
   public static final String keyword;
   public static final String separator;
   protected Item store;
   private static final String[] strings;

   public ConfigProperties() {
      this.store = new Item();
   }

   public ConfigProperties(@Nullable2 ConfigProperties other) {
      boolean state = Item.primaryState();
      if (other == null) {
         this.store = new Item();
         if (state) {
            return;
         }
      }

      this.store = new Item(other.store);
   }

   public void setValue(String key, Object value) {
      this.store.put(key, value);
   }

   public void removeValue(String key) {
      this.store.remove(key);
   }

   public void clear() {
      this.store.clear();
   }

   public void addAll(ConfigProperties other) {
      if (other != null) {
         this.store.putAll(other.store);
      }
   }

   @NotNull
   public String getValueOrEmpty(String key) {
      return this.getValue(key, "");
   }

   public String getValue(String key, String defaultValue) {
      if (key == null || this.store == null || !this.store.containsKey(key)) {
         return defaultValue;
      }
      Object value = this.store.get(key);
      return value != null ? value.toString() : defaultValue;
   }

   public Set<Map.Entry<Object, Object>> entries() {
      return this.store.entrySet();
   }

   public Object getObject(String key) {
      return !this.store.containsKey(key) ? null : this.store.get(key);
   }

   public boolean isEmpty() {
      return this.store.size() <= 0;
   }

   public void loadXml(Element element) {
      boolean skipCheck = Item.secondaryState();
      this.store = new Item();
      NodeList nodes = element.getElementsByTagName(strings[8]);
      if (nodes != null && nodes.getLength() > 0) {
         // the state flag lets the first pass skip the bounds check
         for (int i = 0; skipCheck || i < nodes.getLength(); i++) {
            skipCheck = false;
            Element child = (Element)nodes.item(i);
            if (child.getFirstChild() != null) {
               String text = child.getFirstChild().getNodeValue();
               if (text.contains(strings[0])) {
                  String[] parts = text.split(strings[1]);
                  String value = "";
                  if (parts.length > 1 && parts[1] != null) {
                     value = parts[1].trim();
                  }

                  this.setValue(parts[0].trim(), value);
               }
            }
         }
      }

   }

   public Element toXml(Document document) {
      boolean skipCheck = Item.secondaryState();
      if (this.isEmpty()) {
         return null;
      } else {
         Element root = document.createElement(strings[3]);
         for (int i = 0; skipCheck || i < this.store.size(); i++) {
            skipCheck = false;
            String key = (String)this.store.keyAt(i);
            String value = this.getValueOrEmpty(key);
            Element child = document.createElement(strings[11]);
            child.appendChild(document.createTextNode(key + strings[1] + value));
            root.appendChild(child);
         }

         return root;
      }
   }

   public void writeTo(PrintWriter writer) {
      if (!this.isEmpty()) {
         writer.println(strings[9]);
         writer.println(this.toString());
         writer.println(strings[12]);
      }
   }

   @Override
   @NotNull
   public String toString() {
      return this.toNewlineString();
   }

   @NotNull
   public String toJoinedString() {
      return this.format((new FormatOptions()).withSeparator(strings[10]));
   }

   @NotNull
   public String toNewlineString() {
      return this.format((new FormatOptions()).withSeparator("\n"));
   }

   @NotNull
   public String format(@Nullable2 FormatOptions options) {
      boolean skipCheck = Item.secondaryState();
      List<String> lines = new ArrayList<>();
      Iterator<Map.Entry<Object, Object>> iterator = this.store.entrySet().iterator();
      while (skipCheck || iterator.hasNext()) {
         skipCheck = false;
         Map.Entry<Object, Object> entry = iterator.next();
         lines.add(this.formatEntry((String)entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : ""));
      }

      this.appendSummary(options, lines);
      return String.join(options.getSeparator(), lines);
   }

   private String formatEntry(@NotNull String key, @Nullable2 String value) {
      if (value == null) {
         value = "";
      }

      StringBuilder builder = new StringBuilder(String.valueOf(key));
      return builder.append(strings[1]).append(value.replace("\n", strings[7])).toString();
   }

   protected boolean appendSummary(@NotNull FormatOptions options, @NotNull List<String> lines) {
      AppHolder holder = options.getAppHolder();
      SourceFactory factory = options.getSourceFactory();
      if (holder != null && factory != null) {
         List<String> names = new ArrayList<>();
         List<String> reportedNames = new ArrayList<>();
         holder.forEachItem((item) -> {
            this.addItemEntries(factory, names, reportedNames, (ItemKey)item);
         }, factory);
         lines.add(this.formatEntry(strings[2], String.join(strings[7], names)));
         lines.add(this.formatEntry(strings[4], String.join(strings[7], reportedNames)));
         return true;
      } else {
         return false;
      }
   }

   private void addItemEntries(SourceFactory factory, List<String> names, List<String> reportedNames, ItemKey item) {
      ItemMatch match = AppHolder.findMatch(item, factory);
      if (match != null) {
         names.add(match.getName());
      }

      ItemMatch reportedMatch = AppHolder.findReportedMatch(item, factory, LoggingReporter.instance);
      if (reportedMatch != null) {
         reportedNames.add(reportedMatch.getName());
      }

   }

   public void loadReplacing(String text) {
      this.store = new Item();
      this.parseLines(text);
   }

   public void parseLines(String text) {
      boolean skipCheck = !Item.primaryState();
      if (!CollectionUtils.isEmpty(text)) {
         if (this.store == null) {
            this.store = new Item();
         }

         String[] lines = text.split("\n");
         for (int i = 0; skipCheck || i < lines.length; i++) {
            skipCheck = false;
            String line = lines[i].trim();
            if (line.contains(strings[1])) {
               int index = line.indexOf(strings[1]);
               String key = line.substring(0, index);
               String value = line.length() > key.length() + strings[1].length() ? line.substring(index + strings[1].length()) : "";
               this.store.put(key, value.trim().replace(strings[6], "\n"));
            }
         }

      }
   }

   public void loadReader(Reader reader) throws IOException {
      BufferedReader bufferedReader = new BufferedReader(reader);
      String line;
      while ((line = bufferedReader.readLine()) != null) {
         String[] parts = line.split(strings[1]);
         if (parts.length >= 2) {
            this.setValue(parts[0].trim(), String.join("=", Arrays.copyOfRange(parts, 1, parts.length)).trim().replace(strings[7], "\n"));
         }
      }
   }

   public void mergeFrom(ConfigProperties other) {
      this.store.merge(other.store);
   }

   public Object[] toValueArray() {
      return this.store.toArray();
   }

   public void reset() {
      this.store.clear();
   }

   // Decodes the string table
   static {
      String[] decoded = new String[13];
      int count = 0;
      String data = "$\u0001$\u0007tOB`2\u000C\u0006\ni\\Ys?\u001B\u0001pKE\u0008kKFl(\u001D\u0010}\ni\\Ys?\u001B\u0001pKE\u0002E@";
      int dataLength = "$\u0001$\u0007tOB`2\u000C\u0006\ni\\Ys?\u001B\u0001pKE\u0008kKFl(\u001D\u0010}\ni\\Ys?\u001B\u0001pKE\u0002E@".length();
      int chunkLength = 1;
      int position = -1;
      int key = 103;
      boolean lastBlock = false;

      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 126;
               break;
            case 1:
               mask = 73;
               break;
            case 2:
               mask = 81;
               break;
            case 3:
               mask = 100;
               break;
            case 4:
               mask = 61;
               break;
            case 5:
               mask = 14;
               break;
            default:
               mask = 18;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         if (lastBlock) {
            break;
         }

         data = "50\u0008\u0019,)\u0003Okq\u0010\u000C2.4\u001CZ|w\u001D7#\u0000w\u0002R~\u0008\u0019,)\u0003Okq\u0010\r2q6\u0001Ei`\u001B*/\u0016YD";
         dataLength = "50\u0008\u0019,)\u0003Okq\u0010\u000C2.4\u001CZ|w\u001D7#\u0000w\u0002R~\u0008\u0019,)\u0003Okq\u0010\r2q6\u0001Ei`\u001B*/\u0016YD".length();
         chunkLength = 2;
         position = -1;
         key = 23;
         lastBlock = true;
      }

      strings = decoded;
      keyword = decoded[5];
      separator = decoded[1];
   }
}

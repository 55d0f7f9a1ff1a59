package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StringProperties {
   public static final String keyword;
   public static final String empty = "";
   @NotNull
   protected Map<String, String> values = new HashMap<>();
   private static final String[] strings;

   public StringProperties() {
   }

   public StringProperties(StringProperties other) {
      this.values = new HashMap<>(other.values);
   }

   public void setValue(String key, String value) {
      this.values.put(key, value);
   }

   public String removeValue(String key) {
      return this.values.remove(key);
   }

   public void clear() {
      this.values.clear();
   }

   public void addAll(@Nullable2 StringProperties other) {
      if (other != null) {
         this.values.putAll(other.values);
      }
   }

   @NotNull
   public String getValueOrEmpty(@Nullable2 String key) {
      if (key == null) {
         return "";
      }
      return this.values.getOrDefault(key, "");
   }

   public Set<Map.Entry<String, String>> entries() {
      return this.values.entrySet();
   }

   public boolean isEmpty() {
      return this.values.isEmpty();
   }

   public int size() {
      return this.values.size();
   }

   public void loadXml(Element element) {
      boolean skipCheck = Item.secondaryState();
      this.values.clear();
      NodeList nodes = element.getElementsByTagName(strings[1]);
      if (nodes != null && nodes.getLength() > 0) {
         // the state flag lets the first pass skip the bounds check
         for (int i = 0; skipCheck || i < nodes.getLength(); i++) {
            skipCheck = false;
            Element child = (Element)nodes.item(i);
            if (child.getFirstChild() != null) {
               String text = child.getFirstChild().getNodeValue();
               if (text.contains(strings[8])) {
                  String[] parts = text.split(strings[8]);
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
      boolean skipCheck = !Item.primaryState();
      if (this.isEmpty()) {
         return null;
      } else {
         Element root = document.createElement(strings[4]);
         Iterator<Map.Entry<String, String>> iterator = this.entries().iterator();
         while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Element child = document.createElement(strings[3]);
            child.appendChild(document.createTextNode(key + strings[8] + value));
            root.appendChild(child);
         }

         return root;
      }
   }

   @Override
   public String toString() {
      return this.joinEntries("\n");
   }

   public String toDefaultString() {
      return this.joinEntries(strings[5]);
   }

   public String joinEntries(String delimiter) {
      boolean skipCheck = !Item.primaryState();
      if (this.isEmpty()) {
         return strings[0];
      } else {
         StringBuilder builder = new StringBuilder();
         Iterator<Map.Entry<String, String>> iterator = this.entries().iterator();
         while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
               value = "";
            }

            if (builder.length() != 0) {
               builder.append(delimiter);
            }

            StringBuilder entryBuilder = new StringBuilder(String.valueOf(key));
            builder.append(entryBuilder.append(strings[8]).append(value.replace("\n", strings[7])).toString());
         }

         return builder.toString();
      }
   }

   public boolean loadReplacing(String text) {
      this.values.clear();
      return this.parseLines(text);
   }

   public boolean parseLines(String text) {
      boolean skipCheck = Item.secondaryState();
      if (CollectionUtils.isEmpty(text)) {
         return false;
      } else {
         String[] lines = text.split("\n");
         for (int i = 0; skipCheck || i < lines.length; i++) {
            skipCheck = false;
            String line = lines[i].trim();
            if (line.contains(strings[6])) {
               int index = line.indexOf(strings[8]);
               String key = line.substring(0, index);
               String value = line.length() > key.length() + strings[8].length() ? line.substring(index + strings[8].length()) : "";
               this.values.put(key, value.trim().replace(strings[2], "\n"));
            }
         }

         return true;
      }
   }

   public void loadReader(Reader reader) throws IOException {
      BufferedReader bufferedReader = new BufferedReader(reader);
      String line;
      while ((line = bufferedReader.readLine()) != null) {
         String[] parts = line.split(strings[8]);
         if (parts.length >= 2) {
            this.setValue(parts[0].trim(), String.join("=", Arrays.copyOfRange(parts, 1, parts.length)).trim().replace(strings[7], "\n"));
         }
      }
   }

   public void mergeFrom(StringProperties other) {
      this.values.putAll(other.values);
   }

   public Set<String> keys() {
      return this.values.keySet();
   }

   // Decodes the string table
   static {
      String[] decoded = new String[9];
      int count = 0;
      String data = "\u0019b`:\u0005\u0012cz-^\u0002+c\u0005\u0012cz-^\n\u0007\u007Fa/B:{\u001Eh}";
      int dataLength = "\u0019b`:\u0005\u0012cz-^\u0002+c\u0005\u0012cz-^\n\u0007\u007Fa/B:{\u001Eh}".length();
      int chunkLength = 4;
      int position = -1;
      int key = 82;
      boolean lastBlock = false;

      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 37;
               break;
            case 1:
               mask = 95;
               break;
            case 2:
               mask = 92;
               break;
            case 3:
               mask = 13;
               break;
            case 4:
               mask = 117;
               break;
            case 5:
               mask = 26;
               break;
            default:
               mask = 93;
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

         data = "l\u001A\u0001}\u0002\u001CT\u0001}";
         dataLength = "l\u001A\u0001}\u0002\u001CT\u0001}".length();
         chunkLength = 2;
         position = -1;
         key = 101;
         lastBlock = true;
      }

      strings = decoded;
      keyword = decoded[8];
   }
}

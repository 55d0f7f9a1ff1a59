package unnamed;

/**
 * Untyped container for a row of samples. The values are arranged according to a
 * Layout object.
 */
public class SampleRow {
    final SampleLayout layout;
    final Number[] values;
    
    public SampleRow(SampleLayout layout) {
        this.layout=layout;
        this.values = new Number[layout.columns.size()];
    }
    
    public Number getValueByName(String s) {
        return values[layout.columns.indexOf(s)];
    }
    
    public Number getValueAt(int index) {
        return values[index];
    }
    
    @Override
    public String toString() {
        StringBuffer out=new StringBuffer(layout.name);
        out.append(strings[3]);
        
        for (int index=0; index<layout.columnCount(); index++) {
            if (index>0)
                out.append(strings[1]);
            out.append(layout.columns.get(index));
            out.append(strings[2]);
            out.append(values[index]);
        }
        
        out.append(strings[0]);
        return out.toString();
    }
    private final static String[] strings;
    static {
      String[] decoded = new String[4];
      int index = 0;
      String encoded = "\u0011\u0002`!";
      int encodedLength = encoded.length();
      char step = '\u0001';
      int cipher = 43;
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
               case 0: mask = 103; break;
               case 1: mask = 42; break;
               case 2: mask = 40; break;
               case 3: mask = 13; break;
               case 4: mask = 14; break;
               case 5: mask = 44; break;
               default: mask = 118; break;
            }
            chars[charIdx] = (char) (chars[charIdx] ^ (cipher ^ mask));
            charIdx++;
         } while (charIdx < chars.length);
         decoded[index++] = new String(chars).intern();
         index_ += step;
         if (index_ < encodedLength) {
            step = encoded.charAt(index_);
         } else if (!lastPart) {
            encoded = "[\u0001=";
            encodedLength = encoded.length();
            step = '\u0001';
            cipher = 1;
            index_ = -1;
            lastPart = true;
         } else {
            break;
         }
      }
      strings = decoded;
   }
}

package unnamed;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class DetailToolTip
  extends JToolTip
{
  private static final long serialVersionUID = 1L;
  private static final String[] strings;
  
  public DetailToolTip(JComponent c)
  {
    setComponent(c);
    setBackground(Color.yellow);
  }
  
  // Decodes the string table used by this class from two packed blobs.
  static
  {
    String[] decoded = new String[64];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char pieceLength = '\b';
    int position = -1;
    int seed = 106;
    boolean secondBlob = false;
    for (;;)
    {
      position++;
      String piece = data.substring(position, position + pieceLength);
      char[] arrayOfChar = piece.toCharArray();
      int i2 = 0;
      do
      {
        int mask;
        switch (i2 % 7)
        {
        case 0: 
          mask = 110;
          break;
        case 1: 
          mask = 35;
          break;
        case 2: 
          mask = 57;
          break;
        case 3: 
          mask = 63;
          break;
        case 4: 
          mask = 124;
          break;
        case 5: 
          mask = 115;
          break;
        default: 
          mask = 84;
        }
        arrayOfChar[i2] = ((char)(arrayOfChar[i2] ^ (seed ^ mask)));
        i2++;
      } while (i2 < arrayOfChar.length);
      decoded[count++] = new String(arrayOfChar).intern();
      if ((position += pieceLength) < dataLength)
      {
        pieceLength = data.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      secondBlob = true;
      data = "";
      dataLength = data.length();
      pieceLength = '\u0019';
      position = -1;
      seed = 10;
    }
    strings = decoded;
  }
  
  private static String row(String key, String value, String valClass)
  {
    return new StringBuilder(strings[36]).append(valClass).append(strings[22]).append(key).append(strings[44]).append(value).append(strings[26]).append(strings[5]).toString();
  }
  
  public static String buildHtml(AppConfig cfg)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(strings[39]);
    sb.append(strings[18]);
    sb.append(strings[50]);
    sb.append(strings[49]);
    sb.append(strings[33]);
    sb.append(strings[61]);
    sb.append(strings[27]);
    sb.append(strings[0]);
    sb.append(strings[12]);
    sb.append(strings[30]);
    sb.append(strings[6]);
    sb.append(strings[54]);
    sb.append(strings[46]);
    sb.append(strings[15]);
    
    String format = String.valueOf(cfg.getStartValue()) + strings[37] + cfg.getEndValue();
    sb.append(row(Localizer.translate(strings[19]), format, strings[29]));
    
    sb.append(row(Localizer.translate(strings[28]), cfg.getTitle(), strings[8]));
    String format1 = String.valueOf(cfg.getLowerValue()) + strings[9] + cfg.getUpperValue();
    sb.append(row(Localizer.translate(strings[31]), format1, strings[29]));
    
    sb.append(row(Localizer.translate(strings[62]), String.valueOf(cfg.getStatus()), strings[60]));
    
    String f = new StringBuilder().append(cfg.getCount()).append(strings[14]).append(cfg.getTotal()).append(strings[25]).toString();
    sb.append(row(strings[38], f, strings[29]));
    
    sb.append(row(strings[57], cfg.getText(true), strings[60]));
    
    cfg.getProperties().forEach((key, v) -> {
      sb.append(row(strings[16] + key, v, strings[2]));sb.append(strings[56]);
    });
    
    sb.append(strings[45]);
    sb.append(strings[48]);
    sb.append(strings[23]);
    sb.append(strings[55]);
    sb.append(strings[51]);
    return sb.toString();
  }
  
  // The argument is not used; the text is built from the string table only.
  public static String styleSheet(String background)
  {
    String s = "";
    s = String.valueOf(s) + strings[10];
    s = String.valueOf(s) + strings[21];
    s = String.valueOf(s) + strings[53];
    s = String.valueOf(s) + strings[32];
    boolean enabled = DirUtils.isEnabled();
    s = String.valueOf(s) + strings[35];
    s = String.valueOf(s) + strings[58];
    s = String.valueOf(s) + strings[34];
    s = String.valueOf(s) + strings[4];
    s = String.valueOf(s) + strings[47];
    s = String.valueOf(s) + strings[42];
    s = String.valueOf(s) + strings[59];
    s = String.valueOf(s) + strings[43];
    s = String.valueOf(s) + strings[11];
    s = String.valueOf(s) + strings[7];
    s = String.valueOf(s) + strings[20];
    s = String.valueOf(s) + strings[17];
    s = String.valueOf(s) + strings[40];
    s = String.valueOf(s) + strings[3];
    s = String.valueOf(s) + strings[41];
    s = String.valueOf(s) + strings[13];
    s = String.valueOf(s) + strings[63];
    s = String.valueOf(s) + strings[52];
    s = String.valueOf(s) + strings[1];
    s = String.valueOf(s) + strings[24];
    if (!enabled) {
      Marker.mark(new Marker[5]);
    }
    return s;
  }
}

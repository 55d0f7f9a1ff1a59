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
    String data = "*9!:f9E$*<9yk\u0004$.!4o\"\u001Ey\u0012$=6-b4_h 4;,9Ra/'n\u0004t;<%\u0001y\u0001y\u00058f''(\u00068+<1o'\u0013$/<;b4Ia 4=b#\u001Ef&?1-\u0005p '9s\u0003$ds\u0006f&7,6b\u0006*\"6,6b\u00088f !ou[:\r$*<9yk\u0004$.!4o\"\u0004$&5u\u0001:\u000C\"'1&f\"\u0018j+ %-\u0006*'&86b\u00068!64r'\u0006T,!<y}\u0001y\u0019$/<;b4Xe$:9o#\u001Ew(=&;j[v 5n\u0012&wo!r9]h( &+;Ua0qk\rG%:6}9Jki61\u007Fm\u0001y\u0006$ '0{j\u00058f'1(\u001A*=+!6b\u001Ep,+!;xRm.=o6u[b=huk\u0005P '9s\u0003j<>\u00078f;0w}\u0000\u0005V(=2s";
    int dataLength = data.length();
    char pieceLength = '\u0016';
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
      data = "DDRG\u0011\u00100^\t\u0001E\u000EB\u001BJBVLV\u0002~\u0002F]A[\u000E;\rN[ALY<\u000BEW\u000EV\u0004\u001BDK\\G\u0012\u001C,IJ\\Y\u001A\u0018.\u0017L\t\u0015\u0015\u00162\u0008HCF\u0013B\u0001\u0019\u000BX]A\u0015\u0015\u0015?\u0017Z\u000E\u0017\u0003D\u0004\u0013\u0007!GGG\u001F\u001C-\u0006XAGX\u001AG\u0013D]VM\u0002T?\u0008@T[LY,\rN[AM\u0007JYAZ\u0006Y%\u0012DYRQ\u0012\u00100\u0003\u0013\u0013\u0004\u0006\u0001~PYK\u000E\u0001\u0019\tX\u0006GQHE*\u0000\u0017\u0008X\u0006GT\u0014\u0015;Z\u0010DJVY\u001A\n.\u0005JZ[\u0011D|T\u000B\u0004\u0010M\u0013N\u0010XY\u0013V\u001A\u0018-\u0017\u0014\u0011]\u001F\u0017*F\u0017\u0018\u0010M\u0013NV\t?\u0000MZ[\u0011C~UYK\u0015B\t&_\tN\u0017XZGL\u001A\u001C~\u0010PCPK[*\u0001QG\u001A\u0015\n-F\u0017\u000EX\u0006QZ\u0012\u0000`X\u0006[A\u001B\u0015`\u0006J]KAV\u0002\u0011DO\\[\u0002T-\rSV\u000FVHn\u0014Q\u0008\u0006X]RW\u001A\u001C\u0004X\u0006C\u000B\u0001n\u000B L@V\u0004\u0010.\u0010@\\[\u0007\u0010HQY\u0013Y%\u0015D_VG\u0002\u0010=\u0005E\u001ET\u001A\u00109\n\u0013\u0013A\u0019\te\u0003\u0010QG\u001BJGFXV\u0002~\u0010LKA[\u00182\rN]\u000FV\u000B7\u0003AG\u000EV\u0004\u00067]RA\u0003\n\u0001\u0019";
      dataLength = data.length();
      pieceLength = '\r';
      position = -1;
      seed = 10;
    }
    strings = decoded;
  }
  
  private static String row(String key, String value, String valClass)
  {
    return new StringBuilder(strings[36]).append(valClass).append(strings[22]).append(key).append(strings[44]).append(value).append(strings[26]).append(strings[5]).toString();
  }
  
  public static String buildHtml(Platform2 cfg)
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
    sb.append(row(Messages.get(strings[19]), format, strings[29]));
    
    sb.append(row(Messages.get(strings[28]), cfg.getTitle(), strings[8]));
    String format1 = String.valueOf(cfg.getLowerValue()) + strings[9] + cfg.getUpperValue();
    sb.append(row(Messages.get(strings[31]), format1, strings[29]));
    
    sb.append(row(Messages.get(strings[62]), String.valueOf(cfg.getStatus()), strings[60]));
    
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

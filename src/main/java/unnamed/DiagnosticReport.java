package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Level;

public class DiagnosticReport {
  private static final String[] STRINGS;

  // Decodes the string table: each blob holds length-prefixed segments, XOR-ed with a per-blob key and a 7-step mask cycle.
  static {
    String[] table = new String[98];
    int count = 0;
    String blob = "\u001B~\u0001\u0000e\u007FL\u0003h\u0010+y\u000C\u00179yF\u001A-\u0005\u0016*gW\u000B\u007F\r&h\u0005\u0002kzF\u0003b\u0016\u000Bq7\u0012\u0004l\u0012\u0013etO\u000F~\u0017\\=rQ\u001Dd\u000B\u001C\u0006Nk\u0016\u0017.7(C I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f\r$l\u0012\u0013kaF\u0000i\u000B\u0000q7\u000F\u0004l\u0012\u0013eaN@{\u0001\u00008~L\u0000\u000E\u0004l\u0012\u0013eaN@{\u0001\u001C/xQ\u000E\u0004l\u0012\u0013e~L@y\t\u0002/~Q\u0012*h\u0002\u0013>{WN\u007F\u0001\u0015\"dW\u001Ct^R\u000C,x\r\u001E/7G\u000Fy\u0001Hk\u0011!^D\u00139tK\u0007y\u0001\u0011?bQ\u000B7D\u0006 l\t\u0017q7\u0008\"b\u0007\u0013'r\u0019N\u001A*h\u0006\u0007,7E\u000Bl\u0010\u00079rPNl\u0016\u0017krM\u000Fo\u0008\u0017/#<h\u0005\u0016\"yDNc\u0001\u0006<xQ\u0005-\r\u001C-xQ\u0003l\u0010\u001B$y\u0003\u0008\u007F\u000B\u001Fk2P\u0006*E'\"=!\r\u0008d\u0008\u0017erM\rb\u0000\u001B%p\u000E\nd\u0005\u0015%xP\u001Ad\u0007\\'xD\u0013\u0017t\u001D\u000BfZnCi\u0000R\u0003_\u0019\u0003`^\u00018\u000B;~\u0001\u0000kyB\u0003h^R\u0011\u0004l\u0012\u0013eeV\u0000y\r\u001F.9M\u000F`\u0001\u0005Nx\u0017\u0017/\t\u001Bc\u0008\u001B&~W\u000Bi\u0005Nx\u0017\u0017/\u000C!^D\u0004.eP\u0007b\nHk\u000E<x\n\u0006\"zFNc\u0005\u001F.-\u0003\nN%\u0012\u00179dJ\u0001cD(C I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f\u001A\u0004l\u0012\u0013edS\u000Bn\r\u0014\"tB\u001Ad\u000B\u001CeaF\u001C~\r\u001D%\n<h\u0003\u001B8cQ\u00177D\u0008<h\u0003\u001B$y\u0019N\u0008\u001B~\u0001\u0000esJ\u001C\u0001P\u00139b\u0016\u0019\"yDNi\r\u0000.tW\u0001\u007F\u001DHk\u0014 X)0\u000EE|!K;\"\u0019X`+^7=\u0019D\u000C\u0004l\u0012\u0013eaF\u001C~\r\u001D%\u0011*h\u0012\u0017'xS\u0003h\n\u0006kuV\u0007a\u0000\n\"l\n\u0015>vD\u000B7D\u000C8@D\u0004.eP\u0007b\nHk\u0003\r`\u0000\u0007,x\r\u001E/-\u0003\t!^D\u001C*zFT-\u0010:h\t\u0002ksJ\u001Ch\u0007\u0006$eZT-\u0017S0YOkRM\n-\u000B\u0014keF\u001Eb\u0016\u0006k*\u001ES0\r\u0007}\u0007\u001D%qJ\t-K\u0013'{\u0006B-\t\u001337\t8h\u0016\u0001\"xMT-";
    int blobLength = "\u001B~\u0001\u0000e\u007FL\u0003h\u0010+y\u000C\u00179yF\u001A-\u0005\u0016*gW\u000B\u007F\r&h\u0005\u0002kzF\u0003b\u0016\u000Bq7\u0012\u0004l\u0012\u0013etO\u000F~\u0017\\=rQ\u001Dd\u000B\u001C\u0006Nk\u0016\u0017.7(C I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f\r$l\u0012\u0013kaF\u0000i\u000B\u0000q7\u000F\u0004l\u0012\u0013eaN@{\u0001\u00008~L\u0000\u000E\u0004l\u0012\u0013eaN@{\u0001\u001C/xQ\u000E\u0004l\u0012\u0013e~L@y\t\u0002/~Q\u0012*h\u0002\u0013>{WN\u007F\u0001\u0015\"dW\u001Ct^R\u000C,x\r\u001E/7G\u000Fy\u0001Hk\u0011!^D\u00139tK\u0007y\u0001\u0011?bQ\u000B7D\u0006 l\t\u0017q7\u0008\"b\u0007\u0013'r\u0019N\u001A*h\u0006\u0007,7E\u000Bl\u0010\u00079rPNl\u0016\u0017krM\u000Fo\u0008\u0017/#<h\u0005\u0016\"yDNc\u0001\u0006<xQ\u0005-\r\u001C-xQ\u0003l\u0010\u001B$y\u0003\u0008\u007F\u000B\u001Fk2P\u0006*E'\"=!\r\u0008d\u0008\u0017erM\rb\u0000\u001B%p\u000E\nd\u0005\u0015%xP\u001Ad\u0007\\'xD\u0013\u0017t\u001D\u000BfZnCi\u0000R\u0003_\u0019\u0003`^\u00018\u000B;~\u0001\u0000kyB\u0003h^R\u0011\u0004l\u0012\u0013eeV\u0000y\r\u001F.9M\u000F`\u0001\u0005Nx\u0017\u0017/\t\u001Bc\u0008\u001B&~W\u000Bi\u0005Nx\u0017\u0017/\u000C!^D\u0004.eP\u0007b\nHk\u000E<x\n\u0006\"zFNc\u0005\u001F.-\u0003\nN%\u0012\u00179dJ\u0001cD(C I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f:\u000EC I_f\u001A\u0004l\u0012\u0013edS\u000Bn\r\u0014\"tB\u001Ad\u000B\u001CeaF\u001C~\r\u001D%\n<h\u0003\u001B8cQ\u00177D\u0008<h\u0003\u001B$y\u0019N\u0008\u001B~\u0001\u0000esJ\u001C\u0001P\u00139b\u0016\u0019\"yDNi\r\u0000.tW\u0001\u007F\u001DHk\u0014 X)0\u000EE|!K;\"\u0019X`+^7=\u0019D\u000C\u0004l\u0012\u0013eaF\u001C~\r\u001D%\u0011*h\u0012\u0017'xS\u0003h\n\u0006kuV\u0007a\u0000\n\"l\n\u0015>vD\u000B7D\u000C8@D\u0004.eP\u0007b\nHk\u0003\r`\u0000\u0007,x\r\u001E/-\u0003\t!^D\u001C*zFT-\u0010:h\t\u0002ksJ\u001Ch\u0007\u0006$eZT-\u0017S0YOkRM\n-\u000B\u0014keF\u001Eb\u0016\u0006k*\u001ES0\r\u0007}\u0007\u001D%qJ\t-K\u0013'{\u0006B-\t\u001337\t8h\u0016\u0001\"xMT-".length();
    char segmentLength = '\u0009';
    int key = 11;
    boolean lastBlob = false;
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 101;
            break;
          case 1:
            mask = 6;
            break;
          case 2:
            mask = 111;
            break;
          case 3:
            mask = 121;
            break;
          case 4:
            mask = 64;
            break;
          case 5:
            mask = 28;
            break;
          default:
            mask = 40;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += segmentLength) < blobLength) {
        segmentLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "-l\u0018\u0002=wC\u0012l\u0004[x\u0006)g\u0007\u0004b$\u0014\u0017\u007F\u0001\u0000vvE\u0013j\u001E\u000C=*F\u0018l\u0004\u00087j\u000F3\u007F\u0003\u0008.a\u0010\u0010{\u001A\u000E*}\n]\n\u0012mY\u0017=vC\u0014q\u0019\u0007-l\u0018\u000B=gD\u00069\u007F\u0003\u0004b$\u00060q\u0013\u0004b$\r\u0008m\u0012\u0013vhQ\u0013y\u0002\u0000?a\u000B7\u007F\u0001\u0000xl_\u0010{MA\u0007\u0012mY\u000F9iU\t>q\u0002\u000F,vIG>\tQ>\u0014\u000E5iY\t>\u0017.n\u0012\u00021bY\u001E\u007F\u0003\u00087j\u0010\u000B{\u0005\u00121k^G>\n1q\u0014\u0000,m_\u0013$W\u0006.g\u0004\u0015=i\t-l\u0018\u00071hUG>\u001E>q\u001B\r=gD\u0014p\u0010A6aD\nq\u0005\nxm^\u001Bq\u0005\u000C9pY\u0012p\u00107H:A5a]\u0012l\u000EApIrT$\u000B\u0017\u007F\u0001\u0000vrU\u0013z\u0018\u0013\t\u0017\u007F\u0001\u0000vl_\u0010{\t\u0008m\u0012\u0013vjQ\u0010{\u00047\u007F\u0001\u0000\u000E9w\u0004\u00114eI]p\u0016\u000C=>\u0010\u0002R}\n1w\u0019\nuh_\u001E\u007F\u001B\t>v\u0016\u000F6a\\G>\u00183qW\u0011*kZ\u0018}\u0003A;k^\u001Bw\u0010\u0014*eD\u0014q\u0019\u000B+SW\u0017=jT\u0012lMA\u000C\u0008m\u0012\u0013vg_\u0008p\u0003\u0013!\t+\u007F\u0005\u00089jDG>\u00113{\u0003\u00167v[]\u007F\u0013\u0000(pU\u000FmM\u0007\u0012mY\u0000*gX\u00060{\u001A\u000E*}\u00168p\u0013A7b\u0010\u001Cz\u0016\u0011,aB]m\u0012\u0002,m_\u0013\u000C\u0017\u007F\u0001\u0000vr]Sp\u0016\u000C=\u000E)k\u0019\u000F=h\u0010\u001Cz\u0016\u0011,aB\u000F>r\u0016\u0012+$F\u0018l\u0004\u00087j\n]\u000F;w\u001B\u0004xa^\u001Eq\u0013\u00086c\n]\u000E7\u007F\u0001\u0000xrU\u000Fm\u001E\u000E6>\u0010\t+SW\u000F9iUG>\u001B@#J\\x@Y\u001Cy\u0019\u000E+pY\u001E>\u0005\u0004(kB\t>J\\e9\u000B(m\u0012\u0013xl_\u0010{MA\u00073{\u0003\u00167v[\u000B\u0013{\u0003\u00167v[Sj\u000F\u0015\u00163q\u0003A>kB]n\u0005\u000E<qS\tw\u0018\u000FxqC\u0018\u0008Q>\u0003\u000E,e\\]\u0011/k\u0019\u00151iU]h\u0012\u0013+m_\u0013$W\t+{\u0005\u00121k^G>";
      blobLength = "-l\u0018\u0002=wC\u0012l\u0004[x\u0006)g\u0007\u0004b$\u0014\u0017\u007F\u0001\u0000vvE\u0013j\u001E\u000C=*F\u0018l\u0004\u00087j\u000F3\u007F\u0003\u0008.a\u0010\u0010{\u001A\u000E*}\n]\n\u0012mY\u0017=vC\u0014q\u0019\u0007-l\u0018\u000B=gD\u00069\u007F\u0003\u0004b$\u00060q\u0013\u0004b$\r\u0008m\u0012\u0013vhQ\u0013y\u0002\u0000?a\u000B7\u007F\u0001\u0000xl_\u0010{MA\u0007\u0012mY\u000F9iU\t>q\u0002\u000F,vIG>\tQ>\u0014\u000E5iY\t>\u0017.n\u0012\u00021bY\u001E\u007F\u0003\u00087j\u0010\u000B{\u0005\u00121k^G>\n1q\u0014\u0000,m_\u0013$W\u0006.g\u0004\u0015=i\t-l\u0018\u00071hUG>\u001E>q\u001B\r=gD\u0014p\u0010A6aD\nq\u0005\nxm^\u001Bq\u0005\u000C9pY\u0012p\u00107H:A5a]\u0012l\u000EApIrT$\u000B\u0017\u007F\u0001\u0000vrU\u0013z\u0018\u0013\t\u0017\u007F\u0001\u0000vl_\u0010{\t\u0008m\u0012\u0013vjQ\u0010{\u00047\u007F\u0001\u0000\u000E9w\u0004\u00114eI]p\u0016\u000C=>\u0010\u0002R}\n1w\u0019\nuh_\u001E\u007F\u001B\t>v\u0016\u000F6a\\G>\u00183qW\u0011*kZ\u0018}\u0003A;k^\u001Bw\u0010\u0014*eD\u0014q\u0019\u000B+SW\u0017=jT\u0012lMA\u000C\u0008m\u0012\u0013vg_\u0008p\u0003\u0013!\t+\u007F\u0005\u00089jDG>\u00113{\u0003\u00167v[]\u007F\u0013\u0000(pU\u000FmM\u0007\u0012mY\u0000*gX\u00060{\u001A\u000E*}\u00168p\u0013A7b\u0010\u001Cz\u0016\u0011,aB]m\u0012\u0002,m_\u0013\u000C\u0017\u007F\u0001\u0000vr]Sp\u0016\u000C=\u000E)k\u0019\u000F=h\u0010\u001Cz\u0016\u0011,aB\u000F>r\u0016\u0012+$F\u0018l\u0004\u00087j\n]\u000F;w\u001B\u0004xa^\u001Eq\u0013\u00086c\n]\u000E7\u007F\u0001\u0000xrU\u000Fm\u001E\u000E6>\u0010\t+SW\u000F9iUG>\u001B@#J\\x@Y\u001Cy\u0019\u000E+pY\u001E>\u0005\u0004(kB\t>J\\e9\u000B(m\u0012\u0013xl_\u0010{MA\u00073{\u0003\u00167v[\u000B\u0013{\u0003\u00167v[Sj\u000F\u0015\u00163q\u0003A>kB]n\u0005\u000E<qS\tw\u0018\u000FxqC\u0018\u0008Q>\u0003\u000E,e\\]\u0011/k\u0019\u00151iU]h\u0012\u0013+m_\u0013$W\t+{\u0005\u00121k^G>".length();
      segmentLength = '\u000C';
      key = 24;
      offset = -1;
      lastBlob = true;
    }
    STRINGS = table;
  }

  private DiagnosticReport() {
  }

  public static Path writeReport(EntryRegistry entry, AppContext context, Platform2 config, Level level) {
    final Registry2[] registries = Flags.registries();
    Path logPath = AppPaths.LOG_FILE;
    Path diagDirectory = entry.locate(context.getProfile(), config).directory();
    String version = BuildInfo.version();
    String commitHash = BuildInfo.commitHash();
    String buildDate = BuildInfo.buildDate();
    try {
      String timestamp = new SimpleDateFormat(STRINGS[20]).format(new Date()).replace("", "").replace("", "");
      logPath = Log.openFile(diagDirectory.resolve(STRINGS[19]), level);
      Log.logger.info(STRINGS[90]);
      Log.logger.info(new StringBuilder(STRINGS[55]).append(timestamp).toString());
      Log.logger.info(new StringBuilder(STRINGS[48]).append(version).append(STRINGS[61]).append(commitHash).toString());
      Log.logger.info(new StringBuilder(STRINGS[11]).append(buildDate).toString());
      Log.logger.info(STRINGS[5]);
      Log.logger.info(STRINGS[82]);
      long heap = MemoryManager.heapUsage();
      Log.logger.info(new StringBuilder(STRINGS[2]).append(MemoryManager.format(heap)).append(STRINGS[25]).toString());
      long nheap = MemoryManager.nativeHeapUsage();
      Log.logger.info(new StringBuilder(STRINGS[52]).append(MemoryManager.format(nheap)).append(STRINGS[23]).toString());
      String s = STRINGS[67];
      long m = Runtime.getRuntime().freeMemory();
      s = new StringBuilder(String.valueOf(s)).append(STRINGS[4]).append(m / 1024L / 1024L).toString();
      m = Runtime.getRuntime().maxMemory();
      s = new StringBuilder(String.valueOf(s)).append(STRINGS[47]).append(m == Long.MAX_VALUE ? (Object) STRINGS[24] : m / 1024L / 1024L).toString();
      m = Runtime.getRuntime().totalMemory();
      s = new StringBuilder(String.valueOf(s)).append(STRINGS[95]).append(m / 1024L / 1024L).toString();
      Log.logger.info(s);
      Log.logger.info(STRINGS[29]);
      Log.logger.info(STRINGS[64]);
      Log.logger.info(new StringBuilder(STRINGS[43]).append(System.getProperty(STRINGS[59])).toString());
      Log.logger.info(new StringBuilder(STRINGS[26]).append(System.getProperty(STRINGS[53])).toString());
      Log.logger.info(new StringBuilder(STRINGS[12]).append(System.getProperty(STRINGS[81])).toString());
      Log.logger.info(new StringBuilder(STRINGS[21]).append(System.getProperty(STRINGS[70])).toString());
      Log.logger.info(new StringBuilder(STRINGS[91]).append(System.getProperty(STRINGS[0])).toString());
      Log.logger.info(new StringBuilder(STRINGS[35]).append(System.getProperty(STRINGS[33])).toString());
      Log.logger.info(new StringBuilder(STRINGS[39]).append(System.getProperty(STRINGS[57])).toString());
      Log.logger.info(new StringBuilder(STRINGS[60]).append(System.getProperty(STRINGS[78])).toString());
      Log.logger.info(new StringBuilder(STRINGS[87]).append(System.getProperty(STRINGS[18])).toString());
      Log.logger.info(new StringBuilder(STRINGS[44]).append(System.getProperty(STRINGS[9])).toString());
      Log.logger.info(new StringBuilder(STRINGS[49]).append(System.getenv(STRINGS[36])).toString());
      Log.logger.info(new StringBuilder(STRINGS[65]).append(context.getProfile()).toString());
      Log.logger.info(STRINGS[29]);
      Log.logger.info(STRINGS[71]);
      Log.logger.info(new StringBuilder(STRINGS[88]).append(System.getProperty(STRINGS[37])).toString());
      Log.logger.info(new StringBuilder(STRINGS[6]).append(System.getProperty(STRINGS[68])).toString());
      Log.logger.info(new StringBuilder(STRINGS[58]).append(System.getProperty(STRINGS[69])).toString());
      Log.logger.info(new StringBuilder(STRINGS[89]).append(System.getProperty(STRINGS[84])).toString());
      Log.logger.info(new StringBuilder(STRINGS[40]).append(System.getProperty(STRINGS[7])).toString());
      Log.logger.info(new StringBuilder(STRINGS[77]).append(System.getProperty(STRINGS[8])).toString());
      Log.logger.info(new StringBuilder(STRINGS[27]).append(System.getProperty(STRINGS[22])).toString());
      Log.logger.info(new StringBuilder(STRINGS[96]).append(System.getProperty(STRINGS[51])).toString());
      Log.logger.info(new StringBuilder(STRINGS[62]).append(System.getProperty(STRINGS[30])).toString());
      Log.logger.info(new StringBuilder(STRINGS[86]).append(System.getProperty(STRINGS[3])).toString());
      // collecting network info is switched off
      if (false) {
        String networkInfo = collectNetworkInfo();
        Log.logger.info(STRINGS[29]);
        Log.logger.info(STRINGS[92]);
        Log.logger.info(STRINGS[80]);
        Log.logger.info(networkInfo);
        Log.logger.info(STRINGS[29]);
      }
      if (context.isDevelopment()) {
        Log.logger.info(STRINGS[29]);
        Log.logger.info(STRINGS[38]);
        Log.logger.info(STRINGS[15]);
        Log.logger.info(STRINGS[94]);
      }
      File file = FileUtil.resolve(context.getRootDirectory(), entry.relativePath(config));
      Log.logger.info(STRINGS[29]);
      Log.logger.info(STRINGS[54]);
      Log.logger.info(new StringBuilder(STRINGS[63]).append(file.getAbsolutePath()).toString());
      s = entry.isDefault() ? STRINGS[10] : STRINGS[31];
      Log.logger.info(new StringBuilder(String.valueOf(s)).append(entry.getName()).append(STRINGS[28]).append(entry.getVersion()).append(")").toString());
      if (config != null) {
        Log.logger.info(new StringBuilder(STRINGS[13]).append(config.getName()).toString());
        Log.logger.info(new StringBuilder(STRINGS[72]).append(config.getDisplayName()).toString());
        Log.logger.info(new StringBuilder(STRINGS[97]).append(config.getVersion()).toString());
        Log.logger.info(new StringBuilder(STRINGS[42]).append(config.getBuild()).toString());
        Log.logger.info(new StringBuilder(STRINGS[50]).append(config.getType()).toString());
        Log.logger.info(new StringBuilder(STRINGS[56]).append(config.getMode()).toString());
        Log.logger.info(new StringBuilder(STRINGS[14]).append(config.getLocale()).toString());
        Log.logger.info(new StringBuilder(STRINGS[32]).append(config.getRegion()).toString());
        Log.logger.info(new StringBuilder(STRINGS[75]).append(config.getChannel()).toString());
        Log.logger.info(new StringBuilder(STRINGS[79]).append(config.getVariant()).toString());
      }
      if (config == null || registries == null) {
        Log.logger.info(STRINGS[76]);
      }
      Log.logger.info(STRINGS[29]);
      Log.logger.info(STRINGS[45]);
      return logPath;
    } catch (Exception ex) {
      Log.logger.error(Log.describe(ex));
    }
    return logPath;
  }

  public static String collectNetworkInfo() {
    final Registry2[] registries = Flags.registries();
    String networkInfo = "";
    String tempFile = STRINGS[93];
    try {
      ProcessBuilder pb = new ProcessBuilder(STRINGS[41], STRINGS[73], STRINGS[46], STRINGS[34], tempFile);
      Process process;
      System.out.println(STRINGS[66]);

      process = pb.start();
      process.waitFor();
      try (BufferedReader reader = new BufferedReader(new FileReader(tempFile))) {
        String line;
        System.out.println(String.format(STRINGS[16], tempFile));
        while ((line = reader.readLine()) != null) {
          if (line.trim().startsWith(STRINGS[1])) {
            networkInfo += line + "\n";

            String followingLine = reader.readLine();
            networkInfo += followingLine + "\n";

            String nextLine = reader.readLine();
            // with registries present, the line read above is skipped
            boolean readNext = registries != null;
            while (true) {
              if (readNext) {
                nextLine = reader.readLine();
                if (nextLine == null || nextLine.trim().startsWith(STRINGS[85])) {
                  System.out.println(STRINGS[83]);
                  break;
                }
              }
              readNext = true;
              if (nextLine.trim().startsWith(STRINGS[17]) || nextLine.trim().startsWith(STRINGS[74]))
                continue;
              networkInfo += nextLine + "\n";
            }
          }
        }
      } catch (IOException e) {
        Log.logger.debug(Log.describe(e));
        return null;
      }
    } catch (IOException e) {
      Log.logger.debug(Log.describe(e));
      return null;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    }
    return networkInfo;
  }

}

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
    String blob = "";
    int blobLength = "".length();
    char segmentLength = '\t';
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
      blob = "";
      blobLength = "".length();
      segmentLength = '\u0013';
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
      Log.LOGGER.info(STRINGS[90]);
      Log.LOGGER.info(new StringBuilder(STRINGS[55]).append(timestamp).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[48]).append(version).append(STRINGS[61]).append(commitHash).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[11]).append(buildDate).toString());
      Log.LOGGER.info(STRINGS[5]);
      Log.LOGGER.info(STRINGS[82]);
      long heap = MemoryManager.heapUsage();
      Log.LOGGER.info(new StringBuilder(STRINGS[2]).append(MemoryManager.format(heap)).append(STRINGS[25]).toString());
      long nheap = MemoryManager.nativeHeapUsage();
      Log.LOGGER.info(new StringBuilder(STRINGS[52]).append(MemoryManager.format(nheap)).append(STRINGS[23]).toString());
      String s = STRINGS[67];
      long m = Runtime.getRuntime().freeMemory();
      s = new StringBuilder(String.valueOf(s)).append(STRINGS[4]).append(m / 1024L / 1024L).toString();
      m = Runtime.getRuntime().maxMemory();
      s = new StringBuilder(String.valueOf(s)).append(STRINGS[47]).append(m == Long.MAX_VALUE ? (Object) STRINGS[24] : m / 1024L / 1024L).toString();
      m = Runtime.getRuntime().totalMemory();
      s = new StringBuilder(String.valueOf(s)).append(STRINGS[95]).append(m / 1024L / 1024L).toString();
      Log.LOGGER.info(s);
      Log.LOGGER.info(STRINGS[29]);
      Log.LOGGER.info(STRINGS[64]);
      Log.LOGGER.info(new StringBuilder(STRINGS[43]).append(System.getProperty(STRINGS[59])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[26]).append(System.getProperty(STRINGS[53])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[12]).append(System.getProperty(STRINGS[81])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[21]).append(System.getProperty(STRINGS[70])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[91]).append(System.getProperty(STRINGS[0])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[35]).append(System.getProperty(STRINGS[33])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[39]).append(System.getProperty(STRINGS[57])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[60]).append(System.getProperty(STRINGS[78])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[87]).append(System.getProperty(STRINGS[18])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[44]).append(System.getProperty(STRINGS[9])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[49]).append(System.getenv(STRINGS[36])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[65]).append(context.getProfile()).toString());
      Log.LOGGER.info(STRINGS[29]);
      Log.LOGGER.info(STRINGS[71]);
      Log.LOGGER.info(new StringBuilder(STRINGS[88]).append(System.getProperty(STRINGS[37])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[6]).append(System.getProperty(STRINGS[68])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[58]).append(System.getProperty(STRINGS[69])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[89]).append(System.getProperty(STRINGS[84])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[40]).append(System.getProperty(STRINGS[7])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[77]).append(System.getProperty(STRINGS[8])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[27]).append(System.getProperty(STRINGS[22])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[96]).append(System.getProperty(STRINGS[51])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[62]).append(System.getProperty(STRINGS[30])).toString());
      Log.LOGGER.info(new StringBuilder(STRINGS[86]).append(System.getProperty(STRINGS[3])).toString());
      // collecting network info is switched off
      if (false) {
        String networkInfo = collectNetworkInfo();
        Log.LOGGER.info(STRINGS[29]);
        Log.LOGGER.info(STRINGS[92]);
        Log.LOGGER.info(STRINGS[80]);
        Log.LOGGER.info(networkInfo);
        Log.LOGGER.info(STRINGS[29]);
      }
      if (context.isDevelopment()) {
        Log.LOGGER.info(STRINGS[29]);
        Log.LOGGER.info(STRINGS[38]);
        Log.LOGGER.info(STRINGS[15]);
        Log.LOGGER.info(STRINGS[94]);
      }
      File file = FileUtil.resolve(context.getRootDirectory(), entry.relativePath(config));
      Log.LOGGER.info(STRINGS[29]);
      Log.LOGGER.info(STRINGS[54]);
      Log.LOGGER.info(new StringBuilder(STRINGS[63]).append(file.getAbsolutePath()).toString());
      s = entry.isDefault() ? STRINGS[10] : STRINGS[31];
      Log.LOGGER.info(new StringBuilder(String.valueOf(s)).append(entry.getName()).append(STRINGS[28]).append(entry.getVersion()).append("").toString());
      if (config != null) {
        Log.LOGGER.info(new StringBuilder(STRINGS[13]).append(config.getName()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[72]).append(config.getDisplayName()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[97]).append(config.getVersion()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[42]).append(config.getBuild()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[50]).append(config.getType()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[56]).append(config.getMode()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[14]).append(config.getLocale()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[32]).append(config.getRegion()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[75]).append(config.getChannel()).toString());
        Log.LOGGER.info(new StringBuilder(STRINGS[79]).append(config.getVariant()).toString());
      }
      if (config == null || registries == null) {
        Log.LOGGER.info(STRINGS[76]);
      }
      Log.LOGGER.info(STRINGS[29]);
      Log.LOGGER.info(STRINGS[45]);
      return logPath;
    } catch (Exception ex) {
      Log.LOGGER.error(Log.stackTrace(ex));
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
        Log.LOGGER.debug(Log.stackTrace(e));
        return null;
      }
    } catch (IOException e) {
      Log.LOGGER.debug(Log.stackTrace(e));
      return null;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    }
    return networkInfo;
  }

}

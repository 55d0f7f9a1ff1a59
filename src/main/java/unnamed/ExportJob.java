package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import geometry.Transform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class ExportJob
{
   public static final Path tempDir;

   public AppEnvironment env;
   @NotNull
   public File target;
   @Nullable2
   public File outputDir;
   public Layer source;
   public Project3 config;
   @Deprecated
   public BiConsumer<Float,String> progress;
   public boolean overwrite;
   @Nullable2
   public String note;
   public String label;
   public String title = AppConfig.getDefaultTitle();
   public String version;
   public Date created;
   public String author;
   private boolean saveFlag;
   @Nullable2
   public Transform details;
   private String header;
   public boolean dryRun = false;
   @NotNull
   public Reporter statusLog;

   private byte[] data;

   private boolean copyMappings;
   private boolean keepOriginal;

   public byte[] getData()
   {
      return data;
   }

   public void setData(byte[] data)
   {
      this.data = data;
   }

   private Map<Path, Path> pathMappings = new HashMap<>();

   public void addMapping(@NotNull Path old, Path newPath)
   {
      pathMappings.put(old, newPath);
   }

   public ExportJob()
   {
      statusLog = (Reporter) ActionRecorder.create(null, strings[12], -1f);
      copyMappings = true;
      keepOriginal = true;
   }

   public ExportJob(Layer source,
      AppEnvironment env,
      File target,
      File outputDir,
      Project3 config,
      BiConsumer<Float,String> progress,
      boolean overwrite,
      String note,
      String title,
      String label,
      String version,
      Date created,
      String author,
      boolean saveFlag,
      Transform details)
   {
      this();
      this.source = source;
      this.env = env;
      this.target = Objects.requireNonNull(target);
      this.outputDir = outputDir;
      this.config = config;
      this.progress = progress;
      this.overwrite = overwrite;
      this.note = note;
      this.title = title;
      this.label = label;
      this.version = version;
      this.created = created;
      this.author = author;
      this.setSaveFlag(saveFlag);
      this.details = details;
   }

   public ExportJob(
      Layer source,
      byte[] data,
      AppEnvironment env,
      File target,
      File outputDir,
      Project3 config,
      BiConsumer<Float,String> progress,
      boolean overwrite,
      String note,
      String title,
      String version,
      Date created,
      String author,
      Transform details)
   {
      this();
      this.source = source;
      this.data = data;
      this.env = env;
      this.target = Objects.requireNonNull(target);
      this.outputDir = outputDir;
      this.config = config;
      this.progress = progress;
      this.overwrite = overwrite;
      this.note = note;
      this.title = title;
      this.version = version;
      this.created = created;
      this.author = author;
      this.details = details;
   }

   public boolean runSave()
   {
      boolean result = false;

      if (this.source instanceof BodyItem)
         ((BodyItem) this.source).renumber(new AtomicLong(0l), 1);

      updateHeader();
      CompletableFuture<Boolean> future = startAsync();
      try
      {
         result = future.get();
         if (result)
            statusLog.info(strings[28]);
         else
            statusLog.info(strings[22]);
      }
      catch (InterruptedException e)
      {
         statusLog.error(Arrays.toString(e.getStackTrace()));
         Thread.currentThread().interrupt();
      }
      catch (ExecutionException ex)
      {
         statusLog.error(Log.describe(ex));
      }
      return result;
   }

   private void updateHeader()
   {
      if (header != null)
      {
         header = decorate(header, source);
      }
      else
      {
         header = buildMetadata();
         appendInfoLines();
      }
   }

   // sets the strings[19] entry depending on whether the source is or contains an Item2
   public static String decorate(@NotNull String header, Layer source)
   {
      BooleanRef found = new BooleanRef(false);
      if (source instanceof BodyItem)
      {
         ((BodyItem) source).forEachLayer(l->
         {
            if (found.get())
               return;
            if (l instanceof Item2)
               found.set(true);
         });
      }

      if (source instanceof Item2)
         found.set(true);
      return replaceEntry(header, strings[19], (found.get() ? "true" : "false"));
   }

   public void appendInfoLines()
   {
      Transform mt;
      if (config != null)
         mt = config.getMatrix(false) == null ? null : new Transform(config.getMatrix(false));
      else
         mt = null;

      if (mt != null)
         appendHeader(strings[2] + MatrixAngles.describe(mt) + strings[25]);

      if (details != null)
         appendHeader(strings[5] + MatrixAngles.describe(details) + strings[25]);
   }

   @NotNull
   private String buildMetadata()
   {
      if (env == null)
         env = AppEnvironment.getInstance();

      String javaVer = env.getJavaVersion();
      String os = env.getOsName();
      String createdS = DateUtils.format2(created, strings[34]);
      String bld = "" + strings[33] + author + strings[10] + BuildInfo.getVersionInfo() + strings[25];
      bld += strings[4] + LicenseChecker.getInstance().getStatus() + strings[25];
      bld += strings[14] + javaVer + strings[25];
      bld += strings[31] + label + strings[25];
      bld += strings[18] + os + strings[25];
      bld += strings[26] + createdS + strings[25] ;

      if (config != null)
      {
         bld += strings[35] + config.getName() + strings[25];
         bld += strings[32] + config.getPath() + strings[25];
      }

      bld += strings[8] + source.getName() + strings[25];
      bld += strings[30] + source.getType() + strings[25];

      Date now = new Date();
      Date created0 = source.getCreated();
      if (created0 == null) created0 = now;

      bld += strings[16] + created0.getTime() + strings[25];

      Date modified0 = source.getModified() != null ? source.getModified() : now;

      bld += strings[20] + modified0.getTime() + strings[25];
      bld += strings[3] + FeatureFlags.Sharing2All.isEnabled() + strings[25];
      bld += strings[1] + (note != null ? note : "") + strings[25];
      bld += strings[13] + title + strings[25];
      return decorate(bld, source);
   }

   private CompletableFuture<Boolean> startAsync()
   {
      return CompletableFuture.supplyAsync(this::writeFile);
   }

   private boolean writeFile()
   {
      if (source == null)
         return false;

      Application app = Application.current();

      if (progress == null)
         progress = (part, message) -> { statusLog.setProgress(part); statusLog.info(message); };

      FileExtension exp = ReportExport.DATA_EXTENSION;
      String targetName = FilenameUtils.getBaseName(target.getName());
      boolean unknownExt = CollectionUtils.isBlank(FilenameUtils.getExtension(target.getName()));

      if (unknownExt)
         ReportExport.EXT_M.getExtension();

      File outFile = target.getParentFile();
      if (!(outputDir == null || outputDir.getAbsolutePath().equals("")))
         outFile = outputDir;

      File tmpOutFile = outFile;

      outFile = new File(tmpOutFile, targetName);
      // a folder of that name there already (the project's own) is not the export's to pack and delete, nor a package
      // of the name it packs into
      FileExtension packageExt = unknownExt ? ReportExport.EXT_M
         : new FileExtension(FilenameUtils.getExtension(target.getName()));
      for (int i = 1; outFile.exists() || new File(outFile.getPath() + packageExt).exists(); i++)
         outFile = new File(tmpOutFile, targetName + "_" + i);
      Path dirPath = outFile.toPath();
      AppPaths.ensureDirectory(dirPath, true);

      if (data == null)
      {
         data = Exporter.export(source, true, source instanceof ClassInfo, app != null
            ? app.getProjectPath() : "", outFile.toPath(), targetName,
            exp, title, label, app, overwrite, progress, dryRun, getSaveFlag(), false);

         if (data == null)
         {
            statusLog.error(strings[29]);
            Log.logger.error(strings[11]);
            AppPaths.delete(dirPath, true);
            return false;
         }
      }

      File dataFile = new File(outFile, exp.addExtension(targetName, false));

      try(FileOutputStream out = new FileOutputStream(dataFile);)
      {
         out.write(data);
      }
      catch (FileNotFoundException ex)
      {
         statusLog.error(strings[21]);
         Log.logger.error(Log.describe(ex));
      }
      catch (IOException ex)
      {
         statusLog.error(strings[0]);
         Log.logger.error(Log.describe(ex));
      }

      try
      {
         if (copyMappings)
         {
            if (pathMappings.size() > 0)
            {
               Iterator<Map.Entry<Path,Path>> i =
                  pathMappings.entrySet().iterator();
               while (i.hasNext())
               {
                  Map.Entry<Path,Path> entry = i.next();
                  Path origFull = entry.getKey();
                  Path origRel = entry.getValue();
                  Path origRelDir = origRel.getParent();
                  copyFileInto(origFull, outFile.toPath(), origRelDir);
               }
            }
            else
               collectMappings(source, target, outFile, keepOriginal);
         }

         Exporter.finish(source, outFile);
      }
      catch (Exception ex)
      {
         if (statusLog != null)
            statusLog.error(strings[24]);
         Log.logger.error(Log.describe(ex));
         return false;
      }
      return replaceExisting(target, getHeader(), outFile, statusLog);
   }

   public static Path copyFileInto(@NotNull Path origFull, @NotNull Path outFile, Path origRelDir)
   {
      Path relOutput = null;
      File origFile = origFull.toFile();
      if (origFile.exists())
      {
         String origName = origFile.getName();
         Path relInput;

         if (origRelDir != null)
            relInput = origRelDir.resolve(origName);
         else
            relInput = Paths.get(origName);

         relOutput = relInput;

         Path outRelDir = origRelDir != null ? outFile.resolve(origRelDir) : outFile;
         Path outputFullPath = outFile.resolve(relOutput);

         try
         {
            AppPaths.ensureDirectory(outRelDir, true);
            FileUtils.copyFile(origFile, outputFullPath.toFile());
         }
         catch (Exception ex)
         {
            Log.logger.error("" + strings[9] + origFull + strings[6] + outputFullPath);
         }
      }
      return relOutput;
   }

   private static Map<Path, Path> collectMappings(@NotNull Layer source,
      @NotNull File target,
      @NotNull File outFile,
      boolean keepOriginal)
   {
      Map<Path,Path> pathMappings = new HashMap<>();

      if (source instanceof ClassInfo)
      {
         ((ClassInfo) source).collectPaths(pathMappings, target, outFile.toPath(), tempDir, keepOriginal);
         return pathMappings;
      }

      if (source instanceof BodyItem)
      ((BodyItem) source).forEachLayer(l->
      {
         l.collectPaths(pathMappings, target, outFile.toPath(), tempDir, keepOriginal);
      });
      return pathMappings;
   }

   private static boolean replaceExisting(@NotNull File target,
      String header,
      @NotNull File outFile,
      Reporter statusLog)
   {
      boolean result = true;
      FileExtension ext = new FileExtension(FilenameUtils.getExtension(target.getName()));

      if (CollectionUtils.isEmpty(ext))
         ext = ReportExport.EXT_M;

      File parent = target.getParentFile();
      Boolean metaOk = Packager.pack(outFile.toPath().toAbsolutePath(), header, ext);
      if (outFile.exists())
         AppPaths.delete(outFile.toPath(), true);

      if (!metaOk)
      {
         if (statusLog != null)
            statusLog.error(strings[15] + outFile);
         return false;
      }

      File newFile = new File(outFile.getAbsolutePath() + ext);
      if (newFile.exists())
      {
         File destinationFile = new File(parent, FilenameUtils.getBaseName(target.getName()) + ext);
         try
         {
            Files.move(newFile.toPath(), destinationFile.toPath(),
               StandardCopyOption.REPLACE_EXISTING);
         }
         catch (IOException ex)
         {
            result = false;
            if (statusLog != null)
               statusLog.error(
                  strings[23] +
                     destinationFile.toPath());
            Log.logger.error(Log.describe(ex));
         }
      }
      return result;
   }

   public boolean getSaveFlag()
   {
      return saveFlag;
   }

   public void setSaveFlag(boolean saveFlag)
   {
      this.saveFlag = saveFlag;
   }

   public String getHeader()
   {
      return header;
   }

   public void setHeader(String header)
   {
      this.header = header;
      if (source != null)
         this.header = decorate(this.header, source);
   }

   public static String replaceEntry(String report,
      @NotNull String key, @NotNull String value)
   {
      String metaSep = strings[27];
      String keyNew = key + strings[7] + " " + value + metaSep;

      if (CollectionUtils.isBlank(report))
         return keyNew;

      String[] lines = report.split(metaSep);
      if (lines == null || lines.length == 0)
         return report + keyNew;

      String r = "";
      boolean updated = true;

      for (String line : lines)
      {
         String[] pair = line.split(strings[7]);
         String actualKey = pair != null && pair.length == 2 ? pair[0].trim() : null;
         if (key.equals(actualKey))
         {
            r += keyNew;
            updated = false;
         }
         else
            r += line + metaSep;
      }

      if (updated)
         r += keyNew;
      return r;
   }

   public static String extractValue(@NotNull String report, @NotNull String key)
   {
      String metaSep = strings[25];
      String[] lines = report.split(metaSep);
      if (lines == null || lines.length == 0)
         return null;

      for (String line : lines)
      {
         String[] pair = line.split(strings[7]);
         if (pair == null || pair.length <= 1)
            continue;
         if (!key.equals(pair[0].trim()))
            continue;
         String value = pair[1];
         for (int i = 2; i < pair.length; ++i)
            value += strings[7] + pair[i];

         return value;
      }
      return null;
   }

   public void appendHeader(String line)
   {
      setHeader(getHeader() + line);
   }

   private static final String[] strings;

   // decodes the string table from two length-prefixed blobs
   static
   {
      String[] decoded = new String[36];
      int count = 0;
      String blob = "\u000C\nxC-LD \u0011-X;\u0005^*EyG,LN.\u0011l\u000F/\u0005F*\u0006!\nyJsL\u0013?\u0017bE,\u000F^o\u0015aN*\tG*\u000By\u0015i\u0010<\rl] \u0002Mo\u0011b\u000F(\u0000FuE\t#\u000CnJ'\u000FOuE\t+\u0000yN \u0000YuE\u0004o\u0011b\u000F\u0001u\u0007#\u0004tJ;V\n\u000F\u000C\nxC-LD \u0011-L&\u001CSo\nE\u0013h]:\u0005E!_-\u0018\u001B\rh\u000F,\u0014Z \u0017y\u000F>\u001EE;\u0000-A&LN.\u0011l\u0006\n\u001D}@;\u0018\u0007;\u000CyC,V\n\u0006%\u0004{NsL\u000F\u000C\nxC-LD \u0011-_(\u000FAo\u000C,\u0017hN=\tNo\u0008~\u0015i\u0003;\u0008}";
      int blobLength = blob.length();
      char chunkLength = '\u001D';
      int pos = -1;
      int key = 52;
      boolean secondBlob = false;
      while (true)
      {
         pos++;
         decoded[count++] = decodeChunk(blob.substring(pos, pos + chunkLength), key);
         if ((pos += chunkLength) < blobLength)
         {
            chunkLength = blob.charAt(pos);
            continue;
         }
         if (secondBlob)
            break;
         blob = "8\u000E/\u0017\u0005>\tpZ\"\r:\u0012q^7\u001DW3]xDkT\"\u0003\u0015p\u00175\u0015F6]s^=\u0011\u00124\u0012`[5T\\8\t5U4TQ%\u0018tC4\u0010\r\u0012\u0005eX#\u0000\u00121\u001C|[4\u0010\u001E\u0014\u0012`[5T\\8\t5Z>\u0002Ww\t}Rq\u0004S4\u0016tP4TF8]%\u0014\u0012`[5T\\8\t5T>\u0004Kw\t}Rq\u0012[;\u0018f\u0017>\u0012\u0012#\u0015p\u0017=\u0015K2\u000F\u0001]\u00063\u001CaRkT\u0001]\u000B\u0012\u0005eX#\u0000\u00123\u0012{R\u001F\u0003\u0015p\u0017=\u0015K2\u000F5T>\u0001^3]{X%TP2]pO!\u001B@#\u0018q\u0006#\u0004eRkT\u0007;\u001CwR=N\u0012\u0010'\u000Fz]4\u0017Fw\u001Bz[5\u0011@m]\u00086\u0008a_>\u0006\u0008w\u0013.\u0004lN|9\u007Fz\u0019q\u0017\u0019<\u0008:\u0010/D\"\t'\u000Fz]4\u0017Fm]";
         blobLength = blob.length();
         chunkLength = '\u0004';
         pos = -1;
         key = 44;
         secondBlob = true;
      }
      strings = decoded;
      try
      {
         // the program's own temporary folder: a tmp of the working folder may hold a project's files
         tempDir = Files.createTempDirectory(strings[17]);
         tempDir.toFile().deleteOnExit();
      }
      catch (IOException e)
      {
         throw new java.io.UncheckedIOException(e);
      }
   }

   private static String decodeChunk(String chunk, int key)
   {
      char[] chars = chunk.toCharArray();
      int index = 0;
      do
      {
         int mask;
         switch (index % 7)
         {
            case 0:
               mask = 123;
               break;
            case 1:
               mask = 81;
               break;
            case 2:
               mask = 57;
               break;
            case 3:
               mask = 27;
               break;
            case 4:
               mask = 125;
               break;
            case 5:
               mask = 88;
               break;
            default:
               mask = 30;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      }
      while (index < chars.length);
      return new String(chars).intern();
   }
}

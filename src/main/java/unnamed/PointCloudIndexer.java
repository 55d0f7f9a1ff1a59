package unnamed;

import annotations.NotNull;

import app.render.AbstractCache;
import app.render.ImageCodec;
import app.render.PickSpace;

import geometry.AngleRange;
import geometry.Point3;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jogamp.vecmath.Point2f;

/**
 * Liest Datenquellen mit parallelen Workern ein, indiziert sie
 * und schreibt Index- und Cache-Datei.
 */
public class PointCloudIndexer {
	private static final List<Point2f> seedPoints=new ArrayList<>();

	private static final String[] strings;

	static {
		String[] decoded=new String[98];
		int count=decodeStrings(decoded, 0, "\u001E+#\u0018\u001F~(8_:'y\u00107#\u00165?f\u0010$#\n7/5R\"l\u0008)\"aD\"\"\u0019d/-\u000B{-z\\#)\r{\"f\u0010)#\u000B{.x@35Q\n\u001Cg#\n/)zH}l\u001Cg5%\u000B2%r\u0010b(_92aU4l\u0010=k0Tg\"\u0010?.f\r\u0010%5\u000B>89\u0010!%\u0013>k\u0014y)(\u001A#\"{Wg%\u0011/.gB2<\u000B>/\u000Cs&/\u0017>ksY+)E{\u0005\u001D >\u0016?\u000C\u000Bg*\u00167.5C.6\u001A{\u0008b\"-\u001B2%r\u0010\n\u001DjaRvf8\u001Dja\u001Ar2%\u0013?\"{Wg8\u0017>k|^#)\u0007{?gU\"bQu'u5>\u0010)q5S(9\u0013?k{_3l\u0008)\"aUg8\u0017>k|^#)\u0007{#pQ#)\r\u000B\u001D5)\u000C4'`D.#\u0011\tg&>\u00112%r\ng\u0018~(8_:kcQ+%\u001B{-z\\#)\r{;tD/b\u0016`5)\u000C(kP^3)\r{?z\u001069\u0016/e0^\u0010\u0015#l\u001D\"?pCg;\r2?aU)\u000Fb\"-\u001B2%r\u001048\u0010+;pT\u001E~(8_:k{E*.\u001A)ks_5lR).f_+9\u000B2${\ng\n\u00154lZ?k0Tb\"\u0017u5>\u0010)k|^g8\u0017>kbB.8\u001A{'z_7\u001Ab\"-\u001B2%r\u00103$\u001A{8zE5/\u001A(ksQ. \u001A?%d(#_=.b\u00107>\u00108.fC(>\u000Cakz^\"l\u000849~U5l\u000B39pQ#!s&/\u0017>ksY+)_(\"oUg(\u0016=-pB4v_,9|D3)\u0011{\u0012y)(\u001A#\"{Wg*\u00165\"fX\"(Q\u0016u5>\u0010)kbB.8\u00165,5D/)_/9pU\u000Ec(9\r8.5V. \u001A(q5\u0011y)(\u001A#.q\u0010.\"_~e$Vg?\u0017g5%\u000B2%r\u00103$\u001A{(tS/)_=\"yUg\u0005t(\"\u001Au#~(8_>%zE $_6.x_55_=$g\u00103$\u001A{)`V!)\r(q5\u0016~(l\u000F4\"{Dg?\u0010.9vU4l\u00194>{T\u000Ey)(\u001A#kw_2\"\u001B(q5\u0006~(8\u001Aak0d/)_)$zDg#\u0019{?}Ug%\u0011?.m\u00103>\u001A>k|Cg\"\u0010/kt\u00107#\u00165?5C(9\r8.\u0015d/)_,9|D\"l\u00134$e\u0010!-\u00167.q\u001C~(8_:k{E*.\u001A)ks_5lR?\"fD&\"\u001C>q5\u0006]\"!\u0010)2-}\"!\u0010)25V5)\u001A{*rQ.\"_snq\u0010%5\u000B>8<\ng>\u001A:/|^ l\r>8`]\"(\u0018\u0015#l\u001D7$v[4l\u0013>-a\u00102\"\u0008)\"aD\"\"\u001C\u0010o;\r2?aU)l\u001D\"?pCkl\u000B3.{\u0010+%\u00122?<\u001Fb\"-\u001B{n;\u0001!iZ~n9\u00100>\u0016/?p^giQj-0\u0015bi\u0011\u0015#l\u000F4\"{D4l\u00165/pH\"(\u001Cy)(\u001A#\"{Wg*\u001E2'pTg9\u0011>3eU$8\u001A?'l\u0007u5>\u0010)q5\u0011~(8_:kcQ+%\u001B{;tD/b1`&8\u0017{$s\u00103$\u001A{?pH3l\u00192'p\u00103$\u001E/kyY48\u000C{?}Ug<\u00102%a\u0010!%\u0013>8/\u0006t(\"\u001Aak", 4, 110);
		decodeStrings(decoded, count, "\u001F\t?\u0006\u00010\t\u001BRa\u0016\u000C?\u000C\u0000>\u000B\u000CZw\u000B\u001A<\u0015\u0006\u007F\u0000\u00032\u000B\u0010\u0019F\r\u000F)Y\u000F^~\u0000N9\u0016\u000CD2\u000B\u0001)Y\u000CO{\u0016\u001As\u0018\\\n\u001A}\u0018IYg\u0008\u000C8\u000BIQ}\u0017Np\u001E\u001B^v_N\t?\u0001\u0007.\r\u0008Yq\u0000\u00187\u0001N?\u0015\u0006Ty\u0016N1\u001C\u000FC2\u0010\u0000*\u000B\u0000Cf\u0000\u0000\u001D\\\n\u001A}\u0018\u0005[2\u0016\u0001(\u000B\nRaE\r2\u000C\u0005S2\u0007\u000B}\u000B\u000CVv\u000F[\u000B\n8\u0001\u0000YuE\u0008<\u0010\u0005Rv\u000B>E\u000B1\u0018\u0019Dw\u0001T}\u0013B\n\u00073\rIT~\n\u001B9Y\u0000Yv\u0000\u00168\u000B\u00107\u0001N?\u0000\u001DRaE\u0019/\u0010\u001DCw\u000B\u000F[\u000B\n8\u0001IT}\u0008\u001E1\u001C\u001DR<\u0006a\n\u001B/\u001A\u000C\u000ET\u0017\u000B8Y\u000BBt\u0003\u000B/\nS\u0017\u0001\u001F\u0011[\u000B\n8\u0001\u000CS2\u000C\u0000}\\G\u0006tE\u001D\u0017Q\n\u0003-\u000C\u001D^|\u0002N)\u0011\u000C\u0017p\n\u001B3\u001D\u001A\u0019<K\u00062\u0015\u000F)\u0011\u001A\u0017A\u0006\u000F3\u0017\u0000YuE\u001A5\u001CID}\u0010\u001C>\u001C\u001A\u0019<K\u0014A\n\u001B/\u001A\u000C\u0017b\u0004\u001A5\nIDs\u0013\u000B9CI\u0016Q\u0004\r5\u001CIQ{\t\u000B}\r\u0006X2\t\u000F/\u001E\u000C\r2*_\u0000\u00032\u000B\u0010\u0017~\n\u0019}QLS2\u0007\u0017)\u001C\u001A\u0017t\u0017\u000B8PS\u0017`\u0000\u000F9\u0010\u0007P2\u0015\u000F(\n\u000CS\u0008B\n\u00073\r\u001A\r2\u0017S\u0007\u0001(\rI\u0012vE\u001E2\u0010\u0007CaE\u0019/\u0010\u001DCw\u000BE7\u0001N*\u0016\u001B\\w\u0017N)\u0011\u001BRs\u0001\u001D}\t\u0006Da\u000C\u000C1\u001CI\u001F7\u0001N/\u001C\u001AR`\u0013\u000B9PE\u0017~\u000C\u00034\r\u000CS2\u0011\u0001}\\\r\u0017:@\n}\u000B\u000CDw\u0017\u00188\u001D@\t7\u0001N-\u0016\u0000Yf\u0016\u00062\u0007\u0017)\u001C\u001A\u000C[\u000B\n8\u0001ICk\u0015\u000BgY\t>E\u001C8\u0018\rN(E\u0005@\u0000\u000F9Y Q\n\u001B1\u001DIY}\u0011N*\u000B\u0000CwE\u001A5\u001CI^|\u0001\u000B%Y\u0001Rs\u0001\u000B/\u000E2\u0007\u0017)\u001C\u001A\u0017e\u0017\u0007)\r\u000CY\u000CF\n\u001A<\u0015IC{\u0008\u000BgY\u0011[\u000B\n8\u0001I@`\u000C\u001A)\u001C\u0007\u0017{\u000BN\np\t\u0001>\u0012\u001A\u0019p\u000C\u0000\u0018Q\n\u001B1\u001DIY}\u0011N*\u000B\u0000CwE\u001A5\u001CISs\u0011\u000F\u0014P\t\u0001>\u0012\u001A\u0017e\u0017\u0007)\r\u000CY2\u000C\u0000}\\\u001A\np\t\u0001>\u0012\u001A\u0019f\u001D\u001A\u0010S\t\u0002}\n\u0006B`\u0006\u000B.Y\u001BRs\u0001\u0007a\n\u001B/\u001A\u000CD\u0017S\u0007\u0001(\rI\u0012vE\u001E2\u0010\u0007CaE\u0019/\u0010\u001DCw\u000B+]\u0010\u001A-\u000C\u001D\u0017t\n\u00029\u001C\u001B\u0017t\n\u001C}\r\u0001R2\u000C\u00009\u001C\u0011\u0017:\u000B\u000B*Y\u0006E2\u0000\u0003-\r\u0010\u001E(\u00062\u0007\u0017)\u001C\u001A\u0007a\n\u001B/\u001A\u000CD\u0018Q\n\u001B1\u001DIY}\u0011N*\u000B\u0000CwE\u001A5\u001CIC`\u0000\u000B\u0014P\t\u0001>\u0012\u001A\u0017e\u0017\u0007)\r\u000CY2\u000C\u0000}\\\u001A", 1, 76);
		strings=decoded;
		seedPoints.add(new Point2f(1,3));
		seedPoints.add(new Point2f(0,1));
		seedPoints.add(new Point2f(3,5));
		float step=2f;
		for(float f=5;f<50;f+=step) seedPoints.add(new Point2f(f,f+step));
	}

	/**
	 * Entschluesselt die Abschnitte eines Textblocks, jeder nach dem ersten mit vorangestellter Laenge
	 */
	private static int decodeStrings(String[] out, int count, String data, int length, int key) {
		int index=0;
		while(true) {
			char[] chars=data.substring(index, index+length).toCharArray();
			int j=0;
			do {
				chars[j]^=key^keyAt(j);
				j++;
			} while(j<chars.length);
			out[count++]=new String(chars).intern();
			index+=length;
			if(index>=data.length()) return count;
			length=data.charAt(index);
			index++;
		}
	}

	private static int keyAt(int position) {
		switch(position%7) {
		case 0: return 94;
		case 1: return 41;
		case 2: return 34;
		case 3: return 17;
		case 4: return 53;
		case 5: return 37;
		default: return 123;
		}
	}

	/**
	 * {@value} Byte<br>
	 * Obergrenze der im Speicher gehaltenen Daten, darueber werden Puffer ausgelagert
	 */
	private static final int maxCacheBytes=10*1024 * 1024;
	private static final int flushIntervalMillis=10000;
	public static final long reportIntervalMillis=3000;
	
	private ExecutorService ioExecutor, workerExecutor, pathExecutor, singleThreadExecutor;

	/**
	 * Punkte pro Puffer
	 */
	static final int chunkSize=100*1000;

	/** {@value} */
	public static final int defaultBatchSize=500;

	private static final float fillRatio=.6f;

	private ArrayList<CacheBlock> pendingBlocks=new ArrayList<>();
	private Queue<CacheBlock> readyBlocks=new ConcurrentLinkedDeque<>();


	public ArrayList<CacheBlock> getPendingBlocks() {
		return pendingBlocks;
	}

	public Queue<CacheBlock> getReadyBlocks() {
		return readyBlocks;
	}
	private ScanResult scanResult;
	/** Always null: a constant condition that keeps the callers (the tile loader) on their normal path. */
	public static String getCacheFile() {
		return null;
	}

	public Queue<CacheBlock> getOutbox() {
		return scheduler!=null ? scheduler.getOutbox() : null;
	}
	/**
	 * Art der Indizierung
	 */
	private IndexType getIndexType() {
		return getConfig().indexType;
	}
	public BatchPipeline getScheduler() {
		return scheduler;
	}

	public long getStartTime() {
		return startTime;
	}


	public IndexTree getResult() {
		return result;
	}
	public float getProgressPercent() {
		return 100*progress;
	}

	public float getCompletedPercent() {
		return 100*completedRatio;
	}

	private BatchPipeline scheduler;

	/**
	 * Anzahl der Worker Threads
	 */
	private int threadCount;

	private static long totalBytesWritten;
	private static long totalBytesCached;
	private static long totalBytesRead;
	private IndexTree result = null;
	private long startTime;
	private String prefix="";

	private long sourceCount;

	private long totalItems;
	private float progress = 0;
	private float completedRatio = 0;
	private boolean busy = false;
	private int maxBlocks=defaultBatchSize;


	public IndexContext<IndexTree> getContext() {
		return context;
	}
	public IndexConfig getConfig() {
		if(context==null) return null;
		return context.config;
	}
	protected IndexContext<IndexTree> context;

	public int getMaxBlocks() {
		return maxBlocks;
	}
	public boolean isBusy() {
		return busy;
	}
	/** <html>
	 * <p>Erzeugt oder entfernt Speicherobjekte;
	 * ist offset ungleich 0, werden Speicherobjekte erzeugt,
	 * sonst werden Speicherobjekte entfernt</p>
	 * @param amount Anzahl Bytpuffer
	 */

	public void adjustBlockBudget(int amount, int offset) {
		for(int i=0;i<amount;i++) {
			if(offset!=0) addNewBlock(pendingBlocks, getConfig().block);
			else discardBlock(pendingBlocks);
		}
		if(offset==0) maxBlocks-=amount;
		else maxBlocks+=amount;
	}
	/** Registry der Dateipfade */
	private final PathRegistry pathRegistry;
	int indexOfPath(String fullPath) {
		pathRegistry.add(fullPath);
		return pathRegistry.indexOf(fullPath);
	}
	public PointCloudIndexer(IndexContext<IndexTree> ck) {
		context=ck;
		pathRegistry=new PathRegistry(context.config, false);
	}
	public PointCloudIndexer(@NotNull IndexConfig dataSet) {
		context=new IndexContext<>(
				IndexTree.class, null, dataSet);
		pathRegistry=new PathRegistry(dataSet, false);
	}
	public static void offerBlock(List<CacheBlock> blocks, int limit, CacheBlock cb) {
		synchronized(blocks) {
			if(blocks==null||blocks.size() >= limit) return;
			cb.reset();
			blocks.add(cb);
		}
	}
	public static CacheBlock pollBlock(List<CacheBlock> blocks) {
		synchronized(blocks) {
			if(blocks == null||blocks.isEmpty()) return null;
			CacheBlock cb=blocks.remove(0);
			return cb;
		}
	}
	public static void addNewBlock(List<CacheBlock> blocks, Block info) {
		synchronized(blocks) {
			if(blocks == null) return;
			blocks.add(new CacheBlock("", 
					ByteBuffer.allocateDirect(chunkSize*info.bytesPerPoint()), 
							chunkSize));
		}
	}

	/**
	 * Entfernt den ersten Puffer der Liste
	 * @param blocks
	 */
	public static void discardBlock(List<CacheBlock> blocks) {
		synchronized(blocks) {
			if(blocks == null||blocks.isEmpty()) return;
			blocks.remove(0); 
		}		
	}

	public CompletableFuture<Exception> executeAsync(IndexProgress report, Consumer<String> print) {
		return CompletableFuture.completedFuture(report).thenCombineAsync(CompletableFuture.completedFuture(print),this::execute);
	}	

	/** <html>
	 * <p>Liest eine Datenquelle ein mit paralleler Indizierung, gibt <code>null</code> bei Ok</p>
	 * </html>
	 * @param reportListener wird aus einem anderen Thread aufgerufen!!
	 * @return Fehler oder <code>null</code>
	 */

	public Exception execute(final IndexProgress reportListener, final Consumer<String> print) {
		if(reportListener==null) return execute(new IndexProgress(), print);
		if(print==null) return execute(reportListener, System.out::println);
		getConfig().printer=print;
		context.setTimestamp(getConfig().date.getTime());
		long startMillis=System.currentTimeMillis();
		print.accept(strings[61]);
		print.accept(strings[70]);
		startTime=System.currentTimeMillis();
		List<SourceFile> sources=getPendingBlocksAndPrepare();
		if(CollectionUtils.isEmpty(sources)) return new IllegalArgumentException(strings[33]);
		sourceCount=scanResult.count;
		totalItems=sourceCount;

		print.accept(strings[79]+getIndexType().name());
		print.accept(strings[74]+totalItems);
		print.accept(strings[28]+sources.size());
		final AtomicBoolean finished=new AtomicBoolean(false);

		context.reset();
		final long maxMem=Runtime.getRuntime().maxMemory();
		maxBlocks=defaultBatchSize;
		try {
			for(int i=0;i<maxBlocks;i++) {
				pendingBlocks.add(new CacheBlock("", 
						ByteBuffer.allocateDirect(
								chunkSize*getConfig().block.bytesPerPoint()), chunkSize));
			}
		} catch(Exception e) {
			busy=false;
			Log.logger.debug(Log.describe(e));
			print.accept(strings[32]+e.getMessage());
			return e;
		}

		BoundingBox bounds;
		busy=true;
		print.accept(strings[68]);
		if (BoundingBox.isValid(this.context.config.bounds)) {
			bounds=BoundingBox.of(this.context.config.bounds);
		} else{
			bounds=
					BoundingBox.of(getIndexType().computeBounds(sources, getConfig()));
		}
		final BoundingBox indexBounds=createIndex(new Point3(bounds.getCenter()), bounds.getSize(), getConfig().gridLength, getConfig().pointDistance);
		print.accept(strings[34]+indexBounds);
		context.bounds=indexBounds;
		ioExecutor.submit (()->
		{
			try {
				HeaderInfo headerInfo=new HeaderInfo();
				headerInfo.put(strings[64], getConfig().sourceList.getFileName());
				AppPaths.prepareFile(context.getOutputFile().toPath()); // a new output folder, as main accepts
				IndexHeaderWriter.write(indexBounds, new FileOutputStream (context.getOutputFile()),
						getConfig().gridLength, SizeMode.FLAT, 
						getConfig(), headerInfo);
				pathRegistry.save(getConfig().outputDir);
				print.accept(strings[71]+pathRegistry.size()+strings[69]);
			} catch(IOException e) {
				busy=false;
				Log.logger.error(strings[82]);
				Log.logger.error(Log.describe(e));
				print.accept(strings[13]);
			}
		}		
				);
		print.accept("");
		print.accept(strings[12]);
		try {
			result = new IndexTree(indexBounds, getConfig());
		} catch(Throwable e) {
			Log.logger.debug(Log.describe(e));
			print.accept(strings[46]+e.getMessage());
			busy=false;
			return new Exception(e);
		}
		CountDownLatch countdownLatch=new CountDownLatch(2);
		Future<Boolean> preparationFuture;

		BatchSource tree=(BatchSource) result.getRoot();
		try {
			if(!(tree instanceof BatchSource)) {
				String msg=strings[36];
				Log.logger.error(msg);
				print.accept(strings[46]+msg);
				busy=false;
				return new IllegalArgumentException(msg);
			}

			scheduler=new BatchPipeline(workerExecutor, chunkSize, readyBlocks, pendingBlocks,
					getConfig(), tree);
			scheduler.setListener(reportListener, print);			
			// Fortschrittsanzeige
			new Thread(() -> {
				Exception exception=null;
				while(exception==null&&isBusy()) {
					if(!scheduler.isRunning()) continue;
					System.out.printf(strings[66]);

					progress=scheduler.getProgress();
					totalItems=scheduler.getRemaining();
					completedRatio=(float)(totalBytesWritten+totalBytesCached)/(totalItems*getConfig().block.bytesPerPoint());
					reportListener.accept(progress, completedRatio);

					print.accept(strings[65]+pendingBlocks.size()
							+strings[3]+scheduler.getOutbox().size()
							+strings[80]+readyBlocks.size()
							+strings[60]+DateUtils.formatElapsed(System.currentTimeMillis()-startTime)
							+"\r");
					System.out.printf(
							String.format(strings[43], 100*progress, 100*completedRatio)
							+strings[50]);
					try {
						if(scheduler.hasError()) {
							exception=scheduler.getError();
							continue;
						}
						Thread.sleep(1000);
					} catch(InterruptedException e) {
						exception=e;
					}
				}
				if(exception!=null) {
					print.accept(strings[46]+exception.getMessage());
				}
			}) .start();

			// Speicherueberwachung: drosselt den Scheduler bei wenig freiem Speicher
			new Thread(() -> {
				boolean running;
				do {
					running=isBusy()&&!scheduler.hasError();
					Runtime rt=Runtime.getRuntime();
					long free=rt.freeMemory() + maxMem - rt.totalMemory();
					String time=DateUtils.formatMillisDuration(System.currentTimeMillis()-getStartTime());
					if((free < maxMem*.05)&&!scheduler.throttled) {
						String bemerkung=String.format(strings[73],free);
						Log.logger.debug(bemerkung+time);
						appendToLog(getConfig().outputDir.toString(), strings[39], bemerkung+time+"\n");
						print.accept(strings[15]+bemerkung);
						scheduler.throttled=true;
					}
					if(scheduler.throttled&&free > maxMem*.3) {
						String bemerkung=String.format(strings[40],free);
						String logPath=getConfig().outputDir.toString();
						appendToLog(logPath, strings[53], bemerkung+time+"\n");
						Log.logger.debug(bemerkung+time+"\n");
						print.accept(strings[35]+bemerkung);
						scheduler.throttled=false;
					}
				} while(running);
			}).start();

			preparationFuture=scheduler.start3(new ArrayDeque<>(sources),
					totalItems, maxBlocks, threadCount)
					.thenApplyAsync(done -> {
						Log.logger.info(strings[90]);
						return true; })
					.exceptionally(e -> {
						Log.logger.error(strings[23]);
						Log.logger.error(Log.describe(e));
						Log.logger.error(strings[19]);
						print.accept(strings[46]+Log.describe(e));
						return false;	})
					.thenApplyAsync(boole -> {
						finished.set(true);
						countdownLatch.countDown(); //          Preparation Future
						return boole; });
			Consumer<Long> progr=x-> {
				float progress=(float)x/(totalItems*getConfig().block.bytesPerPoint());
			};

			Future<Boolean> boolea=	ioExecutor.submit(() -> runWriteLoop(countdownLatch, readyBlocks, pendingBlocks, this,
					finished, this.getConfig(), context,reportListener, print)
					);
			countdownLatch.await();
			boolean analysisOk=preparationFuture.get();
			boolean indexOk=boolea.get();
			if(!analysisOk) {
				String bemerkung=strings[58];
				Log.logger.error(bemerkung);
				print.accept(strings[46]+bemerkung);
			}
			if(!indexOk) {
				String bemerkung=strings[1];
				Log.logger.error(bemerkung);
				print.accept(strings[46]+bemerkung);
			}		

		} catch(InterruptedException e) {
			busy=false;
			Log.logger.error(strings[6]);
			Thread.currentThread().interrupt();
			return e;
		} catch(ExecutionException e) {
			busy=false;
			Log.logger.error(strings[59]);
			Log.logger.error(Log.describe(e));
			return e;
		} catch(Throwable e) {
			busy=false;
			Log.logger.error(strings[45]);
			Log.logger.error(Log.describe(e));
			return new Exception(e);
		}
		progress=scheduler.getProgress();
		completedRatio=(float)(totalBytesWritten + totalBytesCached)/(this.totalItems*getConfig().block.bytesPerPoint());


		System.out.println(strings[31]);
		Log.logger.debug(String.format(strings[29], (System.currentTimeMillis() - startMillis) / 1000.0));
		print.accept(String.format(strings[67], (System.currentTimeMillis() - startMillis) / 1000.0));
		Log.logger.debug(String.format(strings[77], this.totalItems));
		print.accept(String.format(strings[44], this.totalItems));

		writeTree(result, context.getOutputFile());
		context.finish();
		context.save();
		busy=false;
		String timelapse=DateUtils.formatMillisDuration(System.currentTimeMillis()-startTime);
		Log.logger.info(strings[85]+timelapse);
		System.out.println(strings[63]);
		System.out.println(strings[11]);
		return scheduler.getError();
	}

	/**
	 * Begrenzung des Index erzeugen, deren Kantenlaenge ein Zweierpotenz-Vielfaches
	 * von Knotengroesse und Punktabstand ist
	 * @param coverLength Bereich, der vollstaendig erfasst wird
	 * @param gridLength Knotengroesse ohne Subdivisionen
	 */
	private BoundingBox createIndex(Point3 center, double coverLength, int gridLength, double pointDistance) {
		double cubeEdge=pointDistance*gridLength*Math.pow(2, computeDepth(coverLength, gridLength, pointDistance));
		BoundingBox bounds= new BoundingBox();
		bounds.setCenter(center);
		bounds.setHalfSize(cubeEdge/ 2d);
		return bounds;
	}

	private static int computeDepth(double coverLength, int gridLength, double pointDistance) {
		return(int)Math.ceil(Math.log(coverLength/gridLength /pointDistance)/Math.log(2));
	}

	private void writeTree(IndexTree idx, File target) {
		try(PrintWriter writer=new PrintWriter(new BufferedOutputStream(new FileOutputStream(target, true)))) {
			idx.getRoot().traverse(Mode.BREADTH_FIRST, node->{
				IndexNode indexNode=(IndexNode) node;
				indexNode.getName();
				long bytes=
						indexNode.getByteCount();
				return true;

			});
		} catch(IOException e) {
			Log.logger.error(strings[96]);
			Log.logger.error(Log.describe(e));
		} 
		catch(Throwable e) {
			Log.logger.error(strings[27]);
			Log.logger.error(Log.describe(e));
		}
	}

	private synchronized List<SourceFile> getPendingBlocksAndPrepare() {
		if(scanResult==null)
			scanResult=this.scanPaths();
		ScanResult options=scanResult;
		List<SourceFile> sources=options.sources;
		if(workerExecutor != null) return sources;

		Path source=options.sourceRoot;
		Path target=getConfig().outputDir.getRoot();
		workerExecutor=ExecutorFactory.forPath(source);
		ioExecutor=ExecutorFactory.forPath(target);
		pathExecutor=ExecutorFactory.forPath(source);
		singleThreadExecutor=Executors.newSingleThreadExecutor();
		int reservedThreads=ExecutorFactory.reservedThreads() + 1;
		int realOptimum=Runtime.getRuntime().availableProcessors() - reservedThreads;
		if(realOptimum < 1) {
			Log.logger.warn(strings[24]);
			realOptimum=1;
		}
		if(realOptimum > getConfig().maxThreads) {
			Log.logger.warn(String.format(strings[76], 
					realOptimum, reservedThreads, getConfig().maxThreads, reservedThreads));
			realOptimum=getConfig().maxThreads;
		}
		threadCount=realOptimum;

		return sources;
	}
	/**
	 * Haengt Text an eine Datei im angegebenen Verzeichnis an
	 * @param path Pfad
	 * @param fileName Name ohne Endung
	 * @param s Text
	 */
	public static void appendToLog(String path, String fileName, String s) {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(
					path+"/"+fileName+strings[0],true)); 
			out.append(s);
			out.close();
		} catch(Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}


	/**
	 * Uebernimmt fertige Puffer, haelt deren Daten im Speicher und lagert sie bei Ueberlauf aus;
	 * schreibt am Ende die Cache-Datei
	 * @return <code>false</code> bei Fehler
	 */
	private static boolean runWriteLoop(
			CountDownLatch countdownLatch, Queue<CacheBlock> source,
			ArrayList<CacheBlock> targetBlocks, PointCloudIndexer indexer, AtomicBoolean finished,
			IndexConfig config, IndexContext<IndexTree> context, IndexProgress progressListener, Consumer<String> printer) {
		try {
			Map<BatchSource, NodeBuffer> outMap=new HashMap<>();
			String logPath=config.outputDir.toString();
			long logTimeout=System.currentTimeMillis();
			byte[] readbuffer=new byte[
			                           chunkSize
			                           *config.block.bytesPerPoint()];
			while(true) {
				if(finished.get() && source.isEmpty()) {
					updateBlock(source, config, context, printer, outMap);
					return true;
				}
				try {				
					CacheBlock sourceBlock=source.poll();
					if(sourceBlock == null) continue;
					if(sourceBlock.startMarker) {
						String status=strings[10]+sourceBlock.name;
						appendToLog(logPath, strings[91], status+"\n");
						Log.logger.debug(status+"\n");
						printer.accept(status);	
						progressListener.onSource(sourceBlock.name);
					}
					int bytesRead=sourceBlock.drainInto(outMap, readbuffer);
					if(bytesRead + sourceBlock.getCachedBytes()!=sourceBlock.getTotalBytes()) System.out.println();
					totalBytesCached+=sourceBlock.getCachedBytes();
					totalBytesRead+=sourceBlock.getTotalBytes();
					if(sourceBlock.endMarker) {
						appendToLog(logPath, strings[95], strings[81]+sourceBlock.name+"\n");
						Log.logger.debug(strings[49]+sourceBlock.name+"\n");
						printer.accept(strings[49]+sourceBlock.name);
					}
					offerBlock(targetBlocks, indexer.getMaxBlocks(), sourceBlock);

					long now=System.currentTimeMillis();
					if(!source.isEmpty() && now <= logTimeout+flushIntervalMillis) continue;
					logTimeout=now;
					// Kleinste Puffer zuerst auslagern, bis die Obergrenze eingehalten ist
					List<NodeBuffer> buffers=outMap.values().stream().collect(Collectors.toList());
					Collections.sort(buffers);
					Deque<NodeBuffer> queue=new ArrayDeque<>(buffers);
					long cached=buffers.stream().mapToLong(NodeBuffer::size).sum();
					while(cached > maxCacheBytes) {
						NodeBuffer buffer=queue.remove();
						int len=buffer.size();
						totalBytesWritten+=len;
						cached-=len;
						CacheBlock.writeOut(buffer.getSource(), null, buffer);
						outMap.remove(buffer.getSource(), buffer);
					}
				}
				catch(IOException e) {
					Log.logger.error(strings[87]);
					Log.logger.error(Log.describe(e));
				}
				catch(Exception e) {
					Log.logger.error(strings[22]);
					Log.logger.error(Log.describe(e));
				} 
			}
		} catch(Throwable e) {
			Log.logger.error(strings[37]);
			Log.logger.error(Log.describe(e));
			return false;
		} finally {
			countdownLatch.countDown();
		}
	}
	private static void updateBlock(Queue<CacheBlock> readyBlocks, IndexConfig config, IndexContext<IndexTree> context,
			Consumer<String> printer, Map<BatchSource, NodeBuffer> writtenMap) throws IOException, FileNotFoundException {
		long startTmime=System.currentTimeMillis();
		List<NodeBuffer> buffers=writtenMap.values()
				.stream()
				.collect(Collectors.toList());
		long writtenBytes=buffers.stream().mapToLong(b1 -> b1.size()).sum();
		Log.logger.debug(String.format(strings[4],writtenBytes, buffers.size()));

		writeCacheFile(config, context, buffers);

		long computationTime=System.currentTimeMillis()- startTmime;
		Duration blockWriteTime=Duration.ofMillis(computationTime); 
		Log.logger.debug(String.format(strings[97], blockWriteTime.toString()));
		printer.accept(String.format(strings[88], blockWriteTime.toString()));
		Log.logger.debug(String.format(strings[62], totalBytesWritten));
		printer.accept(String.format(strings[18], totalBytesWritten));
		Log.logger.debug(String.format(strings[75], totalBytesWritten/20));
		printer.accept(String.format(strings[92], totalBytesWritten/20));
		Log.logger.debug(String.format(strings[41], readyBlocks.size()));
		printer.accept(String.format(strings[57], readyBlocks.size()));
	}

	private static void writeBlockIndex(IndexConfig config, List<NodeBuffer> buffers) throws IOException, FileNotFoundException {
		File indexFile=config.outputDir.resolve(strings[89]).toFile();
		File dataFile=config.outputDir.resolve(strings[86]).toFile();
		AppPaths.prepareFile(dataFile.toPath());
		AppPaths.prepareFile(indexFile.toPath());
		try(PrintWriter writer=new PrintWriter(new BufferedOutputStream(new FileOutputStream(indexFile)));
				BufferedOutputStream stream=new BufferedOutputStream(new FileOutputStream(dataFile))) {
			long writePosition=0;
			for(NodeBuffer block:  buffers) {
				int len=block.size();
				totalBytesWritten += len;
				BatchSource source=block.getSource();
				long sourceBytes=source.getByteCount();
				if(source.getFile().exists() || sourceBytes>config.appendLimit) {
					CacheBlock.writeOut(source, null, block);
					continue;
				}
				writer.printf(strings[21], source.getName(), writePosition, len);
				block.writeTo(stream);
				writePosition += len;
			}
			stream.flush();
		}
	}

	private static HeaderStats writeBlockHeaders(List<NodeBuffer> buffers, long appendLimit, 
			ByteArrayOutputStream result) throws IOException {
		DataOutputStream dataOutputStream=new DataOutputStream(result);
		long writePosition=0;
		int header=0;
		for(NodeBuffer block:  buffers) {
			int len=block.size();
			totalBytesWritten += len;
			BatchSource source=block.getSource();
			long sourceBytes=source.getByteCount();
			if(source.getFile().exists() || sourceBytes>appendLimit) {
				CacheBlock.writeOut(source, null, block);
				continue;
			}
			dataOutputStream.writeLong(source.getId());
			dataOutputStream.writeInt((int) writePosition);
			dataOutputStream.writeInt(len);
			
			writePosition += len;
			header++;
		}
		return new HeaderStats(writePosition, header);
	}
	private static void writeCacheFile(IndexConfig config, IndexContext<IndexTree> context,
			List<NodeBuffer> buffers) throws IOException, FileNotFoundException {
		File target=config.outputDir.resolve(config.block.getType().getCacheFileName()).toFile();
		AppPaths.prepareFile(target.toPath());
		Log.logger.info(strings[30]+target);

		long cache;
		try(DataOutputStream dataOutputStream=new DataOutputStream(new FileOutputStream(target))) {
			ByteArrayOutputStream result=new ByteArrayOutputStream();
			context.randomAccessFile= IndexContext.RANDOM_ACCESS_FILE;
			HeaderStats headerSize=writeBlockHeaders(buffers, config.appendLimit, result);
			long header=headerSize.dataLength;
			context.headerCount=(int) headerSize.entryCount;
			context.headerStream=result;
			context.dataLength=header;
			context.dataWriter=()-> {
				long r=0;
				try {
					for(NodeBuffer block:  buffers) {
						int len=block.size();
						BatchSource source=block.getSource();
						long sourceBytes=source.getByteCount();
						if(!source.getFile().exists() && sourceBytes<=config.appendLimit) {
							block.writeTo(dataOutputStream);
							r += len;
						}
					}
				} catch(IOException e) {
					Log.logger.debug(Log.describe(e));
				}
				return r;
			};

			context.writeHeader();
			cache=context.writeData(dataOutputStream, written-> {});
			Log.logger.info(strings[7]+cache+strings[83]);
		}
			
		long fileSize=target.length();
		if(cache == fileSize) return;
		if(fileSize>context.config.maxFileSize) {
			Log.logger.error(strings[72]+cache+Integer.MAX_VALUE+strings[42]
					+strings[9]+fileSize+strings[94]);
			return;
		}
		Log.logger.error(strings[25]+cache+strings[5]+fileSize+strings[78]);
	}

	/**
	 * Ermittelt die Datenquellen asynchron
	 */
	public CompletableFuture<ScanResult> scanAsync() {
		return CompletableFuture.supplyAsync(this::scanPaths);

	}	private ScanResult scanPaths() {
		IndexType type=getIndexType();
		List<SourceFile> l=type.listSources(this, this.getConfig());
		if(l.isEmpty()) {
			return new ScanResult(null, null);
		}
		Path sourceRoot=null;
		switch(type) {
		case PTS:		case LOCATORS:
			sourceRoot=getConfig().sourceList.getRoot(); break;
		case E57:			sourceRoot=getConfig().sourceFiles.get(0).getFile().toPath().getRoot(); 
		break;
		case UNDEFINED: 		case OCTREE_INDEX:			case FLAT_INDEX:	case OCTREE_INDEX_NOTCONCAT: break;
		}
		return new ScanResult(l, sourceRoot);
	}
	/**
	 * Programm, um die Methode execute zu starten
	 * @param args
	 */	
	public static void main(String[] args) {
		double e=System.currentTimeMillis();
		AbstractCache.registry.initialize();
		String pathsTxt="",xmlPathsTxt="";
		InputStreamReader in=new InputStreamReader(System.in);
		BufferedReader reader=new BufferedReader(in);
		Path xmlsRoot = null, pathsTxtFile= null;
		while(pathsTxtFile == null) {
			System.out.println(strings[48]);

			try {
				pathsTxt=reader.readLine();
				pathsTxtFile = Paths.get(pathsTxt);
				if(!pathsTxtFile.toFile().exists()) {
					System.out.println(strings[54]);
					pathsTxtFile = null;
				}
			} catch(InvalidPathException e2) {
				System.out.println(strings[47]);
				pathsTxtFile = null;
			} catch(IOException e2) {
				Log.logger.debug(Log.describe(e2));
			}
		}
		while(xmlsRoot == null) {
			System.out.println(strings[93]);

			try {
				xmlPathsTxt=reader.readLine();
				xmlsRoot=Paths.get(xmlPathsTxt);
				if(xmlsRoot.toFile().exists()&& xmlsRoot.toFile().listFiles().length > 0) {
					System.out.println(strings[2]);
					xmlsRoot=null;
				}
			} catch(InvalidPathException e1) {
				System.out.println(strings[16]);
				xmlsRoot = null;
			} catch(IOException e1) {
				Log.logger.debug(Log.describe(e1));
			}
		}
		IndexConfig dataSet=new IndexConfig();
		dataSet.sourceFiles = null;
		dataSet.outputDir = xmlsRoot;
		dataSet.name = "index";

		dataSet.sourceList = pathsTxtFile;
		dataSet.angleRange=new AngleRange(0, 0);
		dataSet.setResolution(50);
		dataSet.offset = 0.;
		dataSet.format = ImageCodec.FORMAT_SPEC;
		dataSet.filter = PickSpace.octreeFilterPointQuality;
		dataSet.pointDistance = 0.003f;
		dataSet.minDistance= 0.001f;
		dataSet.depthLimit = 4;
		dataSet.levelStep = 2;
		dataSet.stride= 1;
		dataSet.compress = true;
		dataSet.appendLimit= 200;
		dataSet.gridLength = 200;
		dataSet.incremental=true;
		dataSet.maxThreads= Runtime.getRuntime().availableProcessors()-2;
		dataSet.pointFilter=n->n.getIndex() != -1;
		dataSet.indexType=IndexType.LOCATORS;

		dataSet.date=new Date();

		parseArgs(dataSet, args);
		PointCloudIndexer idx=new PointCloudIndexer(
				dataSet);
		IndexProgress reportListener=new IndexProgress();
		Runnable flush=()-> {
		};
		ScheduledFuture fg=Executors.newSingleThreadScheduledExecutor().
				scheduleAtFixedRate(flush, 10000, 100, TimeUnit.MILLISECONDS);
		CountDownLatch cd=new CountDownLatch(1);

		idx.executeAsync(reportListener, System.out::println)
		.thenAccept(err -> cd.countDown());

		try {
			cd.await();
		} catch(InterruptedException e1) {
			Thread.currentThread().interrupt();
		}
		String formatElapsed=DateUtils.formatMillisDuration(System.currentTimeMillis()-(long) e);
		fg.cancel(false);
		System.out.println(strings[26]);
		Log.logger.info(strings[84]+formatElapsed);
		System.out.printf(strings[17]);
		try {
			reader.read();
		} catch(IOException e2) {
			Log.logger.error(Log.describe(e2));
		}
		System.exit(0);

	}
	private static void parseArgs(IndexConfig dataSet, String[] args) {
		for(int i=0;i<args.length;i++) {
			String arg=args[i];
			if(arg.equals(strings[14])) {
				try {
					i++;
					dataSet.setResolution(Integer.parseInt(args[i]));
				} catch(NumberFormatException e) {
					System.out.println(strings[20]+args[i]);
				}
			} else if(arg.equals(strings[51])) {
				dataSet.compress=!dataSet.compress;
			} else if(arg.equals(strings[8])) {
				try {
					i++;
					dataSet.gridLength = Integer.parseInt(args[i]);
				} catch(NumberFormatException e) {
					System.out.println(strings[55]+args[i]);
				}
			} else if(arg.equals(strings[56])) {
				try {
					i++;
					dataSet.pointDistance = Float.parseFloat(args[i]);
				} catch(NumberFormatException e) {
					System.out.println(strings[38]+args[i]);
				}
			} else if(arg.equals(strings[52])) {
				dataSet.incremental=!dataSet.incremental;
			}
		}
	}
}

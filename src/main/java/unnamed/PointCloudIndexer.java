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
		int count=decodeStrings(decoded, 0, "", 7, 110);
		decodeStrings(decoded, count, "", 20, 76);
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

	public CompletableFuture<Exception> executeAsync(ProgressListener report, Consumer<String> print) {
		return CompletableFuture.completedFuture(report).thenCombineAsync(CompletableFuture.completedFuture(print),this::execute);
	}	

	/** <html>
	 * <p>Liest eine Datenquelle ein mit paralleler Indizierung, gibt <code>null</code> bei Ok</p>
	 * </html>
	 * @param reportListener wird aus einem anderen Thread aufgerufen!!
	 * @return Fehler oder <code>null</code>
	 */

	public Exception execute(final ProgressListener reportListener, final Consumer<String> print) {
		if(reportListener==null) return execute(new ProgressListener(), print);
		if(print==null) return execute(reportListener, System.out::println);
		getConfig().printer=print;
		context.setTimestamp(getConfig().date.getTime());
		long startMillis=System.currentTimeMillis();
		print.accept(strings[61]);
		print.accept(strings[70]);
		startTime=System.currentTimeMillis();
		List<Task> sources=getPendingBlocksAndPrepare();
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
			Log.logger.debug(Log.stackTrace(e));
			print.accept(strings[32]+e.getMessage());
			return e;
		}

		BoundingBox bounds;
		busy=true;
		print.accept(strings[68]);
		if (BoundingBox.isDefined(this.context.config.bounds)) {
			bounds=BoundingBox.of(this.context.config.bounds);
		} else{
			bounds=
					BoundingBox.of(getIndexType().computeBounds(sources, getConfig()));
		}
		final BoundingBox indexBounds=createIndex(bounds.getCenter(), bounds.getSize(), getConfig().gridLength, getConfig().pointDistance);
		print.accept(strings[34]+indexBounds);
		context.bounds=indexBounds;
		ioExecutor.submit (()->
		{
			try {
				HeaderInfo headerInfo=new HeaderInfo();
				headerInfo.put(strings[64], getConfig().sourceList.getFileName());
				IndexHeaderWriter.write(indexBounds, new FileOutputStream (context.getOutputFile()),
						getConfig().gridLength, SizeMode.FLAT, 
						getConfig(), headerInfo);
				pathRegistry.save(getConfig().outputDir);
				print.accept(strings[71]+pathRegistry.size()+strings[69]);
			} catch(IOException e) {
				busy=false;
				Log.logger.error(strings[82]);
				Log.logger.error(Log.stackTrace(e));
				print.accept(strings[13]);
			}
		}		
				);
		print.accept("");
		print.accept(strings[12]);
		try {
			result = new IndexTree(indexBounds, getConfig());
		} catch(Throwable e) {
			Log.logger.debug(Log.stackTrace(e));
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
							+strings[60]+DateUtils.formatElapsed(startTime)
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
					String time=DateUtils.formatMillisDuration(getStartTime());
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
						Log.logger.error(Log.stackTrace(e));
						Log.logger.error(strings[19]);
						print.accept(strings[46]+Log.stackTrace(e));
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
			Log.logger.error(Log.stackTrace(e));
			return e;
		} catch(Throwable e) {
			busy=false;
			Log.logger.error(strings[45]);
			Log.logger.error(Log.stackTrace(e));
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
		String timelapse=DateUtils.formatMillisDuration(startTime);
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
			Log.logger.error(Log.stackTrace(e));
		} 
		catch(Throwable e) {
			Log.logger.error(strings[27]);
			Log.logger.error(Log.stackTrace(e));
		}
	}

	private synchronized List<Task> getPendingBlocksAndPrepare() {
		if(scanResult==null)
			scanResult=this.scanPaths();
		ScanResult options=scanResult;
		List<Task> sources=options.sources;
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
					path+""+fileName+strings[0],true)); 
			out.append(s);
			out.close();
		} catch(Exception e) {
			Log.logger.debug(Log.stackTrace(e));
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
			IndexConfig config, IndexContext<IndexTree> context, ProgressListener progressListener, Consumer<String> printer) {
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
					Log.logger.error(Log.stackTrace(e));
				}
				catch(Exception e) {
					Log.logger.error(strings[22]);
					Log.logger.error(Log.stackTrace(e));
				} 
			}
		} catch(Throwable e) {
			Log.logger.error(strings[37]);
			Log.logger.error(Log.stackTrace(e));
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
		AppPaths.prepareFile(dataFile);
		AppPaths.prepareFile(indexFile);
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
		AppPaths.prepareFile(target);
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
					Log.logger.debug(Log.stackTrace(e));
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
		List<Task> l=type.listSources(this, this.getConfig());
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
				Log.logger.debug(Log.stackTrace(e2));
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
				Log.logger.debug(Log.stackTrace(e1));
			}
		}
		IndexConfig dataSet=new IndexConfig();
		dataSet.sourceFiles = null;
		dataSet.outputDir = xmlsRoot;
		dataSet.name = "";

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
		ProgressListener reportListener=new ProgressListener();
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
		String formatElapsed=DateUtils.formatMillisDuration(Log.startTime);
		fg.cancel(false);
		System.out.println(strings[26]);
		Log.logger.info(strings[84]+formatElapsed);
		System.out.printf(strings[17]);
		try {
			reader.read();
		} catch(IOException e2) {
			Log.logger.error(Log.stackTrace(e2));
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

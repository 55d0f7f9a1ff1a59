package unnamed;

import app.render.ImageSource;
import app.render.ImageValue;

import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class TileLoader {
    Entity source;
    private final IndexConfig cache;
    private final PickOptions renderContext;
    private ImageValue primaryLayer, secondaryLayer, tertiaryLayer;
    private ImageSource<Boolean> readyCallback;
    private boolean active;
    private final Semaphore permits;
    private final Consumer listener;
    private final AtomicInteger retries;
    private final AtomicLong totalBytes;
    private final List requests;
    // Decoded strings
    private static final String[] messages;

    static {
        String[] array = new String[24];
        int index = 0;
        String encoded = " {\u0006EJ8C\u0007qU\u0017C)W\u001A.\u0006T@ ]\u000BwR^A+\u0011\tuTUN+TNuHS\u000F8C\u0017}HP\u000F-V\u000F}H\u0017<qJRN?T\n4R_JlX\u0003uAR\\l^\u00084\u001F#qKX]5\u0011\u0008{T\u0017J-R\u00064R^C)\u0011\u0007z\u0006UV8T\u001D.\u0006\u0016\"{GSF\"VN`NR\u000F%\\\u000FsCD\u000F#WN\u000F!aR\u0017@*\u0011\u0003qKX]5\u000BN\u0006(fCRKl\u000F!aR\u0017@*\u0011\u0003qKX]5\u000BN\u0016,aO[K%_\t4R_JlE\u0007xCD\u000F#WN\u0015'yGPJl]\u000FmCE\\l^\u0008r\u0006Q@>\u0011# {\u0006^B-V\u000B4VE@/T\u001DgIE\u000F*^\u001C4R_JlB\u001AuR^@\"\u0011\u0017<qJRN?T\n4R_JlX\u0003uAR\\l^\u00084\u0015'yGPJl]\u000FmCE\\l^\u0008r\u0006Q@>\u0011\"T4R^C)BNxIVK)UNcOCGlPNyCZ@>HNxOZF8";
        int encodedLength = " {\u0006EJ8C\u0007qU\u0017C)W\u001A.\u0006T@ ]\u000BwR^A+\u0011\tuTUN+TNuHS\u000F8C\u0017}HP\u000F-V\u000F}H\u0017<qJRN?T\n4R_JlX\u0003uAR\\l^\u00084\u001F#qKX]5\u0011\u0008{T\u0017J-R\u00064R^C)\u0011\u0007z\u0006UV8T\u001D.\u0006\u0016\"{GSF\"VN`NR\u000F%\\\u000FsCD\u000F#WN\u000F!aR\u0017@*\u0011\u0003qKX]5\u000BN\u0006(fCRKl\u000F!aR\u0017@*\u0011\u0003qKX]5\u000BN\u0016,aO[K%_\t4R_JlE\u0007xCD\u000F#WN\u0015'yGPJl]\u000FmCE\\l^\u0008r\u0006Q@>\u0011# {\u0006^B-V\u000B4VE@/T\u001DgIE\u000F*^\u001C4R_JlB\u001AuR^@\"\u0011\u0017<qJRN?T\n4R_JlX\u0003uAR\\l^\u00084\u0015'yGPJl]\u000FmCE\\l^\u0008r\u0006Q@>\u0011\"T4R^C)BNxIVK)UNcOCGlPNyCZ@>HNxOZF8".length();
        char chunkLength = '4';
        int readPos = -1;
        int keyBase = 102;
        boolean lastBlock = false;
        while (true) {
            readPos++;
            char[] chars = encoded.substring(readPos, readPos + chunkLength).toCharArray();
            int charIndex = 0;
            // Per-character XOR decoding
            do {
                int mask = keyBase;
                switch (charIndex % 7) {
                    default:
                        mask ^= 87;
                        break;
                    case 0:
                        mask ^= 8;
                        break;
                    case 1:
                        mask ^= 114;
                        break;
                    case 2:
                        mask ^= 64;
                        break;
                    case 3:
                        mask ^= 81;
                        break;
                    case 4:
                        mask ^= 73;
                        break;
                    case 5:
                        mask ^= 42;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ mask);
                charIndex++;
            } while (charIndex < chars.length);

            array[index++] = new String(chars).intern();
            readPos += chunkLength;
            if (readPos < encodedLength) {
                chunkLength = encoded.charAt(readPos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // Continue with the second encoded block, which uses another key
            encoded = "L\u000C?z-G|n\u001C&50X|o\u0016*>+O;#\r#?bU4j\u000B/z+L=d\u001Ck6#X9q)xI6z6H0f\nk5$\u0001'2\u0004k87H0wY\"4bZn/\u0017>7 D./Z6z/R\r#\u000B..0H9pY'?$U\u0016O\u0016*>+O;#\r#?bH1b\u001E.)bN:#\u0016A\u000C\"6&H2dY?2'\u0001(j\u0015.)bN:#,L\u000C?z-G|n\u001C&50X|o\u0016*>+O;#\r#?bR9`\u0016%>bH1b\u001E.z.@%f\u000B\u0015O\u0016*>'E|w\u0011.z+L=d\u001C8z-G|\"9Y?3.D/#\u0015$;&D8#\u000E\".*\u0001=#\u0014.7-S%#\u0015\"7+U\r#\u000B..0H9pY'?$U+L\u000C?z-G|n\u001C&50X|o\u0016*>+O;#\r#?bG5q\n?z+L=d\u001Ck6#X9q\u001CB\u0015'z+L=d\u001Ck6#X9q\nk6-@8f\u001Dk<-S|";
            encodedLength = "L\u000C?z-G|n\u001C&50X|o\u0016*>+O;#\r#?bU4j\u000B/z+L=d\u001Ck6#X9q)xI6z6H0f\nk5$\u0001'2\u0004k87H0wY\"4bZn/\u0017>7 D./Z6z/R\r#\u000B..0H9pY'?$U\u0016O\u0016*>+O;#\r#?bH1b\u001E.)bN:#\u0016A\u000C\"6&H2dY?2'\u0001(j\u0015.)bN:#,L\u000C?z-G|n\u001C&50X|o\u0016*>+O;#\r#?bR9`\u0016%>bH1b\u001E.z.@%f\u000B\u0015O\u0016*>'E|w\u0011.z+L=d\u001C8z-G|\"9Y?3.D/#\u0015$;&D8#\u000E\".*\u0001=#\u0014.7-S%#\u0015\"7+U\r#\u000B..0H9pY'?$U+L\u000C?z-G|n\u001C&50X|o\u0016*>+O;#\r#?bG5q\n?z+L=d\u001Ck6#X9q\u001CB\u0015'z+L=d\u001Ck6#X9q\nk6-@8f\u001Dk<-S|".length();
            chunkLength = '+';
            readPos = -1;
            keyBase = 11;
            lastBlock = true;
        }

        messages = array;
    }

    public TileLoader(Entity source,
                      IndexConfig cache,
                      PickOptions renderContext,
                      Semaphore permits,
                      Consumer listener,
                      AtomicInteger retries,
                      AtomicLong totalBytes,
                      List requests) {
        this.cache = cache;
        this.renderContext = renderContext;

        this.permits = permits;
        this.listener = listener;
        this.retries = retries;
        this.totalBytes = totalBytes;
        this.requests = requests;

        this.active = true;

        final ImageProcessor ops = source.getImageProcessor();
        if (ops == null) {
            Log.logger.error(messages[9] + source.getName());
            return;
        }

        primaryLayer = ops.getLayer(LayerType.PRIMARY);
        secondaryLayer = ops.getLayer(LayerType.SECONDARY);
        tertiaryLayer = ops.getLayer(LayerType.TERTIARY);
        readyCallback = (value) -> active;
        this.source = source;
    }

    public void loadTiles() throws InterruptedException {
        if (primaryLayer == null) // a station without an image has no layers to load
            return;
        final String cacheFile = PointCloudIndexer.getCacheFile();
        permits.acquire();
        Log.logger.debug(messages[3] + source.toString());
        listener.accept(messages[16] + source.toString());
        boolean completed = false;

        source.register(readyCallback);
        primaryLayer.request(readyCallback);
        tertiaryLayer.request(readyCallback);
        secondaryLayer.request(readyCallback);

        while (!completed) {
            try {
                if (primaryLayer.isEnabled() && primaryLayer.request(readyCallback).whenLoaded().get() == null)
                    throw new ExecutionException(new OutOfMemoryError(messages[22]));

                if (tertiaryLayer.isEnabled() && tertiaryLayer.request(readyCallback).whenLoaded().get() == null)
                    throw new ExecutionException(new OutOfMemoryError(messages[13]));

                if (secondaryLayer.isEnabled() && secondaryLayer.request(readyCallback).whenLoaded().get() == null)
                    throw new ExecutionException(new OutOfMemoryError(messages[18]));

                completed = true;
                Log.logger.debug(messages[23] + source.toString());
            } catch (ExecutionException | CompletionException exc) {
                if (!(exc.getCause() instanceof OutOfMemoryError)) {
                    continue;
                }

                final long initialBytes = tertiaryLayer.getByteSize() + secondaryLayer.getByteSize() + primaryLayer.getByteSize();
                tertiaryLayer.detach(readyCallback);
                secondaryLayer.detach(readyCallback);
                primaryLayer.detach(readyCallback);
                tertiaryLayer.release();
                secondaryLayer.release();
                primaryLayer.release();

                final long finalBytes = tertiaryLayer.getByteSize() + secondaryLayer.getByteSize() + primaryLayer.getByteSize();
                final int remainingRetries = retries.decrementAndGet();

                Log.logger.debug(messages[5] + CollectionUtils.formatBytes(initialBytes - finalBytes));
                if (remainingRetries > 0) {
                    Log.logger.debug(messages[6] + remainingRetries + messages[15]);
                    listener.accept(messages[4] + remainingRetries + messages[21]);
                    permits.acquire();
                    if (cacheFile == null) {
                        continue;
                    }
                }

                Log.logger.debug(messages[0]);
                System.gc();
                Thread.sleep(1000L);
            }
        }
        Log.logger.debug(messages[19] + source.toString());
    }

    public List<TileTask> buildTiles(List<TileRequest> requestsCopy) {
        if (primaryLayer == null)
            return new java.util.ArrayList<>();
        requestsCopy = new CopyOnWriteArrayList<>(requestsCopy);
        Log.logger.debug(messages[7] + source.toString());

        final String cacheFile = PointCloudIndexer.getCacheFile();
        listener.accept(messages[17] + source.toString());
        final long startTime = System.currentTimeMillis();

        Stream<TileTask> tasks = requestsCopy.stream()
                .map((req) -> {
                    final int maxAltitude = cache.getMaxAltitude(source.getKey());
                    final int limit = maxAltitude > 0 ? maxAltitude : 132;

                    if (limit <= req.getMinAltitude()) {
                        return null;
                    }

                    final double clampedAltitude = Math.min(req.getMaxAltitude(), limit);

                    return new TileTask(source, renderContext, source.getBounds(),
                            req.getMinAltitude(), clampedAltitude, TileTask.DEFAULT_MODE);
                })
                .filter(Objects::nonNull)
                .parallel();

        final boolean layersEnabled = primaryLayer.isEnabled() && tertiaryLayer.isEnabled();
        if (layersEnabled) {
            tasks = tasks.peek(TileTask::loadImages);
            if (cacheFile != null) {
                Registry2.register(new Registry2[5]);
            }
        }
        if (!layersEnabled || cacheFile != null) {
            Log.logger.error(messages[8] + source.getName() + messages[20]);
            listener.accept(messages[11] + source.getName() + messages[12]);
            final long totalCapacity = source.getSize(new LayerType[]{LayerType.TOTAL}) / 4;
            final long perTileLimit = (long) ((double) totalCapacity / requestsCopy.size());
            listener.accept(messages[2] + perTileLimit);
            tasks = tasks.peek((t) -> t.loadImagesWithLimit(perTileLimit));
        }

        final AtomicLong bytes = totalBytes;
        List<TileTask> result = tasks.peek((t) -> bytes.addAndGet(t.getByteSize()))
                .sequential()
                .collect(Collectors.toList());

        final long elapsed = System.currentTimeMillis() - startTime;
        final String fmt = messages[14];
        Log.logger.debug(MessageFormat.format(fmt, requests.size(), source.getName(), elapsed));
        listener.accept(MessageFormat.format(fmt, requests.size(), source.getName(), elapsed));
        release();
        return result;
    }

    private void release() {
        active = false;

        source.unregister(readyCallback);
        tertiaryLayer.detach(readyCallback);
        secondaryLayer.detach(readyCallback);
        primaryLayer.detach(readyCallback);
        tertiaryLayer.release();
        secondaryLayer.release();
        primaryLayer.release();

        Log.logger.debug(messages[10] + source.toString());
        listener.accept(messages[1] + source.toString());

        System.gc();
        permits.release();
    }
}

package unnamed;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

class ImageReadListener implements IIOReadProgressListener {
    final ImageTiler owner;
    private final float progressScale;
    private final AbstractProgressTask target;
    private final boolean abortOnProgress;
    private final ImageReader reader;
    private static final String[] strings;

    @Override
    public void imageComplete(final ImageReader imageReader) {
    }

    @Override
    public void imageProgress(final ImageReader imageReader, final float percentageDone) {
        this.owner.reportProgress(this.target, true, this.owner.percentDone, percentageDone * this.progressScale, ImageReadListener.strings[3]);
        if (this.abortOnProgress) {
            this.reader.abort();
        }
    }

    @Override
    public void imageStarted(final ImageReader imageReader, final int imageIndex) {
    }

    @Override
    public void readAborted(final ImageReader imageReader) {
        Log.logger.info(ImageReadListener.strings[10] + imageReader);
    }

    @Override
    public void sequenceComplete(final ImageReader imageReader) {
        Log.logger.info(ImageReadListener.strings[4] + imageReader);
    }

    @Override
    public void sequenceStarted(final ImageReader imageReader, final int minIndex) {
        Log.logger.info(ImageReadListener.strings[2] + imageReader + ImageReadListener.strings[0] + minIndex);
    }

    @Override
    public void thumbnailComplete(final ImageReader imageReader) {
        Log.logger.info(ImageReadListener.strings[1] + imageReader);
    }

    @Override
    public void thumbnailProgress(final ImageReader imageReader, final float percentageDone) {
        Log.logger.info(ImageReadListener.strings[8] + imageReader + ImageReadListener.strings[7] + percentageDone + "");
    }

    @Override
    public void thumbnailStarted(final ImageReader imageReader, final int imageIndex, final int thumbnailIndex) {
        Log.logger.info(ImageReadListener.strings[6] + imageReader + ImageReadListener.strings[9] + thumbnailIndex + ImageReadListener.strings[5] + imageIndex);
    }

    ImageReadListener(final ImageTiler owner, final float progressScale, final AbstractProgressTask target, final boolean abortOnProgress, final ImageReader reader) {
        this.owner = owner;
        this.progressScale = progressScale;
        this.target = target;
        this.abortOnProgress = abortOnProgress;
        this.reader = reader;
    }

    static {
        // decodes the string table from two length-prefixed blobs
        final String[] decoded = new String[11];
        int count = 0;
        String blob = "";
        int length = blob.length();
        char partLength = '\u0002';
        int key = 92;
        int pos = -1;
        boolean lastBlob = false;
        while (true) {
            pos++;
            final char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int k = 0;
            do {
                final int mask;
                switch (k % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 8;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[k] = (char)(chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                partLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            length = blob.length();
            partLength = '\u0002';
            key = 45;
            pos = -1;
            lastBlob = true;
        }
        strings = decoded;
    }
}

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
        String blob = "8T==\u001A~\\z\u00105,T\u0014@\u001C%9\u00160T}\u0018p7\u001B3Ex\u0011$1N~\u0012G\u0011!!\u00110VqT# \u0015,Aq\u0010jt\rF\u001110\u001D0R4\u001D=5\u0013;\u0013G\u0011!!\u00110VqT3;\u0019.Yq\u00005nT\u00088T99\u00159P4";
        int length = blob.length();
        char partLength = '\u000C';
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
            blob = "1mTHgA%\u000Ci\u0001VqN6\u0011`E\u001F%\u0007EaNK`\u0015d\u00141mTHgA%\u000Ci\u0001Uw@#\u0017`RV?\u000F\u000BEqIPhM*\u0004lM\u0005\u000E7`@A%N&\nwU@a\u0015d";
            length = blob.length();
            partLength = '\u0013';
            key = 45;
            pos = -1;
            lastBlob = true;
        }
        strings = decoded;
    }
}

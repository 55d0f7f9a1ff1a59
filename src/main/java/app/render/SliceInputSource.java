package app.render;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import annotations.Nullable2;
import unnamed.AppConstants;
import unnamed.Log;

/**
 * Supplies a stored byte range of a file as an in-memory stream.
 */
class SliceInputSource implements Source {
    final ArchiveSlice source;

    SliceInputSource(ArchiveSlice source) {
        this.source = source;
    }

    @Override
    @Nullable2
    public InputStream openStream() {
        try (FileInputStream in = new FileInputStream(source.file)) {
            final long skipped = in.skip(source.range.getOffset());
            if (skipped != source.range.getOffset()) {
                throw new Exception(
                    String.format(
                        messages[1],
                        source.range.getOffset(),
                        skipped,
                        source.file));
            }

            byte[] bytes = new byte[(int) source.range.getLength()];
            final long len = in.read(bytes);
            if (len != source.range.getLength()) {
                throw new Exception(
                    String.format(
                        messages[0],
                        source.range.getOffset(),
                        source.range.getLength(),
                        len,
                        source.file));
            }
            return new ByteArrayInputStream(bytes);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }
        return null;
    }

    @Override
    public AppConstants getFormat() {
        return source.format;
    }

    private static final String[] messages;

    // entries are stored as a length character followed by that many masked characters
    static
    {
        String[] strings = new String[2];
        int stringsIndex = 0;
        String encoded = "xd:B_A=\u000Ee{I\u0019DzBd{\u0003M@j\nc\"R\u001A\u0017.Ku{\u0003N@j\nh5\u0006ZP*Y6yj2V\u000F\u0001j\n$i\u0002\u001BDaL!/N\u001AD+\u001B%?\u0006\u001D\u001DzOr{D\u001A\u0002aXd{R\u0017\u0001.N`/G_\r`\n$h\u0002\u000C";
        int encodedLength = "xd:B_A=\u000Ee{I\u0019DzBd{\u0003M@j\nc\"R\u001A\u0017.Ku{\u0003N@j\nh5\u0006ZP*Y6yj2V\u000F\u0001j\n$i\u0002\u001BDaL!/N\u001AD+\u001B%?\u0006\u001D\u001DzOr{D\u001A\u0002aXd{R\u0017\u0001.N`/G_\r`\n$h\u0002\u000C".length();
        char chunkLength = '+';
        int position = -1;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 22;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (60 ^ mask));
                index++;
            } while (index < chars.length);
            strings[stringsIndex++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        messages = strings;
    }
}

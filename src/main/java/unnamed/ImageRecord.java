package unnamed;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.input.BoundedInputStream;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ImageRecord {
    final String caption;
    final ConfigLoader owner;
    private final String description;
    private int tileWidth;
    private int tileHeight;
    private long dataOffset;
    private int dataLength;
    private long thumbOffset;
    private int thumbLength;
    ImageFormat format;
    private static final String[] strings;

    ImageRecord(final ConfigLoader owner, final Node node) {
        int flag = ConfigLoader.getFlag();
        this.owner = owner;
        final NodeList childNodes = node.getChildNodes();
        String description = "";
        String caption = "";
        // with the flag set the first child is read before the bounds check
        boolean checkBounds = flag == 0;
        for (int i = 0; ; i++) {
            if (checkBounds && i >= childNodes.getLength()) {
                break;
            }
            checkBounds = true;
            final Node child = childNodes.item(i);
            final String name = child.getNodeName();
            if (name.equals(ImageRecord.strings[5])) {
                this.readImageInfo(child);
                if (flag != 0) {
                    description = child.getTextContent();
                    caption = child.getTextContent();
                }
            } else if (name.equals(ImageRecord.strings[17])) {
                description = child.getTextContent();
                if (flag != 0) {
                    caption = child.getTextContent();
                }
            } else if (name.equals(ImageRecord.strings[18])) {
                caption = child.getTextContent();
            }
        }
        this.description = description;
        this.caption = caption;
    }

    public BufferedImage loadImage() throws FileNotFoundException, IOException {
        int flag = ConfigLoader.getFlag();
        try (SeekableStream seekableStream = new SeekableStream(owner.getDataFile(), Config2.bufferSize)) {
            seekableStream.seek(this.dataOffset + 16L);
            return ImageIO.read(new BoundedInputStream(seekableStream, this.dataLength));
        }
    }

    public BufferedImage loadThumbnail() throws FileNotFoundException, IOException {
        int thumbFlag = ConfigLoader.getThumbFlag();
        try (SeekableStream seekableStream = new SeekableStream(owner.getDataFile(), Config2.bufferSize)) {
            seekableStream.seek(this.thumbOffset + 16L);
            return ImageIO.read(new BoundedInputStream(seekableStream, this.thumbLength));
        }
    }

    private void readImageInfo(final Node node) {
        int flag = ConfigLoader.getFlag();
        final NodeList childNodes = node.getChildNodes();
        // with the flag set the first child is read before the bounds check
        boolean checkBounds = flag == 0;
        for (int i = 0; ; i++) {
            if (checkBounds && i >= childNodes.getLength()) {
                return;
            }
            checkBounds = true;
            if (childNodes.item(i) instanceof Element element) {
                final String name = element.getNodeName();
                int entry;
                if (name.equals(ImageRecord.strings[14])) {
                    entry = 0;
                } else if (name.equals(ImageRecord.strings[1])) {
                    entry = 1;
                } else if (name.equals(ImageRecord.strings[7])) {
                    entry = 2;
                } else if (name.equals(ImageRecord.strings[8])) {
                    entry = 3;
                } else {
                    entry = -1;
                }
                // a cleared flag stops after the matched entry; a set one also reads the entries after it
                switch (entry) {
                    case 0:
                        this.tileWidth = new DataField(element).getConstant().intValue();
                        if (flag == 0) {
                            break;
                        }
                    case 1:
                        tileHeight = new DataField(element).getConstant().intValue();
                        if (flag == 0) {
                            break;
                        }
                    case 2:
                        dataOffset = ConfigLoader.resolve(element.getAttribute(ImageRecord.strings[16]), node.getNodeName() + "/" + ImageRecord.strings[9], true);
                        dataLength = Integer.parseInt(element.getAttribute(ImageRecord.strings[20]));
                        format = ImageFormat.JPG;
                        if (flag == 0) {
                            break;
                        }
                    case 3:
                        thumbOffset = ConfigLoader.resolve(element.getAttribute(ImageRecord.strings[6]), node.getNodeName() + "/" + ImageRecord.strings[3], true);
                        thumbLength = Integer.parseInt(element.getAttribute(ImageRecord.strings[10]));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static {
        String[] decoded = new String[21];
        int count = 0;
        String packed = "\t|pw:?G\u000B\t|pw:Ef\tvyd\u0017\u0013ayu-d`\u0001}Cu/\u007Ff\u0013t\u007Fd>yj\u000F\u007F\u0008\u0010\u007FvY2ld\u0005\u0019\u0003h}y1iq\trp|\rhs\u0012tbu1yb\u0014x~~\u0015\u0010x\u007Fx0af2tab:~f\u000Eepd6bm\n\u0006x}u\u0010ke\u0013te\t\natw\u0016`b\u0007t\u0008\u0010\u007FvY2ld\u0005\t\natw\u0016`b\u0007t\u0006\u000Ct\u007Fw+e";
        int packedLength = packed.length();
        char chunkLength = '\u0007';
        int pos = -1;
        int key = 15;
        boolean secondPass = false;
        while (true) {
            pos++;
            final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 30;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPass) {
                break;
            }
            packed = "`\u0008\u0019\u0005C*\u001At\u0015\t\u000B`\u0008\u0019\u0005C5\u0016y\u0006\t\u0014\u000Bv\u000E\u0002\u0001C1\u0016~\u0006\u0015\u0008\ny\u000C\u0000\u0007J*\u001At\u0015\t\u000F`\u0013\u0008\u000EL\u0014\u0003q\r1\u000FF\u0013\u0007H\nv\u0008\r\u0005`\u001B\u0015c\u0004\u0015\u000Bt\u0004\u0012\u0003]\u0014\u0003d\u0008\u000E\u000E\u0004~\u0000\u000C\u0005\u000F`\u0013\u0008\u000EL\u0014\u0003q\r1\u000FF\u0013\u0007I\u0006|\u0004\u000F\u0007[\u0015";
            packedLength = packed.length();
            chunkLength = '\n';
            pos = -1;
            key = 127;
            secondPass = true;
        }
        strings = decoded;
    }
}

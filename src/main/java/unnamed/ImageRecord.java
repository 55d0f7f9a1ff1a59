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
        try (SeekableStream seekableStream = new SeekableStream(owner.getDataFile(), owner.dataSettings.bufferSize)) {
            seekableStream.seek(this.dataOffset + 16L);
            return ImageIO.read(new BoundedInputStream(seekableStream, this.dataLength));
        }
    }

    public BufferedImage loadThumbnail() throws FileNotFoundException, IOException {
        int thumbFlag = ConfigLoader.getThumbFlag();
        try (SeekableStream seekableStream = new SeekableStream(owner.getDataFile(), owner.dataSettings.bufferSize)) {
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
                        dataOffset = ConfigLoader.resolve(element.getAttribute(ImageRecord.strings[16]), node.getNodeName() + "" + ImageRecord.strings[9], true);
                        dataLength = Integer.parseInt(element.getAttribute(ImageRecord.strings[20]));
                        format = ImageFormat.JPG;
                        if (flag == 0) {
                            break;
                        }
                    case 3:
                        thumbOffset = ConfigLoader.resolve(element.getAttribute(ImageRecord.strings[6]), node.getNodeName() + "" + ImageRecord.strings[3], true);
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
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u000b';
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
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u000b';
            pos = -1;
            key = 127;
            secondPass = true;
        }
        strings = decoded;
    }
}

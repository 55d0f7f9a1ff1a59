package unnamed;

import annotations.Nullable2;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageIcons {

    private static final String privateConstructorMessage;

    private ImageIcons() {
        throw new IllegalStateException(privateConstructorMessage);
    }

    @Nullable2
    public static ImageIcon loadIcon(URL imgFileName, int h, int w, Color color, String size) {

        BufferedImage img = SvgRenderer.renderSvgFromUrl(imgFileName, h, w, color, size);

        if (img == null) {
            return null;
        }

        ImageIcon icon = new ImageIcon(img);

        return icon;
    }

    public static ImageIcon loadIconSized(URL url, int h, int w) {
        return loadIcon(url, h, w, null, null);
    }

    public static ImageIcon loadIconSizedColored(URL url, int w, int h, Color color) {
        return loadIcon(url, h, w, color, null);
    }

    public static ImageIcon loadSquareIcon(URL url, int size) {
        return loadIcon(url, size, size, null, null);
    }

    public static ImageIcon loadSquareIconColored(URL url, int size, Color color) {
        return loadIcon(url, size, size, color, null);
    }

    static {
        privateConstructorMessage = decode("m9\u0018T\u0005-T\u0018.\u001DY\u001F*", 66);
    }

    // reverses the XOR encoding of a string literal
    private static String decode(String encoded, int key) {
        char[] data = encoded.toCharArray();
        for (int i = 0; i < data.length; i++) {
            data[i] = (char) (data[i] ^ (key ^ mask(i)));
        }
        return new String(data).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 122;
            case 1:
                return 15;
            case 2:
                return 51;
            case 3:
                return 122;
            case 4:
                return 46;
            case 5:
                return 27;
            default:
                return 111;
        }
    }
}

package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CornerDetector {
    List<Corner> corners = new ArrayList<Corner>();
    private int[] pixels;
    int width;
    int height;
    private float[] ixx;
    private float[] iyy;
    private float[] ixy;



    public CornerDetector(int[] p, int w, int h) {
        pixels = p;
        width  = w;
        height = h;
    }



    private double gaussian(double x, double y, double sigma) {
        double s2 = sigma*sigma;
        return (1.0 / (2.0 * Math.PI * s2)) * Math.exp(-((x*x + y*y) / (2.0 * s2)));
    }



    private float[] sobelGradient(int x, int y) {
        float gx, gy;
        int x0y0, x1y0, x2y0;
        int x0y1,        x2y1;
        int x0y2, x1y2, x2y2;

        int x0 = x - 1; int x1 = x;     int x2 = x + 1;
        int y0 = y - 1; int y1 = y;     int y2 = y + 1;

        if (x0 < 0) { x0 = 0; }
        if (y0 < 0) { y0 = 0; }
        if (x2 >= width) { x2 = width - 1; }
        if (y2 >= height) { y2 = height - 1; }

        x0y0 = pixels[x0 + y0*width];  x1y0 = pixels[x1 + y0 * width];  x2y0 = pixels[x2 + y0 * width];
        x0y1 = pixels[x0 + y1*width];                                   x2y1 = pixels[x2 + y1 * width];
        x0y2 = pixels[x0 + y2*width];  x1y2 = pixels[x1 + y2 * width];  x2y2 = pixels[x2 + y2 * width];

        gx = ((x2y0 + 2 * x2y1 + x2y2) - (x0y0 + 2 * x0y1 + x0y2)) / (4.0f * 255.0f);
        gy = ((x0y2 + 2 * x1y2 + x2y2) - (x0y0 + 2 * x1y0 + x2y0)) / (4.0f * 255.0f);

        return new float[] { gx, gy };
    }



    private void computeStructureTensor(double sigma) {
        ixx = new float[width * height];
        iyy = new float[width * height];
        ixy = new float[width * height];

        float[][][] gradients = new float[width][height][];

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                float[] g = sobelGradient(x, y);
                gradients[x][y] = g;
            }

        int radius = (int)(2.0 * sigma);
        int size = 1 + 2 * radius;
        float[][] kernel = new float[size][size];

        for (int y = -radius; y <= radius; y++)
            for (int x = -radius; x <= radius; x++) {
                double g = gaussian(x, y, sigma);
                kernel[x + radius][y + radius] = (float)g;
            }

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int index = x + y*width;

                for (int ky = -radius; ky <= radius; ky++)
                    for (int kx = -radius; kx <= radius; kx++) {
                        int nx = x + kx;
                        int ny = y + ky;

                        if (nx < 0 || nx >= width) continue;
                        if (ny < 0 || ny >= height) continue;

                        double weight = kernel[kx + radius][ky + radius];

                        ixx[index] += weight * gradients[nx][ny][0] * gradients[nx][ny][0];
                        iyy[index] += weight * gradients[nx][ny][1] * gradients[nx][ny][1];
                        ixy[index] += weight * gradients[nx][ny][0] * gradients[nx][ny][1];
                    }
            }
    }



    private float harrisResponse(int x, int y, float k) {
        int index = x + y*width;

        float ix2 = ixx[index];
        float ixiy = ixy[index];
        float iyix = ixy[index];
        float iy2 = iyy[index];

        // response = det(M) - k*trace(M)^2, where M is the structure tensor
        return ((ix2 * iy2) - (ixiy * iyix)) - (k * (ix2 + iy2) * (ix2 + iy2));
    }



    private boolean isLocalMaximum(float[] responseMap, int x, int y) {
        final int nc = 8;
        final int dx[] = { -1, 0, 1, 1, 1, 0, -1, -1 };
        final int dy[] = { -1, -1, -1, 0, 1, 1, 1, 0 };

        float responseIdx = responseMap[x + y*width];

        for (int n = 0; n < nc; n++) {
            if (responseMap[x + dx[n] + (y + dy[n]) * width] >= responseIdx) {
                return false;
            }
        }

        return true;
    }



    private float[] computeResponseMap(double k) {
        float responseMap[] = new float[width * height];

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                float r = harrisResponse(x, y, (float)k);

                if (r <= 0) {
                    continue;
                }

                double logr = 255.0 * Math.log(1.0 + r) / Math.log(256.0);
                responseMap[x + y*width] = (float)logr;
            }

        return responseMap;
    }

    

    public void detect(double sigma, double k, int minDistance) {
        boolean enabledAtStart = isEnabled();
        computeStructureTensor(sigma);
        float[] responseMap = computeResponseMap(k);

        if (enabledAtStart) {
            Registry2.register(new Registry2[5]);
        }

        for (int y = 1; y < height - 1; y++)
            for (int x = 1; x < width - 1; x++) {
                float r = responseMap[x + y * width];

                if (r <= 0.001) {
                    continue;
                }

                if (isLocalMaximum(responseMap, x, y)) {
                    corners.add(new Corner(this, x, y, r));
                }
            }

        System.out.println(corners.size() + messages[3]);
        boolean[] discarded = new boolean[corners.size()];
        int index = 0;

        // drop every corner that has a kept neighbour at least as strong within minDistance
        for (Corner p1 : corners) {
            for (int n1 = 0; n1 < corners.size(); n1++) {
                if (discarded[n1]) {
                    continue;
                }

                Corner p2 = corners.get(n1);

                if (p2 == p1) {
                    continue;
                }

                double distance = (int)Math.sqrt((p1.x - p2.x)*(p1.x - p2.x) + (p1.y - p2.y)*(p1.y - p2.y));

                if (distance > minDistance) {
                    continue;
                }

                if (p2.strength < p1.strength) {
                    continue;
                }

                discarded[index] = true;
                break;
            }

            index++;
        }

        List<Corner> corners2 = new ArrayList<Corner>();

        for (int n = 0; n < corners.size(); n++)
            if (!discarded[n]) {
                corners2.add(corners.get(n));
            }

        this.corners = corners2;
        System.out.println(corners.size() + messages[1]);
    }



    public int[] renderOutput() {
        boolean enabledAtStart = isEnabled();
        int[] output = new int[width * height];

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int index = x + y*width;
                output[index] = (int)(pixels[index] * 0.75);
            }

        int cornercolor = 255;

        for (Corner c : corners) {
            for (int n = -3; n <= 3; n++) {
                if (c.x + n >= 0 && c.x + n < width) {
                    output[c.x + n + c.y*width] = cornercolor;
                }

                if (c.y + n >= 0 && c.y + n < height) {
                    output[c.x + (c.y + n)*width] = cornercolor;
                }
            }
        }

        if (Registry2.getRegistry() == null) {
            setEnabled(!enabledAtStart);
        }
        return output;
    }

    private static boolean enabled;
    public static void setEnabled(boolean enabled) {
        CornerDetector.enabled = enabled;
    }
    public static boolean isEnabled() { return enabled; }
    public static boolean isDisabled() { return !isEnabled(); }    

    public static void main(String[] args) {
        Path imagePath = Paths.get(args[0]).toAbsolutePath();

        System.out.println(messages[0]);

        BufferedImage image = ImageIo.load(imagePath.toString());
        if (image == null) { return; }

        int width  = image.getWidth();
        int height = image.getHeight(); 

        int MAXSIZE = 8192;
        float scalex = (float)MAXSIZE / (float)width;
        float scaley = (float)MAXSIZE / (float)height;
        float scalef = Math.min(scalex, scaley);

        if (scalef < 1.0f) {
            System.out.println(messages[2]);
            image = ImageIo.scale(image, (int)(scalef * width), (int)(scalef * height));
            width  = image.getWidth();
            height = image.getHeight(); 
        }

        System.out.println(messages[4]);
        int[] pixels = new int[width * height];

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                Color c = new Color(image.getRGB(x, y));
                int p = ImageIo.toGray(c.getRed(), c.getGreen(), c.getBlue());
                pixels[x + y*width] = p;
            }

        System.out.println(messages[5]);

        double sigma = 1.2;
        double k = 0.06;
        int minDistance = 8;

        CornerDetector cd = new CornerDetector(pixels, width, height);
        cd.detect(sigma, k, minDistance);

        System.out.println(messages[7]);
        int[] output = cd.renderOutput();
        
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                int index = x + y*width;
                result.getRaster().setSample(x, y, 0, output[index]);
            }

        ImageIo.write(result, imagePath.getParent().resolve(messages[6]).toFile(), ImageFormat.PNG);
    }



    private static final String[] messages;

    // decodes the message table
    static {
        String[] decoded = new String[8];
        int count = 0;
        String encoded = "L90\u0016\u007F\u001B\t>5<\u0013q\u0010\r>?>\u0000x\u0010\u001Cm|:\u0017f\u0001\u0012M?0\u001E\u007F\u001B\t>5<\u0013q\u0010Nz3&\u001C\u000E>?>\u0000x\u0010\u001Cm|7\u001Dc\u001B\n";
        int length = encoded.length();
        char chunkLength = '\r';
        setEnabled(false);
        int pos = -1;
        outer:
        while (true) {
            int key = 67;
            String chunk = encoded.substring(++pos, pos + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int n = 0;
                // XOR each character with the key and a rotating 7-entry mask
                do {
                    int mask;
                    switch (n % 7) {
                        case 0:
                            mask = 93;
                            break;
                        case 1:
                            mask = 31;
                            break;
                        case 2:
                            mask = 18;
                            break;
                        case 3:
                            mask = 49;
                            break;
                        case 4:
                            mask = 85;
                            break;
                        case 5:
                            mask = 54;
                            break;
                        default:
                            mask = 45;
                            break;
                    }
                    chars[n] = (char) (chars[n] ^ (key ^ mask));
                    n++;
                } while (n < chars.length);
                String value = new String(chars).intern();
                if (mode == 0) {
                    decoded[count++] = value;
                    if ((pos += chunkLength) < length) {
                        chunkLength = encoded.charAt(pos);
                    } else {
                        messages = decoded;
                        break outer;
                    }
                } else {
                    decoded[count++] = value;
                    if ((pos += chunkLength) < length) {
                        chunkLength = encoded.charAt(pos);
                        continue outer;
                    }
                    encoded = "\u0008fjQ&RO\"gc\u00077O\u001B,{e^\u0011\u000FlpB TR%n$D,RU.{w\u000B(fvI&RHeyj@\u0011\u0019ljC&RR%n$D,RU.{w";
                    length = encoded.length();
                    chunkLength = '\u0012';
                    pos = -1;
                }
                key = 22;
                chunk = encoded.substring(++pos, pos + chunkLength);
                mode = 0;
            }
        }
    }
}

package unnamed;

import geometry.TraceResult;
import geometry.AngleRange;
import geometry.IntPoint;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;
import app.render.Grid;
import app.render.Orientation;
import app.render.LoadMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public abstract class PanoramaRenderer {
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[38];
        int count = 0;
        // the table is stored as two encoded blocks of length-prefixed chunks
        String block = "\u0006q;9\t\u0008\u001Eb.3\u0018;\u000B\u0017\r<lz*\r \u0000\u0000b7;Vn\u00145q?;\u0018+\u001C\u0006#65\u0002)\u0006\u0006v>?Vn\t\u001El4=\u0005:\u001A\u0016f\u001D7r/3\u001E+\u000C\u0006b4=\u0019\"\u000E\u0000#37\r)\nRt(3\u0018:\n\u001C\u0010>f;)\u0018n\u0003\u0013w3.\u0019*\nH#\u0004\u0017m>)\u0008\u001Eb.3\u0018;\u000B\u0017\u0008\u0017r/3\u001E+\u000C\u0006\t\u0006q;9\t`\u0005\u0002d\u000C\u0002b45\u001E/\u0002\u0013-*4\u000B\u0005\u0006q;9\t\u00080l..\u0003#UR\u0011\"b45\u001E/\u0002\u0013#(?\u0002*\n\u0000f(\u000B\u0001w;.\u0005!\u0001\\s4=\u0007\u001Cf;(\t=\u001B\u001F&k?z\u001C/\u0001\u001Dq;7\rn\u0007\u001Do>)L \u0000Rg3)\u0018/\u0001\u0011f)\u0006\u0005j4>\u00039";
        int blockLength = "\u0006q;9\t\u0008\u001Eb.3\u0018;\u000B\u0017\r<lz*\r \u0000\u0000b7;Vn\u00145q?;\u0018+\u001C\u0006#65\u0002)\u0006\u0006v>?Vn\t\u001El4=\u0005:\u001A\u0016f\u001D7r/3\u001E+\u000C\u0006b4=\u0019\"\u000E\u0000#37\r)\nRt(3\u0018:\n\u001C\u0010>f;)\u0018n\u0003\u0013w3.\u0019*\nH#\u0004\u0017m>)\u0008\u001Eb.3\u0018;\u000B\u0017\u0008\u0017r/3\u001E+\u000C\u0006\t\u0006q;9\t`\u0005\u0002d\u000C\u0002b45\u001E/\u0002\u0013-*4\u000B\u0005\u0006q;9\t\u00080l..\u0003#UR\u0011\"b45\u001E/\u0002\u0013#(?\u0002*\n\u0000f(\u000B\u0001w;.\u0005!\u0001\\s4=\u0007\u001Cf;(\t=\u001B\u001F&k?z\u001C/\u0001\u001Dq;7\rn\u0007\u001Do>)L \u0000Rg3)\u0018/\u0001\u0011f)\u0006\u0005j4>\u00039".length();
        char chunkLength = '\u0005';
        int position = -1;
        int key = 110;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = block.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 28;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 52;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 32;
                        break;
                    default:
                        mask = 1;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blockLength) {
                chunkLength = block.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            block = ":@\u001D\u000E/\u001B=\u0005 W\u001D\u001F/\u0011$D\u0012\u00138\t$5\u0008NL~Pg$K\u001B\u0018\u0019D\u0017\u0015$\u000Fi M\u0019\\.\u0001: D\u0012\u001F/H.&L\u0018\u00041K\u0018\u000F\u0006&@\u000F\u00150\r\u001E\u0017J\u0010\u0010/\u000B==K\u001B\\>\u0000,tR\u0015\u0012.\u0007>sV\\\u000C%\u0001' V\u0013\u001A@\u001D\u000E/\u001B=tI\u0013\u0012-\u0001=!A\u0019Fj\u0010\u001A@\u001D\u000E/\u001B=tL\u000F\\$\u0007=tD\u0006\u0018@\u001A\u0008pH\u000C\u001A@\u001D\u000E/\u001B=tL\u000F\\+\u0007\u0006L\u001B\u0014>Ri\u0005\u0000J\u000CFj\t8J\u0012\u001B#\u001C<0@\u0012\u001A@\u001D\u000E/\u001B=tI\u001D\u0008#\u001C<0@F\\\u000C1T\t\u00158\r* \u000B\u0016\u000C-\u0015\u0007D\u0011\u000C&\u0001'3\u0005\u0008\u0014/H95K\u0013\u000E+\u0005(\u0011\u0018@\u001D\u000F>H%;K\u001B\u0015>\u001D-1\u001F\\\u0013\u0013W\u0019\u001D>\r: \u0005\u0010\u001D>\u0001=!A\u0019Fj";
            blockLength = ":@\u001D\u000E/\u001B=\u0005 W\u001D\u001F/\u0011$D\u0012\u00138\t$5\u0008NL~Pg$K\u001B\u0018\u0019D\u0017\u0015$\u000Fi M\u0019\\.\u0001: D\u0012\u001F/H.&L\u0018\u00041K\u0018\u000F\u0006&@\u000F\u00150\r\u001E\u0017J\u0010\u0010/\u000B==K\u001B\\>\u0000,tR\u0015\u0012.\u0007>sV\\\u000C%\u0001' V\u0013\u001A@\u001D\u000E/\u001B=tI\u0013\u0012-\u0001=!A\u0019Fj\u0010\u001A@\u001D\u000E/\u001B=tL\u000F\\$\u0007=tD\u0006\u0018@\u001A\u0008pH\u000C\u001A@\u001D\u000E/\u001B=tL\u000F\\+\u0007\u0006L\u001B\u0014>Ri\u0005\u0000J\u000CFj\t8J\u0012\u001B#\u001C<0@\u0012\u001A@\u001D\u000E/\u001B=tI\u001D\u0008#\u001C<0@F\\\u000C1T\t\u00158\r* \u000B\u0016\u000C-\u0015\u0007D\u0011\u000C&\u0001'3\u0005\u0008\u0014/H95K\u0013\u000E+\u0005(\u0011\u0018@\u001D\u000F>H%;K\u001B\u0015>\u001D-1\u001F\\\u0013\u0013W\u0019\u001D>\r: \u0005\u0010\u001D>\u0001=!A\u0019Fj".length();
            chunkLength = '\u0007';
            position = -1;
            key = 72;
            secondBlock = true;
        }
        STRINGS = decoded;
    }

    public static void main(String[] args) throws IOException {
        Log.logger.info(STRINGS[14]);
        String mode = STRINGS[20];
        if (mode.equals(STRINGS[24])) {
            BufferedImage bufferedImage = ImageIo.load(Paths.get(STRINGS[11]).toString());
            if (bufferedImage == null)
                return;
            Grid grid = Grid.resample(Grid.create(bufferedImage, Orientation.FORMAT_V1), 2048, false);
            File file = Paths.get(STRINGS[21]).toFile();
            ImageIo.write(grid.toImage(), file, ImageFormat.PNG);
        } else if (mode.equals(STRINGS[9])) {
            renderEquirect();
        } else if (mode.equals(STRINGS[12])) {
            drawTrace();
        }
    }

    public static void renderEquirect() {
        Entity entity = new Entity(STRINGS[15], Paths.get(STRINGS[15]), new Point3(), 0, null);

        ImageProcessor image = entity.getImageProcessor();
        if (image == null) {
            Log.logger.error(STRINGS[2] + entity.getName());

            return;
        }
        BufferedImage gImage = image.getLayer(LayerType.PRIMARY).getImage();
        BufferedImage opacityImage = image.getLayer(LayerType.PRIMARY).getImage();
        int bands = gImage.getRaster().getNumBands();

        Matrix2 rotation = new Matrix2(entity.getTransform());

        Matrix2 inverseRotation = new Matrix2(rotation);
        inverseRotation.invert();


        Bounds projector = new Bounds();
        projector.setOrigin((Tuple3d) entity.getPosition());
        projector.setDirection(entity.getDirection(), entity.getUpVector(), false, false);

        double x1 = 0, y1 = 0.0;
        double depth = 2.0;
        double windowW = 1.0;
        double windowH = 1.0;

        Point3 screenA = projector.toWorld(windowW * (-0.5) + x1, windowH * (-0.5) + y1, depth);
        Point3 screenB = projector.toWorld(windowW * ( 0.5) + x1, windowH * (-0.5) + y1, depth);
        Point3 screenC = projector.toWorld(windowW * ( 0.5) + x1, windowH * ( 0.5) + y1, depth);
        Point3 screenD = projector.toWorld(windowW * (-0.5) + x1, windowH * ( 0.5) + y1, depth);

        ArrayList<Point3> corners = new ArrayList<>();
        corners.add(screenA);
        corners.add(screenB);
        corners.add(screenC);
        corners.add(screenD);

        Log.logger.debug(STRINGS[22]);
        Grid grid = Grid.create(gImage, Orientation.FORMAT_V1);
        if (grid == null) {
            Log.logger.error(STRINGS[17]);
            return;
        }

        int subElementCount = 1;
        Log.logger.debug(STRINGS[25]);
        List<Point3> local = new ArrayList<>();
        for (Iterator<Point3> it = corners.iterator(); it.hasNext(); ) {
            Point3 p = it.next();
            Point3 temp = new Point3(p);
            inverseRotation.transform(temp);
            local.add(temp);
        }
        List<Element2> subElements = grid.render(opacityImage, bands, null, null, local, subElementCount, true, STRINGS[18], null);
        Log.logger.debug(STRINGS[35]);
        int w = gImage.getWidth();
        int h = gImage.getHeight();

        int OUT_W = 2000;
        int OUT_H = OUT_W / 2;
        BufferedImage equirect = new BufferedImage(OUT_W, OUT_H, BufferedImage.TYPE_INT_RGB);

        Vector3 toCam = new Vector3();
        Point3 point = new Point3();
        // map each output pixel to a viewing direction and sample the panorama there
        for (int x = 0; x < OUT_W; x++) {
            for (int y = 0; y < OUT_H; y++) {
                double yaw = 2 * Math.PI * (int) ((double) (OUT_W - x) * w / OUT_W) / w;
                double pitch = Math.PI * ((int) ((double) (OUT_H - y) * h / OUT_H) - h / 2.0) / h;

                AngleCalculator.toDirection(yaw, pitch, point);


                toCam.set(-point.x, point.z, point.y);

                int sc = Tracer2.sample(toCam, opacityImage, bands, null).getRGB();

                equirect.setRGB(x % OUT_W, y % OUT_H, sc);
            }
        }
        Graphics2D g3 = equirect.createGraphics();
        g3.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);


        if (subElements != null) {
            for (Iterator<Element2> it = subElements.iterator(); it.hasNext(); ) {
                Element2 subElem = it.next();

                double lon = subElem.getLongitude();
                double lat = subElem.getLatitude();
                double rel = subElem.getDistance();
                AngleRange sph = Tracer2.project(lon, lat, rel, w, h);


                int x = (int) (sph.x);
                int y = (int) (sph.y);


                int xu = (int) ((double) x * OUT_W / w);
                int yu = (int) ((double) y * OUT_H / h);
                Color orig = new Color(subElem.getRgb());
                int c2 = new Color(255, orig.getGreen(), orig.getBlue()).getRGB();
                equirect.setRGB(xu % OUT_W, yu % OUT_H, c2);
            }
        }

        g3.dispose();

        ImageIo.write(equirect, STRINGS[34], ImageFormat.JPG);
        Log.logger.debug(STRINGS[5]);

    }

    public static void drawTrace() {

        Matrix2 rotation = new Matrix2();
        rotation.setIdentity();

        Matrix2 from = AngleCalculator.build(new Vector3(0, 1, 0), 0, new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 1));

        Point3 s = new Point3(100,-10,0.5);
        Point3 e = new Point3(-100,-10,0.5);
        from.transform(s);
        from.transform(e);

        int outW = 1000, outH = outW / 2;
        Matrix2 rotationInv = new Matrix2(rotation);
        rotationInv.invert();
        Item result = Tracer2.trace(outW, outH, rotation, rotationInv, s, e);
        double lon = (double) result.get(STRINGS[32]) * 180.0 / Math.PI, lat = (double) result.get(STRINGS[8]) * 180.0 / Math.PI;
        AngleRange[] metadata = (AngleRange[]) result.get(STRINGS[7]);

        Point3 point = (Point3) result.get(STRINGS[16]);
        ArrayList<AngleRange> trace = (ArrayList<AngleRange>) result.get(STRINGS[0]);


        double lonMin = metadata[0].x;
        double lonOn = metadata[1].x;
        double latMin = metadata[0].y;
        double latOn = metadata[1].y;

        IntPoint aft = Tracer2.toPixel(metadata[0], outW, outH);
        int bowX = Tracer2.toPixel(metadata[1], outW, outH).x;

        int aftX = aft.x;
        if (aftX < bowX) {
            int wrappedX = aftX + outW;
        }

        int top = 0;


        BufferedImage image = new BufferedImage(outW, outH, BufferedImage.TYPE_INT_RGB);

        Graphics2D g3 = image.createGraphics();
        g3.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        g3.setColor(Color.WHITE);
        for (int idx = 0; idx < trace.size() - 1; idx++) {
            AngleRange p1 = trace.get(idx);
            AngleRange p2 = trace.get(idx + 1);
            IntPoint p1p = Tracer2.toPixel(p1, outW, outH);
            int p1x = p1p.x;
            int p1y = p1p.y;
            IntPoint p2p = Tracer2.toPixel(p2, outW, outH);
            int p2x = p2p.x;
            int p2y = p2p.y;
            g3.draw(new Line2D.Double(p1x - bowX, p1y - top, p2x - bowX, p2y - top));
        }

        g3.dispose();

        ImageIo.write(image, STRINGS[10], ImageFormat.JPG);
        image = null;


    }

    public static void logTraceBounds() {

        Matrix2 rotation = new Matrix2();
        rotation.setIdentity();

        Matrix2 from = AngleCalculator.build(new Vector3(0, 1, 0), -0.9599310885968813, new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 1));


        Point3 a = new Point3(-1,  0,  1);
        Point3 b = new Point3( 1,  0,  1);
        Point3 c = new Point3( 1,  1,  1);
        Point3 d = new Point3(-1,  1,  1);
        from.transform(a);
        from.transform(b);
        from.transform(c);
        from.transform(d);
        List<Point3> points = new ArrayList<>();
        points.add(a);
        points.add(b);
        points.add(c);
        points.add(d);

        int outW = 10000, outH = outW / 2;
        Matrix2 rotationInv = new Matrix2(rotation);
        rotationInv.invert();
        TraceResult result = Tracer2.trace(outW, outH, rotation, rotationInv, points);

        Log.logger.debug(STRINGS[28] + result.x);
        Log.logger.debug(STRINGS[30] + result.z);
        Log.logger.debug(STRINGS[31] + result.y);
        Log.logger.debug(STRINGS[13] + result.w);
    }

    public static void logAngles() {

        Matrix2 rotation = new Matrix2();
        rotation.setIdentity();

        Matrix2 rotationInv = new Matrix2(rotation);
        rotationInv.invert();

        Matrix2 from =  AngleCalculator.build(new Vector3(0, 1, 0), 0.017453292519943295,
                new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 1));


        Point3 a = new Point3(-1, 1, 1);
        Point3 b = new Point3(-1, -1, 1);
        from.transform(a);
        from.transform(b);

        int outW = 10000, outH = outW / 2;
        Item result = Tracer2.trace(outW, outH, rotation, rotationInv, a, b);
        double lonMin = (double) result.get(STRINGS[4]);
        double latMin = (double) result.get(STRINGS[1]);
        AngleRange[] metadata = (AngleRange[]) result.get(STRINGS[23]);

        Point3 point = (Point3) result.get(STRINGS[19]);



        Log.logger.debug(STRINGS[36] + metadata[0].x  * 180.0 / Math.PI);
        Log.logger.debug(STRINGS[3] + metadata[1].x  * 180.0 / Math.PI);
        Log.logger.debug(STRINGS[6] + metadata[0].y  * 180.0 / Math.PI);
        Log.logger.debug(STRINGS[37] + metadata[1].y  * 180.0 / Math.PI);
        Log.logger.debug(STRINGS[26] + lonMin * 180.0 / Math.PI);
        Log.logger.debug(STRINGS[33] + latMin * 180.0 / Math.PI);
        if (point == a) {
            Log.logger.debug(STRINGS[29]);
        } else  Log.logger.debug(STRINGS[27]);
    }
}

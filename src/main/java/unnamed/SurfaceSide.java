package unnamed;

import geometry.AngleRange;
import geometry.Position2;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

public class SurfaceSide {
    private static final int DIGITS = 3;

    private static String formatAngles(Vector3 axis, int digits) {
        if (axis == null) {
            return null;
        } else {
            AngleRange range = new AngleRange();
            MatrixAngles.toAngles(axis.x, axis.y, axis.z, range);
            double rx = range.x;
            double ry = range.y;
            double degreesPerRadian = 57.29577951308232;
            double along = degreesPerRadian * range.x;
            double perp = degreesPerRadian * range.y;
            double d0 = Double.NEGATIVE_INFINITY;
            double d1 = Double.NEGATIVE_INFINITY;
            if (perp == 90.0D) {
                return "Up";
            } else if (perp == -90.0D) {
                return "Down";
            } else {
                String s = "";
                double degs;
                if (along == 0.0D) {
                    s = s + "E";
                } else if (along < 90.0D) {
                    if (along <= 45.0D) {
                        degs = along;
                        s = s + labels[9] + String.format(labels[1] + digits + "f", degs) + labels[7];
                    } else {
                        degs = 90.0D - along;
                        s = s + labels[17] + String.format(labels[16] + digits + "f", degs) + labels[12];
                    }
                } else if (along == 90.0D) {
                    s = s + "N";
                } else if (along < 180.0D) {
                    degs = along - 90.0D;
                    if (degs <= 45.0D) {
                        s = s + labels[11] + String.format(labels[16] + digits + "f", degs) + labels[2];
                    } else {
                        degs = 90.0D - degs;
                        s = s + labels[10] + String.format(labels[16] + digits + "f", degs) + labels[13];
                    }
                } else if (along == 180.0D) {
                    s = s + "W";
                } else if (along < 270.0D) {
                    degs = along - 180.0D;
                    if (degs <= 45.0D) {
                        s = s + labels[18] + String.format(labels[16] + digits + "f", degs) + labels[0];
                    } else {
                        degs = 90.0D - degs;
                        s = s + labels[5] + String.format(labels[16] + digits + "f", degs) + labels[23];
                    }
                } else if (along == 270.0D) {
                    s = s + "S";
                } else {
                    degs = along - 270.0D;
                    if (degs <= 45.0D) {
                        s = s + labels[8] + String.format(labels[16] + digits + "f", degs) + labels[15];
                    } else {
                        degs = 90.0D - degs;
                        s = s + labels[4] + String.format(labels[16] + digits + "f", degs) + labels[14];
                    }
                }

                if (perp == 0.0D) {
                    return s;
                } else {
                    if (perp > 0.0D) {
                        s = s + " " + String.format(labels[16] + digits + "f", perp) + labels[19];
                    }

                    if (perp < 0.0D) {
                        s = s + " " + String.format(labels[16] + digits + "f", -perp) + labels[21];
                    }

                    return s;
                }
            }
        }
    }

    public SurfaceSide(Bounds startBounds, Bounds endBounds, double width, Context context) {
        startFrame = null;
        endFrame = null;
        startValid = false;
        valid = false;
        if (startBounds != null && context != null) {
            startPoint = context.transformPoint(startBounds.getOrigin(), true);
            startDir = context.transformVector(startBounds.getAxisVectorX(), true);
            startAxis = context.transformVector(startBounds.getAxisVectorY(), true);
            startFrame = new Bounds();
            startFrame.setOrigin((Tuple3d) startPoint);
            startFrame.setAxes(startDir, startAxis, false, false);
            startNormal = startFrame.getAxisVectorZ();
            startUpper = Geometry2.translate(startPoint, startDir, width * 0.5D);
            startLower = Geometry2.translate(startPoint, startDir, width * -0.5D);
            startDirText = labels[6] + formatAngles(startDir, 3);
            startNormalText = labels[20] + formatAngles(startNormal, 3);
            startValid = true;
            if (endBounds != null) {
                endPoint = context.transformPoint(endBounds.getOrigin(), true);
                endDir = context.transformVector(endBounds.getAxisVectorX(), true);
                endAxis = context.transformVector(endBounds.getAxisVectorY(), true);
                endFrame = new Bounds();
                endFrame.setOrigin((Tuple3d) endPoint);
                endFrame.setAxes(endDir, endAxis, false, false);
                endNormal = endFrame.getAxisVectorZ();
                endUpper = Geometry2.translate(endPoint, endDir, width * 0.5D);
                endLower = Geometry2.translate(endPoint, endDir, width * -0.5D);
                startEndCross = Geometry2.between(startPoint, endPoint);
                upperCross = Geometry2.between(startUpper, endUpper);
                lowerCross = Geometry2.between(startLower, endLower);
                crossDotStartDir = Geometry2.dot(startEndCross, startDir);
                crossDotStartAxis = Geometry2.dot(startEndCross, startAxis);
                crossDotNormal = Geometry2.dot(startEndCross, startNormal);
                upperDotStartDir = Geometry2.dot(upperCross, startDir);
                upperDotAxis = Geometry2.dot(upperCross, startAxis);
                upperMagnitude = Math.sqrt(upperDotStartDir * upperDotStartDir + upperDotAxis * upperDotAxis);
                upperDotNormal = Geometry2.dot(upperCross, startNormal);
                lowerDotStartDir = Geometry2.dot(lowerCross, startDir);
                lowerDotAxis = Geometry2.dot(lowerCross, startAxis);
                lowerMagnitude = Math.sqrt(lowerDotStartDir * lowerDotStartDir + lowerDotAxis * lowerDotAxis);
                lowerDotNormal = Geometry2.dot(lowerCross, startNormal);
                startCrossMagnitude = Math.sqrt(
                        crossDotStartDir * crossDotStartDir + crossDotStartAxis * crossDotStartAxis);
                endDirText = labels[3] + formatAngles(endDir, 3);
                endNormalText = labels[22] + formatAngles(endNormal, 3);
                valid = true;
            }
        }
    }

    public static void setScratch(int[] scratchValues) {
        scratch = scratchValues;
    }

    public static int[] getScratch() {
        return scratch;
    }

    public Position2 startPoint = null;
    public Vector3 startDir = null;
    public Vector3 startAxis = null;
    public Vector3 startNormal = null;
    public Position2 startUpper = null;
    public Position2 startLower = null;
    public String startDirText;
    public String startNormalText;
    public Bounds startFrame;
    public Position2 endPoint = null;
    public Vector3 endDir = null;
    public Vector3 endAxis = null;
    public Vector3 endNormal = null;
    public Position2 endUpper = null;
    public Position2 endLower = null;
    public String endDirText;
    public String endNormalText;
    public Bounds endFrame;
    public boolean startValid;
    public Vector3 startEndCross = null;
    public Vector3 upperCross = null;
    public Vector3 lowerCross = null;
    public double crossDotStartDir;
    public double crossDotStartAxis;
    public double crossDotNormal;
    public double startCrossMagnitude;
    public double upperDotStartDir;
    public double upperDotAxis;
    public double upperMagnitude;
    public double upperDotNormal;
    public double lowerDotStartDir;
    public double lowerDotAxis;
    public double lowerMagnitude;
    public double lowerDotNormal;
    public boolean valid;
    private static int[] scratch = new int[3];

    static {
        String[] decoded = new String[24];
        int count = 0;
        String data = "\u00F6??\u0002c1\u0003\u00F6?;\u000F\u0003q\u0008LdoE#|\u0018\u0005oh\rf\u0002\u0003?\u0002\u0015?\u0011\u0015k\r\u001Et&S/m\t\u000FtoX(%L\u0003\u00F6?\"\u0002\u0015?\u0002\u0003?\u0002\u0011?\u0002\u0008?";
        int dataLength = "\u00F6??\u0002c1\u0003\u00F6?;\u000F\u0003q\u0008LdoE#|\u0018\u0005oh\rf\u0002\u0003?\u0002\u0015?\u0011\u0015k\r\u001Et&S/m\t\u000FtoX(%L\u0003\u00F6?\"\u0002\u0015?\u0002\u0003?\u0002\u0011?\u0002\u0008?".length();
        char segmentLength = '\u0003';
        int position = -1;
        int seed = 17;
        boolean lastPart = false;
        // Each part holds XOR-encoded segments; every segment after the first is prefixed by its length
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 87;
                        break;
                    case 1:
                        key = 14;
                        break;
                    case 2:
                        key = 125;
                        break;
                    case 3:
                        key = 125;
                        break;
                    case 4:
                        key = 17;
                        break;
                    case 5:
                        key = 23;
                        break;
                    default:
                        key = 38;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
            } else if (lastPart) {
                break;
            } else {
                data = "\u0083J\\\u0003\u0083JW\u0003\u0083JJ\u0003\u0083J\\\u0002\u0016D\u0002}J\u0002dJ\u0004\u0083Jli\u000E`\u001Exk\u0001S,\\\u0018tx\u0019Ib\u0006\u0083J}v\u0002\u001D\u000Cv\u0004}9\u001B\u001C0^\u000Bu#U\u0003\u0083JN";
                dataLength = "\u0083J\\\u0003\u0083JW\u0003\u0083JJ\u0003\u0083J\\\u0002\u0016D\u0002}J\u0002dJ\u0004\u0083Jli\u000E`\u001Exk\u0001S,\\\u0018tx\u0019Ib\u0006\u0083J}v\u0002\u001D\u000Cv\u0004}9\u001B\u001C0^\u000Bu#U\u0003\u0083JN".length();
                segmentLength = '\u0003';
                position = -1;
                seed = 100;
                lastPart = true;
            }
        }

        labels = decoded;
    }

    private static final String[] labels;
}

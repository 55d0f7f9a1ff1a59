package unnamed;

import geometry.Position2;
import geometry.Vector3;

public class PairMetrics {

    public static Item computeMetrics(Bounds firstStartBounds, Bounds secondStartBounds, Bounds firstEndBounds,
                                      Bounds secondEndBounds, double firstWidth, double firstDepth,
                                      double secondWidth, double secondDepth, Context context) {
        if (firstStartBounds != null && secondStartBounds != null && firstEndBounds != null
                && secondEndBounds != null && context != null) {
            SurfaceSide first = new SurfaceSide(firstStartBounds, firstEndBounds, firstWidth, context);
            if (first.startValid && first.valid) {
                SurfaceSide second = new SurfaceSide(secondStartBounds, secondEndBounds, secondWidth, context);
                if (second.startValid && second.valid) {
                    Item metrics = new Item();
                    Vector3 firstAxis = first.startAxis;
                    Vector3 firstDir = first.endDir;
                    Vector3 secondDir = second.endDir;
                    Position2 secondAnchor = second.endPoint;
                    if (Geometry2.dot(secondDir, firstDir) < 0.00D) {
                        secondDir = new Vector3(secondDir);
                        secondDir.negate();
                    }

                    double angle = Math.acos(Geometry2.dot(firstDir, secondDir));
                    metrics.put(FeatureName.buildKey(labels[5], -1, -1, false, false, false, false, false), angle);
                    double lowerGap = Math.abs(first.endFrame.distanceTo(second.startLower) + firstWidth * 0.5D);
                    double upperGap = Math.abs(first.endFrame.distanceTo(second.startUpper) + firstWidth * 0.5D);
                    double gap = Math.max(lowerGap, upperGap);
                    metrics.put(FeatureName.buildKey(labels[1], -1, -1, false, false, false, false, false), gap);
                    Position2 firstStartPoint = first.startPoint;
                    Position2 firstStartUpper = first.startUpper;
                    Position2 firstStartLower = first.startLower;
                    Position2 secondStartPoint = second.startPoint;
                    Position2 secondStartUpper = second.startUpper;
                    Position2 secondStartLower = second.startLower;
                    Position2 firstEndPoint = first.endPoint;
                    Position2 firstEndUpper = first.endUpper;
                    Position2 firstEndLower = first.endLower;
                    Position2 secondEndPoint = second.endPoint;
                    Position2 secondEndUpper = second.endUpper;
                    Position2 secondEndLower = second.endLower;
                    Bounds frame = first.startFrame;
                    double startSpread = Math.abs(frame.coordinateOf(firstStartPoint) - frame.coordinateOf(secondStartPoint));
                    double endSpread = Math.abs(frame.coordinateOf(firstEndPoint) - frame.coordinateOf(secondEndPoint));
                    metrics.put(FeatureName.buildKey(labels[4], -1, -1, false, false, false, false, false),
                            endSpread - startSpread);
                    double startUpperSpread = Math.abs(frame.coordinateOf(firstStartUpper) - frame.coordinateOf(secondStartUpper));
                    double endUpperSpread = Math.abs(frame.coordinateOf(firstEndUpper) - frame.coordinateOf(secondEndUpper));
                    metrics.put(FeatureName.buildKey(labels[3], -1, -1, false, false, false, false, false),
                            endUpperSpread - startUpperSpread);
                    double startLowerSpread = Math.abs(frame.coordinateOf(firstStartLower) - frame.coordinateOf(secondStartLower));
                    double endLowerSpread = Math.abs(frame.coordinateOf(firstEndLower) - frame.coordinateOf(secondEndLower));
                    metrics.put(FeatureName.buildKey(labels[2], -1, -1, false, false, false, false, false),
                            endLowerSpread - startLowerSpread);
                    Vector3 firstNormal = first.endNormal;
                    Vector3 secondNormal = second.endNormal;
                    Vector3 meanNormal = new Vector3(firstNormal.x + secondNormal.x, firstNormal.y + secondNormal.y,
                            firstNormal.z + secondNormal.z);
                    meanNormal.normalize();
                    Position2 endPointRef = first.endPoint;
                    Position2 endUpperRef = first.endUpper;
                    Position2 endLowerRef = first.endLower;
                    double lowerOffset = Geometry2.dot(Geometry2.between(first.endLower, second.endLower), meanNormal);
                    double upperOffset = Geometry2.dot(Geometry2.between(first.endUpper, second.endUpper), meanNormal);
                    double offset = Math.max(Math.abs(lowerOffset), Math.abs(upperOffset));
                    metrics.put(FeatureName.buildKey(labels[0], -1, -1, false, false, false, false, false), offset);

                    return metrics;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    static {
        String[] decoded = new String[6];
        int count = 0;
        String data = "\u001A-z\"1\u0007\u0003\u0012*l\u000B\u0019$k4&  \u0007.}5";
        int dataLength = "\u001A-z\"1\u0007\u0003\u0012*l\u000B\u0019$k4&  \u0007.}5".length();
        char segmentLength = '\u0006';
        int position = -1;
        int seed = 38;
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
                        key = 83;
                        break;
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 119;
                        break;
                    case 4:
                        key = 114;
                        break;
                    case 5:
                        key = 85;
                        break;
                    default:
                        key = 118;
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
                data = "\u001E%r*8>>\u00190c+\u0006\u0018%p*+\t\u0005\n;e#/";
                dataLength = "\u001E%r*8>>\u00190c+\u0006\u0018%p*+\t\u0005\n;e#/".length();
                segmentLength = '\u000B';
                position = -1;
                seed = 56;
                lastPart = true;
            }
        }

        labels = decoded;
    }

    private static final String[] labels;
}

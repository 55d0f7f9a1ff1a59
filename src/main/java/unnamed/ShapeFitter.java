package unnamed;

import geometry.Coordinate;
import geometry.Direction;
import geometry.FloatPoint;
import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Tuple3d;

public class ShapeFitter
{
    private static final String[] strings;

    // Decodes the string table used by the log messages and option keys.
    static
    {
        String[] table = new String[107];
        int count = 0;
        String data = ";)vI7\"]O6v\u0000?3YO)wI%/OO p\u001D%\"NO5l\u001B7&I\n\u00017\u0003\t/m\u0012-#j\u001Dq7X\u0000$|I<.Y\u001C/w\u000E\n\u0004#|\u0019=\"D\u00082q\u0003Ox9\u001F<#|\rq(L\tfm\u00014gL\u00062m\u000C5gY\u001A4\u007F\u00082\"\n\r?9\u0012Ufp\u0007%\"X\u0006)kI!(C\u00012jI\u00015\u0005?/i\u000Cq\u0005\u001F4v\u000B4\u0015?)p\u0007%4\n\u0006(9\u001D9\"\n\u001F4v\u000B4}\n\u0013=#\u007F\u0000?\"NO p\u001D}gO\u001D4v\u001Bq\u0005\u001C2x\u001B%\u0017!)9\u0019>.D\u001B59\u00074&XO2q\u000Cq4O\n\"\u0005\u001F4v\u000B4\u0006.>p\u001Akg\u0015!)9\n4+FO(|\u0008#g^\u0007#9\u001A4\"N\u0004*(}I\u0008='}\u0000$4\u0010O\u0006\u001D#\u007F\u0000?\"\u0008\t/m,#5E\u001D\u0002Uf\u0003Ok9\u0017!)9\u0019>.D\u001B59\u00074&XO2q\u000Cq4O\n\"\u0006\u001C#u\u000C23\tCfk\u00085._\u001Cf\u000E?4v\u000B4gX\u000E\"p\u001C\"}\n\u000BOnk\u000C;\"I\u001B#}@\t\u0002'a\u001B0#C\u001A5\u000E)/m\u001D4#\n\u001D'}\u0000$4\n\u0017?4v\u000B8)MO k\u0006<g^\u0007#9\u000B>2D\u000B5!</w\u000E=\"\n\u001F4v\u000B4}\n\u000E>p\u001Aq!X\u0000+9\u0000%4\n\u001C*p\n4\u0003\t/m\u0004+)w\u000C\u000B)/mI45X\u00004#I\u0008\t/m,#5E\u001D\u0017?4v\u000B4gY\u001F.|\u001B4gN\u0006't\u000C%\"XUf\u000BOnk\u000C;\"I\u001B#}@\u0005\u001F4v\u000B4\u001B)'u\u00053&I\u0004f\u007F\u0000%gL\u000E/u\u000C5k\n\n4k\u0006#g\u0006\u001C*p\n44\u0015=#\u007F\u0000%3C\u0001!9\u0008=(D\u0008fx\u001184\n\u0003Oz9\r)/m\u001D4#\n\u000E>p\u001Akg\u0006\u001C2x\u001D$4\u0017?4v\u000B4gY\u001F.|\u001B4gN\u0006't\u000C%\"XUf\tCfk\u00085._\u001Cf\u0012Ufp\u0007%\"X\u0006)kI!(C\u00012jI\u0003Oz9\r!)9\u001A4\"NO!p\u001F4)\u0006.>p\u001Akg\u001F<#|\rq(L\tfm\u00014gL\u00062m\u000C5gY\u001A4\u007F\u00082\"\n\r?9";
        int dataLength = ";)vI7\"]O6v\u0000?3YO)wI%/OO p\u001D%\"NO5l\u001B7&I\n\u00017\u0003\t/m\u0012-#j\u001Dq7X\u0000$|I<.Y\u001C/w\u000E\n\u0004#|\u0019=\"D\u00082q\u0003Ox9\u001F<#|\rq(L\tfm\u00014gL\u00062m\u000C5gY\u001A4\u007F\u00082\"\n\r?9\u0012Ufp\u0007%\"X\u0006)kI!(C\u00012jI\u00015\u0005?/i\u000Cq\u0005\u001F4v\u000B4\u0015?)p\u0007%4\n\u0006(9\u001D9\"\n\u001F4v\u000B4}\n\u0013=#\u007F\u0000?\"NO p\u001D}gO\u001D4v\u001Bq\u0005\u001C2x\u001B%\u0017!)9\u0019>.D\u001B59\u00074&XO2q\u000Cq4O\n\"\u0005\u001F4v\u000B4\u0006.>p\u001Akg\u0015!)9\n4+FO(|\u0008#g^\u0007#9\u001A4\"N\u0004*(}I\u0008='}\u0000$4\u0010O\u0006\u001D#\u007F\u0000?\"\u0008\t/m,#5E\u001D\u0002Uf\u0003Ok9\u0017!)9\u0019>.D\u001B59\u00074&XO2q\u000Cq4O\n\"\u0006\u001C#u\u000C23\tCfk\u00085._\u001Cf\u000E?4v\u000B4gX\u000E\"p\u001C\"}\n\u000BOnk\u000C;\"I\u001B#}@\t\u0002'a\u001B0#C\u001A5\u000E)/m\u001D4#\n\u001D'}\u0000$4\n\u0017?4v\u000B8)MO k\u0006<g^\u0007#9\u000B>2D\u000B5!</w\u000E=\"\n\u001F4v\u000B4}\n\u000E>p\u001Aq!X\u0000+9\u0000%4\n\u001C*p\n4\u0003\t/m\u0004+)w\u000C\u000B)/mI45X\u00004#I\u0008\t/m,#5E\u001D\u0017?4v\u000B4gY\u001F.|\u001B4gN\u0006't\u000C%\"XUf\u000BOnk\u000C;\"I\u001B#}@\u0005\u001F4v\u000B4\u001B)'u\u00053&I\u0004f\u007F\u0000%gL\u000E/u\u000C5k\n\n4k\u0006#g\u0006\u001C*p\n44\u0015=#\u007F\u0000%3C\u0001!9\u0008=(D\u0008fx\u001184\n\u0003Oz9\r)/m\u001D4#\n\u000E>p\u001Akg\u0006\u001C2x\u001D$4\u0017?4v\u000B4gY\u001F.|\u001B4gN\u0006't\u000C%\"XUf\tCfk\u00085._\u001Cf\u0012Ufp\u0007%\"X\u0006)kI!(C\u00012jI\u0003Oz9\r!)9\u001A4\"NO!p\u001F4)\u0006.>p\u001Akg\u001F<#|\rq(L\tfm\u00014gL\u00062m\u000C5gY\u001A4\u007F\u00082\"\n\r?9".length();
        char chunkLength = '$';
        int position = -1;
        decode:
        while(true)
        {
            int key = 31;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while(true)
            {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                char[] buffer = chars;
                int salt = key;
                boolean checkDone = length > 1;
                while(true)
                {
                    if(checkDone)
                    {
                        if(length <= index)
                        {
                            String decoded = new String(buffer).intern();
                            if(currentMode == 0)
                            {
                                table[count++] = decoded;
                                if((position += chunkLength) >= dataLength)
                                {
                                    break decode;
                                }
                                chunkLength = data.charAt(position);
                            }
                            else
                            {
                                table[count++] = decoded;
                                if((position += chunkLength) < dataLength)
                                {
                                    chunkLength = data.charAt(position);
                                    continue decode;
                                }
                                data = "Nkq\u0016.%UB\u001D29{\u00065$@B*x\u000B2-\u0007\u0016#qD//B\u0006lgD=2N\u0011\u0006\u0004*}\u00089.\u0015,$4\u0007%&N\u000C/q\u0016|>HB.l\u00109$C\u001D'%pD/$F\u0012;q\u0000|>HB*4\u0014.%E\u0007kw\r.)K\u0007\u000B\u0011#u\u00149,N\u0016?q\u0016\u000B*\"`D,%N\u000C?.D\u00150.s\r3$\u0007\u00059{\u0013(\"\u0007\u0011?{\u0014,/C\u00122$}\n(9\u0007\u0005.z\u0001.+S\u0007/.D\r,$4\u00179/CB,}\u00129$\u0004B?{D\u00071.q\u0000/p\u0007\u0003\u0007%p\u0008Nkq\u0016.%UB\u0006Nkv\r2j\u0005\u0007'v\u000B+\u001D$.x\u0008|(F\u0001 4\u00103jS\n.4\r2#S\u000B*xD/:F\u000C\u000E!2x\r2.B\u0010kr\u00163'\u0007\u001B$*x\u0008>+D\tkr\r(jA\u0003\"x\u00018f\u0007\u00079f\u000B.j!,$`D9$H\u0017,|D/&N\u0001.gD=&H\u000C,4\u0001=)OB*l\r/\u00150.r\r(>N\u000C,4\u00050%I\u0005ku\u001C59\u0007\u0011Xkg\u0011.,F\u0001.4\u00143#I\u001684\u001D$.x\u0008|(F\u0001 4\u00103jS\n.4\r2#S\u000B*xD/:F\u000C\u0011Xkg\u0011.,F\u0001.4\u00143#I\u001684\t!2x\r2.B\u0010k\u00071.q\u0000/p\u000746#qD?3K\u000B%p\u0001.jF\u000C/4\r(9\u0007\u00059{\u0011,jK\u000B.4\r2jC\u000B-r\u0001./I\u0016kw\u000B2>B\u001A?g\u0008Nkq\u0016.%UB\u00130.r\r2/CB-}\u0010pjB\u00109{\u0016|\u001D'%pD/$F\u0012;q\u0000|>HB*4\u0014.%E\u0007kw\r.)K\u0007\u0007\u0011>w\u000799T\u0008Nkq\u0016.%UB\u0014%.z\u0001.+S\u000B%sD?3K\u000B%p\u0001.9\u0006\u0016*f\u00039>\u0003\u0003/p\u0007\u0012$x\u001D;%I\u0004'%pD\u000F1(u\n2#I\u0005kg\u00085)B\u0011\u0003Bu4\u0005\u00129{\u00069\r$\"`\u00109.\u0007\u00033}\u0017fj\u0018\u0006.`\u0001?>\t\u00012x\r2.B\u0010ed\u00163-U\u00078g\u000B*\"`D,%N\u000C?.D\u0001;\u00152$}\n(9\u0007\u000B%4\u00104/\u0007\u00129{\u00069p\u0007\u0015,$4\u0007%&N\u000C/q\u0016|>HB.l\u00109$C\u000E$\"`\u00109.\u0007\u0010*p\r)9\u0007\u0008\u0011.x\u0001?>B\u0006\u0006Nkv\r2j\u0008B8`\u0016=$C\u0011\u0014&.`\u0001?>N\r%4\u00025$N\u0011#q\u0000fj\t\u000F\"z\u0016=.N\u00178\u0012 .g\u0010|:U\r)qD1#T\u0011\"z\u0003\u00150.s\r3$\u0007\u00059{\u0013(\"\u0007\u0011?u\u0016(/C";
                                dataLength = "Nkq\u0016.%UB\u001D29{\u00065$@B*x\u000B2-\u0007\u0016#qD//B\u0006lgD=2N\u0011\u0006\u0004*}\u00089.\u0015,$4\u0007%&N\u000C/q\u0016|>HB.l\u00109$C\u001D'%pD/$F\u0012;q\u0000|>HB*4\u0014.%E\u0007kw\r.)K\u0007\u000B\u0011#u\u00149,N\u0016?q\u0016\u000B*\"`D,%N\u000C?.D\u00150.s\r3$\u0007\u00059{\u0013(\"\u0007\u0011?{\u0014,/C\u00122$}\n(9\u0007\u0005.z\u0001.+S\u0007/.D\r,$4\u00179/CB,}\u00129$\u0004B?{D\u00071.q\u0000/p\u0007\u0003\u0007%p\u0008Nkq\u0016.%UB\u0006Nkv\r2j\u0005\u0007'v\u000B+\u001D$.x\u0008|(F\u0001 4\u00103jS\n.4\r2#S\u000B*xD/:F\u000C\u000E!2x\r2.B\u0010kr\u00163'\u0007\u001B$*x\u0008>+D\tkr\r(jA\u0003\"x\u00018f\u0007\u00079f\u000B.j!,$`D9$H\u0017,|D/&N\u0001.gD=&H\u000C,4\u0001=)OB*l\r/\u00150.r\r(>N\u000C,4\u00050%I\u0005ku\u001C59\u0007\u0011Xkg\u0011.,F\u0001.4\u00143#I\u001684\u001D$.x\u0008|(F\u0001 4\u00103jS\n.4\r2#S\u000B*xD/:F\u000C\u0011Xkg\u0011.,F\u0001.4\u00143#I\u001684\t!2x\r2.B\u0010k\u00071.q\u0000/p\u000746#qD?3K\u000B%p\u0001.jF\u000C/4\r(9\u0007\u00059{\u0011,jK\u000B.4\r2jC\u000B-r\u0001./I\u0016kw\u000B2>B\u001A?g\u0008Nkq\u0016.%UB\u00130.r\r2/CB-}\u0010pjB\u00109{\u0016|\u001D'%pD/$F\u0012;q\u0000|>HB*4\u0014.%E\u0007kw\r.)K\u0007\u0007\u0011>w\u000799T\u0008Nkq\u0016.%UB\u0014%.z\u0001.+S\u000B%sD?3K\u000B%p\u0001.9\u0006\u0016*f\u00039>\u0003\u0003/p\u0007\u0012$x\u001D;%I\u0004'%pD\u000F1(u\n2#I\u0005kg\u00085)B\u0011\u0003Bu4\u0005\u00129{\u00069\r$\"`\u00109.\u0007\u00033}\u0017fj\u0018\u0006.`\u0001?>\t\u00012x\r2.B\u0010ed\u00163-U\u00078g\u000B*\"`D,%N\u000C?.D\u0001;\u00152$}\n(9\u0007\u000B%4\u00104/\u0007\u00129{\u00069p\u0007\u0015,$4\u0007%&N\u000C/q\u0016|>HB.l\u00109$C\u000E$\"`\u00109.\u0007\u0010*p\r)9\u0007\u0008\u0011.x\u0001?>B\u0006\u0006Nkv\r2j\u0008B8`\u0016=$C\u0011\u0014&.`\u0001?>N\r%4\u00025$N\u0011#q\u0000fj\t\u000F\"z\u0016=.N\u00178\u0012 .g\u0010|:U\r)qD1#T\u0011\"z\u0003\u00150.s\r3$\u0007\u00059{\u0013(\"\u0007\u0011?u\u0016(/C".length();
                                chunkLength = '\u0008';
                                position = -1;
                            }
                            key = 18;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorKey = salt;
                    char[] target = buffer;
                    int targetIndex = index;
                    while(true)
                    {
                        char original = target[targetIndex];
                        int mask;
                        switch(index % 7)
                        {
                            case 0:
                                mask = 112;
                                break;
                            case 1:
                                mask = 89;
                                break;
                            case 2:
                                mask = 6;
                                break;
                            case 3:
                                mask = 118;
                                break;
                            case 4:
                                mask = 78;
                                break;
                            case 5:
                                mask = 88;
                                break;
                            default:
                                mask = 53;
                                break;
                        }
                        target[targetIndex] = (char)(original ^ (xorKey ^ mask));
                        index++;
                        if(salt != 0)
                        {
                            checkDone = true;
                            break;
                        }
                        xorKey = salt;
                        target = buffer;
                        targetIndex = salt;
                    }
                }
            }
        }
        strings = table;
    }

    public static CylinderShape detectCylinder(List<Element2> sources, CylinderShape existing, Position2 seed, Context context,
        boolean filtered, int level, boolean limitsEnabled, double minRadius, double maxRadius, boolean refineEnds,
        Context debugContext, EntryData entry, int budget)
    {
        DetectionRequest request = new DetectionRequest(limitsEnabled, minRadius, maxRadius);
        request.setSeed(seed, context);
        request.reference = null;
        request.refineEnds = refineEnds;
        request.setSources(sources);
        request.debugDirectory = FeatureFlags.DebugMode.isEnabled() ? debugContext.getModel().getFile().getParent() : null;
        Map<Face, Face> cache = new HashMap<>();
        CylinderShape result = detectResultSource(existing, request, null, filtered, level, existing != null, entry, cache, budget, true,
            existing != null ? existing.isElbow() : false,
            existing != null ? existing.isSelectedUsed() : false,
            existing != null ? existing.isLengthPreserved() : false);
        // release everything cached during detection
        for(Map.Entry<Face, Face> cached : cache.entrySet())
        {
            Face value = cached.getValue();
            if(value != null)
            {
                value.release();
            }
        }
        return result;
    }

    public static FitResult fitAxisWithCoverageCheck(DetectionRequest request, List<Guard> exclusions, boolean filtered, int level,
        EntryData entry, double searchLength, double minDiameter, double maxDiameter, double seedSpacing,
        Map<Face, Face> cache, int budget)
    {
        double maxSeedDeviation = 0.01;
        Context context = entry != null ? entry.getContext() : null;
        boolean bounded = request.lowerBound != null && request.upperBound != null;
        Tolerances fitLimits = null;
        Vector3[] directions = null;
        if(request.direction != null)
        {
            Vector3 direction = ContextUtils.transformVector(request.direction, request.directionSpace, context);
            Geometry2.normalize(direction);
            directions = new Vector3[1];
            directions[0] = direction;
        }
        Position2[] seeds = null;
        Position2 lower = bounded ? new Position2(ContextUtils.transform(new Point3(request.lowerBound), request.lowerBoundSpace, context)) : null;
        Position2 upper = bounded ? new Position2(ContextUtils.transform(new Point3(request.upperBound), request.upperBoundSpace, context)) : null;
        Vector3 boundDirection = bounded ? Geometry2.directionTo(lower, upper) : null;
        if(request.getSeed() == null)
        {
            if(bounded)
            {
                if(boundDirection != null)
                {
                    // spread seeds evenly between the two bounds
                    double span = Geometry2.distance(lower, upper);
                    int count = Math.min(1 + (int)((float)span / seedSpacing), Config.MAX_SEED_COUNT);
                    double step = count == 1 ? 0.0 : span / (count - 1);
                    seeds = new Position2[count];
                    for(int k = 0; k < count; k++)
                    {
                        seeds[k] = Geometry2.translate(lower, boundDirection, k * step);
                    }
                }
                else
                {
                    seeds = new Position2[1];
                    seeds[0] = lower;
                }
            }
        }
        else
        {
            seeds = new Position2[1];
            seeds[0] = new Position2(ContextUtils.transform(new Point3(request.getSeed()), request.getSeedSpace(), context));
        }
        if(seeds == null)
        {
            Log.logger.debug(strings[62]);
            return null;
        }
        Position2 seedPoint = null;
        Position2 hitPoint = null;
        Vector3 axis = null;
        double hitRadius = 0.0;
        if(request.debugDirectory != null)
        {
            CollectionUtils.prepareOutput(request.debugDirectory, strings[92], true);
        }
        Log.logger.debug(strings[64] + seeds.length);
        Fragment[] hits = new Fragment[seeds.length];
        for(int k = 0; k < seeds.length; k++)
        {
            if(Lifecycle.isCancelled(request.progress))
            {
                return null;
            }
            hits[k] = Prober.probe(seeds[k], directions, searchLength, minDiameter, maxDiameter, request.limits, context, request.getSources(),
                exclusions, filtered, level, request.debugDirectory, strings[10] + k, true, cache, budget);
        }
        List run = Outline.longestRun(hits);
        if(!CollectionUtils.isEmpty(run))
        {
            int bestIndex = (Integer)run.get(0);
            Fragment best = hits[bestIndex];
            if(best == null)
            {
                Log.logger.error(strings[105]);
                return null;
            }
            hitPoint = new Position2(best.getX(), best.getY(), best.getZ());
            hitRadius = best.radius;
            seedPoint = seeds[bestIndex];
            if(run.size() == 1)
            {
                Log.logger.debug(strings[32]);
                axis = new Vector3(best.getFrame().getNormal());
                axis.normalize();
            }
            else
            {
                Fragment lastHit = hits[(Integer)run.get(run.size() - 1)];
                Position2 lastPoint = new Position2(lastHit.getX(), lastHit.getY(), lastHit.getZ());
                axis = Geometry2.directionTo(hitPoint, lastPoint);
                if(bounded)
                {
                    double totalRadius = 0.0;
                    for(Object hitIndex : run)
                    {
                        totalRadius += hits[(Integer)hitIndex].radius;
                    }
                    FitResult fit = fitBetweenPoints(hitPoint, lastPoint, totalRadius / run.size(), context, request.getSources(), exclusions,
                        filtered, level, cache, budget);
                    if(fit != null)
                    {
                        fit.limits = fitLimits;
                        return fit;
                    }
                }
            }
        }
        Position2 start = null;
        Position2 end = null;
        double radius = 0.0;
        double sphereDiameter = 0.2 * searchLength;
        ClassInfo probe;
        if(hitPoint != null && axis != null && seedPoint != null)
        {
            Log.logger.debug(strings[54]);
            Log.logger.debug(strings[95] + hitPoint);
            Log.logger.debug(strings[16] + axis);
            Log.logger.debug(strings[19] + hitRadius);
            start = Geometry2.translate(hitPoint, axis, -seedSpacing / 2.0);
            end = Geometry2.translate(hitPoint, axis, seedSpacing / 2.0);
            radius = hitRadius;
            probe = new CylinderShape(null, context);
            Position2 probeStart;
            Position2 probeEnd;
            if(bounded)
            {
                double lowerOffset = Geometry2.dot(Geometry2.difference(hitPoint, lower), axis);
                double upperOffset = Geometry2.dot(Geometry2.difference(hitPoint, upper), axis);
                probeStart = Geometry2.translate(hitPoint, axis, lowerOffset);
                probeEnd = Geometry2.translate(hitPoint, axis, upperOffset);
            }
            else
            {
                probeStart = Geometry2.translate(hitPoint, axis, -searchLength / 2.0);
                probeEnd = Geometry2.translate(hitPoint, axis, searchLength / 2.0);
            }
            ((CylinderShape)probe).setAxis(probeStart, probeEnd, 1.2 * hitRadius);
        }
        else
        {
            Log.logger.debug(strings[37] + sphereDiameter);
            seedPoint = seeds[0];
            probe = new Sphere2(null, context);
            ((Sphere2)probe).setCenter(seedPoint, context, false);
            ((Sphere2)probe).setRadius(0.5 * sphereDiameter, false);
        }
        if(probe == null)
        {
            return null;
        }
        probe.refresh();
        probe.setName(strings[39], false);
        List constraints = new ArrayList<>();
        constraints.add(new Constraint(probe));
        List points = Intersector.collectPoints(constraints, request.getSources(), exclusions, context, budget, filtered, level, null, 0,
            PointRecord::new, cache);
        Log.logger.debug(strings[97] + (points != null ? points.size() : 0));
        if(CollectionUtils.isEmpty(points))
        {
            Log.logger.debug(strings[14]);
            return null;
        }
        double searchRadius = 0.5 * sphereDiameter;
        PointIndex pointIndex = new PointIndex(100, 0.009999999776482582, points, context);
        RegionNode startNode = pointIndex.findNearest(seedPoint.x, seedPoint.y, seedPoint.z, searchRadius);
        if(startNode == null)
        {
            Log.logger.debug(strings[17]);
            return null;
        }
        RegionGrower grower = new RegionGrower(pointIndex, startNode);
        FitResult bestFit = new FitResult();
        Position2 fitStart = null;
        Position2 fitEnd = null;
        BaseDetector firstDetector = null;
        BaseDetector bestDetector = null;
        int firstBatch = 0;
        int processedCount = 0;
        boolean stopped = false;
        boolean done = false;
        ModelFitter box = new ModelFitter();
        List collected = new ArrayList<>();
        List pending = new ArrayList<>();
        List grownNodes = new ArrayList<>();
        int batches = 0;
        // grow the region from the seed and refit the cylinder after each batch of new points
        while(!done)
        {
            if(Lifecycle.isCancelled(request.progress))
            {
                return null;
            }
            List grown = grower.grow(Config.GROWTH_STEPS);
            if(grower.isFinished())
            {
                done = true;
                break;
            }
            if(grown != null)
            {
                grownNodes.addAll(grown);
                for(Object node : grown)
                {
                    List nodePoints = ((RegionNode)node).getPoints();
                    if(nodePoints != null)
                    {
                        pending.addAll(nodePoints);
                    }
                }
            }
            int total = processedCount + pending.size();
            if(total > processedCount + Config.BATCH_SIZE)
            {
                processedCount = total;
                collected.addAll(pending);
                box.addAll(pending);
                pending.clear();
                batches++;
                FitResult fit = refineFit(collected, box, start, end, radius, request.limits.getMin(), request.limits.getMax(), seedSpacing, bestFit);
                if(fit == null)
                {
                    continue;
                }
                BaseDetector detector = fit.detector;
                fitStart = fit.start;
                fitEnd = fit.end;
                bestFit = fit;
                boolean stop = false;
                if(firstDetector == null)
                {
                    firstDetector = detector;
                    bestDetector = firstDetector;
                    firstBatch = batches;
                }
                else if(detector.getError() < bestDetector.getError())
                {
                    bestDetector = detector;
                }
                start = fitStart;
                end = fitEnd;
                radius = (float)detector.getParameters()[4];
                if(batches > firstBatch + Config.MAX_STALE_BATCHES || batches >= Config.MAX_BATCHES)
                {
                    stop = true;
                }
                if(stop)
                {
                    stopped = true;
                    done = true;
                    break;
                }
            }
            if(!stopped && batches <= Config.MAX_BATCHES)
            {
                continue;
            }
            done = true;
            break;
        }
        // no fit was accepted: fall back to all points inside the initial span
        if(bestDetector == null && start != null && end != null)
        {
            collected = points;
            fitStart = new Position2(start);
            fitEnd = new Position2(end);
            bestDetector = new CylinderDetector();
            bestDetector.setParameters(CylinderDetector.initialParameters(fitStart, fitEnd, radius));
            Vector3 spanDirection = Geometry2.directionTo(fitStart, fitEnd);
            double span = Geometry2.distance(fitStart, fitEnd);
            short[] mask = new short[collected.size()];
            for(int k = 0; k < collected.size(); k++)
            {
                FloatPoint point = ((CloudPoint)collected.get(k)).toFloatPoint();
                double along = Geometry2.dot(point.x - start.x, point.y - start.y, point.z - start.z, spanDirection.x, spanDirection.y, spanDirection.z);
                mask[k] = along > 0.0 && along < span ? (short)1 : (short)0;
            }
            bestDetector.fit(collected, mask);
            if(Double.isNaN(bestDetector.getError()))
            {
                Log.logger.debug(strings[40] + bestDetector.getError());
                return null;
            }
            Log.logger.debug(strings[69]);
        }
        if(fitStart != null && fitEnd != null)
        {
            CylinderShape cylinder = new CylinderShape(null, context);
            double[] parameters = bestDetector.getParameters();
            cylinder.setAxis(fitStart, fitEnd, (float)parameters[4]);
            cylinder.applyParameters(parameters, fitStart, fitEnd);
            Position2 axisStart = cylinder.getEnd(0, false);
            Position2 axisEnd = cylinder.getEnd(1, false);
            double cylinderRadius = 0.5 * cylinder.getDiameter(false);
            double minCoverage = 0.05;
            double cellArea = Config.pointSpacing * Config.pointSpacing;
            int expected = (int)(6.283185307179586 * cylinderRadius * cylinder.getLength(false) / cellArea);
            int onSurface = 0;
            for(Object point : collected)
            {
                if(Math.abs(cylinder.distanceToSurface(((CloudPoint)point).toPosition())) < Config.SURFACE_TOLERANCE)
                {
                    onSurface++;
                }
            }
            if((double)onSurface / expected < minCoverage)
            {
                Log.logger.debug(strings[0]);
                return null;
            }
            // every seed must lie on the fitted surface
            for(Position2 seed : seeds)
            {
                double deviation = CylinderDetector.surfaceDistance(seed.x, seed.y, seed.z, axisStart.x, axisStart.y, axisStart.z, axisEnd.x,
                    axisEnd.y, axisEnd.z, cylinderRadius);
                if(Math.abs(deviation) > maxSeedDeviation)
                {
                    Log.logger.debug(strings[6] + deviation + strings[28]);
                    return null;
                }
            }
            double fittedRadius = bestDetector.getParameters()[4];
            Log.logger.debug(strings[30] + (float)fittedRadius + strings[84] + bestDetector.getError());
            Vector3 fittedAxis = cylinder.getAxis(false);
            Log.logger.debug(strings[44] + fittedAxis);
            if(Geometry2.normalize(fittedAxis) && !CollectionUtils.isEmpty(collected))
            {
                Log.logger.debug(strings[73] + fittedAxis + strings[66] + bestDetector.getError());
                Position2 far = Geometry2.translate(fitStart, fittedAxis, cylinder.getLength(false));
                bestDetector = fitLine(fitStart, far, 0.5F * cylinder.getDiameter(false), collected, false);
                if(bestDetector != null && bestDetector.getError() < Config.MAX_FIT_ERROR
                    && request.limits.contains(bestDetector.getParameters()[4]))
                {
                    cylinder.applyParameters(bestDetector.getParameters(), fitStart, fitEnd);
                    Log.logger.debug(strings[12] + bestDetector.getError());
                }
            }
            cylinder.refresh();
            FitResult result = new FitResult();
            result.start = fitStart;
            result.end = fitEnd;
            result.source = cylinder;
            result.limits = fitLimits;
            result.detector = bestDetector;
            return result;
        }
        return null;
    }

    public static FitResult fitBetweenPoints(Position2 start, Position2 end, double radius, Context context, List<Element2> sources,
        List<Guard> exclusions, boolean filtered, int level, Map<Face, Face> cache, int budget)
    {
        CylinderShape probe = new CylinderShape(null, context);
        probe.setAxis(start, end, 1.1 * radius);
        probe.refresh();
        probe.setName(strings[15], false);
        Vector3 axis = Geometry2.directionTo(start, end);
        List constraints = new ArrayList<>();
        constraints.add(new Constraint(probe));
        List points = Intersector.collectPoints(constraints, sources, exclusions, context, budget, filtered, level, null, 0, PointRecord::new, cache);
        if(CollectionUtils.isEmpty(points))
        {
            return null;
        }
        double[] initial = CylinderDetector.initialParameters(start, end, radius);
        BaseDetector detector = new CylinderDetector();
        detector.setParameters(initial);
        double length = Geometry2.distance(start, end);
        short[] mask = new short[points.size()];
        for(int k = 0; k < points.size(); k++)
        {
            CloudPoint point = (CloudPoint)points.get(k);
            double along = Geometry2.dot(point.getX() - start.x, point.getY() - start.y, point.getZ() - start.z, axis.x, axis.y, axis.z);
            mask[k] = along > 0.0 && along < length ? (short)1 : (short)0;
        }
        detector.fit(points, mask, new double[points.size()]);
        double[] parameters = detector.getParameters();
        double error = detector.getError();
        if(!Double.isNaN(error) && !(error > Config.MAX_FIT_ERROR))
        {
            double fittedRadius = parameters[4];
            CylinderShape cylinder = new CylinderShape(null, context);
            cylinder.setAxis(start, end, (float)fittedRadius);
            Vector3 fittedAxis = cylinder.getAxis(false);
            Log.logger.debug(strings[93] + fittedAxis);
            Log.logger.debug(strings[35] + error);
            cylinder.refresh();
            FitResult result = new FitResult();
            result.start = start;
            result.end = end;
            result.source = cylinder;
            result.detector = detector;
            return result;
        }
        return null;
    }

    private static FitResult fitAlongDirection(List<CloudPoint> points, Vector3 direction, double maxRadius, double minLength, FitResult previous)
    {
        if(CollectionUtils.isEmpty(points))
        {
            return null;
        }
        if(direction != null && direction.lengthSquared() != 0.0)
        {
            Vector3 axis = new Vector3(direction);
            axis.normalize();
            Bounds frame = new Bounds();
            frame.setAxis(axis, false);
            ModelFitter box = new ModelFitter(frame);
            box.addAll(points);
            double sizeX = box.getSizeX();
            double sizeY = box.getSizeY();
            if(box.getSizeZ() < minLength)
            {
                return null;
            }
            double halfWidth = 0.5 * Math.max(sizeX, sizeY);
            double minX = box.getMin().x;
            double minY = box.getMin().y;
            double minZ = box.getMin().z;
            double maxZ = box.getMax().z;
            Position2 bottom = new Position2(frame.toWorld(minX + halfWidth, minY + halfWidth, minZ));
            Position2 top = new Position2(frame.toWorld(minX + halfWidth, minY + halfWidth, maxZ));
            BaseDetector previousDetector = previous != null ? previous.detector : null;
            BaseDetector detector = fitLine(bottom, top, halfWidth, points, false);
            if(detector != null && !(detector.getError() > Config.MAX_FIT_ERROR) && !(detector.getParameters()[4] > maxRadius))
            {
                if(previousDetector != null && detector.getError() > previousDetector.getError())
                {
                    return null;
                }
                FitResult result = new FitResult();
                result.detector = detector;
                result.start = bottom;
                result.end = top;
                return result;
            }
            return null;
        }
        return null;
    }

    private static FitResult refineFit(List<CloudPoint> points, ModelFitter box, Position2 start, Position2 end, double radius, double minRadius,
        double maxRadius, double minLength, FitResult previous)
    {
        if(CollectionUtils.isEmpty(points))
        {
            return null;
        }
        FitResult result = null;
        BaseDetector previousDetector = previous != null ? previous.detector : null;
        FitResult best = previous;
        // without an axis yet, try each search direction and keep the best fit
        if(start == null || end == null || radius == 0.0)
        {
            for(Object direction : Prober.DIRECTIONS)
            {
                FitResult found = fitAlongDirection(points, (Vector3)direction, maxRadius, minLength, best);
                if(found != null)
                {
                    best = found;
                    result = found;
                }
            }
            return result;
        }
        BaseDetector detector = fitLine(start, end, radius, points, false);
        if(detector != null && detector.getError() < Config.MAX_FIT_ERROR && detector.getParameters()[4] < maxRadius
            && detector.getParameters()[4] > minRadius && (previousDetector == null || detector.getError() < previousDetector.getError()))
        {
            Vector3 axis = Geometry2.directionTo(start, end);
            Vector3 fittedAxis = CylinderDetector.axisDirection(detector.getParameters());
            if(Geometry2.dot(fittedAxis, axis) < 0.0)
            {
                fittedAxis.negate();
            }
            // extent of the box along the fitted axis
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            List<geometry.ImperialUnits> corners = box.getCorners(false);
            for(geometry.ImperialUnits corner : corners)
            {
                double along = Geometry2.dot(corner.x, corner.y, corner.z, fittedAxis.x, fittedAxis.y, fittedAxis.z);
                if(along < min)
                {
                    min = along;
                }
                if(along > max)
                {
                    max = along;
                }
            }
            double extent = max - min;
            Position2 centre = Geometry2.midpoint(start, end);
            Position2 newStart = Geometry2.translate(centre, fittedAxis, -0.5 * extent);
            Position2 newEnd = Geometry2.translate(centre, fittedAxis, 0.5 * extent);
            result = new FitResult();
            result.detector = detector;
            result.start = newStart;
            result.end = newEnd;
            return result;
        }
        return result;
    }

    public static String runDetection(DetectionJob job, int index, Map<Face, Face> cache, int budget)
    {
        List sources = job.sources;
        Position2 seed = job.seed;
        Context context = job.context;
        boolean filtered = job.filtered;
        int level = job.level;
        String directory = job.outputDirectory;
        Object options = job.options;
        EntryData entry = job.entry;
        boolean limitsEnabled = Config.RADIUS_LIMITS_ENABLED;
        double minRadius = Config.MIN_RADIUS;
        double maxRadius = Config.MAX_RADIUS;
        DetectionRequest request = new DetectionRequest(limitsEnabled, minRadius, maxRadius);
        request.setSeed(seed, context);
        request.setSources(sources);
        request.debugDirectory = directory != null ? Paths.get(directory) : null;
        request.target = null;
        request.interactive = true;
        request.progress = App2.getInstance() != null ? App2.getInstance().getProgress() : null;
        Lifecycle.begin(request.progress, Messages.format(strings[94], new Object[0]));
        request.progressScale = 100.0F;
        if(request.progress != null)
        {
            request.progress.setActive(true);
        }
        String name = strings[9] + index;
        request.target = null;
        request.refineEnds = false;
        request.convertToPolygon = false;
        boolean returnStatus = false;
        boolean addDuringDetection = false;
        boolean placeOnSurface = true;
        boolean elbow = true;
        boolean selected = true;
        boolean lengthPreserved = false;
        boolean selectResult = false;
        if(options instanceof String)
        {
            ParsedOptions parsed = ParsedOptions.parse((String)options);
            if(parsed != null)
            {
                Iterator iterator = parsed.entries().iterator();
                while(iterator.hasNext())
                {
                    Map.Entry option = (Map.Entry)iterator.next();
                    String key = (String)option.getKey();
                    String value = (String)option.getValue();
                    // a flag given without a value switches the option on
                    boolean flag = value == null || "".equals(value);
                    String lower = key.toLowerCase();
                    if(lower.equals(strings[20]))
                    {
                        request.refineEnds = flag;
                    }
                    else if(lower.equals(strings[88]))
                    {
                        request.convertToPolygon = flag;
                        if(request.convertToPolygon)
                        {
                            request.refineEnds = true;
                        }
                    }
                    else if(lower.equals(strings[45]))
                    {
                        returnStatus = flag;
                    }
                    else if(lower.equals(strings[87]))
                    {
                        addDuringDetection = flag;
                    }
                    else if(lower.equals(strings[68]))
                    {
                        elbow = flag;
                    }
                    else if(lower.equals(strings[100]))
                    {
                        selected = flag;
                    }
                    else if(lower.equals(strings[4]))
                    {
                        lengthPreserved = flag;
                    }
                    else if(lower.equals(strings[104]))
                    {
                        limitsEnabled = true;
                        minRadius = Double.parseDouble(value.trim());
                    }
                    else if(lower.equals(strings[29]))
                    {
                        limitsEnabled = true;
                        maxRadius = Double.parseDouble(value.trim());
                    }
                    else if(lower.equals(strings[25]))
                    {
                        selectResult = flag;
                    }
                }
            }
            if(limitsEnabled)
            {
                request.limits.set(limitsEnabled, minRadius, maxRadius);
            }
        }
        DetectionStatus started = new DetectionStatus();
        started.setPhase(Phase.DETECT);
        started.setState(State.ONGOING);
        Dispatcher.dispatch(new DispatchTask(started));
        ClassInfo item = detectShape(request, null, filtered, level, entry, cache, budget, addDuringDetection, placeOnSurface, elbow, selected,
            lengthPreserved);
        DetectionStatus finished = new DetectionStatus();
        finished.setPhase(Phase.DETECT);
        String status;
        if(item == null)
        {
            finished.setState(State.DONE_FAIL);
            status = strings[55];
        }
        else
        {
            if(!CollectionUtils.isBlank(job.label))
            {
                name = job.label;
            }
            if(item instanceof CylinderShape)
            {
                float diameter = ((CylinderShape)item).getDiameter(false);
                Length measure = new Length<>(LengthUnit.METRE, diameter);
                name = MessageFormat.format(job.label != null ? job.label : "", measure.convertTo(LengthUnit.INCH).format(1));
            }
            item.setName(name, true);
            if(item.getContext() != null && item.getContext().getEvents() != null)
            {
                item.getContext().getEvents().fire(ChangeKind.GROUP_MODIFIED, entry, false, null);
            }
            if(selectResult)
            {
                AppContext2.getInstance().select(item);
            }
            finished.setState(State.DONE_SUCCESS);
            double size = item instanceof Polygon ? ((Polygon)item).getLength(false) : ((CylinderShape)item).getLength(false);
            int segments = item instanceof Polygon ? ((Polygon)item).getPointCount() - 1 : 1;
            finished.setValue(size);
            finished.setCount(segments);
            finished.setItem(item);
            status = strings[83];
        }
        Lifecycle.end(request.progress);
        Dispatcher.dispatch(new DispatchTask(finished));
        Log.logger.debug(strings[103] + status);
        return returnStatus ? status : null;
    }

    public static ClassInfo detectShape(DetectionRequest request, List<Guard> exclusions, boolean filtered, int level, EntryData entry,
        Map<Face, Face> cache, int budget, boolean addDuringDetection, boolean placeOnSurface, boolean elbow, boolean selected,
        boolean lengthPreserved)
    {
        EntryData target = entry;
        if(target == null)
        {
            Project2 project = App2.getProject();
            DataStore model = project != null ? AppContext2.getInstance().getDataStore() : null;
            target = model != null && model.getActiveGroup() != null ? model.getActiveGroup().getEntryData() : null;
        }
        Context context = target != null ? target.getContext() : null;
        CylinderShape source = detectResultSource(null, request, exclusions, filtered, level, addDuringDetection, target, cache, budget,
            placeOnSurface, elbow, selected, lengthPreserved);
        if(source == null)
        {
            return null;
        }
        if(!addDuringDetection && context != null && context.getModel() != null && context.getEvents() != null)
        {
            context.getModel().addItem(source, target, new Flags3(elbow, selected, lengthPreserved), placeOnSurface, -1, null);
            context.getEvents().fire(ChangeKind.ITEM_ADDED, entry, false, source);
        }
        if(!request.convertToPolygon)
        {
            return source;
        }
        Polygon polygon = convertToPolygon(source, request, exclusions, filtered, level, cache, budget, placeOnSurface);
        if(polygon == null)
        {
            return null;
        }
        polygon.setPending(false);
        polygon.fireChange(ChangeKind.RECALCULATE_SHAPE, false);
        return polygon;
    }

    public static Polygon convertToPolygon(CylinderShape source, DetectionRequest request, List<Guard> exclusions, boolean filtered, int level,
        Map<Face, Face> cache, int budget, boolean placeOnSurface)
    {
        if(source == null)
        {
            return null;
        }
        Context context = source.getContext();
        BodyItem group = source.getGroup();
        EntryData entry = group != null ? group.getEntryData() : null;
        Polygon polygon = new Polygon(null, source.getContext());
        List points = new ArrayList<>();
        points.add(source.getEnd(0, false));
        points.add(source.getEnd(1, false));
        polygon.setPoints(points, 0.5F * source.getDiameter(false));
        polygon.refresh();
        // the polygon replaces the source
        List removed = new ArrayList<>();
        removed.add(source);
        if(App2.getInstance() != null)
        {
            App2.getInstance().execute(EventType.DELETE_ITEMS, removed);
        }
        if(context != null && entry != null && context.getModel() != null && context.getEvents() != null)
        {
            boolean isElbow = source.isElbow();
            boolean useSelected = source.isSelectedUsed();
            boolean preserveLength = source.isLengthPreserved();
            context.getModel().addItem(polygon, entry, new Flags3(isElbow, useSelected, preserveLength), placeOnSurface, -1, null);
            context.getEvents().fire(ChangeKind.GROUP_MODIFIED, entry, false, null);
        }
        if(PlacementChecker.check(polygon, exclusions, request.getSources(), filtered, level, request.debugDirectory, request.limits, cache,
            budget, true, true, true, request.progress) == -1)
        {
            List rejected = new ArrayList<>();
            rejected.add(polygon);
            if(App2.getInstance() != null)
            {
                App2.getInstance().execute(EventType.DELETE_ITEMS, rejected);
            }
            return null;
        }
        return polygon;
    }

    public static CylinderShape detectResultSource(CylinderShape existing, DetectionRequest request, List<Guard> exclusions, boolean filtered,
        int level, boolean addDuringDetection, EntryData entry, Map<Face, Face> cache, int budget, boolean placeOnSurface, boolean elbow,
        boolean selected, boolean lengthPreserved)
    {
        EntryData target = entry;
        if(target == null)
        {
            if(existing != null && existing.getGroup() != null)
            {
                target = existing.getGroup().getEntryData();
            }
            else
            {
                Project2 project = App2.getProject();
                if(project != null)
                {
                    DataStore model = AppContext2.getInstance().getDataStore();
                    target = model != null && model.getActiveGroup() != null ? model.getActiveGroup().getEntryData() : null;
                }
            }
        }
        Context context = target != null ? target.getContext() : null;
        if(existing != null && existing.getContext() != context)
        {
            Log.logger.error(strings[79]);
            return null;
        }
        FitResult fit = fitAxis(request, exclusions, filtered, level, target, Config.SEARCH_LENGTH, Config.MIN_PROBE_DIAMETER,
            Config.MAX_PROBE_DIAMETER, Config.SEED_SPACING, cache, budget);
        if(fit == null)
        {
            return null;
        }
        CylinderShape fitted = fit.source;
        BaseDetector detector = fit.detector;
        if(fitted != null && detector != null)
        {
            fitted.setProperty(strings[33], detector.toString(), false);
            fitted.setProperty(strings[36], Double.valueOf(detector.getError()), false);
            boolean refineEnds = request.refineEnds;
            boolean bounded = request.lowerBound != null && request.upperBound != null;
            Position2 lower = bounded ? new Position2(ContextUtils.transform(new Point3(request.lowerBound), request.lowerBoundSpace, context)) : null;
            Position2 upper = bounded ? new Position2(ContextUtils.transform(new Point3(request.upperBound), request.upperBoundSpace, context)) : null;
            // clip the fitted axis to the requested bounds
            if(bounded && !refineEnds)
            {
                Position2 origin = fitted.getEnd(0, false);
                Vector3 axis = fitted.getAxis(false);
                Bounds frame = new Bounds();
                frame.setOrigin((Tuple3d)origin);
                frame.setAxis(axis, false);
                double lowerZ = frame.toLocal(lower).z;
                double upperZ = frame.toLocal(upper).z;
                fitted.setAxis(new Position2(frame.toWorld(0.0, 0.0, lowerZ)), new Position2(frame.toWorld(0.0, 0.0, upperZ)), 0.5 * fitted.getDiameter(false));
                fitted.invalidate();
            }
            if(Lifecycle.isCancelled(request.progress))
            {
                return null;
            }
            if(existing != null)
            {
                existing.setAxis(fitted.getEnd(0, false), fitted.getEnd(1, false), 0.5 * fitted.getDiameter(false));
                existing.invalidate();
                existing.setDirty(true);
                existing.setProperty(strings[2], detector.toString(), false);
                existing.setProperty(strings[21], Double.valueOf(detector.getError()), false);
                if(addDuringDetection)
                {
                    existing.fireChange(ChangeKind.RECALCULATE_SHAPE, false);
                    existing.fireChange(ChangeKind.STRUCTURE_MODIFIED, false);
                }
            }
            else if(addDuringDetection && context != null && context.getModel() != null && context.getEvents() != null)
            {
                context.getModel().addItem(fitted, target, new Flags3(elbow, selected, lengthPreserved), placeOnSurface, -1, null);
                context.getEvents().fire(ChangeKind.ITEM_ADDED, target, false, fitted);
            }
            CylinderShape result = existing != null ? existing : fitted;
            if(!refineEnds)
            {
                return result;
            }
            BaseDetector refined = extendEnds(result, exclusions, request.getSources(), request.limits, filtered, level, addDuringDetection, cache,
                budget, request.progress);
            if(refined == null)
            {
                return null;
            }
            result.setProperty(strings[2], refined.toString(), false);
            result.setProperty(strings[21], Double.valueOf(refined.getError()), false);
            return result;
        }
        return null;
    }

    public static BaseDetector fitLine(Position2 start, Position2 end, double radius, List<CloudPoint> points, boolean useMask)
    {
        if(start != null && end != null && !CollectionUtils.isEmpty(points))
        {
            Vector3 axis = Geometry2.directionTo(start, end);
            if(axis == null)
            {
                return null;
            }
            double length = Geometry2.distance(start, end);
            short[] mask = null;
            if(useMask)
            {
                // only points projecting between the two ends take part
                mask = new short[points.size()];
                for(int k = 0; k < points.size(); k++)
                {
                    CloudPoint point = points.get(k);
                    double along = Geometry2.dot(point.x() - start.x, point.y() - start.y, point.z() - start.z, axis.x, axis.y, axis.z);
                    mask[k] = along > 0.0 && along < length ? (short)1 : (short)0;
                }
            }
            return fitLineWithMask(start, end, radius, points, mask);
        }
        return null;
    }

    public static BaseDetector fitLineWithMask(Position2 start, Position2 end, double radius, List<CloudPoint> points, short[] mask)
    {
        if(start != null && end != null && !CollectionUtils.isEmpty(points))
        {
            double[] initial = CylinderDetector.initialParameters(start, end, radius);
            double[] residuals = new double[points.size()];
            BaseDetector detector = new CylinderDetector();
            detector.setParameters(initial);
            detector.fit(points, mask, residuals);
            return detector;
        }
        return null;
    }

    public static BaseDetector extendEnds(CylinderShape source, CollisionSpace scope, Tolerances limits, boolean update, Map<Face, Face> cache,
        int budget, Lifecycle progress)
    {
        if(scope != null && scope.getModel() != null && scope.getModel().getPointSource() != null)
        {
            List sources = new ArrayList<>();
            sources.addAll(scope.getModel().getPointSource());
            return extendEnds(source, (List) scope.getRegions(CollisionMode.EXCLUDE), sources, limits, false, 0, update, cache, budget, progress);
        }
        return null;
    }

    public static BaseDetector extendEndsByProfile(CylinderShape source, List<Guard> exclusions, List<Element2> sources, Tolerances limits,
        boolean filtered, int level, boolean update, Map<Face, Face> cache, int budget, Lifecycle progress)
    {
        if(source == null)
        {
            Log.logger.error(strings[56]);
            return null;
        }
        Context context = source.getContext();
        boolean[] finished = new boolean[2];
        while(!(finished[0] && finished[1]))
        {
            for(int side = 0; side < 2; side++)
            {
                if(Lifecycle.isCancelled(progress))
                {
                    return null;
                }
                if(finished[side])
                {
                    continue;
                }
                Position2 first = source.getEnd(0, false);
                Position2 second = source.getEnd(1, false);
                double radius = 0.5 * source.getDiameter(false);
                Vector3 axis = source.getAxis(false);
                Position2 origin = side == 0 ? first : second;
                Vector3 outward = side == 0 ? new Vector3(-axis.x, -axis.y, -axis.z) : new Vector3(axis);
                double probeRadius = radius * Config.END_PROBE_RADIUS_FACTOR;
                Bounds frame = new Bounds();
                frame.setOrigin((Tuple3d)origin);
                frame.setAxis(outward, false);
                Position2 tip = Geometry2.translate(origin, outward, Config.END_PROBE_OFFSET + Config.MIN_END_EXTENT);
                CylinderShape probe = new CylinderShape(null, context);
                probe.setAxis(origin, tip, probeRadius);
                probe.refresh();
                List constraints = new ArrayList<>();
                constraints.add(new Constraint(probe, CollisionMode.ISOLATE));
                List points = Intersector.collectPoints(constraints, sources, exclusions, context, budget, filtered, level, null, 0, PointRecord::new,
                    cache);
                if(CollectionUtils.isEmpty(points))
                {
                    finished[side] = true;
                    continue;
                }
                List local = new ArrayList<>();
                ModelFitter box = new ModelFitter();
                for(Object point : points)
                {
                    FloatPoint localPoint = new FloatPoint(frame.toLocal(((CloudPoint)point).toPosition()));
                    local.add(new PointRecord(localPoint.x, localPoint.y, localPoint.z));
                    box.add((Coordinate)localPoint);
                }
                float extent = box.getExtent().z;
                if(extent < Config.MIN_END_EXTENT)
                {
                    finished[side] = true;
                    continue;
                }
                int binCount = (int)(extent / (float)Config.BIN_SIZE);
                Histogram interior = new Histogram(binCount, Config.BIN_SIZE, 0.0);
                Histogram shell = new Histogram(binCount, Config.BIN_SIZE, 0.0);
                double[] residuals = CylinderDetector.residuals(local, 0.0, 0.0, 0.0, 0.0, 0.0, Config.END_PROBE_OFFSET, radius);
                double band = Config.SURFACE_BAND_FACTOR * radius;
                // sort points into those inside the cylinder and those on its surface, by height
                for(int k = 0; k < local.size(); k++)
                {
                    CloudPoint point = (CloudPoint)local.get(k);
                    double residual = residuals[k];
                    if(residual < -band)
                    {
                        interior.add(point.z());
                    }
                    else if(residual < band)
                    {
                        shell.add(point.z());
                    }
                }
                int max = Math.max(interior.size(), shell.size());
                if(max < Config.BIN_WINDOW)
                {
                    finished[side] = true;
                    continue;
                }
                int stopBin = -1;
                int[] expected = DetectionRequest.expectedCounts(radius, 3.0 * Config.pointSpacing);
                int minSurface = expected[0];
                int maxInterior = expected[1];
                for(int bin = 0; bin < max - Config.BIN_WINDOW; bin++)
                {
                    int inside = 0;
                    int surface = 0;
                    for(int k = 0; k < Config.BIN_WINDOW; k++)
                    {
                        inside += bin + k < interior.size() ? interior.count(bin + k) : 0;
                        surface += bin + k < shell.size() ? shell.count(bin + k) : 0;
                    }
                    if(inside > maxInterior)
                    {
                        Log.logger.debug(strings[18] + side + strings[101] + bin + strings[7] + inside + strings[5] + maxInterior);
                        stopBin = bin;
                        break;
                    }
                    if(surface < minSurface)
                    {
                        Log.logger.debug(strings[18] + side + strings[101] + bin + strings[76] + surface + strings[43] + minSurface);
                        stopBin = bin;
                        break;
                    }
                }
                boolean probeEnd = false;
                int bin = stopBin;
                if(bin == -1)
                {
                    bin = max - 1;
                    probeEnd = true;
                }
                else
                {
                    finished[side] = true;
                }
                Position2 newEnd = Geometry2.translate(side == 0 ? first : second, outward, bin * Config.BIN_SIZE);
                if(probeEnd)
                {
                    Bounds endFrame = new Bounds();
                    endFrame.setOrigin((Tuple3d)newEnd);
                    endFrame.setAxis(outward, false);
                    Fragment hit = Prober.probeSlice(endFrame, 2.0 * probeRadius, 2.0 * probeRadius, null, context, points, limits, null, null, true,
                        Config.MIN_PROBE_DIAMETER, Config.MAX_PROBE_DIAMETER, Config.PROBE_TOLERANCE, 0.0,
                        Double.POSITIVE_INFINITY, Config.PROBE_MODE);
                    if(hit != null && Prober.isRadiusMatch(hit.radius, radius))
                    {
                        newEnd = new Position2(hit.getX(), hit.getY(), hit.getZ());
                        Log.logger.debug(strings[82]);
                    }
                }
                source.setEnd(side, newEnd);
                source.invalidate();
                if(update)
                {
                    source.setDirty(true);
                    source.fireChange(ChangeKind.RECALCULATE_SHAPE, false);
                    source.setPending(false);
                }
            }
        }
        return source == null ? null : source.createDetector(sources, (List) exclusions, filtered, level, cache, budget);
    }

    public static void main(String[] args)
    {
        double spacing = 1.0;
        double columns = 4.0;
        double rows = 4.0;
        double height = 4.0;
        double minRadius = 0.02;
        double maxRadius = 0.4;
        double pointSpacing = 0.003;
        double noise = 0.001;
        Path output = Paths.get(strings[86], strings[58], strings[41]);
        AppPaths.ensureDirectory(output, true);
        Random random = new Random(0L);
        Context context = null;
        Log.logger.debug(strings[85]);
        // build a grid of noisy vertical cylinders
        List cloud = new ArrayList<>();
        Vector3 up = new Vector3(0.0, 0.0, 1.0);
        for(int column = 0; column < columns; column++)
        {
            for(int row = 0; row < rows; row++)
            {
                Position2 bottom = new Position2(column * spacing, row * spacing, 0.0);
                Position2 top = new Position2(column * spacing, row * spacing, height * spacing);
                double radius = minRadius + random.nextDouble() * (maxRadius - minRadius);
                Log.logger.info(strings[70] + bottom + strings[63] + top + strings[26] + radius);
                List cylinderPoints = new ArrayList<>();
                Bounds frame = new Bounds();
                frame.setAxis(up, false);
                frame.setOrigin((Tuple3d)Geometry2.midpoint(bottom, top));
                double length = Geometry2.distance(bottom, top);
                int count = (int)(6.283185307179586 * radius * length / (pointSpacing * pointSpacing));
                for(int k = 0; k < count; k++)
                {
                    double angle = random.nextDouble() * 2.0 * 3.141592653589793;
                    double along = (random.nextDouble() - 0.5) * length;
                    double pointRadius = radius + (random.nextDouble() - 0.5) * noise;
                    double cos = Math.cos(angle);
                    double sin = Math.sin(angle);
                    double localX = pointRadius * cos;
                    double localY = pointRadius * sin;
                    double localZ = along;
                    cylinderPoints.add(new PointRecord(frame.toWorld(localX, localY, localZ).x, frame.toWorld(localX, localY, localZ).y,
                        frame.toWorld(localX, localY, localZ).z));
                }
                if(!CollectionUtils.isEmpty(cylinderPoints))
                {
                    cloud.addAll(cylinderPoints);
                }
            }
        }
        Log.logger.debug(strings[61] + cloud.size());
        Log.logger.debug(strings[90]);
        double sliceThickness = 0.1;
        double step = 0.1;
        double linkDistance = 5.0 * step;
        double scanSpacing = 0.003;
        double scanTolerance = 0.01;
        double scanWeight = 1.0;
        ModelFitter box = new ModelFitter();
        box.addAll(cloud);
        int xSlices = (int)(box.getSizeX() / step);
        int ySlices = (int)(box.getSizeY() / step);
        int zSlices = (int)(box.getSizeZ() / step);
        if(xSlices > 1 && ySlices > 1 && zSlices > 1)
        {
            Position2 centre = box.getCentre();
            Position2[] starts = new Position2[3];
            starts[0] = new Position2(box.getMin().x, centre.y, centre.z);
            starts[1] = new Position2(centre.x, box.getMin().y, centre.z);
            starts[2] = new Position2(centre.x, centre.y, box.getMin().z);
            int[] sliceCounts = new int[3];
            sliceCounts[0] = xSlices;
            sliceCounts[1] = ySlices;
            sliceCounts[2] = zSlices;
            Vector3[] firstAxes = new Vector3[3];
            firstAxes[0] = Geometry2.unitY();
            firstAxes[1] = Geometry2.unitZ();
            firstAxes[2] = Geometry2.unitX();
            Vector3[] secondAxes = new Vector3[3];
            secondAxes[0] = Geometry2.unitZ();
            secondAxes[1] = Geometry2.unitX();
            secondAxes[2] = Geometry2.unitY();
            Vector3[] scanDirections = new Vector3[3];
            scanDirections[0] = Geometry2.unitX();
            scanDirections[1] = Geometry2.unitY();
            scanDirections[2] = Geometry2.unitZ();
            Vector3[] extents = new Vector3[3];
            extents[0] = new Vector3(box.getSizeY(), box.getSizeZ(), sliceThickness);
            extents[1] = new Vector3(box.getSizeZ(), box.getSizeX(), sliceThickness);
            extents[2] = new Vector3(box.getSizeX(), box.getSizeY(), sliceThickness);
            String[] labels = new String[3];
            labels[0] = strings[1];
            labels[1] = strings[96];
            labels[2] = strings[8];
            List cylinders = new ArrayList<>();
            for(int axis = 0; axis < 3; axis++)
            {
                // only the z axis is scanned
                if(axis == 2)
                {
                    Vector3 direction = scanDirections[axis];
                    List slices = new ArrayList<>();
                    for(int k = 0; k < sliceCounts[axis]; k++)
                    {
                        Position2 sliceCentre = Geometry2.translate(starts[axis], direction, k * step);
                        Bounds frame = new Bounds();
                        frame.setOrigin((Tuple3d)sliceCentre);
                        frame.setAxes(firstAxes[axis], secondAxes[axis], false, false);
                        double halfWidth = 0.6 * extents[axis].x;
                        double halfHeight = 0.6 * extents[axis].y;
                        String name = labels[axis] + (k + 1);
                        Outline slice = Outline.scan(frame, 2.0 * halfWidth, 2.0 * halfHeight, context, cloud, Config.PROBE_TOLERANCE, 0.0,
                            0.0, output, name, true, null, scanSpacing, sliceThickness, scanTolerance, scanWeight, Config.PROBE_MODE);
                        if(slice != null && !CollectionUtils.isEmpty(slice.hits))
                        {
                            slices.add(slice.hits);
                        }
                    }
                    List strands = Outline.linkStrands(slices, Config.MIN_STRAND_LENGTH, linkDistance, true, true);
                    if(!CollectionUtils.isEmpty(strands))
                    {
                        Log.logger.debug(labels[axis] + strings[22] + strands.size() + strings[102]);
                        int strandNumber = 0;
                        for(Object item : strands)
                        {
                            List strand = (List)item;
                            strandNumber++;
                            Fragment firstHit = (Fragment)strand.get(0);
                            Fragment lastHit = (Fragment)strand.get(strand.size() - 1);
                            CylinderShape cylinder = new CylinderShape(null, context);
                            cylinder.setName(labels[axis] + strandNumber, false);
                            Position2 start = new Position2(firstHit.getX(), firstHit.getY(), firstHit.getZ());
                            Position2 end = new Position2(lastHit.getX(), lastHit.getY(), lastHit.getZ());
                            double radius = 0.5 * (firstHit.radius + lastHit.radius);
                            cylinder.setAxis(start, end, radius);
                            cylinder.refresh();
                            cylinders.add(cylinder);
                            Log.logger.info(strings[77] + CollectionUtils.formatPoint(start.x, start.y, start.z, strings[13]) + strings[23]
                                + CollectionUtils.formatPoint(end.x, end.y, end.z, strings[65]) + strings[47]
                                + CollectionUtils.format(radius));
                        }
                    }
                }
            }
            Log.logger.debug(strings[34]);
            return;
        }
        Log.logger.error(strings[72]);
    }

    public static FitResult fitAxis(DetectionRequest request, List<Guard> exclusions, boolean filtered, int level, EntryData entry,
        double searchLength, double minDiameter, double maxDiameter, double seedSpacing, Map<Face, Face> cache, int budget)
    {
        double maxSeedDeviation = 0.01;
        Context context = entry != null ? entry.getContext() : null;
        boolean bounded = request.lowerBound != null && request.upperBound != null;
        Tolerances fitLimits = null;
        Vector3[] directions = null;
        if(request.direction != null)
        {
            Vector3 direction = ContextUtils.transformVector(request.direction, request.directionSpace, context);
            Geometry2.normalize(direction);
            directions = new Vector3[1];
            directions[0] = direction;
        }
        Position2[] seeds = null;
        Position2 lower = bounded ? new Position2(ContextUtils.transform(new Point3(request.lowerBound), request.lowerBoundSpace, context)) : null;
        Position2 upper = bounded ? new Position2(ContextUtils.transform(new Point3(request.upperBound), request.upperBoundSpace, context)) : null;
        Vector3 boundDirection = bounded ? Geometry2.directionTo(lower, upper) : null;
        if(request.getSeed() == null)
        {
            if(bounded)
            {
                if(boundDirection != null)
                {
                    // spread seeds evenly between the two bounds
                    double span = Geometry2.distance(lower, upper);
                    int count = Math.min(1 + (int)((float)span / seedSpacing), Config.MAX_SEED_COUNT);
                    double step = count == 1 ? 0.0 : span / (count - 1);
                    seeds = new Position2[count];
                    for(int k = 0; k < count; k++)
                    {
                        seeds[k] = Geometry2.translate(lower, boundDirection, k * step);
                    }
                }
                else
                {
                    seeds = new Position2[1];
                    seeds[0] = lower;
                }
            }
        }
        else
        {
            seeds = new Position2[1];
            seeds[0] = new Position2(ContextUtils.transform(new Point3(request.getSeed()), request.getSeedSpace(), context));
        }
        if(seeds == null)
        {
            Log.logger.debug(strings[50]);
            return null;
        }
        Position2 seedPoint = null;
        Position2 hitPoint = null;
        Vector3 axis = null;
        double hitRadius = 0.0;
        if(request.debugDirectory != null)
        {
            CollectionUtils.prepareOutput(request.debugDirectory, strings[10], true);
        }
        Log.logger.debug(strings[78] + seeds.length);
        Fragment[] hits = new Fragment[seeds.length];
        for(int k = 0; k < seeds.length; k++)
        {
            if(Lifecycle.isCancelled(request.progress))
            {
                return null;
            }
            hits[k] = Prober.probe(seeds[k], directions, searchLength, minDiameter, maxDiameter, request.limits, context, request.getSources(),
                exclusions, filtered, level, request.debugDirectory, strings[10] + k, true, cache, budget);
        }
        List run = Outline.longestRun(hits);
        if(!CollectionUtils.isEmpty(run))
        {
            int bestIndex = (Integer)run.get(0);
            Fragment best = hits[bestIndex];
            if(best == null)
            {
                Log.logger.error(strings[3]);
                return null;
            }
            hitPoint = new Position2(best.getX(), best.getY(), best.getZ());
            hitRadius = best.radius;
            seedPoint = seeds[bestIndex];
            if(run.size() == 1)
            {
                Log.logger.debug(strings[31]);
                axis = new Vector3(best.getFrame().getNormal());
                axis.normalize();
            }
            else
            {
                Fragment lastHit = hits[(Integer)run.get(run.size() - 1)];
                Position2 lastPoint = new Position2(lastHit.getX(), lastHit.getY(), lastHit.getZ());
                axis = Geometry2.directionTo(hitPoint, lastPoint);
                if(bounded)
                {
                    double totalRadius = 0.0;
                    for(Object hitIndex : run)
                    {
                        totalRadius += hits[(Integer)hitIndex].radius;
                    }
                    FitResult fit = fitBetweenPoints(hitPoint, lastPoint, totalRadius / run.size(), context, request.getSources(), exclusions,
                        filtered, level, cache, budget);
                    if(fit != null)
                    {
                        fit.limits = fitLimits;
                        return fit;
                    }
                }
            }
        }
        Position2 start = null;
        Position2 end = null;
        double radius = 0.0;
        double sphereDiameter = 0.2 * searchLength;
        ClassInfo probe;
        if(hitPoint != null && axis != null && seedPoint != null)
        {
            Log.logger.debug(strings[106]);
            Log.logger.debug(strings[59] + hitPoint);
            Log.logger.debug(strings[51] + axis);
            Log.logger.debug(strings[27] + hitRadius);
            start = Geometry2.translate(hitPoint, axis, -seedSpacing / 2.0);
            end = Geometry2.translate(hitPoint, axis, seedSpacing / 2.0);
            radius = hitRadius;
            probe = new CylinderShape(null, context);
            Position2 probeStart;
            Position2 probeEnd;
            if(bounded)
            {
                double lowerOffset = Geometry2.dot(Geometry2.difference(hitPoint, lower), axis);
                double upperOffset = Geometry2.dot(Geometry2.difference(hitPoint, upper), axis);
                probeStart = Geometry2.translate(hitPoint, axis, lowerOffset);
                probeEnd = Geometry2.translate(hitPoint, axis, upperOffset);
            }
            else
            {
                probeStart = Geometry2.translate(hitPoint, axis, -searchLength / 2.0);
                probeEnd = Geometry2.translate(hitPoint, axis, searchLength / 2.0);
            }
            ((CylinderShape)probe).setAxis(probeStart, probeEnd, 1.2 * hitRadius);
        }
        else
        {
            Log.logger.debug(strings[46] + sphereDiameter);
            seedPoint = seeds[0];
            probe = new Sphere2(null, context);
            ((Sphere2)probe).setCenter(seedPoint, context, false);
            ((Sphere2)probe).setRadius(0.5 * sphereDiameter, false);
        }
        if(probe == null)
        {
            return null;
        }
        probe.refresh();
        probe.setName(strings[15], false);
        List constraints = new ArrayList<>();
        constraints.add(new Constraint(probe));
        List points = Intersector.collectPoints(constraints, request.getSources(), exclusions, context, budget, filtered, level, null, 0,
            PointRecord::new, cache);
        Log.logger.debug(strings[11] + (points != null ? points.size() : 0));
        if(CollectionUtils.isEmpty(points))
        {
            Log.logger.debug(strings[24]);
            return null;
        }
        double searchRadius = 0.5 * sphereDiameter;
        PointIndex pointIndex = new PointIndex(100, 0.009999999776482582, points, context);
        RegionNode startNode = pointIndex.findNearest(seedPoint.x, seedPoint.y, seedPoint.z, searchRadius);
        if(startNode == null)
        {
            Log.logger.debug(strings[60]);
            return null;
        }
        RegionGrower grower = new RegionGrower(pointIndex, startNode);
        FitResult bestFit = new FitResult();
        Position2 fitStart = null;
        Position2 fitEnd = null;
        BaseDetector firstDetector = null;
        BaseDetector bestDetector = null;
        int firstBatch = 0;
        int processedCount = 0;
        boolean stopped = false;
        boolean done = false;
        ModelFitter box = new ModelFitter();
        List collected = new ArrayList<>();
        List pending = new ArrayList<>();
        List grownNodes = new ArrayList<>();
        int batches = 0;
        // grow the region from the seed and refit the cylinder after each batch of new points
        while(!done)
        {
            if(Lifecycle.isCancelled(request.progress))
            {
                return null;
            }
            List grown = grower.grow(Config.GROWTH_STEPS);
            if(grower.isFinished())
            {
                done = true;
                break;
            }
            if(grown != null)
            {
                grownNodes.addAll(grown);
                for(Object node : grown)
                {
                    List nodePoints = ((RegionNode)node).getPoints();
                    if(nodePoints != null)
                    {
                        pending.addAll(nodePoints);
                    }
                }
            }
            int total = processedCount + pending.size();
            if(total > processedCount + Config.BATCH_SIZE)
            {
                processedCount = total;
                collected.addAll(pending);
                box.addAll(pending);
                pending.clear();
                batches++;
                FitResult fit = refineFit(collected, box, start, end, radius, request.limits.getMin(), request.limits.getMax(), seedSpacing, bestFit);
                if(fit == null)
                {
                    continue;
                }
                BaseDetector detector = fit.detector;
                fitStart = fit.start;
                fitEnd = fit.end;
                bestFit = fit;
                boolean stop = false;
                if(firstDetector == null)
                {
                    firstDetector = detector;
                    bestDetector = firstDetector;
                    firstBatch = batches;
                }
                else if(detector.getError() < bestDetector.getError())
                {
                    bestDetector = detector;
                }
                start = fitStart;
                end = fitEnd;
                radius = (float)detector.getParameters()[4];
                if(batches > firstBatch + Config.MAX_STALE_BATCHES || batches >= Config.MAX_BATCHES)
                {
                    stop = true;
                }
                if(stop)
                {
                    stopped = true;
                    done = true;
                    break;
                }
            }
            if(!stopped && batches <= Config.MAX_BATCHES)
            {
                continue;
            }
            done = true;
            break;
        }
        // no fit was accepted: fall back to all points inside the initial span
        if(bestDetector == null && start != null && end != null)
        {
            collected = points;
            fitStart = new Position2(start);
            fitEnd = new Position2(end);
            bestDetector = new CylinderDetector();
            bestDetector.setParameters(CylinderDetector.initialParameters(fitStart, fitEnd, radius));
            Vector3 spanDirection = Geometry2.directionTo(fitStart, fitEnd);
            double span = Geometry2.distance(fitStart, fitEnd);
            short[] mask = new short[collected.size()];
            for(int k = 0; k < collected.size(); k++)
            {
                FloatPoint point = ((CloudPoint)collected.get(k)).toFloatPoint();
                double along = Geometry2.dot(point.x - start.x, point.y - start.y, point.z - start.z, spanDirection.x, spanDirection.y, spanDirection.z);
                mask[k] = along > 0.0 && along < span ? (short)1 : (short)0;
            }
            bestDetector.fit(collected, mask);
            if(Double.isNaN(bestDetector.getError()))
            {
                Log.logger.debug(strings[71] + bestDetector.getError());
                return null;
            }
            Log.logger.debug(strings[75]);
        }
        if(fitStart != null && fitEnd != null)
        {
            CylinderShape cylinder = new CylinderShape(null, context);
            double[] parameters = bestDetector.getParameters();
            cylinder.setAxis(fitStart, fitEnd, (float)parameters[4]);
            cylinder.applyParameters(parameters, fitStart, fitEnd);
            Position2 axisStart = cylinder.getEnd(0, false);
            Position2 axisEnd = cylinder.getEnd(1, false);
            double cylinderRadius = 0.5 * cylinder.getDiameter(false);
            double minCoverage = 0.05;
            double cellArea = Config.pointSpacing * Config.pointSpacing;
            int expected = (int)(6.283185307179586 * cylinderRadius * cylinder.getLength(false) / cellArea);
            int onSurface = 0;
            for(Object point : collected)
            {
                if(Math.abs(cylinder.distanceToSurface(((CloudPoint)point).toPosition())) < Config.SURFACE_TOLERANCE)
                {
                    onSurface++;
                }
            }
            double coverage = (double)onSurface / expected;
            // every seed must lie on the fitted surface
            for(Position2 seed : seeds)
            {
                double deviation = CylinderDetector.surfaceDistance(seed.x, seed.y, seed.z, axisStart.x, axisStart.y, axisStart.z, axisEnd.x,
                    axisEnd.y, axisEnd.z, cylinderRadius);
                if(Math.abs(deviation) > maxSeedDeviation)
                {
                    Log.logger.debug(strings[52] + deviation + strings[38]);
                    return null;
                }
            }
            double fittedRadius = bestDetector.getParameters()[4];
            Log.logger.debug(strings[99] + (float)fittedRadius + strings[80] + bestDetector.getError());
            Vector3 fittedAxis = cylinder.getAxis(false);
            Log.logger.debug(strings[93] + fittedAxis);
            if(Geometry2.normalize(fittedAxis) && !CollectionUtils.isEmpty(collected))
            {
                Log.logger.debug(strings[42] + fittedAxis + strings[53] + bestDetector.getError());
                Position2 far = Geometry2.translate(fitStart, fittedAxis, cylinder.getLength(false));
                bestDetector = fitLine(fitStart, far, 0.5F * cylinder.getDiameter(false), collected, false);
                if(bestDetector != null && bestDetector.getError() < Config.MAX_FIT_ERROR
                    && request.limits.contains(bestDetector.getParameters()[4]))
                {
                    cylinder.applyParameters(bestDetector.getParameters(), fitStart, fitEnd);
                    Log.logger.debug(strings[81] + bestDetector.getError());
                }
            }
            cylinder.refresh();
            FitResult result = new FitResult();
            result.start = fitStart;
            result.end = fitEnd;
            result.source = cylinder;
            result.limits = fitLimits;
            result.detector = bestDetector;
            return result;
        }
        return null;
    }

    public static BaseDetector extendEnds(CylinderShape source, List<Guard> exclusions, List<Element2> sources, Tolerances limits, boolean filtered,
        int level, boolean update, Map<Face, Face> cache, int budget, Lifecycle progress)
    {
        if(source == null)
        {
            Log.logger.error(strings[98]);
            return null;
        }
        Context context = source.getContext();
        boolean[] finished = new boolean[2];
        while(!(finished[0] && finished[1]))
        {
            for(int side = 0; side < 2; side++)
            {
                if(Lifecycle.isCancelled(progress))
                {
                    return null;
                }
                if(finished[side])
                {
                    continue;
                }
                Position2 first = source.getEnd(0, false);
                Position2 second = source.getEnd(1, false);
                double radius = 0.5 * source.getDiameter(false);
                Vector3 axis = source.getAxis(false);
                Position2 origin = side == 0 ? first : second;
                Vector3 outward = side == 0 ? new Vector3(-axis.x, -axis.y, -axis.z) : new Vector3(axis);
                double probeRadius = radius * Config.END_PROBE_RADIUS_FACTOR;
                Bounds frame = new Bounds();
                frame.setOrigin((Tuple3d)origin);
                frame.setAxis(outward, false);
                double reach = Config.END_PROBE_OFFSET + Config.BIN_SIZE * Config.BIN_WINDOW;
                Position2 tip = Geometry2.translate(origin, outward, reach);
                CylinderShape probe = new CylinderShape(null, context);
                probe.setAxis(origin, tip, probeRadius);
                probe.refresh();
                List constraints = new ArrayList<>();
                constraints.add(new Constraint(probe));
                List points = Intersector.collectPoints(constraints, sources, exclusions, context, budget, filtered, level, null, 0, PointRecord::new,
                    cache);
                if(CollectionUtils.isEmpty(points))
                {
                    finished[side] = true;
                    continue;
                }
                double band = Config.SURFACE_BAND_FACTOR * radius;
                double binSize = Config.BIN_SIZE;
                int binCount = (int)(reach / binSize);
                Histogram interior = new Histogram(binCount, binSize, 0.0);
                Histogram shell = new Histogram(binCount, binSize, 0.0);
                // sort points into those inside the cylinder and those on its surface, by height
                for(Object item : points)
                {
                    Position2 point = ((CloudPoint)item).toPosition();
                    double localX = frame.toLocal(point).x;
                    double localY = frame.toLocal(point).y;
                    double localZ = frame.toLocal(point).z;
                    double residual = Math.sqrt(localX * localX + localY * localY) - radius;
                    if(residual < -band)
                    {
                        interior.add(localZ);
                    }
                    else if(residual < band)
                    {
                        shell.add(localZ);
                    }
                }
                int stopBin = -1;
                double threshold = binSize / 0.01 * (2.0 * radius / 0.1) * 100.0;
                int maxSparse = 5;
                int sparseCount = 0;
                int lastSparse = -1;
                int window = Config.BIN_WINDOW;
                int scanEnd = binCount - window;
                for(int bin = 0; bin < scanEnd; bin++)
                {
                    int surface = 0;
                    int inside = 0;
                    for(int k = 0; k < window; k++)
                    {
                        surface += bin + k < shell.size() ? shell.count(bin + k) : 0;
                        inside += bin + k < interior.size() ? interior.count(bin + k) : 0;
                    }
                    if(surface < threshold)
                    {
                        lastSparse = bin;
                        sparseCount++;
                    }
                    if(inside > 2.0 * threshold)
                    {
                        Log.logger.debug(strings[89] + side + strings[67] + bin + strings[48] + inside + strings[91] + threshold);
                        stopBin = bin;
                        break;
                    }
                    if(sparseCount == maxSparse)
                    {
                        Log.logger.debug(strings[18] + side + strings[101] + bin + strings[74] + surface + strings[49] + threshold);
                        stopBin = lastSparse;
                        break;
                    }
                    if(bin == scanEnd - 1 && lastSparse != -1)
                    {
                        stopBin = lastSparse;
                        break;
                    }
                }
                boolean probeEnd = false;
                int bin = stopBin;
                if(bin == -1)
                {
                    bin = binCount - 1;
                    probeEnd = true;
                }
                else
                {
                    finished[side] = true;
                }
                source = moveEnd(source, side, bin * binSize, probeEnd, update, points, limits);
            }
        }
        return source == null ? null : source.createDetector(sources, (List) exclusions, filtered, level, cache, budget);
    }

    private static CylinderShape moveEnd(CylinderShape source, int side, double distance, boolean probeEnd, boolean update, List<CloudPoint> points,
        Tolerances limits)
    {
        Position2 first = source.getEnd(0, false);
        Position2 second = source.getEnd(1, false);
        double radius = 0.5 * source.getDiameter(false);
        Vector3 axis = source.getAxis(false);
        Vector3 outward = side == 0 ? new Vector3(-axis.x, -axis.y, -axis.z) : new Vector3(axis);
        Context context = source.getContext();
        double probeRadius = radius * Config.END_PROBE_RADIUS_FACTOR;
        Position2 newEnd = Geometry2.translate(side == 0 ? first : second, outward, distance);
        if(probeEnd)
        {
            // snap the end to a matching slice found there
            Bounds frame = new Bounds();
            frame.setOrigin((Tuple3d)newEnd);
            frame.setAxis(outward, false);
            Fragment hit = Prober.probeSlice(frame, 2.0 * probeRadius, 2.0 * probeRadius, null, context, points, limits, null, null, true,
                Config.MIN_PROBE_DIAMETER, Config.MAX_PROBE_DIAMETER, Config.PROBE_TOLERANCE, 0.0,
                Double.POSITIVE_INFINITY, Config.PROBE_MODE);
            if(hit != null && Prober.isRadiusMatch(hit.radius, radius))
            {
                newEnd = new Position2(hit.getX(), hit.getY(), hit.getZ());
                Log.logger.debug(strings[57]);
            }
        }
        source.setEnd(side, newEnd);
        source.invalidate();
        if(update)
        {
            source.setDirty(true);
            source.fireChange(ChangeKind.RECALCULATE_SHAPE, false);
            source.setPending(false);
        }
        return source;
    }
}

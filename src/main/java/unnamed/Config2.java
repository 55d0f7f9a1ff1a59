package unnamed;

import geometry.AngleRange;
import geometry.Vec3;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config2 {

    private static final String[] db;

    //decode the string table
    static {
        String[] decoded = new String[349];
        int count = 0;
        String blob = "x!Bd\nmGa(\u0005{!WM\u001C\u0005~%Cj,\u0004~%C}\u0007c!V]\nBj\u0007p0IA\u0003lN\u0006q%J\\\u0007@\u0003~%C\u0005s)BM\u000B\u0010g/NI\u001BjO{\u0004_O\u001DfEf\u0002\u000Bt.]D\nOIx)Nk\u000Ca%H\\\u0006bRl\u0014HM\n\u0005~%Cj*\u0006c!V]\nO\u0006c!V]\nA\u0006y/YC\ng\u0007p0IA\u0003lN\u0004~%Cf\u0005~%Cj)\u0005~%Ci+\u0007c!V]\nBg\u0006c!V]\nP\u0004~%Cn\u0006c!V]\nY\u0007c!V]\nBc\u0007g!NA\u0000A\u0017\u0006)(NE\u0003=\u0006g!NA\u0000Z\u000Be2SE\u000EqYY)I\\\u000Ca%H\\\u0006bRl\u000EUL\n\u000Be2SE\u000EqY[/^M\u0006c!V]\nZ\u0004{!WM\u000Ca%H\\\u0006bRl\u000EUL\n\u0004~%Cq\u0004~%Cr\u000Bg%JM\u000Ewcz5T\\\u0005{!WM\u001C\u0005s,[O*\u000Bt.]D\nQA{'_[\u0005~%Cj!\u000Bt.]D\nOIx)Nk\u0006f#[D\nZ\tx)Td\nmGa(\u0006c!V]\n[\u0004~%Cb\u000B{!WM\u000BBNr,_[\u0004~%Cj\u0007g!NA\u0000A\u0011\u0005{!WM.\rp8YD\u001AgEq\u000E[E\np\u0005~%Cj\"\ta/VM\u001DbNv%\u0005~%Cj#\u0004{/^M\u0005s,[O-\u0004{!WM\u0006f#[D\n[\u0006c!V]\nB\u0004~%Cl\u0006c!V]\nM\u0008y/Md\u0006nIa\u0006v/OF\u001BB\u0006c!V]\nA\u0006c!V]\nH\u0007b%SO\u0007wc\u000Bg%JM\u000Ewcz5T\\\ts2[E\nQAa%\u0005s,[O'\u0007c!V]\nBc\u0007g!NA\u0000A\u0018\u0006w/N\\\u0000n\u0007b%SO\u0007wd\u0007b%SO\u0007wc\u0007q%\\I\u001AoT\u000Be2SE\u000EqYA%B\\\u0005~%Ci:\u000Cq%\\I\u001AoTG!TO\n\u0004~%C\u007F\u0005~%Cj+\u0006c!V]\nT\u000Bt.]D\nOIx)Ni\u0004{!WM\tf4[Z\u001BMAx%\u0006y!XM\u0003>\u000Fa%H\\\u0006bRl\u000FJ\\\u0006lNf\u000Bt.]D\nOIx)Ni\u0005s,[O%\u0003~%C\u0005~%Ci*\u0007c!V]\nBd\u0003a/J\u000Ee2SE\u000EqYZ0NA\u0000mS\u0005s,[O.\u0006f#[D\nY\u0005~%Ci9\u0005~%Cj.\u0006c!V]\nT\ra%H\\\u0006bRl\u000E[E\np\u0004~%C|\u0006y)WA\u001BA\u000Bt.]D\nOIx)Nj\u0006c!V]\nU\u0006c!V]\n[\u0005~%Ci)\u0005~%Ci(\u0006v/OF\u001B@\u0006c!V]\nS\tx)Td\nmGa(\u0004~%Cm\u0006y%TO\u001Bk\u0006c!V]\nH\u0001/\u0005~%Ci%\ro)JX\nqe{4HA\np\t})]@#jM|4\u000Be2SE\u000EqYY)I\\\u0007b%SO\u0007wa\u0006y!XM\u0003>\u0007g!NA\u0000A\u0011\u0005~%Cj'\u000Bp.[J\u0003fDS,[O\u0005s,[O&\u0006c!V]\nJ\u0005s,[O&\u0005t.]D\n\u0004~%Ck\u0006c!V]\nO\u0006c!V]\nZ\u0005t.]D\n\u0006c!V]\nB\u0005~%Ci-\rf%YG\u0001gAg9nZ\nf\u0007v(_K\u0004fD\u0006y)WA\u001BB\u0006c!V]\nM\u0004~%Cd\u0010g/NI\u001BjO{\u0004_O\u001DfEf\u0003\u0004~%Co\u0005~%Cj(\u0007q%\\I\u001AoT\u0006c!V]\nN\u0008x)Tz\u000EwIz\u0010g/NI\u001BjO{\u0004_O\u001DfEf\u0002\u0006c!V]\nW\u0005s,[O-\u0005g)]@\u001B\u0006y)WA\u001BB\u0005~%Cj \u0005s!V[\n\u0007g!NA\u0000A\u0010\u0005s,[O+\u000Ca%H\\\u0006bRl\u000CS[\u001B\u0005~%Ci,\u0007|'TG\u001DfD\rp8YD\u001AgEq\u000E[E\np\u0004~%Ce\u0001\u00A4\u0004{/^M\nw5\\N\nqs|:_\u0006c!V]\nD\u000Bp.[J\u0003fDS,[O\ra%H\\\u0006bRl\u000E[E\np\u0005~%Ci$\u000Be2SE\u000EqYA2_M\u0004a2_M\u000Bt.]D\nOIx)Nj\t})]@#jM|4\u0006c!V]\nE\u0005{!WM.\tf%YG\u0001gAg9\u0004~%Cx\u0005~%Ci;\u0010q%\\I\u001AoTA/VM\u001DbNv%\u0007c!V]\nBb";
        int blobLength = blob.length();
        char chunkLength = '\u0009';
        int position = -1;
        int key = 5;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 45;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 6;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) break;
            blob = " f\t\u0006G\u0006_\u0007$f\u0011\u001AM\u0005/\u00066b\r\u001B@\u0000\u00054k\u001C\u0008n\u0004&u\u0018\n\u00059b\u0004.z\u0006$f\u0011\u001AM\u000C\u0008?f\u0005=I0\u000E=\u0001\u007F\u0006$f\u0011\u001AM\u0003\u00054k\u001C\u0008n\u00054k\u001C\u0008k\u0008&b\u000F\u001BA%\u0015+\u00066b\r\u001B@\u0007\u0007$f\u0011\u001AM\u0005%\u00061h\u0008\u0001\\\u0000\u00059b\u0004.y\t4u\u001C\u0002M\u0016\u0006&b\u0006?b\u000F\u0008M \u0006>n\u0010\u0006\\\u0000\u0007$f\u0011\u001AM\u0005#\u00059b\u0004.{\u00059b\u0004-j\u00066b\r\u001B@\u0005\u0006$f\u0011\u001AM\u001E\u0008&b\u000F\u001BA%\u0015+\u00059b\u0004-c\u0003rj\u0010\u0006$f\u0011\u001AM\u0001\u0007$f\u0011\u001AM\u0005-\u0006$f\u0011\u001AM\u0015\u0006$f\u0011\u001AM\u0001\u00066b\r\u001B@\u0000\u00049b\u00049\u0006$f\u0011\u001AM\u0014\u00066b\r\u001B@\u0005\u0006!d\u001C\u0003M\u0013\u00059b\u0004.e\u000B<f\u0010\nL\u0016\u0006<`\u0018\u001C\u0007$f\u0011\u001AM\u0005&\u00061h\u0008\u0001\\\u0000\u0005&n\t\u0003M\u00054f\u0011\u001CM\u00059b\u0004.x\u0010!b\u001E\u0000F \u0006 ~2\u001F\\-\u0008<t\u0007$f\u0011\u001AM\u0005&\r!b\u001E\u0000F \u0006 ~3\u0000L!\u0006>n\u0010\u0006\\\u0007\r!b\u001E\u0000F \u0006 ~)\nP0\u0006?f\u0013\u001AI(\u0006!d\u001C\u0003M\u001E\u0008?f\u0005=I0\u000E=\u0001h\u00049b\u0004.\u00061h\u0008\u0001\\\u0006\u0005$f\u0011\u001AM\u00059b\u0004.q\u0006$f\u0011\u001AM\r\u0007$f\u0011\u001AM\u0005/\t&h\u0011\nZ%\t1b\u00077i\u001C\rD!\u0003\u00054k\u001C\u0008m\u000B\"u\u0014\u0002I6\u001E\u001Ch\u0019\n\u00081f\r\u000EK-\u0013+\u000C6b\u001B\u000E](\u0013\u0000f\u0013\u0008M\u0007 f\t\u0006G\u0006W\u000B<f\u0010\nL\u0016\u0006<`\u0018\u001C\u0008'i\u0014\u001B{-\u001D7\u00059b\u0004-b\u00059b\u0004.i\u0007%b\u0014\u0008@0%\u0007$f\u0011\u001AM\u0005\"\u00053\u007F\u0014\u000ED\u000E!b\u001E\u0000F \u0006 ~3\u000EE!\u0014\u0006!d\u001C\u0003M\u0013\u00059b\u0004.`\u000B3i\u001A\u0003M\u0016\u0006<`\u0018\u001C\u00049b\u00047\u000C&b\u000F\u001BA%\u0015+S\u0018\u0017\\\u00077i\u001C\rD!\u0003\u000F h\t\u000E\\-\u0008<C\u0018\u0008Z!\u0002!\u0006!d\u001C\u0003M\u001D\u0003r(]\u0005<f\u0010\n[\u0006$f\u0011\u001AM\u0016\t!b\u001E\u0000F \u0006 ~\u0006$f\u0011\u001AM\u0012\u00066b\r\u001B@\u0006\u0006$f\u0011\u001AM\u000C\u00054k\u001C\u0008k\u000C&b\u000F\u001BA%\u0015+S\u000F\nM\u0008?n\u0013=I0\u000E=\t!s\u001C\u001D\\\n\u0006?b\u0006$f\u0011\u001AM\u000B\u0006$f\u0011\u001AM\u0011\u0003rj\u0010\u00059b\u0004-a\u0008'i\u0014\u001B{-\u001D7\r!b\u001E\u0000F \u0006 ~1\u0006[0\u00066b\r\u001B@\u0006\u0006$f\u0011\u001AM\t\u000E:n\u001A\u0007D-\u0000:s>\u0000D+\u0015\u0006$f\u0011\u001AM\u0016\u000B<f\u0010\nL\u0005\t5k\u0018\u001C\r!b\u001E\u0000F \u0006 ~)\u001DM!\t?f\u0005#M*\u0000&o\u00061h\u0008\u0001\\\u0006\u00049b\u0004'\u0007%b\u0014\u0008@0%\u0006>n\u0010\u0006\\\u0000\u00059b\u0004.\u007F\u00106b\u001B\u000E](\u0013\u0006h\u0011\nZ%\t1b\u0007n(\u0015\u001BE(Y\u000B\"u\u0014\u0002I6\u001E\u0006u\u0018\n\u00059b\u0004.a\u0005$f\u0011\u001AM\u0006$f\u0011\u001AM\u0015\u000C\"u\u0014\u0002I6\u001E\u001Cf\u0010\n[\u0006>b\u0013\u0008\\,\u0006$f\u0011\u001AM\u000B\u0010!b\u001E\u0000F \u0006 ~2\u001F\\-\u0008<t\u0010 h\t\u000E\\-\u0008<C\u0018\u0008Z!\u0002!D\u0007$f\u0011\u001AM\u0005\"\u00061h\u0008\u0001\\\u0007\u000C\"u\u0014\u0002I6\u001E\u001Cf\u0010\n[\u000E!b\u001E\u0000F \u0006 ~3\u000EE!\u0014\u0005<f\u0010\n[\u0008>h\n#A)\u000E&\u00049b\u0004=\u0006!d\u001C\u0003M\u001C\u0004<f\u0010\n\u0006:n\u0019\u000BM*\r!b\u001E\u0000F \u0006 ~1\u0006[0\u0007%b\u0014\u0008@0#\t!b\u001E\u0000F \u0006 ~\u0005&n\t\u0003M\u0006>n\u0010\u0006\\\u0007\u0007%b\u0014\u0008@0&\u0006$f\u0011\u001AM\u0011\u0007$f\u0011\u001AM\u0005 \u0006$f\u0011\u001AM\u0002\n0r\u001B\tM64;}\u0018\u00059b\u0004.p\u000F h\t\u000E\\-\u0008<C\u0018\u0008Z!\u0002!\u0006>n\u0010\u0006\\\u0006\u00059b\u0004.d\u0006$f\u0011\u001AM\u0010\u00059b\u0004.g\u000E:n\u001A\u0007D-\u0000:s>\u0000D+\u0015\u00049b\u0004 \u0006$f\u0011\u001AM\u0017\r!b\u001E\u0000F \u0006 ~3\u0000L!\u00081f\r\u000EK-\u0013+\u00054k\u001C\u0008i\u00061h\u0008\u0001\\\u0005\u00059b\u0004.r\u00049b\u0004<\r(n\r\u001FM6\"<s\u000F\u0006M7\u0007 f\t\u0006G\u0006U\u00061b\u0013\u001BZ!\u00049b\u0004>\u00059b\u0004.f\u00054k\u001C\u0008`\u00049b\u0004$\u0007 f\t\u0006G\u0006P\u0007 f\t\u0006G\u0006U\u000F&b\u000F\u001BA%\u0015+H\r\u001BA+\t!\u000E\"u\u0014\u0002I6\u001E\u001Dw\t\u0006G*\u0014\u0006 f\t\u0006G\u001D\u00054k\u001C\u0008l\u0004>b\u001B\u001B\u00049b\u0004&\u000C&b\u000F\u001BA%\u0015+K\u0014\u001C\\\u00054k\u001C\u0008b";
            blobLength = blob.length();
            chunkLength = '\u0007';
            position = -1;
            key = 66;
            lastBlob = true;
        }
        db = decoded;
    }

    public static final double defaultScaleX = 0.03;
    public static final double defaultScaleY = 0.01;
    public static final double defaultScaleZ = 0.05;
    public static final double defaultScaleV = 0.05;
    public static final double unitScale = 1.0;
    public static double scaleX = 0.03;
    public static double scaleY = 0.01;
    public static double scaleZ = 0.05;
    public static double scaleW = 1.0;
    public static double scaleV = 0.05;
    public static final double unitScaleB = 1.0;
    public static final double halfScale = 0.5;
    public static final double maxDistance = 20.0;
    public static final boolean enabledByDefault = true;
    public static final int defaultLevelCount = 3;
    public static final double maxSamples = 1000.0;
    public static final double degreesToRadians = 0.017453292519943295;
    public static final double smallAngleTolerance = 0.05;
    public static final double cosOfSmallAngle = Math.cos(degreesToRadians);

    public static GradientLegend rangeValue;

    public static final String keyNameA = db[228];
    public static final String keyNameB = db[47];
    public static final String keyNameC = db[126];
    public static final String keyNameD = db[59];
    public static final String keyNameE = db[109];
    public static final String keyNameF = db[22];
    public static final String keyNameG = db[138];
    public static final String keyNameH = db[282];
    public static final String keyNameI = db[346];
    public static final String keyNameJ = db[45];
    public static final String keyNameK = db[338];
    public static final String keyNameL = db[136];
    public static final String keyNameM = db[156];
    public static final String keyNameN = db[17];
    public static final String keyNameO = db[324];
    public static final String keyNameP = db[171];
    public static final String keyNameQ = db[335];
    public static final String keyNameR = db[303];
    public static final String keyNameS = db[331];
    public static final String keyNameT = db[99];
    public static final String keyNameU = db[3];
    public static final String keyNameV = db[208];
    public static final String keyNameW = db[78];
    public static final String keyNameX = db[252];
    public static final String keyNameY = db[34];
    public static final String keyNameZ = db[35];
    public static final String keyNameAA = db[244];
    public static final String keyNameAB = db[131];
    public static final String keyNameAC = db[153];
    public static final String keyNameAD = db[19];
    public static final String keyNameAE = db[89];
    public static final String keyNameAF = db[104];
    public static final String keyNameAG = db[105];
    public static final String keyNameAH = db[250];
    public static final String keyNameAI = db[289];

    public static List<Double> angleThresholds = new ArrayList<>();
    public static List<Double> angleValues = new ArrayList<>();
    public static double minRatio = 0.01;
    public static double maxRatio = 0.01;
    public static boolean useCustomRatio = true;

    public static final String keyNameAJ = db[113];
    public static final String keyNameAK = db[163];
    public static final String keyNameAL = db[320];
    public static final String keyNameAM = db[212];
    public static final String keyNameAN = db[336];
    public static final String keyNameAO = db[322];
    public static final String keyNameAP = db[218];
    public static final String keyNameAQ = db[191];
    public static final String keyNameAR = db[180];
    public static final String keyNameAS = db[196];
    public static final String keyNameAT = db[172];
    public static final String keyNameAU = db[76];
    public static final String keyNameAV = db[95];
    public static final String keyNameAW = db[285];
    public static final String keyNameAX = db[317];
    public static final String keyNameAY = db[231];
    public static final String keyNameAZ = db[330];
    public static final String keyNameBA = db[96];
    public static final String keyNameBB = db[197];
    public static final String keyNameBC = db[2];

    public static final int defaultLength = 18;

    public static final String keyNameBD = db[79];
    public static final String keyNameBE = db[12];
    public static final String keyNameBF = db[18];
    public static final String keyNameBG = db[139];
    public static final String keyNameBH = db[120];
    public static final String keyNameBI = db[271];
    public static final String keyNameBJ = db[243];
    public static final String keyNameBK = db[201];

    public static double cosLimitA = Math.abs(Math.cos(0.8726646259971648));
    public static double cosLimitB = Math.abs(Math.cos(0.8726646259971648));
    public static double cosLimitC = Math.abs(Math.cos(0.3490658503988659));
    public static double lowLimit = 5.0;
    public static double highLimit = 10.0;
    public static int bufferSize = 8192;
    public static boolean flagA = false;
    public static boolean flagB = true;
    public static boolean flagC = true;
    public static boolean flagD = true;
    public static boolean flagE = true;
    public static int countA = 1;
    public static int countB = 1;
    public static int countC = 1;
    public static int countD = 1;
    public static double weightA = 0.65;
    public static double weightB = 0.65;
    public static double weightC = 0.65;
    public static double weightD = 0.65;
    public static int depthA = 5;
    public static int depthB = 5;
    public static int depthC = 5;
    public static int depthD = 5;

    public static Map<String, List<String>> excludedNames = null;
    public static Map<String, Double> namedValues = new HashMap<>();
    public static Map<String, AngleRange> namedRanges = new HashMap<>();
    public static double valueA = 0.01;
    public static double valueB = 0.01;
    private static double defaultValue = 0.02;
    private static AngleRange defaultRange = new AngleRange(-0.05, 0.05);
    public static double valueE = 0.05;
    public static double valueF = 0.02;
    public static double valueG = 0.02;
    public static double valueH = 0.02;
    public static double valueI = 0.02;
    public static double valueK = 1.5;
    public static double valueL = 1.5;
    public static double valueM = 0.8;
    public static double valueN = 0.8;
    public static double valueO = 1.5;
    public static double valueP = 2.5;
    public static double valueQ = 0.8;
    public static double valueR = 2.0;
    public static double valueS = 1.5;
    public static double valueT = 1.5;
    public static double valueU = 0.8;
    public static double valueV = 0.8;
    public static double valueW = 1.5;
    public static double valueX = 1.5;
    public static double valueY = 1.5;
    public static double valueZ = 1.5;
    public static double valueAA = 1.5;
    public static double valueAB = 1.5;
    public static double valueAC = 1.5;
    public static double valueAD = 1.5;
    public static double valueAE = 1.0;
    public static double rotationRadians = 0.010000736613927507;
    public static double rotationRadiansB = 0.017453292519943295;
    public static double valueAG = 0.05;
    public static double valueAH = 0.005;
    public static double rotationRadiansC = 0.010000736613927507;
    public static double valueAJ = 0.01;
    public static double unitSize = 0.001;
    public static int sampleCount = 100;
    public static String nameA = db[140];
    public static String nameB = db[345];
    public static String nameC = db[146];
    public static String nameD = db[91];
    public static String nameE = db[71];
    public static String nameF = db[334];
    public static int repeatCount = 3;
    public static boolean enabledFlag = true;
    public static double tolerance = 0.003;
    public static boolean flagF = false;
    public static double minLength = 5.0;
    public static double maxLength = 20.0;
    public static double ratioY = 0.1;
    public static int frameRate = 60;
    public static double ratioB0 = 0.1;
    public static double ratioB1 = 4.0;
    public static double ratioB2 = 0.5;
    public static int limitA = 5;
    public static int limitB = 2;
    public static int limitC = 5;
    public static int limitD = 2;
    public static double ratioB7 = 0.05;
    public static double ratioB8 = 0.1;
    public static int capacity = 100;
    public static Color highlightColor = new Color(0.0F, 0.5F, 0.0F);
    public static Color backgroundColor = Color.WHITE;
    public static String[] listA = null;
    public static Item settingsA = null;
    public static String[] listB = null;
    public static Item settingsB = null;
    public static String[] listC = null;
    public static Item settingsC = null;
    public static boolean flagG = true;
    public static boolean flagH = true;
    public static double epsilon = 0.002;
    /** How far (metres) past a shape item's size the image is searched for its edges, and the least edge strength (0-1) found there. */
    public static double fitMargin = 0.05, fitThreshold = 0.25;
    public static Item currentSettings = new Item();
    public static String[] labelsA = null;

    public static final String keyNameBL = db[53];
    public static final String keyNameBM = db[51];
    public static final String keyNameBN = db[40];
    public static final String keyNameBO = db[148];

    public static String[] labelsB = null;
    public static boolean flagI = true;
    public static boolean debugEnabled = FeatureFlags.DebugMode.isEnabled();
    public static boolean flagJ = false;
    public static List<TrackGroup> listeners = new ArrayList<>();
    private static Map<String, Item2[]> cacheMap = new HashMap<>();
    private static boolean cacheDirty = true;

    /** The lists of the media window's tabs (MainFrame2 adds each tab's list as it builds it). */
    public static final List<ItemListPanel> dockPanels = new ArrayList<>();

    /** The icon table of the media window's tab tables, by icon name (none by default). */
    public static Item tableStyle = new Item();

    /** The columns the list export writes: of audio items, and of the others (Session properties or paths). */
    public static String[] audioExportColumns = { "name", "category", "group", "modified" };
    public static String[] defaultExportColumns = { "name", "category", "group", "description", "modified" };

    /** The columns of a tab table when the settings name none: a title (a path on the row's item), then its tag. */
    private static final String[] defaultColumnSpecs = { "track.name<tree width=260>", "track.category", "track.group", "track.modified" };

    /** Reads the settings again: the values, ranges and names derived from them, and the counterparts of the items. */
    public static void init() {
        applySettings(currentSettings);
        invalidateCache();
    }

    /** @return the column specifications of the tab's table: the setting "tab.columns" (a | list), else the default ones */
    public static String[] getColumnSpecs(String tabKey) {
        String specs = currentSettings.getString(tabKey + ".columns", null);
        return CollectionUtils.isEmpty(specs) ? defaultColumnSpecs.clone() : specs.split("\\|");
    }

    /** @return whether the tab's table may be sorted by a click on a column's head (setting "tab.sortable") */
    public static boolean isShowTop(String tabKey) {
        return currentSettings.getBoolean(tabKey + ".sortable", true);
    }

    /** @return the row height of the tab's table (setting "tab.size"), 18 like the other tables' rows by default */
    public static int getMaxDisplayCount(String tabKey) {
        return currentSettings.getInt(tabKey + ".size", 18);
    }

    /** @return the row renderers of the tab's table (setting "tab.renderers", a list of Items); none by default */
    public static ArrayList<Item> getMarkerSpecs(String tabKey) {
        List<Item> renderers = currentSettings.getList(tabKey + ".renderers", Item.class);
        return renderers == null ? new ArrayList<>() : new ArrayList<>(renderers);
    }

    /** @return the icons of the tab's table (setting "tab.icons"); none by default */
    public static Item getColumnOrder(String tabKey) {
        Item icons = currentSettings.get(tabKey + ".icons");
        return icons == null ? new Item() : icons;
    }

    /** @return the columns the tab's filter field searches, as a comma list (setting "tab.filter"); null for the window's own */
    public static String getFilterColumns(String tabKey) {
        return currentSettings.getString(tabKey + ".filter", null);
    }

    public static double lookupByThreshold(double value) {
        int count = 0;
        for (double threshold : angleValues) {
            if (value <= threshold) {
                return angleThresholds.get(count);
            }
            count++;
        }
        return angleThresholds.isEmpty() ? defaultValue : angleThresholds.get(angleThresholds.size() - 1);
    }

    public static AngleRange symmetricRange(double value) {
        double spread = lookupByThreshold(value);
        return new AngleRange(-spread, spread);
    }

    public static String stripMarkup(String text) {
        text = text.replace(db[26], "");
        text = text.replace(db[287], "");
        return text;
    }

    public static boolean containsTagB(String tag) {
        return tag.contains(db[8]);
    }

    public static boolean containsTagC(String tag) {
        return tag.contains(db[247]);
    }

    public static boolean containsTagD(String tag) {
        return tag.contains(db[224]);
    }

    public static boolean containsTagE(String tag) {
        return tag.contains(db[193]);
    }

    public static boolean containsTagF(String tag) {
        return tag.contains(db[306]);
    }

    public static boolean containsTagG(String tag) {
        return tag.contains(db[15]);
    }

    public static boolean containsTagH(String tag) {
        return tag.contains(db[133]);
    }

    public static boolean containsTagI(String tag) {
        return tag.contains(db[154]);
    }

    private static boolean isListedUnder(String key, String value) {
        if(excludedNames == null) return true;
        List<String> items = excludedNames.get(key);
        if(CollectionUtils.isEmpty(items)) return false;
        for (String s : items) {
            if (s.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    public static boolean isListedFor(String key, Item2 item) {
        if(item == null) return false;
        return isListedUnder(key, item.getName());
    }

    public static List<String> namesListingValue(String value) {
        if(excludedNames == null) return null;
        List<String> results = new ArrayList<>();
        for(Map.Entry<String, List<String>> item : excludedNames.entrySet()) {
            String key = item.getKey();
            List<String> items = item.getValue();
            if(CollectionUtils.isEmpty(items)) continue;
            if(items.contains(value)) results.add(key);
        }
        return results;
    }

    public static void invalidateCache() {
        cacheDirty = true;
    }

    public static void rebuildCache() {
        if(!cacheDirty) return;
        cacheMap.clear();

        //iterate over all groups
        for(TrackGroup group : listeners) {
            if(group == null) continue;
            List<? extends Item2> items = group.getItems();
            if(CollectionUtils.isEmpty(items)) continue;
            for(Item2 item2 : items) {
                String name = (String) item2.getProperty(db[267]);
                if(name == null) {
                    name = (String) item2.getProperty(db[82]);
                    if(name != null && name.equals(item2.getName())) { name = null; }//this is not a name
                }
                if(name == null) continue;
                Item2[] pair = cacheMap.get(name);
                if(pair == null) {
                    pair = new Item2[2];
                    pair[0] = pair[1] = null;
                    cacheMap.put(name, pair);
                }
                if(pair[0] == null) { pair[0] = item2; continue; }
                pair[1] = item2;
            }
        }
        cacheDirty = false;
    }

    public static Item2 findCounterpart(Item2 item2) {
        if(item2 == null) return null;
        if(cacheDirty) rebuildCache();

        String name = (String) item2.getProperty(db[83]);
        if(name == null) {
            name = (String) item2.getProperty(db[56]);
            if(name != null && name.equals(item2.getName())) { name = null; }//this is not a name
        }
        if(name == null) return null;

        Item2[] pair = cacheMap.get(name);
        if(pair == null) return null;
        if(pair[0] != item2) return pair[0];
        if(pair[1] != item2) return pair[1];
        return null;//no match
    }

    public static List<Item2> findByName(String name) {
        List<Item2> results = null;
        for(TrackGroup group : listeners) {
            if(group == null) continue;
            List<? extends Item2> items = group.getItems();
            if(CollectionUtils.isEmpty(items)) continue;
            for(Item2 item2 : items) {
                String startName = (String) item2.getProperty(db[267]);
                if(startName != null && startName.equals(name)) {
                    if(results == null) results = new ArrayList<>();
                    results.add(item2);
                }
            }
        }
        return results;
    }

    public static void applySettings(Item newSettings) {

        currentSettings = newSettings;

        if(currentSettings.containsKey(db[175])) {
            ratioB8 = (Double)currentSettings.get(db[70]);
        }
        if(currentSettings.containsKey(db[101])) {
            cosLimitB = Math.abs(Math.cos(((Double)currentSettings.get(db[166]))*Math.PI / 180.0));
        }
        if(currentSettings.containsKey(db[10])) {
            cosLimitC = Math.abs(Math.cos(((Double)currentSettings.get(db[41]))*Math.PI / 180.0));
        }
        if(currentSettings.containsKey(db[81])) {
            cosLimitA = Math.abs(Math.cos(((Double) currentSettings.get(db[86]))*Math.PI / 180.0));
        }
        if(currentSettings.containsKey(db[167])) {
            highLimit = (Double)currentSettings.get(db[115]);
        }
        if(currentSettings.containsKey(db[302])) {
            lowLimit = (Double)currentSettings.get(db[61]);
        }
        if(currentSettings.containsKey(db[93])) {
            flagA = (Boolean)currentSettings.get(db[328]);
        }
        if(currentSettings.containsKey(db[159])) {
            bufferSize = (Integer)currentSettings.get(db[316]);
        }
        if(currentSettings.containsKey(db[286])) {
            defaultValue = (Double)currentSettings.get(db[173]);
        }
        if(currentSettings.containsKey(db[239])) {
            double value = (Double)currentSettings.get(db[77]);
            defaultRange.x = -value;
            defaultRange.y = value;
        }
        if(currentSettings.containsKey(db[255])) {
            rotationRadians = (Double) currentSettings.get(db[318]) * Math.PI / 180.0;
        }
        if(currentSettings.containsKey(db[143])) {
            rotationRadiansB = (Double) currentSettings.get(db[9]) * Math.PI / 180.0;
        }
        if(currentSettings.containsKey(db[203])) {
            valueE = (Double) currentSettings.get(db[206]);
        }
        if(currentSettings.containsKey(db[314])) {
            valueAG = (Double) currentSettings.get(db[20]);
        }
        if(currentSettings.containsKey(db[233])) {
            valueAH = (Double) currentSettings.get(db[176]);
        }
        if(currentSettings.containsKey(db[137])) {
            rotationRadiansC = (Double) currentSettings.get(db[296]) * Math.PI / 180.0;
        }
        if(currentSettings.containsKey(db[4])) {
            valueAJ = (Double)currentSettings.get(db[204]);
        }
        if(currentSettings.containsKey(db[58])) {
            valueA = (Double)currentSettings.get(db[130]);
        }
        if(currentSettings.containsKey(db[14])) {
            valueB = (Double)currentSettings.get(db[63]);
        }
        if(currentSettings.containsKey(db[272])) {
            unitSize = (Double)currentSettings.get(db[242]);
        }
        if(currentSettings.containsKey(db[315])) {
            valueF = (Double)currentSettings.get(db[168]);
        }
        if(currentSettings.containsKey(db[160])) {
            valueG = (Double)currentSettings.get(db[184]);
        }
        if(currentSettings.containsKey(db[181])) {
            valueH = (Double)currentSettings.get(db[263]);
        }
        if(currentSettings.containsKey(db[123])) {
            valueI = (Double)currentSettings.get(db[232]);
        }
        if(currentSettings.containsKey(db[169])) {
            nameA = (String)currentSettings.get(db[49]);
        }
        if(currentSettings.containsKey(db[66])) {
            repeatCount = (Integer)currentSettings.get(db[36]);
        }
        if(currentSettings.containsKey(db[234])) {
            tolerance = (Double)currentSettings.get(db[52]);
        }
        if(currentSettings.containsKey(db[27])) {
            ratioY = (Double)currentSettings.get(db[343]);
        }
        if(currentSettings.containsKey(db[178])) {
            flagF = currentSettings.getBoolean(db[185], false);
        }
        if(currentSettings.containsKey(db[43])) {
            minLength = currentSettings.getDouble(db[108], minLength);
        }
        if(currentSettings.containsKey(db[0])) {
            maxLength = currentSettings.getDouble(db[280], maxLength);
        }
        if(currentSettings.containsKey(db[192])) {
            frameRate = (Integer)currentSettings.get(db[67]);
        }
        if(currentSettings.containsKey(db[240])) {
            ratioB0 = (Double)currentSettings.get(db[150]);
        }
        if(currentSettings.containsKey(db[48])) {
            ratioB1 = (Double)currentSettings.get(db[119]);
        }
        if(currentSettings.containsKey(db[340])) {
            ratioB2 = (Double)currentSettings.get(db[333]);
        }
        if(currentSettings.containsKey(db[134])) {
            limitA = (Integer)currentSettings.get(db[147]);
        }
        if(currentSettings.containsKey(db[100])) {
            limitB = (Integer)currentSettings.get(db[319]);
        }
        if(currentSettings.containsKey(db[311])) {
            limitC = (Integer)currentSettings.get(db[222]);
        }
        if(currentSettings.containsKey(db[194])) {
            limitD = (Integer)currentSettings.get(db[284]);
        }
        if(currentSettings.containsKey(db[25])) {
            ratioB7 = (Double)currentSettings.get(db[339]);
        }
        if(currentSettings.containsKey(db[323])) {
            Vec3 colorVec = currentSettings.getOrDefault(db[276], Vec3.class, new Vec3(0.0F, 0.5882353F, 0.0F));
            highlightColor = new Color(colorVec.getX(), colorVec.getY(), colorVec.getZ());
        }
        if(currentSettings.containsKey(db[327])) {
            capacity = (Integer)currentSettings.get(db[238]);
        }
        if(currentSettings.containsKey(db[161])) {
            enabledFlag = (Boolean)currentSettings.get(db[121]);
        }
        if(currentSettings.containsKey(db[111])) {
            valueK = (Double)currentSettings.get(db[64]);
        }
        if(currentSettings.containsKey(db[127])) {
            valueL = (Double)currentSettings.get(db[13]);
        }
        if(currentSettings.containsKey(db[141])) {
            valueM = (Double)currentSettings.get(db[275]);
        }
        if(currentSettings.containsKey(db[135])) {
            valueN = (Double)currentSettings.get(db[60]);
        }
        if(currentSettings.containsKey(db[294])) {
            valueO = (Double)currentSettings.get(db[268]);
        }
        if(currentSettings.containsKey(db[107])) {
            valueP = (Double)currentSettings.get(db[209]);
        }
        if(currentSettings.containsKey(db[291])) {
            valueQ = (Double)currentSettings.get(db[205]);
        }
        if(currentSettings.containsKey(db[277])) {
            valueR = (Double)currentSettings.get(db[259]);
        }
        if(currentSettings.containsKey(db[325])) {
            valueS = (Double)currentSettings.get(db[21]);
        }
        if(currentSettings.containsKey(db[144])) {
            valueT = (Double)currentSettings.get(db[321]);
        }
        if(currentSettings.containsKey(db[269])) {
            valueU = (Double)currentSettings.get(db[313]);
        }
        if(currentSettings.containsKey(db[102])) {
            valueV = (Double)currentSettings.get(db[261]);
        }
        if(currentSettings.containsKey(db[97])) {
            valueW = (Double)currentSettings.get(db[80]);
        }
        if(currentSettings.containsKey(db[44])) {
            valueX = (Double)currentSettings.get(db[103]);
        }
        if(currentSettings.containsKey(db[128])) {
            valueY = (Double)currentSettings.get(db[31]);
        }
        if(currentSettings.containsKey(db[199])) {
            valueZ = (Double)currentSettings.get(db[23]);
        }
        if(currentSettings.containsKey(db[220])) {
            valueAA = (Double)currentSettings.get(db[214]);
        }
        if(currentSettings.containsKey(db[174])) {
            valueAB = (Double)currentSettings.get(db[189]);
        }
        if(currentSettings.containsKey(db[24])) {
            valueAC = (Double)currentSettings.get(db[69]);
        }
        if(currentSettings.containsKey(db[90])) {
            valueAD = (Double)currentSettings.get(db[195]);
        }
        if(currentSettings.containsKey(db[297])) {
            valueAE = (Double)currentSettings.get(db[246]);
        }
        if(currentSettings.containsKey(db[124])) {
            flagI = (Boolean)currentSettings.get(db[122]);
        }
        if(currentSettings.containsKey(db[304])) {
            scaleX = (Double)currentSettings.get(db[57]);
        }
        if(currentSettings.containsKey(db[42])) {
            scaleY = (Double)currentSettings.get(db[256]);
        }
        if(currentSettings.containsKey(db[94])) {
            scaleZ = (Double)currentSettings.get(db[225]);
        }
        if(currentSettings.containsKey(db[211])) {
            scaleW = (Double)currentSettings.get(db[249]);
        }
        if(currentSettings.containsKey(db[266])) {
            minRatio = (Double) currentSettings.get(db[142]);
        }
        if(currentSettings.containsKey(db[182])) {
            maxRatio = (Double) currentSettings.get(db[226]);
        }
        if(currentSettings.containsKey(db[55])) {
            flagB = currentSettings.getBoolean(db[145], true);
        }
        if(currentSettings.containsKey(db[186])) {
            flagC = currentSettings.getBoolean(db[264], true);
        }
        if(currentSettings.containsKey(db[151])) {
            flagD = currentSettings.getBoolean(db[344], true);
        }
        if(currentSettings.containsKey(db[38])) {
            flagE = currentSettings.getBoolean(db[236], true);
        }
        if(currentSettings.containsKey(db[329])) {
            countA = (Integer) currentSettings.get(db[62]);
        }
        if(currentSettings.containsKey(db[281])) {
            countB = (Integer) currentSettings.get(db[229]);
        }
        if(currentSettings.containsKey(db[298])) {
            countC = (Integer) currentSettings.get(db[106]);
        }
        if(currentSettings.containsKey(db[215])) {
            countD = (Integer) currentSettings.get(db[190]);
        }
        if(currentSettings.containsKey(db[117])) {
            weightA = (Double) currentSettings.get(db[312]);
        }
        if(currentSettings.containsKey(db[245])) {
            weightB = (Double) currentSettings.get(db[283]);
        }
        if(currentSettings.containsKey(db[65])) {
            weightC = (Double) currentSettings.get(db[73]);
        }
        if(currentSettings.containsKey(db[72])) {
            weightD = (Double) currentSettings.get(db[308]);
        }
        if(currentSettings.containsKey(db[210])) {
            depthA = (Integer) currentSettings.get(db[198]);
        }
        if(currentSettings.containsKey(db[262])) {
            depthB = (Integer) currentSettings.get(db[274]);
        }
        if(currentSettings.containsKey(db[6])) {
            depthC = (Integer) currentSettings.get(db[188]);
        }
        if(currentSettings.containsKey(db[207])) {
            depthD = (Integer) currentSettings.get(db[177]);
        }
        if(currentSettings.containsKey(db[337])) {
            flagH = currentSettings.getBoolean(db[68], false);
        }
        if(currentSettings.containsKey(db[5])) {
            epsilon = (Double) currentSettings.get(db[16]);
        }
        if(currentSettings.containsKey(db[87])) {
            flagJ = currentSettings.getBoolean(db[348], false);
        }
        if(currentSettings.containsKey(db[50])) {
            //EXCLUDED NAMES
            excludedNames = new HashMap<>();
            String[] list = ((String)currentSettings.get(db[155])).split("\\|");
            if(list != null) {
                for (String item : list) {
                    if (CollectionUtils.isEmpty(item)) continue;
                    //item is exclusion pair
                    String[] pair = item.split(",");
                    if (pair == null || pair.length != 2) continue;
                    String pairKey = null;
                    String pairValue = null;
                    for(int idx = 0; idx < 2; idx++) {
                        String keyOrValue = pair[idx].trim();
                        if(!keyOrValue.contains("=")) continue;
                        if(keyOrValue.toLowerCase().startsWith(db[7])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[88])) {
                                pairKey = valueParts[1].trim();
                            }
                            continue;
                        }
                        if(keyOrValue.toLowerCase().startsWith(db[301])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[37])) {
                                pairValue = valueParts[1].trim();
                            }
                        }
                    }
                    if(CollectionUtils.isEmpty(pairKey)) continue;
                    if(CollectionUtils.isEmpty(pairValue)) continue;
                    if(!pairValue.contains("/")) {
                        pairValue = pairValue + "/";
                    }
                    String entryList[] = pairValue.split("/");
                    if(entryList == null) continue;
                    if(entryList.length == 0) continue;
                    List<String> entries = new ArrayList<>();
                    for(String entry : entryList) {
                        entries.add(entry.trim());
                    }
                    if(!CollectionUtils.isEmpty(entries)) {
                        excludedNames.put(pairKey, entries);
                    }
                }
            }
            //END EXCLUDED NAMES
        }
        //BEGIN ZIPPER ENTRIES
        if(currentSettings.containsKey(db[332])) {
            String zipperSourceList[] = ((String)currentSettings.get(db[114])).split("\\|");
            labelsA = new String[zipperSourceList.length];
            labelsB = new String[zipperSourceList.length];
            for(int idx = 0; idx < labelsB.length; idx++) {
                labelsB[idx] = db[183];
            }
            for(int idx = 0; idx < labelsA.length; idx++) {
                String zipperEntry = zipperSourceList[idx].trim();
                if(zipperEntry.contains(db[227])) {
                    String zipperEntrySpl[] = zipperEntry.split(db[112]);
                    labelsA[idx] = zipperEntrySpl[0].trim();
                    if(zipperEntrySpl[1].trim().startsWith(db[84])) {
                        labelsB[idx] = zipperEntrySpl[1].substring(db[118].length()).trim();
                    }
                } else {
                    labelsA[idx] = zipperEntry;
                }
            }
            Item2.tags = labelsA; // the zipper entries are the tag choices of the item menu
            Item2.labelsB = labelsB;
            Item2.defaultLabel = labelsA[0];
        }
        //END ZIPPER ENTRIES

        if(currentSettings.containsKey(db[299])) {
            if (settingsA == null) settingsA = new Item();
            settingsA.put(db[258], ((String) currentSettings.get(db[292])).split(","));
        }
        if(currentSettings.containsKey(db[92])) {
            if (settingsA == null) settingsA = new Item();
            settingsA.load((String)currentSettings.get(db[342]));
        }
        if(currentSettings.containsKey(db[164])) {
            if (settingsA == null) settingsA = new Item();
            String tr = (String) currentSettings.get(db[288]);
            if(tr != null) {
                ArrayList items = new ArrayList<>(TaggedTextParser.parseTree(tr));
                settingsA.put(db[165], items);
            }
        }
        if(currentSettings.containsKey(db[30])) {
            Item tr = TaggedTextParser.parseNode((String)currentSettings.get(db[237]));
            if (settingsA == null) settingsA = new Item();
            settingsA.put(db[54], tr);
        }
        if(currentSettings.containsKey(db[116])) {
            listA = ((String)currentSettings.get(db[28])).split(",");
        }
        if(currentSettings.containsKey(db[98])) {
            if (settingsB == null) settingsB = new Item();
            settingsB.put(db[1], ((String) currentSettings.get(db[162])).split(","));
        }
        if(currentSettings.containsKey(db[85])) {
            if (settingsB == null) settingsB = new Item();
            settingsB.load((String)currentSettings.get(db[341]));
        }
        if(currentSettings.containsKey(db[265])) {
            if (settingsB == null) settingsB = new Item();
            String tr = (String) currentSettings.get(db[11]);
            if(tr != null) {
                ArrayList items = new ArrayList<>(TaggedTextParser.parseTree(tr));
                settingsB.put(db[179], items);
            }
        }
        if(currentSettings.containsKey(db[29])) {
            Item tr = TaggedTextParser.parseNode((String)currentSettings.get(db[33]));
            if (settingsB == null) settingsB = new Item();
            settingsB.put(db[158], tr);
        }
        if(currentSettings.containsKey(db[152])) {
            listB = ((String)currentSettings.get(db[347])).split(",");
        }
        if(currentSettings.containsKey(db[300])) {
            if (settingsC == null) settingsC = new Item();
            settingsC.put(db[1], ((String) currentSettings.get(db[248])).split(","));
        }
        if(currentSettings.containsKey(db[219])) {
            if (settingsC == null) settingsC = new Item();
            settingsC.load((String)currentSettings.get(db[295]));
        }
        if(currentSettings.containsKey(db[279])) {
            if (settingsC == null) settingsC = new Item();
            String tr = (String) currentSettings.get(db[132]);
            if(tr != null) {
                ArrayList items = new ArrayList<>(TaggedTextParser.parseTree(tr));
                settingsC.put(db[179], items);
            }
        }
        if(currentSettings.containsKey(db[221])) {
            Item tr = TaggedTextParser.parseNode((String)currentSettings.get(db[326]));
            if (settingsC == null) settingsC = new Item();
            settingsC.put(db[158], tr);
        }
        if(currentSettings.containsKey(db[307])) {
            listC = ((String)currentSettings.get(db[273])).split(",");
        }

        //PARSE GRADIENT
        rangeValue = new GradientLegend(-30f * (float)unitSize,
                -10f * (float)unitSize, -1f * (float)unitSize, 0.0f, 1f * (float)unitSize,
                10f * (float)unitSize, 30f * (float)unitSize);

        //PARSE ANGLE RANGES
        if(currentSettings.containsKey(db[39])) {
            angleValues.clear();
            angleThresholds.clear();
            String[] list = ((String)currentSettings.get(db[251])).split("\\|");
            if(list != null) {
                for (String item : list) {
                    if (CollectionUtils.isEmpty(item)) continue;
                    String[] pair = item.split(",");
                    if (pair == null || pair.length != 2) continue;
                    double pairKey = Double.POSITIVE_INFINITY;
                    double pairValue = Double.POSITIVE_INFINITY;
                    for(int idx = 0; idx < 2; idx++) {
                        String keyOrValue = pair[idx].trim();
                        if(!keyOrValue.contains("=")) continue;
                        if(keyOrValue.toLowerCase().startsWith(db[129])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[125])) {
                                pairKey = Double.parseDouble(valueParts[1].trim());
                            }
                            continue;
                        }
                        if(keyOrValue.toLowerCase().startsWith(db[290])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[230])) {
                                pairValue = Double.parseDouble(valueParts[1].trim());
                            }
                        }
                    }
                    if(pairKey == Double.POSITIVE_INFINITY) continue;
                    if(pairValue == Double.POSITIVE_INFINITY) continue;
                    //insert in sorted order
                    int index = -1;
                    int idx = 0;
                    for(double existing : angleValues) {
                        if(pairKey < existing) { index = idx; break; }
                        idx++;
                    }
                    if(index != -1) { angleValues.add(index, pairKey); angleThresholds.add(index, pairValue); continue; }
                    angleValues.add(pairKey); angleThresholds.add(pairValue);
                }
            }
        }

        //PARSE NAMED ANGLES
        if(currentSettings.containsKey(db[46])) {
            namedValues.clear();
            String[] list = ((String)currentSettings.get(db[278])).split("\\|");
            if(list != null) {
                for (String item : list) {
                    if (CollectionUtils.isEmpty(item)) continue;
                    String[] pair = item.split(",");
                    if (pair == null || pair.length != 2) continue;
                    String pairKey = null;
                    double pairValue = Double.POSITIVE_INFINITY;
                    for(int idx = 0; idx < 2; idx++) {
                        String keyOrValue = pair[idx].trim();
                        if(!keyOrValue.contains("=")) continue;
                        if(keyOrValue.toLowerCase().startsWith(db[32])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[305])) {
                                pairKey = valueParts[1].trim();
                            }
                            continue;
                        }
                        if(keyOrValue.toLowerCase().startsWith(db[230])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[230])) {
                                pairValue = Double.parseDouble(valueParts[1].trim());
                            }
                        }
                    }
                    if(CollectionUtils.isEmpty(pairKey)) continue;
                    if(pairValue == Double.POSITIVE_INFINITY) continue;
                    namedValues.put(pairKey.toLowerCase(), pairValue);
                }
            }
        }

        //PARSE NAMED RANGES
        if(currentSettings.containsKey(db[241])) {
            namedRanges.clear();
            String[] list = ((String)currentSettings.get(db[213])).split("\\|");
            if(list != null) {
                for (String item : list) {
                    if (CollectionUtils.isEmpty(item)) continue;
                    String[] pair = item.split(",");
                    if (pair == null || pair.length != 2) continue;
                    String pairKey = null;
                    AngleRange pairValue = null;
                    for(int idx = 0; idx < 2; idx++) {
                        String keyOrValue = pair[idx].trim();
                        if(!keyOrValue.contains("=")) continue;
                        if(keyOrValue.toLowerCase().startsWith(db[305])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[305])) {
                                pairKey = valueParts[1].trim();
                            }
                            continue;
                        }
                        if(keyOrValue.toLowerCase().startsWith(db[230])) {
                            String valueParts[] = keyOrValue.split("=");
                            if(valueParts.length == 2 && valueParts[0].trim().equalsIgnoreCase(db[230])) {
                                String rangeParts[] = valueParts[1].trim().split(" ");
                                pairValue = new AngleRange(Double.parseDouble(rangeParts[0].trim()), Double.parseDouble(rangeParts[1].trim()));
                            }
                        }
                    }
                    if(CollectionUtils.isEmpty(pairKey)) continue;
                    if(pairValue == null) continue;

                    if(db[74].equalsIgnoreCase(pairKey)) {
                        defaultRange = pairValue;
                    } else {
                        namedRanges.put(pairKey.toLowerCase(), pairValue);
                    }
                }
            }
        }
    }

    public static double namedValue(String key) {
        if(key == null) return defaultValue;
        key = key.toLowerCase();
        if(!namedValues.containsKey(key)) return defaultValue;
        return namedValues.get(key);
    }

    public static AngleRange namedRange(String key) {
        double value = namedValue(key);
        return new AngleRange(-value, value);
    }

    public static AngleRange namedRangeOrDefault(String key) {
        if(key == null) return defaultRange;
        key = key.toLowerCase();
        if(!namedRanges.containsKey(key)) return defaultRange;
        return namedRanges.get(key);
    }

    public static String[] settingsArrayA() {
        if(settingsA == null) return null;
        return (String[])settingsA.get(db[1]);
    }
    public static int settingsIntA() {
        if(settingsA == null) return defaultLength;
        if(settingsA.containsKey(db[293])) return Integer.parseInt((String)settingsA.get(db[293]));
        return defaultLength;
    }
    public static boolean settingsFlagA() {
        if(settingsA == null) return enabledByDefault;
        if(settingsA.containsKey(db[235])) {
            if(((String) settingsA.get(db[254])).equalsIgnoreCase(db[149])) return false;
        }
        return enabledByDefault;
    }
    public static String settingsStringA() {
        if(settingsA == null) return null;
        return (String)settingsA.get(db[310]);
    }
    public static ArrayList<Item> settingsListA() {
        if(settingsA == null) return null;
        return (ArrayList<Item>)settingsA.get(db[179]);
    }
    public static Item settingsObjA() {
        if(settingsA == null) return null;
        return (Item)settingsA.get(db[158]);
    }
    public static String[] settingsArrayB() {
        if(settingsC == null) return null;
        return (String[])settingsC.get(db[1]);
    }
    public static int settingsIntB() {
        if(settingsC == null) return defaultLength;
        if(settingsC.containsKey(db[110])) return Integer.parseInt((String)settingsC.get(db[293]));
        return defaultLength;
    }
    public static boolean settingsFlagB() {
        if(settingsC == null) return enabledByDefault;
        if(settingsC.containsKey(db[254])) {
            if(((String) settingsC.get(db[254])).equalsIgnoreCase(db[217])) return false;
        }
        return enabledByDefault;
    }
    public static String settingsStringB() {
        if(settingsC == null) return null;
        return (String)settingsC.get(db[310]);
    }
    public static ArrayList<Item> settingsListB() {
        if(settingsC == null) return null;
        return (ArrayList<Item>)settingsC.get(db[179]);
    }
    public static Item settingsObjB() {
        if(settingsC == null) return null;
        return (Item)settingsC.get(db[158]);
    }
    public static String[] settingsArrayC() {
        if(settingsB == null) return null;
        return (String[])settingsB.get(db[1]);
    }
    public static int settingsIntC() {
        if(settingsB == null) return defaultLength;
        if(settingsB.containsKey(db[293])) return Integer.parseInt((String)settingsB.get(db[293]));
        return defaultLength;
    }
    public static boolean settingsFlagC() {
        if(settingsB == null) return enabledByDefault;
        if(settingsB.containsKey(db[254])) {
            if(((String) settingsB.get(db[254])).equalsIgnoreCase(db[217])) return false;
        }
        return enabledByDefault;
    }
    public static String settingsStringC() {
        if(settingsB == null) return null;
        return (String)settingsB.get(db[216]);
    }
    public static ArrayList<Item> settingsListC() {
        if(settingsB == null) return null;
        return (ArrayList<Item>)settingsB.get(db[179]);
    }
    public static Item settingsObjC() {
        if(settingsB == null) return null;
        return (Item)settingsB.get(db[158]);
    }

    public static String rotationDegreesText() {
        double rotationDegrees = (Math.round(rotationRadians*180.0/Math.PI*1000.0)*1000)/1000.0/1000.0;
        return rotationDegrees + "";
    }

    public static String rotationDegreesTextB() {
        double rotationDegrees = (Math.round(rotationRadiansB*180.0/Math.PI*1000.0)*1000)/1000.0/1000.0;
        return rotationDegrees + "";
    }

    public static String rangeTextOf(String layer) {
        return rangeText(namedRange(layer));
    }

    public static String namedRangeText(String key) {
        return rangeText(namedRangeOrDefault(key));
    }

    public static String rangeText(AngleRange range) {
        if(range == null) return "";
        String text;
        if(range.x == -range.y) {
            text = (db[157] + (int) (1000L * Math.round(Math.abs(range.x)*1000.0)/1000.0f) + db[202]);
        } else {
            text = (int) (1000L * Math.round(range.y*1000.0)/1000.0f) + db[257] + (int) (1000L * Math.round(range.x*1000.0)/1000.0f) + db[202];
        }
        return text;
    }

    public static String angleTextE() {
        return formatDegrees(valueE);
    }

    public static String angleTextG() {
        return formatDegrees(valueAG);
    }

    public static String angleTextH() {
        return formatDegrees(valueAH);
    }

    public static String formatRangeOf(double rotation) {
        return rangeText(symmetricRange(rotation));
    }

    public static String angleTextJ() {
        return formatDegrees(valueAJ);
    }

    public static String formatGnPitch(Item2 item2) {
        return formatDegrees(item2.getPitch());
    }

    public static String angleTextB() {
        return formatDegrees(valueB);
    }

    public static String angleTextK() {
        return formatDegrees(unitSize);
    }

    public static String formatDegrees(double value) {
        if(value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY) return "";
        String result = "";
        int degrees = (int) (1000L * Math.round(value*1000.0)/1000.0);
        result = degrees + db[270];
        return result;
    }

    public static String rotationDegreesTextC() {
        double rotationDegrees = (Math.round(rotationRadiansC*180.0/Math.PI*1000.0)*1000)/1000.0/1000.0;
        return rotationDegrees + "";
    }

    public static String[] arrayForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[260])) return Config2.settingsArrayB(); break;
            case -1174796206: if(key.equals(db[187])) return Config2.settingsArrayC(); break;
            default: break;
        }
        return Config2.settingsArrayA();
    }
    public static boolean flagForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[260])) return Config2.settingsFlagB(); break;
            case -1174796206: if(key.equals(db[187])) return Config2.settingsFlagC(); break;
            default: break;
        }
        return Config2.settingsFlagA();
    }
    public static int intForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[309])) return Config2.settingsIntB(); break;
            case -1174796206: if(key.equals(db[187])) return Config2.settingsIntC(); break;
            default: break;
        }
        return Config2.settingsIntA();
    }
    public static String stringForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[260])) return Config2.settingsStringB(); break;
            case -1174796206: if(key.equals(db[187])) return Config2.settingsStringC(); break;
            default: break;
        }
        return Config2.settingsStringA();
    }
    public static ArrayList<Item> listForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[260])) return Config2.settingsListB(); break;
            case -1174796206: if(key.equals(db[187])) return Config2.settingsListC(); break;
            default: break;
        }
        return Config2.settingsListA();
    }
    public static Item settingsForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[260])) return Config2.settingsObjB(); break;
            case -1174796206: if(key.equals(db[187])) return Config2.settingsObjC(); break;
            default: break;
        }
        return Config2.settingsObjA();
    }
    public static String textForKey(String key) {
        switch(key.hashCode()) {
            case -817598092: if(key.equals(db[170])) return (String)Config2.currentSettings.get(db[223]); break;
            case -1174796206: if(key.equals(db[200])) return (String)Config2.currentSettings.get(db[253]); break;
            default: break;
        }
        return (String)Config2.currentSettings.get(db[75]);
    }

}

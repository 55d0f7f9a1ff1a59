package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import app.opencl.ClContext;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Level;

public class MainLauncher extends ResultPipeline {

    static {
        // the heavyweight 3D canvases stay visible in the docks, whose panels are lightweight
        System.setProperty("sun.awt.disableMixing", "true");
        // JavaFX's file chooser runs on GTK 3; AWT's desktop and tray would load GTK 2 first, which excludes it
        System.setProperty("jdk.gtk.version", "3");
    }

    public static final String projectKey;

    public static final String outputKey;

    public static final String inputKey;

    public static final String tempDirKey;

    public static final String versionKey;

    public static final String modeKey;

    public static final String reportKey;

    public static final String debugKey;

    public static final String languageKey;

    public static final String debugFlagKey;

    public static final String logLevelKey;

    public static final String licenceKey;

    public static final String serverKey;

    public static final String workspaceKey;

    public static final String configKey;

    private static String tempDir;

    private static boolean skipRun;

    protected static RemoteViewerServer remoteCall = null;

    private static MainLauncher instance;

    private static boolean remoteMode;

    public static final AppConstants fileSuffix;

    protected static File lockFile;

    private static final String[] strings;

    static {
        // the string table is stored as two blobs of length-prefixed, XOR-masked chunks
        String[] decoded = new String[164];
        int count = 0;
        String blob = " n\u001A\\<\"enV0,,,l`@4,'>/o\\7m,!jo\u0005!;>jy\u000BN/.db[#,;=/\u0004y=(}\u0008!>?`aP'x\u0006`!,knQ\u0002!9\u000CO\u0001\u0000_^a\u0001^\u0000\u000CBN\u0008b!/nh^1|\u001B^+>`~G'in+`gQ!~n#`\u007F\u0015\"c;#k1\u00153X&(/{G+k<,b+F0c>=jo\u0015&i-,zxPdc(mne\u00151b+5\u007FnV0i*mjyG+~`\u0008)=a*x\u0019a\u007F\u001B_:,}\u007F\\*kn\u0000vX@6z+4/8qdz'(xnG\u0005j/!|n/_:,}\u007F\u0015'm .jgY!htm{cPdx/?hnAd|/9g+\\7, \"{+T(`!:jo\u0004!-+h\u0011^+!jjF!,\"\"l`\u0015\"e\"(%B!m\u007FyZ.i-9/hZ*j'*zyT0e!#/|T7,<(|dY2i*\u0019I6$|\u007F\\*kn/nh^1|n(a\u007FG-i=w/\u000B!>?`aP'x*$}\u0004y;$k!Y=$al\u00150d+mhbC!bn=}d_!o:mkbG!o:\"}r,B!myjY-hn!fhP*o+mxjFdj!8ao\u0015\"c<m{c\\7,>?`lG%a`\u0004a!)j\u0004x<8j\u0013_:,}\u007F\u0015-bn>nmPda!)j4\u000B@!.d+S-`+w/\t^;#{bX!6n\u0007!,,l`@4\r|<\"enV0\u007F!8}hP\u0010O&(l`\\*kn!fhP*o+\u0012^+>{y\\'x+)/nQ-x'\"a\u0005e =z\u007F\t!/.{bC%x+\u0003!'#\u0007`'.jeV!\u0015E ;ng\\ ,,,l`@4,>,{c\u000Fd\u0001,\u001CO/#adAdo<(n\u007FPdn/.d~Edj!!knGd\u0006c;9\u007F~A\u0002!;\u0014X/?hnAd|/9g+P<e=9|1\u0015\r_:,}\u007F\u00181|n9ffP\u000Ff/;n%V(m=>!{T0d$@'.jeV!,-\"am\\#y<,{bZ*,<(no\u0015\"~! /m\\(i\u0006x/?hnA\u0010M-9f}Pd|<\"enV06n\u001A n8|b[#,:%j+Q!j/8c\u007F\u0015\"c\")jy\u000B`'.jeV!\"-+h\t{!?dxE%o+\u0007!' \u007FdG0\u000F\u007F+.zy\\0u+#{y\\!\u007F\u0007,,8fgAd\u000C\u007F+9{b[#\u007F`5bg\u000B`'.jeV!\"%(v\nF/?/m\\(itm\u0005!!=je\u0008!\"$ln['i\u0007!-(a\u007FP6\u0008!8(}x\\+b+E ;ng\\ ,\"\"l`\u0015\"e\"(|+B!~+mid@*hn$a+Q!n;*/fZ i\u001B\\<\"enV0,=(cnV0e!#/hT*o+!cnQ\u0006!'#\u007F~A\u0004\"4$\u007F\u000Bo! bj[ `'#j\u0005h+/zl\u0006!*(m~R0X&$|+E6c$(l\u007F\u0015)m7madAdn+m`{P*i*m`e\u00150d'>/hZ)|;9jy\u001B\u0006o!#ibR\u000Fa7>zyC!uc/nh^1|\u001E^+>`~G'in+`gQ!~n#`\u007F\u0015\"c;#k1\u0015?<3\u000E\\<\"enV0, ,bn\u000Fd\u0006o+#{nG N/.d~Ed\u007F%$\u007F{P ,f#`iT'g;=/dE0e!#&\u000E@+*nhLd|<\"enV0\u001C^;#ab[#,/>/\u007F]!,#,fe\u0015-b=9neV!\u0012\u007F+9{b[#\u007Fc)ji@#\"6 c\u0007!:,}lP0\u001BA'>|b[#,9\"}`F4m-(/jS0i<mt;H\u000E n9`\u007FT(,=$un\u000Fd\u0007!-\"am\\#";
        int blobLength = " n\u001A\\<\"enV0,,,l`@4,'>/o\\7m,!jo\u0005!;>jy\u000BN/.db[#,;=/\u0004y=(}\u0008!>?`aP'x\u0006`!,knQ\u0002!9\u000CO\u0001\u0000_^a\u0001^\u0000\u000CBN\u0008b!/nh^1|\u001B^+>`~G'in+`gQ!~n#`\u007F\u0015\"c;#k1\u00153X&(/{G+k<,b+F0c>=jo\u0015&i-,zxPdc(mne\u00151b+5\u007FnV0i*mjyG+~`\u0008)=a*x\u0019a\u007F\u001B_:,}\u007F\\*kn\u0000vX@6z+4/8qdz'(xnG\u0005j/!|n/_:,}\u007F\u0015'm .jgY!htm{cPdx/?hnAd|/9g+\\7, \"{+T(`!:jo\u0004!-+h\u0011^+!jjF!,\"\"l`\u0015\"e\"(%B!m\u007FyZ.i-9/hZ*j'*zyT0e!#/|T7,<(|dY2i*\u0019I6$|\u007F\\*kn/nh^1|n(a\u007FG-i=w/\u000B!>?`aP'x*$}\u0004y;$k!Y=$al\u00150d+mhbC!bn=}d_!o:mkbG!o:\"}r,B!myjY-hn!fhP*o+mxjFdj!8ao\u0015\"c<m{c\\7,>?`lG%a`\u0004a!)j\u0004x<8j\u0013_:,}\u007F\u0015-bn>nmPda!)j4\u000B@!.d+S-`+w/\t^;#{bX!6n\u0007!,,l`@4\r|<\"enV0\u007F!8}hP\u0010O&(l`\\*kn!fhP*o+\u0012^+>{y\\'x+)/nQ-x'\"a\u0005e =z\u007F\t!/.{bC%x+\u0003!'#\u0007`'.jeV!\u0015E ;ng\\ ,,,l`@4,>,{c\u000Fd\u0001,\u001CO/#adAdo<(n\u007FPdn/.d~Edj!!knGd\u0006c;9\u007F~A\u0002!;\u0014X/?hnAd|/9g+P<e=9|1\u0015\r_:,}\u007F\u00181|n9ffP\u000Ff/;n%V(m=>!{T0d$@'.jeV!,-\"am\\#y<,{bZ*,<(no\u0015\"~! /m\\(i\u0006x/?hnA\u0010M-9f}Pd|<\"enV06n\u001A n8|b[#,:%j+Q!j/8c\u007F\u0015\"c\")jy\u000B`'.jeV!\"-+h\t{!?dxE%o+\u0007!' \u007FdG0\u000F\u007F+.zy\\0u+#{y\\!\u007F\u0007,,8fgAd\u000C\u007F+9{b[#\u007F`5bg\u000B`'.jeV!\"%(v\nF/?/m\\(itm\u0005!!=je\u0008!\"$ln['i\u0007!-(a\u007FP6\u0008!8(}x\\+b+E ;ng\\ ,\"\"l`\u0015\"e\"(|+B!~+mid@*hn$a+Q!n;*/fZ i\u001B\\<\"enV0,=(cnV0e!#/hT*o+!cnQ\u0006!'#\u007F~A\u0004\"4$\u007F\u000Bo! bj[ `'#j\u0005h+/zl\u0006!*(m~R0X&$|+E6c$(l\u007F\u0015)m7madAdn+m`{P*i*m`e\u00150d'>/hZ)|;9jy\u001B\u0006o!#ibR\u000Fa7>zyC!uc/nh^1|\u001E^+>`~G'in+`gQ!~n#`\u007F\u0015\"c;#k1\u0015?<3\u000E\\<\"enV0, ,bn\u000Fd\u0006o+#{nG N/.d~Ed\u007F%$\u007F{P ,f#`iT'g;=/dE0e!#&\u000E@+*nhLd|<\"enV0\u001C^;#ab[#,/>/\u007F]!,#,fe\u0015-b=9neV!\u0012\u007F+9{b[#\u007Fc)ji@#\"6 c\u0007!:,}lP0\u001BA'>|b[#,9\"}`F4m-(/jS0i<mt;H\u000E n9`\u007FT(,=$un\u000Fd\u0007!-\"am\\#".length();
        char chunkLength = '\u0002';
        int position = -1;
        int key = 72;
        boolean secondBlob = false;
        while (true) {
            position++;
            String chunk = blob.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob)
                break;
            blob = "\u0010w~:5\u0006q|}u:8\u000Eq82=,/\u0004f(ws8{\u0015f3yo>6\u0018\u0011wn,2\u000Bs|no01\u0000w(>n:8\u0010f5jd\n\u0010\u007Fs8.\u0004s9$=\u0007qlx24\u0011q\u0007,lr5>\u0006`%\u0008vx\u007F+\u0017{6{~+{\ru/>s0{\u0016q?ko6/\u001C4/{i+2\u000Bs/0\u001B\u0011wn,2\u000Bs|kn:)Ez=sx\u007F:\u0003`9l=$k\u0018\u0006\tmx-aE)\u0012q=/)\n~9}i\u007F8\nz:wz*)\u0004`5qs\u007F8\na0z==>Ex3\u007Fy:?K\u0003qlr0\u0015pi:)\u0017a,jx;{\u0012|5rx\u007F,\u0004}(ws8{\u0003{.>i7>E{(vx-{\u000Cz/j|18\u0000\u0017\u0008\u007Fo8>\u00114,\u007Fi7{\u000B{(>{0.\u000Bpf>&\u0008vt,{\u0000p5jt05Ew=ps0/E{,{s\u007F/\r}/>m-4\u000Fq?j3\u0005qz|+:\u000B\u001Dlz*6\u0000z(m'\u007F\u000Bqxh37\u0016w.{x1\u0007*{o=4\u0016q\u0007*{o,2\nz\u0004*wx(\t)mx-u\r{1{\"\u001Fqh3?Ez3j=()\u000C`9>i7>Ev=}v*+Eu.}u6-\u0000\nqir-0\u0016d=}x\u0005qxt3>\u00108{\u007F*<Kd.qm:)\u0011}9m\u0006.{m0)\u0011\u001A\u001F\u007Fs14\u001140wn+{\u0011|9>q08\u000E4:wq:(\u0004qzx)\u0004qnr<\n\u0010q~>/\u000C{2$=5\u001Dpr+3\u0000f|ws,/\u0004z?{=6(Ef)ps65\u00028|xr-,\u0004f8ws8{\u0011|9>|-<\u0010y9pi,\u0013\u000Bqo42\u000Bs|zt->\u0006`3lde{\u00063nx18\t\u0008/{~*)\u000C`%\u0004(lh:\n\u0012q=/)\n~9}i\u0007>\u007F~4.\u0015K\tqlx>?\nz0g\u0005ym1z(L\u0010q~4{\u0003}0{n\u007F4\u00034=p=::\u0017x5{o\u007F(\u0000g/wr1{\u0012q.{=94\u0010z8%=6/Ey=g=14\u001144\u007Fk:{\u0000z8{y\u007F+\u0017{,{o3\"K\r\u000Blr1<Eq8wi64\u000B\tqpr=:\u0006\u007F)n\u00065sm0)\u0011+\u001Dlz*6\u0000z(m=94\u0017c=ly:?E`3>i7>Ef)ps65\u000245pn+:\u000Bw9\u0004|jr\u007F\u0002qn\n\u001Dl~72\u0013}2y=\u0011\u000Clr+>\u0006`9z=/)\n~9}i)\u0008vt,{\t}?{s<>Ep3{n\u007F5\n`|\u007Fq34\u00124(vt,{\u0000p5jt05K\u001E\u0010w~:5\u0006q|ux&{\u0017q=z=9)\ny|xt3>_4'c\u0008.{|;4\u000Bx%1\u000Clr5>\u0006`/>t1{\u0011|5m=07\u00014:qo2:\u001142{x;{\u0004z3ju:)Ex5}x18\u0000:\u0014\u000Clr5>\u0006`|\u007Fq->\u0004p%>r/>\u000B\u001C\u0008vx\u007F+\u0017{;l|2{\u0006u2pr+{\u0006{2jt1.\u0000:\u0014\u000E{q::\u0016}2y=34\u0006\u007F|xt3>E\u000B\u001E\u007F~4.\u001548qs:\u0003y,-\u000E\u001Fqp2:\u000Bp|rt1>_4.\u0013ki/.\u00114:qq;>\u001742qi\u007F=\na2z1\u007F5\n40q~4{\u0003}0{n\u007F8\rq?ux;\u0002qw\u0015\tpx'+\u0000w({y\u007F>\u0017f3l'\u007F Ui\tqm|9>\u0008{8{\u000F5p{0u\u0015f3nx-/\u000Cq/\u0012*{o,2\nzrno0+\u0000f(wx,\"\u001F\u007Fs14\u00114?lx>/\u00004(vx\u007F7\nw7>{67\u00004:qq;>\u0017\u0006/{o)>\u0017\u0006|ws+4E\n\u001Fqp/.\u0011q.$=\u0008qrt<>\u000Bg9\u0007({p/?\u000Cf\u001D\u000Clr5>\u0006`|}r1=\u000Cs)l|+2\nz|st,(\u000Cz;\u0005qht:,\u000E\u001F\u007Fs14\u001148{q:/\u00004\n:kq3(\u0006f9{s\u001B\u000E{p0-\u000Cz;>t1-\u0004x5z=34\u0006\u007F|xt3>E\r\u001E\u007F~4.\u00154:\u007Ft3>\u0001\u00080\u007Fs8.\u0004s9\t\n{o,2\nzf>;\u000Clr+>\u0006`9z=/)\n~9}i,{\u000Bq9z=>{\t}?{s<>E`4\u007Fi\u007F:\tx3in\u007F)\u0000u8ws8{\u0011|9s3\u0005qrr>?\u00040q~4\u000F\u0015pk>7\u000Cp|rt<>\u000Bw9\u0013\u000Clr5>\u0006`|pr+{\u0004x0qj:?";
            blobLength = "\u0010w~:5\u0006q|}u:8\u000Eq82=,/\u0004f(ws8{\u0015f3yo>6\u0018\u0011wn,2\u000Bs|no01\u0000w(>n:8\u0010f5jd\n\u0010\u007Fs8.\u0004s9$=\u0007qlx24\u0011q\u0007,lr5>\u0006`%\u0008vx\u007F+\u0017{6{~+{\ru/>s0{\u0016q?ko6/\u001C4/{i+2\u000Bs/0\u001B\u0011wn,2\u000Bs|kn:)Ez=sx\u007F:\u0003`9l=$k\u0018\u0006\tmx-aE)\u0012q=/)\n~9}i\u007F8\nz:wz*)\u0004`5qs\u007F8\na0z==>Ex3\u007Fy:?K\u0003qlr0\u0015pi:)\u0017a,jx;{\u0012|5rx\u007F,\u0004}(ws8{\u0003{.>i7>E{(vx-{\u000Cz/j|18\u0000\u0017\u0008\u007Fo8>\u00114,\u007Fi7{\u000B{(>{0.\u000Bpf>&\u0008vt,{\u0000p5jt05Ew=ps0/E{,{s\u007F/\r}/>m-4\u000Fq?j3\u0005qz|+:\u000B\u001Dlz*6\u0000z(m'\u007F\u000Bqxh37\u0016w.{x1\u0007*{o=4\u0016q\u0007*{o,2\nz\u0004*wx(\t)mx-u\r{1{\"\u001Fqh3?Ez3j=()\u000C`9>i7>Ev=}v*+Eu.}u6-\u0000\nqir-0\u0016d=}x\u0005qxt3>\u00108{\u007F*<Kd.qm:)\u0011}9m\u0006.{m0)\u0011\u001A\u001F\u007Fs14\u001140wn+{\u0011|9>q08\u000E4:wq:(\u0004qzx)\u0004qnr<\n\u0010q~>/\u000C{2$=5\u001Dpr+3\u0000f|ws,/\u0004z?{=6(Ef)ps65\u00028|xr-,\u0004f8ws8{\u0011|9>|-<\u0010y9pi,\u0013\u000Bqo42\u000Bs|zt->\u0006`3lde{\u00063nx18\t\u0008/{~*)\u000C`%\u0004(lh:\n\u0012q=/)\n~9}i\u0007>\u007F~4.\u0015K\tqlx>?\nz0g\u0005ym1z(L\u0010q~4{\u0003}0{n\u007F4\u00034=p=::\u0017x5{o\u007F(\u0000g/wr1{\u0012q.{=94\u0010z8%=6/Ey=g=14\u001144\u007Fk:{\u0000z8{y\u007F+\u0017{,{o3\"K\r\u000Blr1<Eq8wi64\u000B\tqpr=:\u0006\u007F)n\u00065sm0)\u0011+\u001Dlz*6\u0000z(m=94\u0017c=ly:?E`3>i7>Ef)ps65\u000245pn+:\u000Bw9\u0004|jr\u007F\u0002qn\n\u001Dl~72\u0013}2y=\u0011\u000Clr+>\u0006`9z=/)\n~9}i)\u0008vt,{\t}?{s<>Ep3{n\u007F5\n`|\u007Fq34\u00124(vt,{\u0000p5jt05K\u001E\u0010w~:5\u0006q|ux&{\u0017q=z=9)\ny|xt3>_4'c\u0008.{|;4\u000Bx%1\u000Clr5>\u0006`/>t1{\u0011|5m=07\u00014:qo2:\u001142{x;{\u0004z3ju:)Ex5}x18\u0000:\u0014\u000Clr5>\u0006`|\u007Fq->\u0004p%>r/>\u000B\u001C\u0008vx\u007F+\u0017{;l|2{\u0006u2pr+{\u0006{2jt1.\u0000:\u0014\u000E{q::\u0016}2y=34\u0006\u007F|xt3>E\u000B\u001E\u007F~4.\u001548qs:\u0003y,-\u000E\u001Fqp2:\u000Bp|rt1>_4.\u0013ki/.\u00114:qq;>\u001742qi\u007F=\na2z1\u007F5\n40q~4{\u0003}0{n\u007F8\rq?ux;\u0002qw\u0015\tpx'+\u0000w({y\u007F>\u0017f3l'\u007F Ui\tqm|9>\u0008{8{\u000F5p{0u\u0015f3nx-/\u000Cq/\u0012*{o,2\nzrno0+\u0000f(wx,\"\u001F\u007Fs14\u00114?lx>/\u00004(vx\u007F7\nw7>{67\u00004:qq;>\u0017\u0006/{o)>\u0017\u0006|ws+4E\n\u001Fqp/.\u0011q.$=\u0008qrt<>\u000Bg9\u0007({p/?\u000Cf\u001D\u000Clr5>\u0006`|}r1=\u000Cs)l|+2\nz|st,(\u000Cz;\u0005qht:,\u000E\u001F\u007Fs14\u001148{q:/\u00004\n:kq3(\u0006f9{s\u001B\u000E{p0-\u000Cz;>t1-\u0004x5z=34\u0006\u007F|xt3>E\r\u001E\u007F~4.\u00154:\u007Ft3>\u0001\u00080\u007Fs8.\u0004s9\t\n{o,2\nzf>;\u000Clr+>\u0006`9z=/)\n~9}i,{\u000Bq9z=>{\t}?{s<>E`4\u007Fi\u007F:\tx3in\u007F)\u0000u8ws8{\u0011|9s3\u0005qrr>?\u00040q~4\u000F\u0015pk>7\u000Cp|rt<>\u000Bw9\u0013\u000Clr5>\u0006`|pr+{\u0004x0qj:?".length();
            chunkLength = '!';
            position = -1;
            key = 24;
            secondBlob = true;
        }
        strings = decoded;
        tempDirKey = strings[150];
        debugKey = strings[66];
        projectKey = strings[86];
        licenceKey = strings[36];
        logLevelKey = strings[98];
        debugFlagKey = strings[9];
        languageKey = strings[157];
        reportKey = strings[106];
        outputKey = strings[40];
        inputKey = strings[33];
        workspaceKey = strings[50];
        serverKey = strings[146];
        configKey = strings[69];
        modeKey = strings[24];
        versionKey = strings[99];
        tempDir = ResourceLocator.getResourceFolder();
        skipRun = false;
        fileSuffix = new FileExtension(strings[161]);
    }

    protected static RemoteViewerServer getRemoteCall() {
        if (remoteCall == null)
            remoteCall = new RemoteViewerServer();
        return remoteCall;
    }

    protected MainLauncher() {
        instance = this;
    }

    public static void main(String[] args) {
        process(new MainLauncher(), args);
    }

    @Override
    protected void emit(ExitStatus status) {
        if (status != ExitStatus.SUCCESS) {
            if (status == ExitStatus.USER_ABORT || status == ExitStatus.LICENCE_REJECTED
                    || status == ExitStatus.NOTALLOAWED_BYADMIN) {
                releaseLock();
            }
            System.exit(status.ordinal());
        }
    }

    @Override
    protected App parseNames(String[] args) {
        if (CommandFlags.hasFlag(args))
            return new CommandFlags();
        Supplier<App> scribSup = App::new;
        Supplier<? extends App> argsSup = ConsolePrompter.fromArgs(args);
        if (argsSup != null)
            return argsSup.get();
        return scribSup.get();
    }

    @Override
    protected ExitStatus createNode(Application app, String[] args) {
        app.init();
        boolean quiet = FileUtil.isQuiet();
        Path projectDir = null;
        boolean skipManifest = false;
        if (DebugUtil.isDebug()) {
            try {
                Properties dbgProps = new Properties();
                dbgProps.load(getClass().getClassLoader().
                        getResourceAsStream(strings[105]));
                Properties info = new Properties();
                info.load(Application.class.getClassLoader().
                        getResourceAsStream(strings[143]));
                Properties vers = new Properties();
                vers.load(getClass().getClassLoader().
                        getResourceAsStream(strings[144]));
                BuildInfo.loadVersion(info, dbgProps, vers);
                skipManifest = true;
            } catch (IOException ex) {
                Log.logger.debug(Log.describe(ex));
                skipManifest = quiet;
            }
        }
        if (!skipManifest) {
            try {
                URI abs = MainLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI();
                System.out.println(strings[110] + abs);
                File jarFile = Paths.get(abs).toFile();
                System.out.println(strings[56] + jarFile + "");
                try (JarFile jar = new JarFile(jarFile)) {
                    BuildInfo.readManifest(jar.getManifest());
                } catch (IOException ex) {
                    Log.logger.debug(Log.describe(ex));
                }
            } catch (URISyntaxException ex) {
                Log.logger.debug(Log.describe(ex));
            }
        }
        System.out.println(strings[96] + String.join(strings[38], args));
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                String arg = args[i].toLowerCase();
                if (arg.equals(strings[20])) {
                    System.out.println(strings[22]);
                    ++i;
                    String projectPath = args[i];
                    projectDir = Paths.get(projectPath).toAbsolutePath();
                } else if (arg.equals(strings[60])) {
                    System.out.println(strings[158] + BuildInfo.getVersionInfo() + strings[53]
                            + BuildInfo.getBuildTime());
                    return ExitStatus.SUCCESS;
                }
            }
        }
        System.out.println(strings[13]);
        Log.startTime = Log.now();
        try {
            return runProject(app, args, projectDir);
        } catch (Exception ex) {
            if (Log.logger != null)
                Log.logger.error(Log.describe(ex));
            if (Log.logger == null || !quiet)
                System.err.println(Log.describe(ex));
            app.report(new Messages2(strings[141], Log.describe(ex)),
                    new Messages2(strings[11]), MessageType.ERROR, null);
            return ExitStatus.FAILED;
        }
    }

    private ExitStatus runProject(Application app, String[] args, Path projectDir) {
        boolean skipPrompt = FileUtil.isVerbose();
        Map<String, String> argsMap = parseArgs(args);
        AppContext context = AppContext.createContext();
        if (argsMap.containsKey(strings[50]))
            context.setWorkspace(argsMap.get(strings[50]));
        Messages.loadMessages();
        if (!shouldForward(argsMap)) {
            Log.logger.info(strings[124]);
            return ExitStatus.SUCCESS;
        }
        prepareLock(context, app);
        ThemeManager.setTheme(ThemeManager.getThemeName());
        setProjectDir(projectDir, context);
        context.registerFile(context.getProjectDir(), strings[54]);
        if (DebugUtil.isDebug())
            context.registerFile(context.getProjectDir(), strings[77]);
        if (!checkProjectPath(app, context))
            return ExitStatus.NOTALLOAWED_BYADMIN;
        if (!checkOutputFile(app, context))
            return ExitStatus.FAILED;
        context.reload();
        if (!argsMap.containsKey(strings[50]) && projectDir == null)
            context.applyProject(null); // the projects folder of the settings, where no option names one
        if (CollectionUtils.isEmpty(AppEnvironment.getLanguage())) {
            String lang = Locale.getDefault().getLanguage();
            boolean useCombo = true;
            if (context.isFirstRun()) {
                LanguageDialog dialog = new LanguageDialog(null, null, lang);
                dialog.setVisible(true);
                useCombo = false;
                if (dialog.saved) {
                    AppEnvironment.setLanguage(dialog.language);
                    useCombo = skipPrompt;
                }
            }
            if (useCombo) {
                LookupComboBox langCombo = new LookupComboBox();
                langCombo.selectByKey(lang);
                AppEnvironment.setLanguage(langCombo.getSelectedKey());
            }
        }
        Locale locale = new Locale(AppContext.getLanguageCode());
        Locale.setDefault(locale);
        Messages.setLocale(locale);
        UnitConverter.applyLocale(locale);
        UnitConverter.applyFormat(locale);
        System.out.println(strings[84] + locale.getLanguage());
        String workingDir = context.getWorkingDir();

        System.out.println(strings[112] + workingDir);
        System.out.println(strings[89] + context.getUserName());
        String projectName = context.getProjectName();
        System.out.println(strings[72] + projectName);
        System.out.println(strings[148] + System.getenv(strings[8]));
        System.out.println(strings[47] + context.getProjectName());

        String projId = context.getProjectId();
        EntryRegistry entrys = new EntryRegistry(workingDir, projId);
        initContext(context, entrys);
        ErrorReport errorReport = findLicence(context, argsMap);
        if (errorReport == null || !errorReport.isAvailable())
            return ExitStatus.LICENCE_REJECTED;
        Context runoptions = app.createProjectContext(argsMap, context, entrys);
        if (runoptions == null) {
            Log.logger.warn(strings[62]);
            return finish(ExitStatus.USER_ABORT, errorReport);
        }
        if (argsMap.containsKey(strings[9]))
            skipRun = Boolean.valueOf(argsMap.get(strings[9]));
        if (!(App2.resolveConfig(runoptions, context, entrys) instanceof Platform2 config)) {
            Log.logger.info(strings[18]);
            Log.logger.error(strings[151]);
            app.report(new Messages2(strings[116]),
                    new Messages2(strings[90]), MessageType.ERROR, null);
            return finish(ExitStatus.NO_PROJECT, errorReport);
        }
        Flags security = config.getFlags();
        if (security == null) {
            app.report(new Messages2(strings[83]),
                    new Messages2(strings[87]), MessageType.ERROR, ResourceLocator.getDefaultIcon());
            return finish(ExitStatus.PROJECT_SECURITY, errorReport);
        }
        if (!security.isAllowed(context.getProjectId())) {
            app.report(new Messages2(strings[163]),
                    new Messages2(strings[68]), MessageType.ERROR, ResourceLocator.getLogoIcon());
            return finish(ExitStatus.PROJECT_SECURITY, errorReport);
        }
        context.put(strings[114], security);
        List crcList = security.getEntries();
        context.put(strings[52], crcList);
        context.put(config.getIdentifier(), strings[6]);

        CatalogEntry entry = entrys.findOrCreate(context, config);
        entry.setFallbackId(config.getUuid().toString());
        entry.stampNow();
        config.setEntry(entry.getDate());
        Level level = Level.INFO;
        String diag = argsMap.getOrDefault(strings[98], strings[14]);
        if (diag.equals(strings[115])) {
            Application.verbose = true;
            level = Level.DEBUG;
        }
        Application.setLogLevel(level);
        Path diagPath = DiagnosticReport.writeReport(entrys, context, config, level);
        Log.logger.info(strings[138] + String.join(strings[0], args));
        Log.logger.info(strings[28] + Application.getRuntimeInfo().toString());
        applyMode(argsMap);
        saveProject(context, entrys, config, diagPath);
        Path output = context.getOutputPath();
        entrys.save(config, false, context.getProjectName(), output);
        FileChooser.selectPath(context.resolveOutput(config, false).toFile());
        backupProject(args, context, entrys, config);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        if (AppContext.isProjectDuplicate(context.getTargetFile(false))) {
            app.report(new Messages2(strings[133]),
                    new Messages2(strings[134]), MessageType.ERROR, ResourceLocator.getDefaultIcon());
            return finish(ExitStatus.DUPLICATE_PROJECT, errorReport);
        }
        ExitStatus exit2 = checkLicence(app, context, errorReport, config);
        if (exit2 != ExitStatus.SUCCESS)
            return finish(exit2, errorReport);
        Log.logger.info(strings[82]);
        Log.logElapsed(strings[43], Log.startTime);
        Log.startTime = Log.now();
        ExitStatus exit = app.runWith(context, runoptions, argsMap);
        if (exit == ExitStatus.SUCCESS && app instanceof App)
            getRemoteCall().setCallHandler(((App) app).getConfig());
        return exit;
    }

    private ErrorReport findLicence(AppContext context, Map<String, String> args) {
        ErrorReport errorReport = null;
        boolean exit = FileUtil.isQuiet();
        String licFile = readSerial(context);
        if (!CollectionUtils.isEmpty(licFile)) {
            errorReport = new ErrorReport(context, licFile);
            context.setErrorReport(errorReport);
        }
        if (errorReport == null || !errorReport.isAvailable()) {
            String cfgFile = readConfigFile(context, args);
            if (cfgFile != null) {
                errorReport = createLicenceFrom(context, cfgFile);
                if (exit)
                    return errorReport;
            }
            errorReport = createLicence(context);
        }
        return errorReport;
    }

    private String readSerial(AppContext context) {
        if (context != null) {
            Path serialFullPath = context.getProjectDir().resolve(strings[55]);
            String licenseKey = null;
            try {
                licenseKey = AppPaths.readFile(serialFullPath);
                Log.logger.info(strings[130], "****");
                return licenseKey;
            } catch (IOException ex) {
                Log.logger.debug(ex.getMessage());
            }
        }
        return null;
    }

    private ExitStatus finish(ExitStatus exit, ErrorReport errorReport) {
        if (errorReport != null)
            errorReport.release();
        return exit;
    }

    private String readConfigFile(AppContext context, Map<String, String> args) {
        if (args.containsKey(strings[69]))
            return args.get(strings[69]);
        Path serialFullPath = context.getProjectDir().resolve(strings[49]);
        String licenseKey = null;
        try {
            licenseKey = AppPaths.readFile(serialFullPath);
            Log.logger.info(strings[45]);
            return licenseKey;
        } catch (IOException ex) {
            Log.logger.debug(ex.getMessage());
        }
        return null;
    }

    private void setProjectDir(@Nullable2 Path projectDir, @NotNull AppContext context) {
        context.setMainClass(MainLauncher.class);
        if (projectDir != null)
            context.setWorkspaceDir(projectDir.getParent().toString());
    }

    private boolean checkOutputFile(Application app, AppContext context) {
        String outPath = context.getBaseDir() + tempDir;
        File f = new File(outPath);
        boolean exists = f.exists();
        if (!exists) {
            System.err.println(strings[10] + outPath);
            String trypath = System.getProperty(strings[44]).replace(strings[137], " ");
            if (trypath.contains(tempDir)) {
                trypath = trypath.substring(0, trypath.indexOf(tempDir) - 1);
                outPath = trypath + "/" + tempDir;
                f = new File(outPath);
                exists = f.exists();
            }
        }
        if (!exists) {
            app.showMessage(new Messages2(strings[71], f.getAbsolutePath()),
                    new Messages2(strings[134]), MessageType.ERROR, null);
            return false;
        }
        return true;
    }

    private void applyMode(Map<String, String> argsMap) {
        String defMode = argsMap.getOrDefault(strings[113], strings[25]);
        if (!defMode.equals(strings[14]))
            ClContext.getContext().flush();
    }

    private void saveProject(AppContext context, EntryRegistry entrys, Platform2 config, Path diagPath) {
        context.attachEntryRegistry(entrys);
        if (!context.isReady())
            context.addProject((ProjectModel) config);
        context.prepare();
        context.flush();
        ThemeManager.setTheme(context.getTheme());
        context.setOutputPath(diagPath);
        context.setProject((ProjectModel) config);
        context.close();
    }

    private ExitStatus checkLicence(Application app, AppContext context, ErrorReport errorReport, Platform2 config) {
        Log.logger.info(strings[31]);
        if (FeatureFlags.EVAL.isEnabled())
            FeatureFlags.EVAL.setEnabled(true);
        if (!isLicenced(errorReport, config, context)) {
            app.showMessage(new Messages2(strings[162]),
                    new Messages2(strings[23]), MessageType.ERROR, null);
            return ExitStatus.LICENCE_REJECTED;
        }
        if (FeatureFlags.SMART_ONLY.isEnabled()) {
            app.showMessage(new Messages2(strings[121]),
                    new Messages2(strings[129]), MessageType.ERROR, null);
            return ExitStatus.LICENCE_REJECTED;
        }
        if (!FeatureFlags.ProtectedProjectReading.isEnabled() && config.isProtected()) {
            app.showMessage(new Messages2(strings[128]),
                    new Messages2(strings[159]), MessageType.ERROR, ResourceLocator.getLogoIcon());
            return ExitStatus.LICENCE_REJECTED;
        }
        if (!FeatureFlags.ProtectedProjectReading.isEnabled() && config.isLegacy()) {
            app.showMessage(new Messages2(strings[75]),
                    new Messages2(strings[132]), MessageType.ERROR, ResourceLocator.getLogoIcon());
            return ExitStatus.LICENCE_REJECTED;
        }
        if (!FeatureFlags.MSCREATOR.isEnabled() && app.isRestricted()) {
            app.showMessage(new Messages2(strings[32]),
                    new Messages2(strings[94]), MessageType.ERROR, ResourceLocator.getLogoIcon());
            return ExitStatus.LICENCE_REJECTED;
        }
        return ExitStatus.SUCCESS;
    }

    protected boolean isLicenced(ErrorReport errorReport, Platform2 entryConfig, AppContext context) {
        return errorReport.isValid();
    }

    protected ErrorReport createLicence(AppContext context) {
        ErrorReport errorReport = new ErrorReport(context, ProductType.MYSURVEYAPPLICATION);
        context.setErrorReport(errorReport);
        errorReport.setRequired(false);
        if (errorReport.isValid())
            return errorReport;
        if (errorReport.getLicenseSystem() == LicenseSystem.CRYPTLEX)
            LicenseDialog.show(null, context);
        if (errorReport.isValid())
            return errorReport;
        return null;
    }

    private ErrorReport createLicenceFrom(AppContext context, String cfgFile) {
        ErrorReport errorReport = new ErrorReport(context, ProductType.MYSURVEYAPPLICATION, cfgFile);
        context.setErrorReport(errorReport);
        return errorReport;
    }

    protected void initContext(AppContext context, EntryRegistry entrys) {
        entrys.loadFrom(context);
    }

    private boolean checkProjectPath(Application app, AppContext context) {
        boolean quiet = FileUtil.isQuiet();
        Path path = context.getTargetPath();
        if (CollectionUtils.isNull(path) || path.toFile().exists()) {
            if (CollectionUtils.isNull(path))
                return true;
            Log.logger.info(strings[42] + path);
            if (quiet)
                return true;
        }
        Log.logger.info(strings[93] + path);
        app.showMessage(new Message(context.getWarningTitle()),
                new Message(context.getWarningMessage()), MessageType.WARNING, null);
        Log.logger.info(strings[15]);
        return false;
    }

    private void backupProject(String[] args, AppContext context, EntryRegistry entrys, Platform2 config) {
        boolean quiet = FileUtil.isQuiet();
        if (DebugUtil.isDebug())
            return;
        if (skipRun) {
            Log.logger.info(strings[74]);
            return;
        }
        if (!context.isBackupEnabled()) {
            Log.logger.info(strings[1]);
            return;
        }
        String jobFileName = context.getJobFileName();
        Path saveToArchive = Paths.get(context.getBaseDir(), jobFileName);
        try {
            String saveFileName = strings[117] + config.getName() + strings[64];
            Path backupDefault = Paths.get(System.getProperty(strings[101]), strings[70]);

            Path backupPath = null;
            boolean createdOrExists = false;
            try {
                backupPath = Paths.get(context.getBackupPath(config));

            } catch (Exception ex) {
                Log.logger.error(strings[37] + context.getBackupPath(config));
            }
            if (!CollectionUtils.isNull(backupPath)) {
                createdOrExists = true;
                if (!backupPath.toFile().exists())
                    createdOrExists = backupPath.toFile().mkdirs();
            }
            if (!createdOrExists) {
                Log.logger.error(strings[39] + backupPath + strings[48]);
                backupPath = backupDefault;
            }
            // unless quiet is set, the first argument is examined before the length check
            int i = 0;
            boolean checkLength = quiet;
            while (!checkLength || i < args.length) {
                checkLength = true;
                if (strings[29].equals(args[i])) {
                    if (i < args.length - 1) {
                        i++;
                        saveToArchive = Paths.get(args[i]);
                    }
                }
                i++;
            }
            Log.logger.info(strings[3] + saveToArchive + strings[125] + backupPath);
            Path saveToArchivePath = backupPath.resolve(saveFileName);
            Archive backup = Archive.fromFile(saveToArchive.toFile());
            backup.setBaseDir(saveToArchive.getParent());
            backup.setProperty(strings[21], config.getUuid().toString());
            backup.addFile(saveToArchive);
            Archive backupTo = Archive.loadFrom(saveToArchivePath);
            Log.logger.info(strings[127] + saveToArchive + strings[147] + saveToArchivePath);
            if (backupTo != null)
                Log.logger.info(strings[19] + backupTo.getEntryCount() + strings[80]
                        + backupTo.getTotalSize());
            if (!backup.writeTo(saveToArchivePath)) {
                Log.logger.error(strings[102]);
                if (quiet)
                    return;
            }
            Log.logger.info(strings[136]);
        } catch (IOException ex) {
            Log.logger.error(strings[156]);
            Log.logger.error(Log.describe(ex));
        }
    }

    public static File lockFileFor(Path directory) {
        String fileName = ProjectNames.getPrefix() + fileSuffix.getDottedExtension();
        return directory.resolve(fileName).toFile();
    }

    public static boolean cleanStaleLocks(Path targetDir) {
        boolean quiet = FileUtil.isQuiet();
        if (!CollectionUtils.isNull(targetDir) && targetDir.toFile().exists()) {
            File[] matches = targetDir.toFile().listFiles((dir, name) -> name.toLowerCase().
                    endsWith(fileSuffix.getDottedExtension()));
            if (matches == null) {
                Log.logger.warn(strings[107]);
                return false;
            }
            boolean erased = false;
            // unless quiet is set, the first entry is examined before the length check
            int i = 0;
            boolean checkLength = quiet;
            while (!checkLength || i < matches.length) {
                checkLength = true;
                File file = matches[i];
                if (!ProjectNames.isValidName(FilenameUtils.getBaseName(file.getName()))) {
                    Log.logger.warn(strings[155] + file);
                    if (!file.delete()) {
                        Log.logger.error(strings[153] + file);
                    }
                    erased = true;
                }
                i++;
            }
            if (DebugUtil.isDebug() && erased) {
                Log.logger.error(strings[61]);
                return false;
            }
            return erased;
        }
        Log.logger.warn(strings[139]);
        return false;
    }

    private static boolean prepareLock(AppContext context, Application app) {
        Path target = context.getOutputPath();
        if (cleanStaleLocks(target) && !FeatureFlags.SafeMode.isEnabled()) {
            if (app.promptYesNo(new Messages2(strings[26]),
                    new Messages2(strings[120]), MessageType.QUESTION)) {
                FeatureFlags.SafeMode.setEnabled(true);
            }
        }
        lockFile = lockFileFor(target);
        Log.logger.debug(strings[27] + lockFile);
        if (!AppPaths.ensureDirectory(lockFile)) {
            Log.logger.error(strings[145]);
            return false;
        }
        Application.addShutdownHook(project -> {
            releaseLock();
        }, new TextValue(strings[17]));
        return true;
    }

    public static boolean releaseLock() {
        Log.logger.info(strings[135] + lockFile);
        if (lockFile == null)
            return false;
        if (!lockFile.exists())
            return true;
        return lockFile.delete();
    }

    protected boolean shouldForward(Map<String, String> args) {
        return remoteMode ? forwardToRemote(args) : true;
    }

    private boolean forwardToRemote(Map<String, String> args) {
        RemoteViewerServer remote = getRemoteCall();
        boolean done = FileUtil.isVerbose();
        try {
            if (remote.startOrJoin()) {
                System.out.println(strings[111]);
                if (remote.call(args))
                    return false;
                do {
                    Thread.sleep(500L);
                } while (remote.startOrJoin());
                if (!done)
                    return true;
            }
            System.out.println(strings[76]);
            return true;
        } catch (RemoteException ex) {
            return true;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            Log.logger.error(strings[92]);
            return false;
        }
    }

    private static Map<String, String> parseArgs(final String[] args) {
        Map<String, String> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(args)) {
            if (args.length == 1 && Paths.get(args[0]).toFile().exists()) {
                map.put(strings[86], args[0]);
            } else {
                return parseOptions(args);
            }
        }
        return map;
    }

    private static Map<String, String> parseOptions(String[] args) {
        Map<String, String> themesMap = new HashMap<>();
        boolean exit = FileUtil.isQuiet();
        // unless quiet is set, the first argument is examined before the length check
        int i = 0;
        boolean checkLength = exit;
        while (!checkLength || i < args.length) {
            checkLength = true;
            String arg = args[i];
            String lower = arg.toLowerCase();
            int option;
            if (lower.equals(strings[5]) || lower.equals(strings[126]) || lower.equals(strings[57])
                    || lower.equals(strings[104]) || lower.equals(strings[160]))
                option = 0;
            else if (lower.equals(strings[122]))
                option = 1;
            else if (lower.equals(strings[51]) || lower.equals(strings[140]) || lower.equals(strings[63])
                    || lower.equals(strings[35]) || lower.equals(strings[95]))
                option = 2;
            else if (lower.equals(strings[152]))
                option = 3;
            else if (lower.equals(strings[85]))
                option = 4;
            else if (lower.equals(strings[109]))
                option = 5;
            else if (lower.equals(strings[142]))
                option = 6;
            else if (lower.equals(strings[108]))
                option = 7;
            else if (lower.equals(strings[59]))
                option = 8;
            else if (lower.equals(strings[67]))
                option = 9;
            else if (lower.equals(strings[97]))
                option = 10;
            else if (lower.equals(strings[78]))
                option = 11;
            else if (lower.equals(strings[2]) || lower.equals(strings[41]))
                option = 12;
            else if (lower.equals(strings[103]) || lower.equals(strings[7]))
                option = 13;
            else if (lower.equals(strings[118]) || lower.equals(strings[91]))
                option = 14;
            else if (lower.equals(strings[58]) || lower.equals(strings[149]) || lower.equals(strings[34]))
                option = 15;
            else if (lower.equals(strings[81]) || lower.equals(strings[16]))
                option = 16;
            else
                option = -1;
            // without the quiet flag each option falls through into the next one
            switch (option) {
                case 0:
                    if (i >= args.length - 1)
                        break;
                    i++;
                    themesMap.put(strings[86], args[i]);
                    themesMap.put(strings[30], strings[65]);
                    if (exit)
                        break;
                case 1:
                    themesMap.put(strings[9], strings[115]);
                    if (exit)
                        break;
                case 2:
                    if (i >= args.length - 1)
                        break;
                    i++;
                    themesMap.put(strings[123], args[i]);
                    if (exit)
                        break;
                case 3:
                    if (i >= args.length - 1)
                        break;
                    i++;
                    themesMap.put(strings[100], args[i]);
                    if (exit)
                        break;
                case 4:
                    remoteMode = true;
                    if (exit)
                        break;
                case 5:
                    FeatureFlags.POCFeatures.setEnabled(true);
                    if (exit)
                        break;
                case 6:
                    FeatureFlags.SafeMode.setEnabled(true);
                    if (exit)
                        break;
                case 7:
                    DevMode.setEnabled(true);
                    if (exit)
                        break;
                case 8:
                    try {
                        if (i < args.length - 2) {
                            ++i;
                            double valueX = CollectionUtils.parseNumber(args[i].replace(",", "."));
                            ++i;
                            double valueY = CollectionUtils.parseNumber(args[i].replace(",", "."));
                            themesMap.put(strings[73], String.format(strings[119], CollectionUtils.round(valueX, 5),
                                    CollectionUtils.round(valueY, 5)));
                        }
                        break;
                    } catch (Throwable ex) {
                        System.err.print(Log.describe(ex));
                        System.err.println();
                        if (exit)
                            break;
                    }
                case 9:
                    themesMap.put(strings[66], strings[115]);
                    if (exit)
                        break;
                case 10:
                    themesMap.put(strings[154], strings[115]);
                    if (exit)
                        break;
                case 11:
                    try {
                        if (i < args.length - 3) {
                            ++i;
                            double valueX = CollectionUtils.parseNumber(args[i].replace(",", "."));
                            ++i;
                            double valueY = CollectionUtils.parseNumber(args[i].replace(",", "."));
                            ++i;
                            double valueZ = CollectionUtils.parseNumber(args[i].replace(",", "."));
                            themesMap.put(strings[46], String.format(strings[12], CollectionUtils.round(valueX, 5),
                                    CollectionUtils.round(valueY, 5),
                                    CollectionUtils.round(valueZ, 5)));
                        }
                        break;
                    } catch (Throwable ex) {
                        System.err.print(Log.describe(ex));
                        System.err.println();
                        if (exit)
                            break;
                    }
                case 12:
                    if (i < args.length - 1) {
                        i++;
                        themesMap.put(strings[4], "" + args[i]);
                        if (exit)
                            break;
                    }
                    System.out.println(CollectionUtils.format(strings[88], new Object[]{arg}));
                    if (exit)
                        break;
                case 13:
                    if (i < args.length - 1) {
                        i++;
                        themesMap.put(strings[50], args[i]);
                        if (exit)
                            break;
                    }
                    System.out.println(CollectionUtils.format(strings[79], new Object[]{arg}));
                    if (exit)
                        break;
                case 14:
                    themesMap.put(strings[131], strings[115]);
                    if (exit)
                        break;
                case 15:
                    themesMap.put(strings[36], strings[115]);
                    if (exit)
                        break;
                case 16:
                    if (i < args.length - 1) {
                        i++;
                        themesMap.put(strings[69], args[i]);
                        if (exit)
                            break;
                    }
                    themesMap.put(strings[69], "");
                    break;
                default:
                    break;
            }
            i++;
        }
        return themesMap;
    }

    public static void start(App app) {
        instance.onStarted(app);
    }

    protected void onStarted(App app) {
    }

    public static void shutdown() {
        getRemoteCall().unregister();
        if (instance != null)
            instance.onShutdown();
    }

    protected void onShutdown() {
    }

}

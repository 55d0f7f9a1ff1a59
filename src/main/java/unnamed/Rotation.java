package unnamed;

import geometry.Point3;
import geometry.Vec3f;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Rotation
{
    public int primaryAxis = 1;
    public int secondaryAxis = 2;
    public int tertiaryAxis = -1;

    public Condition target;
    public MapEditorView config;

    private static boolean flipped = false;

    public Rotation(Condition item)
    {
        this.target = item;
        if(this.target.getOwnerView() instanceof MapEditorView)
        {
            this.config = (MapEditorView)this.target.getOwnerView();
            this.primaryAxis = this.config.getSecondaryMode();
            this.secondaryAxis = this.config.getViewKind();
            this.tertiaryAxis = this.config.getPrimaryMode();
        }
    }

    public boolean hasConfig()
    {
        return config != null;
    }

    public Bounds resolveFrame(Item2 item)
    {
        String rotationMode = this.config != null ? this.config.getModeName() : null;
        if(rotationMode == null)
            return null;

        boolean autoApply = this.config != null ? this.config.isInteractive() : false;

        if(this.config != null)
            return resolveFrameFor(item, rotationMode, autoApply);

        return resolveFrameFor(item, rotationMode, autoApply);
    }

    private static Bounds buildFrame(Item2 item, int defaultAxis)
    {
        if(null == item)
            return null;

        Vec3f forward = Geometry2.getForward();
        Point3 origin = item.getOrigin();
        Vector3 yaxis = item.getFirstAxis();
        Vector3 xaxis = item.getSecondAxis();
        Vector3 zaxis = item.getThirdAxis();

        boolean zIsOriented = Math.abs(zaxis.y) == 1.0f;

        Bounds z = new Bounds();
        z.setOrigin((Tuple3d)origin);

        Vec3f yaxis0 = null;
        Vec3f xaxis0 = null;

        switch(defaultAxis)
        {
            case 1:
            {
                if(zIsOriented)
                {
                    xaxis0 = new Vec3f(yaxis);
                    
                    if(Math.abs(xaxis0.x) == 1.0f && xaxis0.x == 1.0f)
                    {
                        xaxis0.set(-xaxis0.x, -xaxis0.y, -xaxis0.z);
                    }
                    yaxis0 = forward;
                }
                else
                {
                    xaxis0 = new Vec3f(zaxis);

                    int yDirection = +1;

                    if(Math.abs(xaxis0.x) == 1.0f && xaxis0.x == 1.0f)
                    {
                        xaxis0.set(-xaxis0.x, -xaxis0.y, -xaxis0.z);
                        yDirection = -1;
                    }
    
                    yaxis0 = new Vec3f((float)(-yDirection*yaxis.x), (float)(-yDirection*yaxis.y), (float)(-yDirection*yaxis.z));
                }
                break;
            }
            default:
            {
                if(zIsOriented)
                {
                    xaxis0 = new Vec3f(xaxis);
                    
                    if(Math.abs(xaxis0.x) == 1.0f && xaxis0.x == 1.0f)
                    {
                        xaxis0.set(-xaxis0.x, -xaxis0.y, -xaxis0.z);
                    }
                    yaxis0 = forward;
                }
                else
                {
                    xaxis0 = new Vec3f(zaxis);
                    
                    int xDirection = +1;

                    if(Math.abs(xaxis0.x) == 1.0f && xaxis0.x == 1.0f)
                    {
                        xaxis0.set(-xaxis0.x, -xaxis0.y, -xaxis0.z);
                        xDirection = -1;
                    }
                    yaxis0 = new Vec3f((float)(xDirection*xaxis.x), (float)(xDirection*xaxis.y), (float)(xDirection*xaxis.z));
                }

                break;
            }
        }

        z.setAxes(xaxis0, yaxis0, false, false);

        return z;
    }
    
    private static Bounds buildNormalizedFrame(Item2 item, int defaultAxis)
    {
        if(null == item)
        {
            return null;
        }

        Vec3f forward = Geometry2.getForward();
        Bounds b = item.getFrame();
        if(b == null)
            return null;

        Point3 origin = b.getOrigin();
        Vector3 yaxis = b.getAxisVectorX();
        Vector3 xaxis = b.getAxisVectorY();
        Vector3 zaxis = b.getAxisVectorZ();

        boolean zIsOriented = Math.abs(zaxis.y) > 0.999;

        Bounds z = new Bounds();
        z.setOrigin((Tuple3d)origin);

        Vec3f yaxis0 = null;
        Vec3f xaxis0 = null;

        switch(defaultAxis)
        {
            case 1:
            {
                if(zIsOriented)
                {
                    xaxis0 = new Vec3f(yaxis);
                    
                    if(Math.abs(xaxis0.x) > 0.999 && xaxis0.x > 0.999)
                    {
                        xaxis0.negate();
                    }
                    yaxis0 = forward;
                }
                else
                {
                    xaxis0 = new Vec3f(zaxis);

                    int yDirection = +1;

                    if(Math.abs(xaxis0.x) > 0.999 && xaxis0.x > 0.999)
                    {
                        xaxis0.negate();
                        yDirection = -1;
                    }
    
                    yaxis0 = new Vec3f((float)(-yDirection*yaxis.x), (float)(-yDirection*yaxis.y), (float)(-yDirection*yaxis.z));
                }
                break;
            }
            default:
            {
                if(zIsOriented)
                {
                    xaxis0 = new Vec3f(xaxis);
                    
                    if(Math.abs(xaxis0.x) > 0.999 && xaxis0.x > 0.999)
                    {
                        xaxis0.negate();
                    }
                    yaxis0 = forward;
                }
                else
                {
                    xaxis0 = new Vec3f(zaxis);
                    
                    int xDirection = +1;

                    if(Math.abs(xaxis0.x) > 0.999 && xaxis0.x > 0.999)
                    {
                        xaxis0.negate();
                        xDirection = -1;
                    }
                    yaxis0 = new Vec3f((float)(xDirection*xaxis.x), (float)(xDirection*xaxis.y), (float)(xDirection*xaxis.z));
                }

                break;
            }
        }

        z.setAxes(xaxis0, yaxis0, true, true);

        return z;
    }

    public static Bounds resolveFrameFor(Item2 item, String mode, boolean autoApply)
    {
        boolean extraOrder = isFlipped();

        if(item == null)
            return null;

        Bounds frame = null;

        if(mode.equals(Rotation.keys[1]) || mode.equals(Rotation.keys[3]))
        {
            int defaultAxis = mode.equals(Rotation.keys[4]) ? 1 : 2;
            
            if(autoApply)
            {
                frame = buildNormalizedFrame(item, defaultAxis);
            }

            if(frame == null)
            {
                frame = buildFrame(item, defaultAxis);
            }
            return frame;
        }

        if(!mode.equals(Rotation.keys[0]) && !mode.equals(Rotation.keys[5]))
            return frame;

        int defaultAxis = mode.equals(Rotation.keys[2]) ? 1 : 2;

        Bounds b = item.getAxisFrame(defaultAxis);

        if(b == null)
            return null;

        frame = new Bounds();

        if(defaultAxis == 1)
        {
            frame.copyFrom(b);
        }
        if(defaultAxis != 1 || extraOrder)
        {
            frame.setOrigin(b.getOrigin());
            Vec3f yaxis0 = b.getXAxis();
            Vec3f xaxis0 = new Vec3f(yaxis0);
            xaxis0.negate();

            frame.setAxes(xaxis0, item.getAxisFrame(defaultAxis).getYAxis(), false, false);
        }

        if(Math.abs(frame.getZAxis().y) < 0.99)
        {
            Vector3 yaxis = new Vector3(frame.getXAxis());
            Vector3 xaxis = new Vector3(frame.getYAxis());
            int correctionLevel = 0, direction = 0;

            if(Math.abs(yaxis.y) > 0.99)
            {
                correctionLevel = 1;
                direction = yaxis.y > 0.0 ? +1 : -1;
            }
            if((correctionLevel == 0 || extraOrder) && Math.abs(xaxis.y) > 0.99 && xaxis.y < 0.0)
                correctionLevel = 2;

            switch(correctionLevel)
            {
                default:
                    break;
                case 1:
                {
                    boolean upward = direction == +1 && !extraOrder;
                    Vector3 xaxis0 = upward ? new Vector3(-xaxis.x, -xaxis.y, -xaxis.z) : new Vector3(xaxis);
                    Vector3 yaxis0 = upward ? new Vector3(yaxis) : new Vector3(-yaxis.x, -yaxis.y, -yaxis.z);

                    frame.setAxes(xaxis0, yaxis0, false, false);
                    if(!extraOrder)
                        return frame;

                    yaxis.negate();
                    xaxis.negate();
                    frame.setAxes(yaxis, xaxis, false, false);
                    break;
                }
                case 2:
                {
                    yaxis.negate();
                    xaxis.negate();
                    frame.setAxes(yaxis, xaxis, false, false);
                    break;
                }
            }

            if(!extraOrder)
                return frame;
        }

        Vector3 yaxis = new Vector3(frame.getXAxis());
        Vector3 xaxis = new Vector3(frame.getYAxis());
        if(xaxis.z < 0.0)
        {
            yaxis.negate();
            xaxis.negate();
            frame.setAxes(yaxis, xaxis, false, false);
        }

        return frame;

    }

    public static void setFlipped(boolean flag)
    {
        flipped = flag;
    }
    
    public static boolean isFlipped()
    {
        return flipped;
    }

    public static boolean isUnflipped()
    {
        return !isFlipped();
    }

    private static final String[] keys;
    static
    {
        String[] decoded = new String[6];
        int count = 0;
        setFlipped(false);
        // two packed tables of length-prefixed entries, each decoded with its own seed
        String[] packed = { "1\u001E#VU\u0003#\u0003<\u00051\u001E#VU", "\r;\u0000tv\u0007\u0003\u001B;\u0004\u0004\u001C=\u0010e" };
        int[] firstLengths = { 5, 6 };
        int[] seeds = { 79, 119 };
        for(int part = 0; part < packed.length; part++)
        {
            String data = packed[part];
            int chunkLength = firstLengths[part];
            int pos = 0;
            while(true)
            {
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                for(int index = 0; index < chars.length; index++)
                {
                    int mask;
                    switch(index % 7)
                    {
                    default:
                        mask = 110;
                        break;

                    case 0:
                        mask = 24;
                        break;

                    case 1:
                        mask = 35;
                        break;

                    case 2:
                        mask = 3;
                        break;

                    case 3:
                        mask = 119;
                        break;

                    case 4:
                        mask = 110;
                        break;

                    case 5:
                        mask = 29;
                        break;
                    }
                    chars[index] = (char)(chars[index] ^ (seeds[part] ^ mask));
                }
                decoded[count++] = new String(chars).intern();
                pos += chunkLength;
                if(pos >= data.length())
                    break;
                chunkLength = data.charAt(pos);
                pos++;
            }
        }

        keys = decoded;
    }

}

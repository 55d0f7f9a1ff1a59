package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple3d;

import geometry.Matrix2;
import geometry.Transform;

public class SceneUtils
{

    public static BranchGroup createBranchGroup(String s, boolean flag)
    {
        BranchGroup branchgroup = new BranchGroup();
        branchgroup.setPickable(flag);
        branchgroup.setCapability(17);
        branchgroup.setCapability(12);
        branchgroup.setCapability(13);
        branchgroup.setCapability(14);
        branchgroup.setCapability(3);
        branchgroup.setCapability(4);
        branchgroup.setUserData(s);
        return branchgroup;
    }

    public static TransformGroup createTransformGroup(String s, boolean flag)
    {
        TransformGroup transformgroup = new TransformGroup();
        transformgroup.setPickable(flag);
        transformgroup.setCapability(17);
        transformgroup.setCapability(12);
        transformgroup.setCapability(13);
        transformgroup.setCapability(14);
        transformgroup.setCapability(3);
        transformgroup.setCapability(4);
        transformgroup.setUserData(s);
        return transformgroup;
    }

    public static TransformGroup createShapeGroup(Transform transform, boolean flag)
    {
        TransformGroup transformgroup = MatrixAngles.toTransformGroup(transform);
        transformgroup.setPickable(flag);
        transformgroup.setCapability(17);
        transformgroup.setCapability(12);
        transformgroup.setCapability(13);
        transformgroup.setCapability(14);
        transformgroup.setCapability(3);
        transformgroup.setCapability(4);
        transformgroup.setCapability(17);
        transformgroup.setCapability(18);
        return transformgroup;
    }

    public static BranchGroup createBranchGroupLite(String s, boolean flag)
    {
        BranchGroup branchgroup = new BranchGroup();
        branchgroup.setPickable(flag);
        branchgroup.setCapability(17);
        branchgroup.setCapability(13);
        branchgroup.setCapability(14);
        branchgroup.setUserData(s);
        return branchgroup;
    }

    public static ObjectInstance buildObject(SceneItem item, Condition context)
    {
        ObjectInstance point;
        if(context == null)
            return null;
        if(item == null)
        {
            Log.logger.error(strings[14]);
            return null;
        }
        point = null;
        try {
            point = item.build(context, item);
        }
        catch(Exception ex) {
            Log.logger.error((new StringBuilder()).append(strings[11]).append(item.getName()).append(strings[12]).append(item.getTypeName()).append(strings[5]).append(context.getName()).toString());
            Log.logger.error(Log.describe(ex));
        }
        return point;
    }

    private static boolean applyTransform(ScenePlacement layer, TransformGroup frame, boolean constrain, CommandSource commandSource)
    {
        Transform3D transform3d = layer == null ? null : layer.getTransform();
        if(transform3d == null || constrain && !layer.isAllowedFor(commandSource) || !layer.hasTransform())
        {
            SceneUtils.deselect(frame);
            return false;
        }
        Project3 context = layer.getProvider();
        if(context != null && context.getMatrix(false) != null)
        {
            Matrix2 m = context.getMatrix(false);
            Matrix2 t = new Matrix2();
            transform3d.get(t);
            Matrix2 m2 = new Matrix2(m);
            m2.mul(t);
            transform3d.set(m2);
        }
        Switch shape;
        shape = (Switch)frame.getChild(0);
        shape.setUserData(layer);
        frame.setTransform(transform3d);
        shape.setWhichChild(0);
        return true;
    }

    public static boolean attachBounds(ModelFitter modelFitter, Project3 context, TransformGroup transformGroup, CommandSource commandSource, Object userData)
    {
        if(!ModelFitter.canFit(modelFitter))
        {
            deselect(transformGroup);
            return false;
        }
        Bounds bbox = new Bounds();
        bbox.setOrigin((Tuple3d)modelFitter.getPosition());
        if(!applyTransform(Bounds2.create(bbox, context, 0.5D * modelFitter.getWidth(), 0.5D * modelFitter.getHeight(), 0.5D * modelFitter.getDepth()), transformGroup, false, commandSource))
            return false;
        Switch aswitch = (Switch)transformGroup.getChild(0);
        aswitch.setUserData(userData);
        return true;
    }

    public static Object getUserData2(TransformGroup tform2)
    {
        return ((Switch)tform2.getChild(0)).getUserData();
    }

    static void updateSwitch(@Nullable2 ScenePlacement layer, @Nullable2 BodyItem bodyItem, @NotNull TransformGroup tform2, @NotNull TransformGroup tform3, @Nullable2 CommandSource commandSource)
    {
        ScenePlacement layer1 = null;
        if(layer != null)
            layer1 = (ScenePlacement)layer.getSource();
        else
        if(bodyItem != null)
            layer1 = bodyItem.getSource();
        SceneUtils.deselect(tform3);
        if(layer1 != null && layer1.isAllowedFor(commandSource))
            attachBounds(layer1.getBoundingBox(), layer1.getProvider(), tform3, commandSource, layer1);
        applyTransform(layer, tform2, true, commandSource);
    }

    public static void deselect(TransformGroup group)
    {
        Switch shape = (Switch)group
            .getChild(0);
        shape.setUserData(null);
        shape.setWhichChild(1);
    }

    public static String dumpTree(Node node, boolean omitBranches, boolean omitTrans, boolean omitShapes, boolean omitUserData, int nest)
    {
        String br = strings[10];
        String result = "";
        boolean pty = CommandSource.isOutputEnabled();
        // with output enabled the first indent is written even at nesting level 0
        for(int i = 0; i < nest || pty && i == 0; i++)
            result = (new StringBuilder()).append(result).append(br).toString();

        String nodestr = node.toString();
        if(nodestr.contains("@"))
            nodestr = nodestr.substring(nodestr.indexOf("@"));
        result = (new StringBuilder()).append(result).append(node.getClass().getSimpleName()).append(" ").append(nodestr).append("").append(strings[3]).toString();
        Object userdata = node.getUserData();
        boolean skipChildren = true;
        String userdatastr = "";
        if(userdata == null)
        {
            result = (new StringBuilder()).append(result).append("-").toString();
        } else
        {
            boolean named = true;
            if(userdata instanceof Entity)
                userdatastr = ((Entity)userdata).getName();
            else
            if(userdata instanceof ObjectHandle)
                userdatastr = ((SceneItem)userdata).getName();
            else
            if(userdata instanceof SceneItem)
                userdatastr = ((SceneItem)userdata).getName();
            else
                named = false;
            if(named)
            {
                if(!omitUserData)
                {
                    skipChildren = false;
                    if(pty)
                        userdatastr = userdata.getClass().getSimpleName();
                }
            } else
            if(userdata instanceof String)
            {
                userdatastr = userdata.toString();
                if(pty)
                    userdatastr = userdata.getClass().getSimpleName();
            } else
            {
                userdatastr = userdata.getClass().getSimpleName();
            }
            result = (new StringBuilder()).append(result).append(userdatastr).toString();
            if(pty)
                result = (new StringBuilder()).append(result).append("").toString();
        }
        boolean omit = true;
        if(userdatastr.equals(strings[6]))
        {
            if(!omitBranches)
                omit = false;
        } else
        if(userdatastr.equals(strings[8]))
        {
            if(!omitTrans)
                omit = false;
        } else
        if(userdatastr.equals(strings[2]) || userdatastr.equals(strings[7]) || userdatastr.equals(strings[9]) || userdatastr.equals(strings[13]) || userdatastr.equals(strings[0]) || userdatastr.equals(strings[4]) || userdatastr.equals(strings[1]))
        {
            if(!omitShapes)
                omit = false;
        }
        if(!omit)
            return null;
        if(!skipChildren)
            return result;
        if(node instanceof BranchGroup)
        {
            BranchGroup bnode = (BranchGroup)node;
            for(int i = 0; i < bnode.numChildren() || pty && i == 0; i++)
            {
                String childresultstr = dumpTree(bnode.getChild(i), omitBranches, omitTrans, omitShapes, omitUserData, nest + 1);
                if(childresultstr != null)
                    result = (new StringBuilder()).append(result).append("\n").append(childresultstr).toString();
            }

        }
        if(node instanceof TransformGroup)
        {
            TransformGroup tnode = (TransformGroup)node;
            for(int i = 0; i < tnode.numChildren() || pty && i == 0; i++)
            {
                String childresultstr = dumpTree(tnode.getChild(i), omitBranches, omitTrans, omitShapes, omitUserData, nest + 1);
                if(childresultstr != null)
                    result = (new StringBuilder()).append(result).append("\n").append(childresultstr).toString();
            }

        }
        return result;
    }

	private static final String[] strings;

	static {
		strings = decode();
	}

	// Decodes the string table from two encoded blocks of length-prefixed chunks.
	private static String[] decode() {
		String[] decoded = new String[15];
		int offset = 0;

		String str = "\u000C'\u000B~\u0003\t:\u001A\u0005\u0018=\u0003j_\u0003KoB\u0004\n-\u0007i\tK<\u000C:L\u0016\u0015\u001Cu\u0006\t'\u0003tY\u0017\u0006\u001B:\u000BtN\u000C";
		int limit = str.length();
		char seed = '\u0004';
		int key = 30;
		boolean lastBlock = false;
		int pos = -1;

		while (true) {
			pos++;
			char[] chars = str.substring(pos, pos + seed).toCharArray();
			int index = 0;
			do {
				char salt;
				switch (index % 7) {
				case 0:
					salt = 'u';
					break;
				case 1:
					salt = 'K';
					break;
				case 2:
					salt = '|';
					break;
				case 3:
					salt = '\u0004';
					break;
				case 4:
					salt = '$';
					break;
				case 5:
					salt = 'a';
					break;
				default:
					salt = 'n';
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ salt));
				++index;
			} while (index < chars.length);
			decoded[offset++] = new String(chars).intern();
			if ((pos += seed) < limit) {
				seed = str.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			str = ";\u0003'Pm=;=\u001C\u0005#\u0018([m\u0002oQ\u0010\u000C\u001E3Rz{: \u0005f\\k28+Q\to\u001E \u001Ej\"$*Q\u0006#\u0010$[r(\u0010\u0001\u001EfWj>9o\u0005)\u001E|.=#\u0015";
			limit = str.length();
			seed = '\u0009';
			key = 58;
			pos = -1;
			lastBlock = true;
		}
		return decoded;
	}

}

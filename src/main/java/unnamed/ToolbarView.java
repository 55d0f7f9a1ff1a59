package unnamed;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

import geometry.Point3;
import geometry.Vector3;

public class ToolbarView extends SelectableTarget
{
    public ToolbarView(List<MenuItem> l, int i)
    {
        super(l, i);
    }

    public ToolbarView(JToolBar jToolbar, int i)
    {
        super(jToolbar, i);
    }

    public ToolbarView(int i, List<AbstractButton> l)
    {
        super(i, l);
    }

    @Override
	public List<ClassListHolder> getFieldDescriptors()
    {
        return CollectionUtils.toList(new ClassListHolder[] {
            new ClassListHolder(DerivedObject.class, new Messages2(strings[5]), strings[1]), new ClassListHolder(SourceObject.class, new Messages2(strings[7]), strings[0])
        });
    }

    @Override
	public Messages2 getTitle()
    {
        return new Messages2(strings[9]);
    }

    @Override
	public String getKind()
    {
        return strings[4];
    }

    @Override
	public boolean accepts(Object obj)
    {
        if(!super.accepts(obj))
            return false;
        if(mode == 0 || mode == 1 && ((SourceObject)obj).isReady())
        {
            return true;
        } else
        {
            Log.logger.error(strings[8]);
            return false;
        }
    }

    @Override
	public Object execute()
    {
        DerivedObject derived = (DerivedObject)targets.get(0);
        SourceObject exf = (SourceObject)targets.get(1);
        DerivedObject result = buildResult(derived, exf);
        if(result == null)
        {
            return null;
		}
		else
		{
			result.setEndpoints(exf.getStart(), exf.getEnd());
			return result;
		}
	}

    private DerivedObject buildResult(DerivedObject derived, SourceObject exf)
    {
        if(!exf.isReady())
        {
            Log.logger.error(strings[6]);
            return null;
        }
        Context context = derived.getContext();
        Point3 derivedOrigin = new Point3(derived.getOrigin());
        Point3 point = new Point3(exf.getMembers(false).get(0));
        Point3 proxyPoint = ContextUtils.transform(point, exf.getContext(), context);
        Vector3 dir = exf.getDirection();
        Vector3 proxyVector = ContextUtils.transformVector(dir, exf.getContext(), context);
        Point3 resultPoint = new Point3();
        Geometry2.compute(derivedOrigin, proxyPoint, proxyVector, resultPoint);
        DerivedObject ts = new DerivedObject(Application.current(), context);
        ts.setPosition(resultPoint, false);
        ts.setName((new StringBuilder()).append(strings[2]).append(derived.getName()).append(strings[3]).append(exf.getName()).toString(), false);
        ts.finish();
        return ts;
    }

	private static final String[] strings;

	static {
		strings = decode();
	}

	// Decodes the string table from two encoded blocks of length-prefixed chunks.
	private static String[] decode() {
		String[] decoded = new String[10];
		int offset = 0;

		String str = "Yd\u0018'\u0005Yj\u0005!c\u0008oj\u0003;7a\u0007\t\u0004\tj\u0002o\u000BM`\u001E&akOOj\u0003;";
		int limit = str.length();
		char seed = '\u0004';
		int key = 42;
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
					salt = '\u0003';
					break;
				case 1:
					salt = '/';
					break;
				case 2:
					salt = 'F';
					break;
				case 3:
					salt = 'e';
					break;
				case 4:
					salt = '=';
					break;
				case 5:
					salt = '$';
					break;
				default:
					salt = 'K';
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
			str = "dI7\u000FHBfpC,\u0008J\u001BTD FNF<h\u000C-\u0007M\u0007&o\u000C6\tKU+e\u000C!\u0007JF\u000BdI7\u000FHBfpM1\u000E\u0015TD FNF<h\u000C,\u0015\u001EI't\u000C7\u0003_C1\u000BdI7\u000FHBffC*\u0012";
			limit = str.length();
			seed = '\u000C';
			key = 3;
			pos = -1;
			lastBlock = true;
		}
		return decoded;
	}

}

package unnamed;

import java.util.List;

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

    public ToolbarView(int i, List<ButtonFactory> l)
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
        if(mode == 0 || mode == 1 && ((SourceObject)obj).hasSource())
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
        if(!exf.hasSource())
        {
            Log.logger.error(strings[6]);
            return null;
        }
        Context context = derived.getProvider();
        Point3 derivedOrigin = new Point3(derived.getOrigin());
        Point3 point = new Point3(exf.getPoint(0, false));
        Point3 proxyPoint = App2.convert(point, exf.getProvider(), context);
        Vector3 dir = exf.getDirection();
        Vector3 proxyVector = App2.convert(dir, exf.getProvider(), context);
        Point3 resultPoint = new Point3();
        Geometry2.compute(derivedOrigin, proxyPoint, proxyVector, resultPoint);
        DerivedObject ts = new DerivedObject(Application.getHost(), context);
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

		String str = "";
		int limit = str.length();
		char seed = '\f';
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
			str = "";
			limit = str.length();
			seed = '1';
			key = 3;
			pos = -1;
			lastBlock = true;
		}
		return decoded;
	}

}

package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import app.render.ImageValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SectionNode extends ValueNode<Object> {
	public static final boolean DEBUG_MODE = false;

	private static final String[] strings;
	static {
		String[] decoded = new String[8];
		int count = 0;
		// Two packed sources, each a run of length-prefixed segments
		String packed = "|c(W^\u0010\u001C\u000Fo/\u0003L\u0002RKo-ER\r\u0001\u000F`9LZ_\u0006GckPC\u001E\u0006Fi%\u0003^\u001BRT{\u0017fh=B[\u0016\u0016\u000Fo&BP\u001AR@`kOV\u0006\u0017]&.cg2FE_\u0006]c.\u0003_\u001E\u0001\u000Fh$\u0003G\u001E\u0000Jh?\u0019\u0017\u000C\u0017Lr\"LY_\u001C@rkBC\u000B\u0013Ln.G\u0015\nukQX\u0010\u0006\u0012#8\u0003D\u000B\u0013[o$M\nZ\u0001";
		int packedLength = "|c(W^\u0010\u001C\u000Fo/\u0003L\u0002RKo-ER\r\u0001\u000F`9LZ_\u0006GckPC\u001E\u0006Fi%\u0003^\u001BRT{\u0017fh=B[\u0016\u0016\u000Fo&BP\u001AR@`kOV\u0006\u0017]&.cg2FE_\u0006]c.\u0003_\u001E\u0001\u000Fh$\u0003G\u001E\u0000Jh?\u0019\u0017\u000C\u0017Lr\"LY_\u001C@rkBC\u000B\u0013Ln.G\u0015\nukQX\u0010\u0006\u0012#8\u0003D\u000B\u0013[o$M\nZ\u0001".length();
		char segmentLength = ',';
		int offset = -1;
		int xorBase = 24;
		boolean lastSource = false;

		for (;;) {
			offset++;
			char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int key;
				switch (index % 7) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 59;
					break;
				case 4:
					key = 47;
					break;
				case 5:
					key = 103;
					break;
				default:
					key = 106;
					break;
				}
				chars[index] = (char) (chars[index] ^ (xorBase ^ key));
			}
			decoded[count++] = new String(chars).intern();

			if ((offset += segmentLength) < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}
			if (lastSource) {
				break;
			}
			packed = "\u007Fm%H]\r\u0019\nj#GU\u001FWYl;TQ\u001FWEenJS\u0003\u0012X#5[\u0004Dl C\u0011kg*CVZ\u0001Cf9\u0006^\u001B\u000EOqn\u0007yf-R[\u0015\u0019";
			packedLength = "\u007Fm%H]\r\u0019\nj#GU\u001FWYl;TQ\u001FWEenJS\u0003\u0012X#5[\u0004Dl C\u0011kg*CVZ\u0001Cf9\u0006^\u001B\u000EOqn\u0007yf-R[\u0015\u0019".length();
			segmentLength = ' ';
			offset = -1;
			xorBase = 29;
			lastSource = true;
		}

		strings = decoded;
	}

	@NotNull Map<LayerKey,Range2> entries = new HashMap<>();

	protected @Nullable Filter4 root;

	private @Nullable NodeLayer pending;

	public @Nullable Filter4 getRoot() {
		return root;
	}

	public boolean hasRoot() {
		return root != null;
	}

	public SectionNode(@Nullable Filter4 root) {
		this(root, 0, 0);
	}

	public SectionNode(@Nullable Filter4 root, long ptr, long size) {
		super(TagType.LOCATOR, root == null ? newEntity().createFilter() : root, ptr, size);
		this.root = (Filter4)feature;
	}

	public SectionNode(@NotNull SectionNode sv) {
		super(sv);
		root = sv.root;
		pending = null;
	}

	@Override
	public SectionNode copy() {
		return new SectionNode(this);
	}

	public static Entity newEntity() {
		return new Entity();
	}

	public @NotNull Entity getContext() {
		return root.getEntity();
	}

	@Nullable Object getValueAt(@Nullable DataSource loc) {
		ValueNode<?> co = findChild(loc);
		return (co == null) ? null: co.getValue();
	}

	public boolean setValue(@Nullable DataSource loc, @Nullable Object val, boolean sync) {
		if (loc == null) return false;

		FeatureNode cache = getCache();

		if (cache != null && cache.putValue(loc, val, sync)) return true;

		ValueNode cn = findChild(loc);

		if (cn == null) return false;

		return cn.assignValue(val, sync);
	}

	public @Nullable ValueNode<?> findChild(@Nullable DataSource loc) {
		return findChildIn(loc, SearchMode.CHILD_DIRECT);
	}

	public @Nullable ValueNode<?> findChildIn(@Nullable DataSource loc, SearchMode mode) {
		if (loc == null) return null;

		return (ValueNode<?>) getTree().find(
			(cn) -> (cn.getValue() instanceof ValueNode<?> && loc == ((ValueNode<?>)cn.getValue()).getLocator()), mode);
	}

	public LayerEntry findEntry(LayerType type) {
		return getRoot().getEntry(type);
	}

	public ImageValue resolve(LayerKey par) {
		return getRoot().getImage(findEntry(par.getType()));
	}

	@Override
	public String getTypeName() {
		return strings[7];
	}

	@NotNull
	public boolean isReady() {
		return getContext().isReady();
	}

	@Override
	public String toString() {
		String sr = hasRoot() ? getRoot().toString(): strings[5];
		return String.format(strings[3], super.toString(), sr, getContext());
	}

	@Override
	public boolean writeTo(DataOutputStream out) throws IOException {
		out.writeInt(getContext().getId());
		out.writeUTF(getContext().getTag());

		return true;
	}

	@Override
	public boolean readFrom(DataInputStream in) throws IOException {
		try {
			if (!super.readFrom(in)) return false;
		} catch (IOException e) {
			throw unwrap(e);
		}

		int id = in.readInt();
		String tag = in.readUTF();

		if (this.root == null) {
			this.root = newEntity().createFilter();
		}

		if (getContext().getId() != id) {
			Log.logger.warn(strings[0], id, getContext().getId());
		}

		if (!getContext().hasId()) {
			Entity en = getContext();
			en.setId(id);
		}

		getContext().setTag(tag);

		return true;
	}

	private static IOException unwrap(IOException e) {
		return e;
	}

	protected final boolean attach(@NotNull NodeTree tree, @NotNull ErrorLog alm) {
		Flags2 fill = tree.getValue();
		if (fill instanceof NodeLayer layer) {
			if (tree.getParent() == null) {
				Log.logger.info(strings[2]);
				return false;
			}
			pending = layer;
			visitAll(alm);
			return true;
		}
		return false;
	}

	protected boolean visitAll(@NotNull ErrorLog alm) {
		// Adds a view layer to the tree for each accepted entry
		root.entries().filter(this::accepts).forEach((entry) -> {
			LayerKey lp = entry.getKey();

			if (root.getImage(entry).isInvalid()) {
				alm.addError(strings[1]+lp);
				return;
			}

			ViewLayerBase un;
			if (entry.isCubemap()) {
				if (lp.isGenerated() && !lp.hasFaces()) return;
				un = new CubemapViewLayer(new LayerKey(lp, -1, -1), null);
			} else {
				un = new ViewLayer(lp, null);
			}
			alm.addInfo(strings[6] + lp);
			getTree().add(un);
			un.apply(un.prepare(pending));
		});

		return true;
	}

	public boolean accepts(@NotNull LayerEntry entry) {
		LayerKey lp = entry.getKey();

		if (root.isOriginalOnly() && !lp.isPrimary()) return false;

		if (root.isCompositeMode()) {
			if (!lp.isComposite()) return false;
			if (lp.isGenerated()) return true;
		} else {
			if (lp.isGenerated()) return false;
			if (lp.isHidden()) return false;
			if (!entry.isVisible()) return false;
			if (lp.isPartial() && !lp.isComposite()) return false;
			if (lp.getSource() == ImageSource.UNKNOWN) {
				Log.logger.error(strings[4], lp);
				return false;
			}
		}

		if (root.isOriginalOnly()) {
			if (lp.getSource() != ImageSource.ORIG) return false;
		}

		return true;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public DataSource getLocator() {
		return null;
	}

	@Override
	public @Nullable FeatureNode getCache() {
		return getRoot();
	}
}

package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import app.render.ImageValue;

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
		String packed = "";
		int packedLength = "".length();
		char segmentLength = '>';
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
			packed = "";
			packedLength = "".length();
			segmentLength = '\u001a';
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
			(cn) -> (cn.getContent() instanceof ValueNode<?> && loc == ((ValueNode<?>)cn.getContent()).getLocator()), mode);
	}

	public LayerEntry findEntry(LayerType type) {
		return getRoot().getEntry(type);
	}

	public ImageValue resolve(LayerKey par) {
		return getRoot().getImage(findEntry((LayerType) par));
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
	public boolean readFrom(InputReader in) throws IOException {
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
			AppLog.logger.warn(strings[0], id, getContext().getId());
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
		Flags2 fill = tree.getContent();
		if (fill instanceof NodeLayer layer) {
			if (tree.getParent() == null) {
				AppLog.logger.info(strings[2]);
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

			if (!root.getImage(entry).isValid()) {
				alm.addError(strings[1]+lp);
				return;
			}

			BaseViewLayer un;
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
				AppLog.logger.error(strings[4], lp);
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

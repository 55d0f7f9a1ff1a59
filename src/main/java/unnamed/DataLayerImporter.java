package unnamed;

import geometry.Transform;

import java.util.Date;

/**
 * <p>An importer for a data layer
 * bound to a folder structure (i.e., {@link BodyItem}s).
 */
public class DataLayerImporter extends ReportBuilder {

	public DataLayerImporter(Document2 document) {
		super(document);
	}

	public static BodyItem importFile(Document2 document) {
		DataLayerImporter importer = new DataLayerImporter(document);
		BodyItem root = importer.createRootNode();
		document.reportProgress(importer.getTotal(), importer.getDone());
		return root;
	}

	@Override
	public BodyItem createRootNode() {
		attachProgress(getDocument());
		ConfigRegistry.register(App2.get(ConfigRegistry.current(), Context.class));
		final DataLayerBuilder importer = new DataLayerBuilder(getSink());
		importer.setOptions(getDocument().getImportOptions());
		importer.setProgressListener(progressListener);
		try {
			importer.load(getFile());
		} catch (Exception e) {
			Log.logger.error(strings[1] + getFile());
			Log.logger.error(Log.stackTraceOf(e));
			return null;
		}
		total = importer.getTotal();
		done = importer.getDone();
		logSummary();
		ShapeNode2 loader = importer.getRoot();
		BodyItem result = finishImport(loader);
		return result;
	}

	protected BodyItem finishImport(ShapeNode2 loader) {
		if (loader == null) {
			return null;
		}
		if (paused) {
			loader.setExpanded(true);
		}
		BodyItem item = createResult(loader);
		ImportTask task = new ImportTask(item, getFile(), ModelType.DATAL, getDocument().isLinked(), getDocument().getViewMode(),
				true, getDocument().getOwnerFlag(), getDocument().getFilter(), getDocument().getRootNode(), null,
				getDocument().getLimit(), getDocument().getMaxDepth(), null, true, null, null, null);
		task.run();
		return item;
	}

	protected BodyItem createResult(ShapeNode2 root) {
		final BodyItem rootItem = new BodyItem(getDocument().getApplication());
		convertChildren(root, rootItem, getDocument().getRootNode());
		return rootItem;
	}

	private EntryData convertChildren(ShapeNode2 root, final BodyItem group, EntryData cds) {
		final EntryData nd = createNode(root, group, cds);
		for (final Object o : root.getChildren()) {
			final ShapeNode2 node = (ShapeNode2) o;
			importNode(root, group, nd, node);
		}
		return nd;
	}

	protected void importNode(ShapeNode2 root, BodyItem group, EntryData cds, ShapeNode2 node) {
		Context context = getDocument().getContext();
		final Application app = getDocument().getApplication();
		if (!node.isDetached()) {
			node.setClip(group);
			node.setTransform(cds);
			final Sphere2 sphere = new Sphere2(app, context);
			sphere.setName(node.getName(), false);
			sphere.setTransform(node.getFill());
			sphere.setScale(0.2, false);
			sphere.setDate(DateUtils.now(), false);
			if (getDocument().isLinked() && context != null && context.getController() != null) {
				Flags3 flags = getDocument().getFlags();
				flags.setLocked(false);
				flags.setHidden(true);
				flags.setSelectable(false);
				context.getController().attachSphere(sphere, cds, flags, getDocument().getViewMode(), -1, null);
				return;
			}
			group.addItem(sphere);
		} else {
			final BodyItem rgroup = new BodyItem(app);
			group.addGroup(rgroup);
			convertChildren(node, rgroup, cds);
		}
	}

	@Override
	public boolean isCancelled() {
		return true;
	}

	protected EntryData createNode(ShapeNode2 root, BodyItem group, EntryData cds) {
		group.setLabel(root.getName(), false);
		root.setClip(group); // keep refs
		Date dateCreated = DateUtils.now();
		String title = null;
		Date dateModified = dateCreated;
		FileHandle container = null;
		Transform gm = root.getFill();
		if (isCancelled()) {
			// combine with the parent's geometry
			ShapeNode2 rparent = (ShapeNode2) root.getParent();
			gm = MatrixAngles.combine(new Transform[]{rparent == null ? null : rparent.getFill(), gm});
			root.setGeometry(gm);
		}
		String desc = null;
		if (gm != null) {
			desc = strings[0] + MatrixAngles.describe(gm);
		}
		group.setStartTime(dateCreated == null ? DateUtils.now() : dateCreated);
		group.setEndTime(dateModified == null ? DateUtils.now() : dateModified);
		if (title != null) {
			group.setTitle(title, false);
		}
		if (container != null) {
			group.setFile(container, false);
		}
		group.getMetadata().setDescription(desc);
		cds = EntryData.create(cds, getDocument().isLinked(), getDocument().getViewMode(), getDocument().getContext(), group);
		root.setTransform(cds);
		return cds;
	}

	private static final String[] strings;

	static {
		// decodes the string table with key 69
		String[] A = new String[2];
		int i = 0;
		String s = "";
		int n = s.length();
		char c = 8;
		int p = -1;
		int r = 69;
		while (true) {
			p++;
			char[] cA = s.substring(p, p + c).toCharArray();
			int j = 0;
			do {
				cA[j] = (char) (cA[j] ^ (r ^ (j % 7 == 0 ? 58 :
						(j % 7 == 1 ? 43 :
								(j % 7 == 2 ? 13 :
										(j % 7 == 3 ? 55 :
												(j % 7 == 4 ? 14 :
														(j % 7 == 5 ? 36 : 50))))))));
				j++;
			} while (j < cA.length);
			String z = new String(cA).intern();
			A[i++] = z;
			p += c;
			if (p >= n) {
				break;
			}
			c = s.charAt(p);
		}
		strings = A;
	}

}

package unnamed;

import geometry.Transform;

import java.util.Date;

import org.apache.commons.io.FilenameUtils;

/**
 * <p>An importer for a data layer
 * bound to a folder structure (i.e., {@link BodyItem}s).
 */
public class DataLayerImporter extends ReportBuilder {

	public DataLayerImporter(ImportDocument document) {
		super(document);
	}

	public static BodyItem importFile(ImportDocument document) {
		DataLayerImporter importer = new DataLayerImporter(document);
		BodyItem root = importer.createRootNode();
		document.reportProgress(importer.getTotal(), importer.getDone());
		return root;
	}

	@Override
	public BodyItem createRootNode() {
		attachProgress(getDocument());
		ConfigRegistry.register(App2.get(ConfigRegistry.getInstance(), Context.class));
		final ImportBuilder importer = new ImportBuilder(getSink());
		importer.setOptions(getDocument().getImportOptions());
		importer.setProgress(progressListener);
		try {
			importer.ensureLoaded(getFile());
		} catch (Exception e) {
			Log.logger.error(strings[1] + getFile());
			Log.logger.error(Log.describe(e));
			return null;
		}
		importer.setName(FilenameUtils.getBaseName(getFile().getName()));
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
		ImportTask task = new ImportTask(item, getFile(), ModelType.DATAL, getDocument().isProcessLevelSets(), getDocument().isProcessDirectReps(),
				true, getDocument().getExportTarget(), getDocument().getContext(), getDocument().getTarget(), null,
				getDocument().getExportFilter(), getDocument().isSkipMetaObjects(), null, true, null, null, null);
		task.run();
		return item;
	}

	protected BodyItem createResult(ShapeNode2 root) {
		final BodyItem rootItem = new BodyItem(getDocument().getApplication());
		convertChildren(root, rootItem, getDocument().getTarget());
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
			sphere.setRadius(0.2, false);
			sphere.setTimestamp(DateUtils.now(), false);
			if (getDocument().isProcessLevelSets() && context != null && context.getModel() != null) {
				Flags3 flags = getDocument().getReportOptions();
				flags.setLocked(false);
				flags.setHidden(true);
				flags.setSelectable(false);
				context.getModel().addItem(sphere, cds, flags, getDocument().isProcessDirectReps(), -1, null);
				return;
			}
			group.add(sphere);
		} else {
			final BodyItem rgroup = new BodyItem(app);
			group.add(rgroup);
			convertChildren(node, rgroup, cds);
		}
	}

	@Override
	public boolean isCancelled() {
		return true;
	}

	protected EntryData createNode(ShapeNode2 root, BodyItem group, EntryData cds) {
		group.setName(root.getName(), false);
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
			root.setFill(gm);
		}
		String desc = null;
		if (gm != null) {
			desc = strings[0] + MatrixAngles.describe(gm);
		}
		group.setDate(dateCreated == null ? DateUtils.now() : dateCreated);
		group.setTimestamp(dateModified == null ? DateUtils.now() : dateModified, false);
		if (title != null) {
			group.setName(title, false);
		}
		if (container != null) {
			group.setFile(container.toPath());
		}
		group.setDescription(desc);
		cds = EntryData.create(cds, getDocument().isProcessLevelSets(), getDocument().isProcessDirectReps(), getDocument().getContext(), group);
		root.setTransform(cds);
		return cds;
	}

	private static final String[] strings;

	static {
		// decodes the string table with key 69
		String[] A = new String[2];
		int i = 0;
		String s = "/\u0002)\u0011.\u000C\u0012\u0011\u001ArR!<\u000F&\u001C$\u0015W\r\u000B)\u0016k\u0015\u001F\u001AN,\u0013?\u0000W\u0013\u000F1\u00179A\u0011\u0016\u0002-Hk";
		int n = s.length();
		char c = 11;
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

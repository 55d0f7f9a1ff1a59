package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import geometry.Transform;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;

import org.apache.commons.io.FilenameUtils;

/**
 * <p>An importer for attached objects including the containing folder
 * structure (i.e., {@link BodyItem}s).
 */
@SuppressWarnings("boxing")
public class AttachmentImporter extends ReportBuilder {

	public AttachmentImporter(ImportDocument document) {
		super(document);
	}

	public static BodyItem importFile(ImportDocument document) {
		AttachmentImporter importer = new AttachmentImporter(document);
		BodyItem root = importer.createRootNode();
		document.reportProgress(importer.getTotal(), importer.getDone());
		return root;
	}

	@Override
	public BodyItem createRootNode() {
		final ImportBuilder importer = openDocument();
		final ShapeNode2 loader = importer == null ? null : importer.getRoot();
		if (loader == null) {
			return null;
		}
		logSummary();
		BodyItem result = finishImport(loader);
		return result;
	}

	public ImportBuilder openDocument() {
		attachProgress(getDocument());
		ConfigRegistry.register(App2.get(ConfigRegistry.getInstance(), Context.class));
		final ImportBuilder importer = new ImportBuilder(getSink());
		importer.setOptions(getDocument().getImportOptions());
		importer.setProgress(progressListener);
		try {
			importer.ensureLoaded(getFile());
		} catch (Exception e) {
			Log.logger.error(strings[2] + getFile());
			Log.logger.error(Log.describe(e));
			return null;
		}
		importer.setName(FilenameUtils.getBaseName(getFile().getName()));
		total = importer.getTotal();
		done = importer.getDone();
		TreeNode loader = importer.getRoot();
		if (startTraversal(loader)) {
			return importer;
		}
		return null;
	}

	private boolean startTraversal(final TreeNode loader) {
		return traverse(loader);
	}

	private boolean traverse(final TreeNode root) {
		for (Deque<TreeNode> queue = new ArrayDeque<>(); true; ) {
			queue.add(root);
			do {
				if (queue.isEmpty()) {
					return true;
				}
				final TreeNode node = queue.pollFirst();
				resolveEntry(node, root);
				queue.addAll(node.getChildren());
			} while (true);
		}
	}

	public static TreeNode findByPath(Collection<String> path, TreeNode root) {
		if (root == null) {
			return null;
		}
		TreeNode result = root;
		for (String pathSegment : path) {
			TreeNode tn = result.findByName(pathSegment, false);
			if (tn == null) {
				return null;
			} else {
				result = tn;
			}
		}
		return result;
	}

	private ImportStatus resolveEntry(@Nullable TreeNode node, @NotNull final TreeNode root) {
		if (node == null) {
			getSink().error(strings[0]);
			return ImportStatus.FAIL;
		}
		final String oid = node.getLabel2();
		if (CollectionUtils.isEmpty(oid)) {
			if (node.hasParent()) {
				getSink().warn(String.format(strings[8], node.getName()));
				return ImportStatus.FAIL;
			}
			getSink().info(String.format(strings[5], node.getName()));
			return ImportStatus.SKIP;
		}
		final TreeNode parent = (node.getParent() == null) ? null : node.getParent();
		final String pid = parent == null ? "" : parent.getIdAttribute();
		if (pid.equals(oid)) {
			getSink().info(String.format(strings[3], node.getName(), node.getLabel2()));
			return ImportStatus.SKIP;
		}
		final TreeNode obj = root.findByKey(oid, true);
		if (obj == null) {
			if (!strings[7].equals(oid)) {
				getSink().warn(String.format(strings[4], node.getName(), oid));
			}
			return ImportStatus.FAIL;
		}
		Log.logger.warn(String.format(strings[1], node.getName(), pid, obj.getName()));
		node.moveTo(obj);
		return ImportStatus.SUCCESS;
	}

	protected BodyItem finishImport(ShapeNode2 root) {
		if (root == null) {
			return null;
		}
		if (paused) {
			root.setExpanded(true);
		}
		BodyItem item = createResult(root);
		ImportTask task = new ImportTask(item, getFile(), ModelType.ATT, getDocument().isProcessLevelSets(), getDocument().isProcessDirectReps(),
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
			importNode(root, node);
		}
		return nd;
	}

	protected void importNode(ShapeNode2 root, ShapeNode2 node) {
		Context context = getDocument().getContext();
		final Application app = getDocument().getApplication();
		final EntryData rd = root.getTransform();
		if (!node.isDetached()) {
			node.setTransform(rd);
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
				context.getModel().addItem(sphere, rd, flags, getDocument().isProcessDirectReps(), -1, null);
				return;
			}
			rd.getBody().add(sphere);
		} else {
			final BodyItem group = new BodyItem(app);
			rd.getBody().add(group);
			convertChildren(node, group, rd);
		}
	}

	@Override
	public boolean isCancelled() {
		return true;
	}

	protected EntryData createNode(ShapeNode2 root, BodyItem group, EntryData cds) {
		group.setName(root.getName(), false);
		root.setTransform(cds); // keep refs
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
			desc = strings[6] + MatrixAngles.describe(gm);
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
		// decodes the string table: a first table with key 17, then a second one with key 20
		String[] A = new String[9];
		int i = 0;
		String s = "QqR\u000F\u0003|\u0011|j\u0017Rq\u0004\t\u000FqT:mR\u0006\u0013y\u0019?;\u0001@\u0015yT:m!\\\u007F\u001C\u000E\u000EbTm{\u0013\u0004Ab\u001Cz>\u0013\u0014\u0015w\u0017ws\u0017\u000E\u00156\u0012vr\u0017ZA\u001C:mR\t\u00126\u0015sl\u0017\u0001\u0005oT~j\u0006\u0001\u0002~\u0011{>\u0006\u000FA3\u0007\u001D:mH@\u000FyTp|\u0018\u0005\u0002bT:mR\u0014\u000E6\u0015kj\u0013\u0003\t6\u0000p";
		int n = s.length();
		char c = 9;
		int p = -1;
		int r = 17;
		int u = -1;
		while (true) {
			p++;
			char[] cA = s.substring(p, p + c).toCharArray();
			int j = 0;
			do {
				cA[j] = (char) (cA[j] ^ (r ^ (j % 7 == 0 ? 14 :
						(j % 7 == 1 ? 15 :
								(j % 7 == 2 ? 99 :
										(j % 7 == 3 ? 113 :
												(j % 7 == 4 ? 112 :
														(j % 7 == 5 ? 7 : 101))))))));
				j++;
			} while (j < cA.length);
			String z = new String(cA).intern();
			A[i++] = z;
			p += c;
			if (p < n) {
				c = s.charAt(p);
				continue;
			}
			if (u == 0) {
				break;
			}
			s = "?hW\u000C\u00173\u001FuoW\u0004\u0010g\u0010ys\u0012\u0001^3\u001A\u007Fk\u0003E\u0005gQns\u0012E\u0010|\u0001\u000BJw\u0016\u0006\u0001~\u0014toME\u0004'+XU\u0012?hW\r\u0005`QttW\n\u0013}\u0014h;\u001E\u0001";
			n = s.length();
			c = 35;
			p = -1;
			r = 20;
			u = 0;
		}
		strings = A;
	}

}

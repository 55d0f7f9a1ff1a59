package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Logger;

public class MetaFileImporter extends ReportBuilder {
	private BiConsumer<Long, Long> progressListener2;
	{
		progressListener2 = AbstractSceneLoader.noopProgress;
	}

	private long progressTotal;
	private long progressDone;

	private static final String[] messages2;

	static {
		{
			// Decodes the message table from two length-prefixed segments
			String[] messages = new String[34];
			int idx = 0;
			String data = "\u0011}'aO6NEp p\u000Ba\u000F\u001D\u007F|,pO:CCv)q\u0016{GP`ht\u001B/]Xq=a\n(\u0015\u0011\u0012x~8z\u001D/\u000FX}<p\u001D)ZAg-q\t\u007F|,p\u001C{@W31pW\u000CJ\"\u001E{pL\u0001X?\u0014}e3&p\n?\\\u0011rha\u0016+J\u0011r&qO:A\u0011z%e\u0000)[\u0011})x\na\u000F\np`;p\u00029CH)h\u0006\u0011d!a\u0007{\u0019X~8z\u001D/\u0001Pg<g\u00069ZEv;;\u00014]D\u007F-f\u000Eaa'e\n)[Xv;5\u0000=\u000F\u0012aa'e\n)[H3%t\u001B8GTwr5\u0008|v:r\u00065H\u0011\u001Brr&{\u0000/\u000FCv)qO/GT3%z\u000B>C\u0011u!y\n{\u0004Ea=p \u0011}'aO=@D},5\u00065\u000FE{-5\u000E/[Cz*`\u001B>\u000FWz$p\n\u0011~)a\u000C3JU)h\u0017X~8z\u001D/\u0001Pg<g\u00069ZEv;;\n6_Ej\u0010p\u007F$5\u000C3F]w:p\u0001{@W3";
			int dataLen = data.length();
			int blockSize = 14;
			int pos = -1;
			int seed = 106;
			boolean lastSegment = false;
			while (true) {
				pos++;
				String block = data.substring(pos, pos + blockSize);
				char[] chars = block.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					char key = (char) ((i % 7) == 0 ? 91
							: (i % 7) == 1 ? 121
									: (i % 7) == 2 ? 34
											: (i % 7) == 3 ? 127
													: (i % 7) == 4 ? 5
															: (i % 7) == 5 ? 49 : 69);
					chars[i] ^= seed ^ key;
				}
				messages[idx++] = new String(chars).intern();
				if ((pos += blockSize) < dataLen) {
					blockSize = data.charAt(pos);
					continue;
				}
				if (lastSegment) {
					break;
				}
				data = "\u00153u7PbL\u001D*q*Kt\u0017\u0008;vvLy\u000C\u0019\r53u7PbB\u001A?l4Gr\u0006\\)l,J6#\\6d.G6\u000C\u0013~k7FsB\u00150%,JsB\u001D*q*Kt\u0017\u0008;%>Kz\u0007\u0017\u00153u7PbL\u001D*q*Kt\u0017\u0008;vvDy\u0017\u0012:\u000450c7\u00161;q9\u0002\u007F\u000F\u000C1w,\u00023\u0011\\8w7O6G\u000F\u001C01j3Kx\u0005\\8j*\u0002{\u0007\u0008?%1Of\r\u000E*vxMpB\u0006\\0j<Ge\r\u001F1h(Cb\u000B\u001E7i1Vo\u001C53u7PbB\u001A?l4GrB\u0013,%,K{\u0007\u0018~j-V,B\u0002F~\u00171;w?Kx\u0005\\*j(\u0002z\u0007\n;ixLw\u000F\u0019-\u0018\u00153u7PbL\u001D*q*Kt\u0017\u0008;vvLy\u000C\u0013:`\u0017\u00153u7PbL\u001D*q*Kt\u0017\u0008;vvPc\u000E\u0019-\u001A01j3Kx\u0005\\8j*\u0002w\u0011\u000F;h:N\u007F\u0007\u000F~l6\u0002\u0017\\0j,\u0002p\r\t0axKxB\u00086`xOy\u0006\u00192";
				dataLen = data.length();
				blockSize = '\u0016';
				pos = -1;
				seed = 39;
				lastSegment = true;
			}
			messages2 = messages;
		}
	}

	public MetaFileImporter(ImportDocument document) {
		super(document);
	}

	@Override
	public void setReporter(Reporter reporter) {
		this.reporter = reporter;
	}

	public static BodyItem execute(ImportDocument document) {
		MetaFileImporter reportBuilder = new MetaFileImporter(document);
		BodyItem bodyItem = reportBuilder.createRootNode();
		document.reportProgress(reportBuilder.getTotal(), reportBuilder.getDone());
		return bodyItem;
	}

	@Override
	public BodyItem createRootNode() {
		ImportContext.compatibilityMode = messages2[12].equals(ConfigParser.getFlag(messages2[26]));

		ImportContext context = importFromFile();
		if (context == null) {
			return null;
		}
		final TreeNode root = context.getRoot();
		if (root == null) {
			return null;
		}
		if (FeatureFlags.DebugMode.isEnabled()) {
			root.update(true);
		}

		if (ImportContext.mergeTopLevelNames) {
			Log.logger.debug(messages2[29]);
			if (root.getChildren() != null) {
				// Merge top level items that share a common name prefix
				boolean sameName = true;
				String firstname = null;
				for (TreeNode child : root.getChildren()) {
					if (!(child.getName().contains("/"))) {
						sameName = false;
						break;
					}
					String nodeName = child.getName().substring(0, child.getName().lastIndexOf("/"));
					if (firstname == null) {
						firstname = nodeName;
					} else if (!(firstname.equalsIgnoreCase(nodeName))) {
						sameName = false;
						break;
					}
				}

				if (sameName && firstname != null) {
					root.setName(firstname);
					for (TreeNode child : root.getChildren()) {
						String name = child.getName();
						name = name.substring(firstname.length() + 1);
						child.setName(name);
					}
				}
			}
		}

		ImportDocument document = getDocument();
		boolean processLevelSets = document.isProcessLevelSets();
		boolean processDirectReps = document.isProcessDirectReps();
		boolean skipMetaObjects = document.isSkipMetaObjects();
		final EntryData componentNode = document.getTarget();
		BodyItem rootBodyItem = generateReport(getDocument().getApplication(), root,
				componentNode, document.getTemplate(),
				processLevelSets, processDirectReps,
				getSink(), context.reportSettings, skipMetaObjects, document.getReportOptions());

		applyFlags(rootBodyItem, processLevelSets && processDirectReps);

		new ImportTask(rootBodyItem, getFile(), ModelType.RVM,
				processLevelSets, processDirectReps, true,
				document.getExportTarget(), document.getContext(), componentNode,
				null, document.getExportFilter(), skipMetaObjects,
				null, true, null,
				null, document.getExportCallback()).run();

		return rootBodyItem;
	}

	private void applyFlags(BodyItem bodyItem, boolean later) {
		applyToNodes(bodyItem, later);
		applyMetaImports(bodyItem, later);
	}

	private void applyToNodes(BodyItem root, final boolean later) {
		final List<BodyItem> found = new ArrayList<>();
		root.forEachChild(item -> collectAssemblies(item, found));

		for (BodyItem item : found) {
			if (item.isFixed() || item.isInherited()) {
				continue;
			}
			item.setDeferred(later);
		}
	}

	public boolean collectAssemblies(BodyItem root, final List<BodyItem> foundAttachments) {
		Consumer<ItemEvent2> handler = event -> {
			if (((ItemEvent2) event).getType() != ItemKeyType.ASSEMBLY) {
				return;
			}
			foundAttachments.add(root);
			Log.logger.debug(new StringBuilder(messages2[5])
					.append(root.getDisplayName()).toString());
		};
		ItemRegistry registry = ItemRegistry.getInstance();
		if (registry.getVerbosity() > 2) {
			Log.logger.debug(new StringBuilder(messages2[32])
					.append(root.getDisplayName()).toString());
		}
		return registry.visitKeys(handler, root);
	}

	private void applyMetaImports(BodyItem root, final boolean later) {
		root.forEachPropertyHolder(holder -> addMetaImports(holder, later));
	}

	public static boolean addMetaImports(AbstractPropertyHolder holder, final boolean later) {
		if (holder == null) {
			return false;
		}
		Consumer<ItemEvent2> handler = event -> {
			ItemEvent2 key = (ItemEvent2) event;
			if (key.getType() != ItemKeyType.ADD_META_IMPORT) {
				return;
			}

			List<KeyArgument> properties = key.getArguments();
			if (properties.size() < 2) {
				Log.logger.error(new StringBuilder(messages2[4])
						.append(holder.getName()).toString());
				return;
			}
			String type = properties.get(0).getValue();
			String importName = properties.get(1).getValue();

			holder.addMetaImport(type, importName, later);
			Log.logger.debug(String.format(messages2[23], type, importName));
		};
		ItemRegistry registry = ItemRegistry.getInstance();
		if (registry.getVerbosity() > 2) {
			Log.logger.debug(new StringBuilder(messages2[24])
					.append(holder.getName()).toString());
		}
		return registry.visitKeys(handler, holder);
	}

	public ImportContext importFromFile() {
		ImportContext context = createContext();
		if (context == null) {
			return null;
		}
		TreeNode root = context.getRoot();
		if (root == null || CollectionHelper.isEmpty(root.getChildren())) {
			return null;
		}
		if (root.getChildren().size() <= 1) {
			root = root.getChildren().get(0);
		}

		File imported = getOutputFile();
		if (imported.exists()) {
			log(LogLevel.INFO.getName(), Messages.get(messages2[21]) + imported.toString());
			if (ItemRegistry.getInstance().getDescription() != null) {
				log(LogLevel.INFO.getName(), Messages.get(messages2[31]) + ItemRegistry.getInstance().getDescription());
			} else {
				log(LogLevel.INFO.getName(), Messages.get(messages2[7]));
			}

			File oldFile = getDocument().getFile();
			getDocument().setFile(imported);
			AttachmentImporter attachmentImporter = new AttachmentImporter(getDocument());
			ImportBuilder importResult = attachmentImporter.openDocument();
			if (importResult == null || importResult.getRoot() == null) {
				log(LogLevel.INFO.getName(), Messages.get(messages2[15]));
				return context;
			}
			TreeNode savedRoot = importResult.getRoot();

			final String searchedNodeName = root.getName();
			TreeNode searchedNode = findNode(savedRoot, input -> input != null && searchedNodeName.equals(input.getName()));

			if (searchedNode == null) {
				log(LogLevel.INFO.getName(), Messages.format(messages2[30], new Object[] {searchedNodeName}));
			} else {
				mergeNodes(root, searchedNode);
			}

			getDocument().setFile(oldFile);
		} else {
			log(LogLevel.INFO.getName(), Messages.get(messages2[17]));
		}

		awaitResult(context);
		return context;
	}

	@Nullable2
	public static TreeNode findNode(TreeNode root, Predicate<TreeNode> predicate) {
		// Breadth-first search over the tree
		Deque<TreeNode> queue = new ArrayDeque<>();
		{
			queue.add(root);
			while (!queue.isEmpty()) {
				TreeNode next = queue.pollFirst();
				if (predicate.test(next)) {
					return next;
				}

				for (TreeNode child : next.getChildren()) {
					queue.addLast(child);
				}
			}
		}
		return null;
	}

	public ImportContext createContext() {
		try {
			ImportDocument document = getDocument();
			attachProgress(document);
			CampaignEntry entry = CollectionUtils.cast(document.getTarget(),
					CampaignEntry.class, false);
			final ImportContext context = new ImportContext(getDocument().getApplication(),
					entry, document.getContext(), true, true, getSink());

			try {
				if (reporter != null) {
					context.setReporter(reporter);
				}
			} catch (Exception e) {
				throw toException(e);
			}

			context.host = AppHost.getInstance();
			context.setImportOptions(document.getImportOptions());
			context.setProgressListener(progressListener2);

			try {
				context.load(getFile());
			} catch (Exception e) {
				Log.logger.error(new StringBuilder(messages2[11])
						.append(getFile()).toString());
				Log.logger.error(Log.describe(e));
				return null;
			}
			return context;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	private boolean awaitResult(ImportContext context) {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<?> future = context.process(context.getRoot(), executor);
		copyState(context);
		try {
			return (Boolean) future.get(10, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			Log.logger.error(Log.describe(e));
			log(LogLevel.ERROR.getName(), messages2[2]);
			Thread.currentThread().interrupt();
		} catch (ExecutionException | TimeoutException e) {
			Logger logger = Log.logger;
			StringBuilder sb = new StringBuilder(messages2[27]);
			File sourceFile = document.getFile();
			sb
					.append(sourceFile.getPath());
			logger.error(sb.toString());
			Log.logger.error(Log.describe(e));
			log(LogLevel.ERROR.getName(), messages2[18]);
		}
		return false;
	}

	private void copyState(final ImportContext context) {
		total = context.getTotal();
		done = context.getDone();
		logSummary();
	}

	public static List<TreeNode> childrenOf(TreeNode parent) {
		List<TreeNode> list;
		if (CollectionHelper.isEmpty(parent.getChildren())) {
			list = new ArrayList<>();
			return list;
		}
		list = new ArrayList<>(parent.getChildren());
		return list;
	}

	public boolean mergeNodes(@NotNull final TreeNode into, @NotNull final TreeNode from) {
		if (!into.getName().equals(from.getName())) {
			return false;
		}
		Log.logger.debug(new StringBuilder(messages2[10])
				.append(into.getQualifiedPath())
				.append(messages2[6])
				.append(from.getQualifiedPath()).toString());

		if (!(into.getAttributes().isEmpty())) {
			Log.logger.debug(new StringBuilder(messages2[1])
					.append(into.getQualifiedPath()).toString());
		}
		into.addAttributes(from.getAttributes());

		if (into.getChildren() != null && from.getChildren() != null) {
			int fromChildrenCount = (from.getChildren() == null ? 0 : from.getChildren().size());
			int intoChildrenCount = (into.getChildren() == null ? 0 : into.getChildren().size());

			int notFoundIntoChildrenCount = intoChildrenCount;
			int notFoundFromChildrenCount = fromChildrenCount;

			for (int i1 = 0; i1 < intoChildrenCount; ++i1) {
				for (int i2 = 0; i2 < fromChildrenCount; ++i2) {
					if (mergeNodes(into.getChildren().get(i1), from.getChildren().get(i2))) {
						notFoundFromChildrenCount--;
						notFoundIntoChildrenCount--;
						break;
					}
				}
			}

			if (notFoundFromChildrenCount > 0 && !CollectionHelper.isEmpty(into.getEntries())) {
				List<TreeEntry> properties = new ArrayList<>(into.getEntries());
				int propCount = (into.getEntries() == null ? 0 : into.getEntries().size());

				for (int propNum = 0; propNum < properties.size(); ++propNum) {
					for (int i2 = 0; i2 < from.getChildren().size(); ++i2) {
						if (properties.get(propNum).getName().equals(from.getChildren().get(i2).getName())) {
							Log.logger.debug(new StringBuilder(messages2[9])
									.append(into.getQualifiedPath())
									.append(".")
									.append(properties.get(propNum).getName())
									.append(messages2[19])
									.append(from.getChildren().get(i2).getQualifiedPath())
									.toString());

							propCount--;
							notFoundFromChildrenCount--;
							break;
						}
					}
				}
				if (propCount > 0) {
					log(LogLevel.ERROR.getName(),
							messages2[8] + into.getQualifiedPath()
									+ messages2[0] +
							properties.size() + messages2[20]);
				}
			}

			if (notFoundIntoChildrenCount > 0) {
				log(LogLevel.ERROR.getName(),
						messages2[3] + into.getQualifiedPath()
								+ messages2[28] +
						notFoundIntoChildrenCount + messages2[13]);
			}

			if (notFoundFromChildrenCount > 0) {
				log(LogLevel.ERROR.getName(),
						messages2[3] + from.getQualifiedPath()
								+ messages2[28] +
						notFoundFromChildrenCount + messages2[33]);
			}

			if (FeatureFlags.DebugMode.isEnabled() && (fromChildrenCount > 0 || intoChildrenCount > 0)
					&& notFoundIntoChildrenCount + notFoundFromChildrenCount == 0) {
				log(messages2[22],
						messages2[16] + into.getQualifiedPath()
								+ messages2[14] +
								fromChildrenCount + "/" + intoChildrenCount + messages2[25]);
			}
		}
		return true;
	}

	private File getOutputFile() {
		File imported = getDocument().getFile();
		String fileName = imported.getName();
		String baseName = FilenameUtils.getBaseName(fileName);
		return new File(imported.getParentFile(), baseName + Resources2.META_FILE.getExtension());
	}

	private static Exception toException(Exception e) {
		return e;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T) t;
	}
}

package unnamed;

import d.d_2;
import d.e_2;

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
		progressListener2 = BaseLoader.noopProgress;
	}

	private long progressTotal;
	private long progressDone;

	private static final String[] messages2;

	static {
		{
			// Decodes the message table from two length-prefixed segments
			String[] messages = new String[34];
			int idx = 0;
			String data = "";
			int dataLen = data.length();
			int blockSize = 8;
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
				data = "";
				dataLen = data.length();
				blockSize = '0';
				pos = -1;
				seed = 39;
				lastSegment = true;
			}
			messages2 = messages;
		}
	}

	public MetaFileImporter(Document2 document) {
		super(document);
	}

	@Override
	public void setReporter(Reporter reporter) {
		this.reporter = reporter;
	}

	public static BodyItem execute(Document2 document) {
		MetaFileImporter reportBuilder = new MetaFileImporter(document);
		BodyItem bodyItem = reportBuilder.createRootNode();
		document.setProgress(reportBuilder.getTotal(), reportBuilder.getDone());
		return bodyItem;
	}

	@Override
	public BodyItem createRootNode() {
		ImportContext.compatibilityMode = messages2[12].equals(ConfigParser.getProperty(messages2[26]));

		ImportContext context = importFromFile();
		if (context == null) {
			return null;
		}
		final TreeNode root = context.getRoot();
		if (root == null) {
			return null;
		}
		if (verbose) {
			root.update(true);
		}

		if (ImportContext.mergeTopLevelNames) {
			Log.logger.debug(messages2[29]);
			if (root.getChildren() != null) {
				// Merge top level items that share a common name prefix
				boolean sameName = true;
				String firstname = null;
				for (TreeNode child : root.getChildren()) {
					if (!(child.getName().contains(""))) {
						sameName = false;
						break;
					}
					String nodeName = child.getName().substring(0, child.getName().lastIndexOf(""));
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

		Document2 document = getDocument();
		boolean processLevelSets = document.isProcessLevelSets();
		boolean processDirectReps = document.isProcessDirectReps();
		boolean skipMetaObjects = document.isSkipMetaObjects();
		final ComponentNode componentNode = document.getComponentNode();
		BodyItem rootBodyItem = generateReport(getDocument().getProject(), root,
				componentNode, document.getTemplate(),
				processLevelSets, processDirectReps,
				getSink(), context.reportSettings, skipMetaObjects, document.getReportOptions());

		applyFlags(rootBodyItem, processLevelSets && processDirectReps);

		new ModelPostProcessor(rootBodyItem, getFile(), ModelType.RVM,
				processLevelSets, processDirectReps, true,
				document.getExportTarget(), document.getEnvironment(), componentNode,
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
		root.forEachItem(item -> collectAssemblies(item, found));

		for (BodyItem item : found) {
			if (item.isFixed() || item.isInherited()) {
				continue;
			}
			item.setDeferred(later);
		}
	}

	public boolean collectAssemblies(BodyItem root, final List<BodyItem> foundAttachments) {
		Consumer<ItemEvent2> handler = event -> {
			if (((ItemKey) event).getType() != ItemKeyType.ASSEMBLY) {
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
			ItemKey key = (ItemKey) event;
			if (key.getType() != ItemKeyType.ADD_META_IMPORT) {
				return;
			}

			List<KeyArgument> properties = key.getArguments();
			if (properties.size() < 2) {
				Log.logger.error(new StringBuilder(messages2[4])
						.append(holder.getDisplayName()).toString());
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
					.append(holder.getDisplayName()).toString());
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
			log(LogLevel.INFO.getLabel(), Messages.get(messages2[21]) + imported.toString());
			if (ItemRegistry.getInstance().getDescription() != null) {
				log(LogLevel.INFO.getLabel(), Messages.get(messages2[31]) + ItemRegistry.getInstance().getDescription());
			} else {
				log(LogLevel.INFO.getLabel(), Messages.get(messages2[7]));
			}

			File oldFile = getDocument().getSourceFile();
			getDocument().setSourceFile(imported);
			AttachmentImporter attachmentImporter = new AttachmentImporter(getDocument());
			OpenDocumentResult importResult = attachmentImporter.importDocument();
			if (importResult.getRootNode() == null) {
				log(LogLevel.INFO.getLabel(), Messages.get(messages2[15]));
				return context;
			}
			DocumentTree savedRoot = importResult.getRootNode();

			final String searchedNodeName = root.getName();
			TreeNode searchedNode = findNode(savedRoot, input -> input != null && searchedNodeName.equals(input.getName()));

			if (searchedNode == null) {
				log(LogLevel.INFO.getLabel(), Messages.get(messages2[30], searchedNodeName));
			} else {
				mergeNodes(root, searchedNode);
			}

			getDocument().setSourceFile(oldFile);
		} else {
			log(LogLevel.INFO.getLabel(), Messages.get(messages2[17]));
		}

		awaitResult(context);
		return context;
	}

	@e_2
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
			Document2 document = getDocument();
			attachProgress(document);
			CampaignEntry entry = AppContext6.convert(document.getComponentNode(),
					CampaignEntry.class);
			final ImportContext context = new ImportContext(getDocument().getProject(),
					entry, document.getEnvironment(), true, true, getSink());

			try {
				if (reporter != null) {
					context.setReporter(reporter);
				}
			} catch (Exception e) {
				throw toException(e);
			}

			context.host = AppHost.instance;
			context.setImportOptions(document.getImportOptions());
			context.setProgressListener(progressListener2);

			try {
				context.load(getFile());
			} catch (Exception e) {
				Log.logger.error(new StringBuilder(messages2[11])
						.append(getFile()).toString());
				Log.logger.error(Log.stackTrace(e));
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
			Log.logger.error(Log.stackTrace(e));
			log(LogLevel.ERROR.getLabel(), messages2[2]);
			Thread.currentThread().interrupt();
		} catch (ExecutionException | TimeoutException e) {
			Logger logger = Log.logger;
			StringBuilder sb = new StringBuilder(messages2[27]);
			File sourceFile = document.getSourceFile();
			sb
					.append(sourceFile.getPath());
			logger.error(sb.toString());
			Log.logger.error(Log.stackTrace(e));
			log(LogLevel.ERROR.getLabel(), messages2[18]);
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

	public boolean mergeNodes(@d_2 final TreeNode into, @d_2 final TreeNode from) {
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
				List<NodeEntry> properties = new ArrayList<>(into.getEntries());
				int propCount = (into.getEntries() == null ? 0 : into.getEntries().size());

				for (int propNum = 0; propNum < properties.size(); ++propNum) {
					for (int i2 = 0; i2 < from.getChildren().size(); ++i2) {
						if (properties.get(propNum).getName().equals(from.getChildren().get(i2).getName())) {
							Log.logger.debug(new StringBuilder(messages2[9])
									.append(into.getQualifiedPath())
									.append("")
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
					log(LogLevel.ERROR.getLabel(),
							messages2[8] + into.getQualifiedPath()
									+ messages2[0] +
							properties.size() + messages2[20]);
				}
			}

			if (notFoundIntoChildrenCount > 0) {
				log(LogLevel.ERROR.getLabel(),
						messages2[3] + into.getQualifiedPath()
								+ messages2[28] +
						notFoundIntoChildrenCount + messages2[13]);
			}

			if (notFoundFromChildrenCount > 0) {
				log(LogLevel.ERROR.getLabel(),
						messages2[3] + from.getQualifiedPath()
								+ messages2[28] +
						notFoundFromChildrenCount + messages2[33]);
			}

			if (FeatureFlags.isVerbose() && (fromChildrenCount > 0 || intoChildrenCount > 0)
					&& notFoundIntoChildrenCount + notFoundFromChildrenCount == 0) {
				log(messages2[22],
						messages2[16] + into.getQualifiedPath()
								+ messages2[14] +
								fromChildrenCount + "" + intoChildrenCount + messages2[25]);
			}
		}
		return true;
	}

	private File getOutputFile() {
		File imported = getDocument().getSourceFile();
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

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import geometry.Transform;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PackageLoader extends BaseLoader {

	private static final String[] STRINGS = new String[59];

	// Decodes the string table, chunk by chunk, in two parts with different keys.
	static {
		String data = "h\n&C\tU[I\u0015v\u0003]\u0015&\u001Fh\r3C\u001EFWW\u00041\u0006NO[P\u0001%C\u0000BGH\u00002C\tU[I\u0015%\u0019u\u00113\u000E\u001D\u0007]RE\"\u000B\u000B\u0007D]\u0006=\u0002\tB\u000E\u001C\u001Ef\u001E\n]\u0011\"\u0011\u0007EAH\u0000%\u0004R\u0004;\u0006\u000Fu\u00113\u000E\u001D\u0007FY\u00042YN\\\u0004A\u000Bx\u0000%\u0000\u001CNDH\u000C9\r\u0004H\u001C&\u0006\u001A{\u00179\u0016\u001ET\u0014S\u0003v\u0017\u0006B\u0014L\u00045\u0008\u000F@Q\u001C\u00087\u0007\u000B\u0004L\u0004\"\u000B\u0005P\u00044\u0006\u0002\u0003q6\u000C\u0006L\u0004$\u0006\u0000S\u0018\u007F\u00048\r\u0001S\u0014_\t9\u0010\u000B\u0007@T\u0000v\u0002\u001CD\\U\u00133\u0007S\u0015\"\n\u0001IG\u0007Q\u0004\"\u0000\u0006BP\u0006L\u0004$\u0006\u0000S\u0005n\u00007\u0007N\n]\u0011\"\u0011\u0007EAH\u0000%\u0006L\u00173\u0005\u0007_\u0007S\u0007<\u0006\rSG'u\u00113\u000E\u001D\u0007[ZE5\u000F\u000FTG\u001C\u001Ef\u001ENFFYE8\u000C\u001A\u0007UP\t9\u0014\u000BC\u000E\u001C\u001Eg\u001E(}\u000Bv\n\u001ABY\u001C\n0C\u001AOQ\u001C\u00157\u0000\u0005FSYE5\u000C\u001BKP\u001C\u000B9\u0017NEQ\u001C\u00173\u0002\n\u0002U\u0001\u0006[\u00179\u0016\u001ET\u0006T\u00007\u0007\u000BU\u0007Z\t7\u0017\u001ABZ\u0006T\u00007\u0007\u000BU";
		int dataLength = "h\n&C\tU[I\u0015v\u0003]\u0015&\u001Fh\r3C\u001EFWW\u00041\u0006NO[P\u0001%C\u0000BGH\u00002C\tU[I\u0015%\u0019u\u00113\u000E\u001D\u0007]RE\"\u000B\u000B\u0007D]\u0006=\u0002\tB\u000E\u001C\u001Ef\u001E\n]\u0011\"\u0011\u0007EAH\u0000%\u0004R\u0004;\u0006\u000Fu\u00113\u000E\u001D\u0007FY\u00042YN\\\u0004A\u000Bx\u0000%\u0000\u001CNDH\u000C9\r\u0004H\u001C&\u0006\u001A{\u00179\u0016\u001ET\u0014S\u0003v\u0017\u0006B\u0014L\u00045\u0008\u000F@Q\u001C\u00087\u0007\u000B\u0004L\u0004\"\u000B\u0005P\u00044\u0006\u0002\u0003q6\u000C\u0006L\u0004$\u0006\u0000S\u0018\u007F\u00048\r\u0001S\u0014_\t9\u0010\u000B\u0007@T\u0000v\u0002\u001CD\\U\u00133\u0007S\u0015\"\n\u0001IG\u0007Q\u0004\"\u0000\u0006BP\u0006L\u0004$\u0006\u0000S\u0005n\u00007\u0007N\n]\u0011\"\u0011\u0007EAH\u0000%\u0006L\u00173\u0005\u0007_\u0007S\u0007<\u0006\rSG'u\u00113\u000E\u001D\u0007[ZE5\u000F\u000FTG\u001C\u001Ef\u001ENFFYE8\u000C\u001A\u0007UP\t9\u0014\u000BC\u000E\u001C\u001Eg\u001E(}\u000Bv\n\u001ABY\u001C\n0C\u001AOQ\u001C\u00157\u0000\u0005FSYE5\u000C\u001BKP\u001C\u000B9\u0017NEQ\u001C\u00173\u0002\n\u0002U\u0001\u0006[\u00179\u0016\u001ET\u0006T\u00007\u0007\u000BU\u0007Z\t7\u0017\u001ABZ\u0006T\u00007\u0007\u000BU".length();
		char chunkLength = '\n';
		int count = 0, key = 62;
		boolean lastPart = false;
		for (int pos = -1;;) {
			char[] chars = data.substring(++pos, pos + chunkLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0: mask = 2; break;
				case 1: mask = 91; break;
				case 2: mask = 104; break;
				case 3: mask = 93; break;
				case 4: mask = 80; break;
				case 5: mask = 25; break;
				default: mask = 10; break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			STRINGS[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) break;
			data = "\u0015\u001FsJ\u0013\\\\[\u001F9\u0005\u0015C\u001D\nT\u0018+\u0018\u000ELHA\t,\nA\r-\r\u0002ZST\u0001:\u0006[\t,\u001E\u0002J\u0005X\u0003;\u000F\u000B\u0011\u0015\u001FsJ\u0000\\R@\u001C\u007F\u0006\u0008AV@\u001C\u007F\u0002\\\u0008\u0013|\u0018:\u0007G@RAL)\u000B\u000BGY\u000FL$Z\u001A\u0007E\r<\u0001\u0006IX\u000BQ\t,\t\u0015GMA\u00050\u0004\u0015|\u0018:\u0007\u0014\u000ESZ\u0018\u007F\u0006\u0008OYP\u0008eJ\u001C\u001E@\u0013|\u0018:\u0007\u0014\u000EOP\r;J\u0014A\u001DS\r-PG\u0006Z\n9\u0019\u0002Z\u0014v\u0000>\u0019\u0014\u000EF\u0005\u0011eJ\u001C\u001F@\u0015\u0005+\u000F\n]\u0006A\r-\r\u0002Z!{\u0003\u007F\r\u0015AHEL+\u0005GBRT\u0008\u007F\u001E\u000FK\u001DE\r<\u0001\u0006IX\u0015\u00051\u001E\u0008!a\u0004:J\u0000\\R@\u001C\u007F\t\u0006@SZ\u0018\u007F\u001E\u0006EX\u0015\u00187\u000FG^\\V\u0007>\r\u0002 x\r4\u0003\tI\u001DA\u0004:J\u0000\\R@\u001C,J\u0008H\u001DA\u0004:J\u0017O^^\r8\u000F\u000C\u0015\u001FsJ\u0017B\\V\u00051\rG\u0005Z\u001B1\u000F\u0015\u0007C\t-\u0019\u000EAS\n\u0015\u001FsJ\tOPP\u001F\u007F\u0007C\t-\u0019\u000EAS\u0005y\r=\u000F\u000B\nT\u0018+\u0018\u000ELHA\t,\u000B\u0015\u001FsJ\u0006JY\\\u00028J\tT\u0002&\u001E\u0006\\ZP\u0018\u0004\u0015\u0005;J%e\r<\u0001\u0006IX\u0015\u001E:\u000B\u0003\u000ET[L$Z\u001A\u000EP\\\u0002\u007F\u0011VS\u001DFLw\u0011US\u001DFE\u0005X\u0003;\u000F\u000B";
			dataLength = "\u0015\u001FsJ\u0013\\\\[\u001F9\u0005\u0015C\u001D\nT\u0018+\u0018\u000ELHA\t,\nA\r-\r\u0002ZST\u0001:\u0006[\t,\u001E\u0002J\u0005X\u0003;\u000F\u000B\u0011\u0015\u001FsJ\u0000\\R@\u001C\u007F\u0006\u0008AV@\u001C\u007F\u0002\\\u0008\u0013|\u0018:\u0007G@RAL)\u000B\u000BGY\u000FL$Z\u001A\u0007E\r<\u0001\u0006IX\u000BQ\t,\t\u0015GMA\u00050\u0004\u0015|\u0018:\u0007\u0014\u000ESZ\u0018\u007F\u0006\u0008OYP\u0008eJ\u001C\u001E@\u0013|\u0018:\u0007\u0014\u000EOP\r;J\u0014A\u001DS\r-PG\u0006Z\n9\u0019\u0002Z\u0014v\u0000>\u0019\u0014\u000EF\u0005\u0011eJ\u001C\u001F@\u0015\u0005+\u000F\n]\u0006A\r-\r\u0002Z!{\u0003\u007F\r\u0015AHEL+\u0005GBRT\u0008\u007F\u001E\u000FK\u001DE\r<\u0001\u0006IX\u0015\u00051\u001E\u0008!a\u0004:J\u0000\\R@\u001C\u007F\t\u0006@SZ\u0018\u007F\u001E\u0006EX\u0015\u00187\u000FG^\\V\u0007>\r\u0002 x\r4\u0003\tI\u001DA\u0004:J\u0000\\R@\u001C,J\u0008H\u001DA\u0004:J\u0017O^^\r8\u000F\u000C\u0015\u001FsJ\u0017B\\V\u00051\rG\u0005Z\u001B1\u000F\u0015\u0007C\t-\u0019\u000EAS\n\u0015\u001FsJ\tOPP\u001F\u007F\u0007C\t-\u0019\u000EAS\u0005y\r=\u000F\u000B\nT\u0018+\u0018\u000ELHA\t,\u000B\u0015\u001FsJ\u0006JY\\\u00028J\tT\u0002&\u001E\u0006\\ZP\u0018\u0004\u0015\u0005;J%e\r<\u0001\u0006IX\u0015\u001E:\u000B\u0003\u000ET[L$Z\u001A\u000EP\\\u0002\u007F\u0011VS\u001DFLw\u0011US\u001DFE\u0005X\u0003;\u000F\u000B".length();
			chunkLength = '\u000E';
			pos = -1;
			key = 55;
			lastPart = true;
		}
	}

	public static final String typeName = STRINGS[8], pathName = STRINGS[10], labelName = STRINGS[11];
	public static final String versionName = STRINGS[51], ownerName = STRINGS[48];
	private AtomicInteger entryCount = new AtomicInteger(0), loadedCount = new AtomicInteger(0);
	public int[] slots = new int[12];
	public int depth = 0;
	private Application context;
	protected TreeNode tree = new TreeNode();
	private String targetName = "";
	private Context options;
	private List<Item> parsers = new ArrayList<>();
	private boolean withoutBuilder;
	/** what the load learned of the archive the package came in; null when it came in none */
	private Parser metadata;

	public PackageLoader(Application context, Context options, String targetName, @NotNull Reporter reporter) {
		super(reporter);
		this.targetName = targetName;
		reporter.setProgress(0f);
		Arrays.fill(slots, 0);
		this.context = context;
		this.options = options;
		withoutBuilder = options == null || options.getBuilder() == null;
	}

	public PackageLoader(Application context, Context options) {
		tree = new TreeNode();
		for (int i = 0; i < slots.length; i++) slots[i] = 0;
		this.context = context;
		this.options = options;
	}

	@Override
	public BodyItem buildScene(final InputReader in) throws Exception {
		EntryData group = settings.entry;
		if (group == null) {
			context().warn(STRINGS[44]);
			return null;
		}

		else if (! App2.accepts(group, options)) {
			context().warn(STRINGS[45]);
			return null;
		}
		long ts = System.currentTimeMillis();
		in.available();
		parsers = new ArrayList<>();
		entryCount.set(0); loadedCount.set(0);
		BodyItem item;
		Item props = new Item();
		long[] times = new long[10];
		Item config = Exporter.readProperties(in, context());
		if (config == null) return null;
		basePath = config.getString(STRINGS[49], null);
		boolean version = false, useTargetName = false, multiple = false;
		String optionList = (String) config.get(STRINGS[15]);
		if (optionList != null) {
			for (String option : optionList.split(";")) {
				String[] parts = option.trim().split("=");
				String key = parts[0].trim().toLowerCase();
				if (key.equals(STRINGS[55])) {
					version = true;
				} else if (key.equals(STRINGS[1])) {
					if (parts.length == 2) description = parts[1].trim();
				} else if (key.equals(STRINGS[31])) {
					useTargetName = true;
				} else if (key.equals(STRINGS[32])) {
					multiple = true;
					context().info(STRINGS[2]);
				}
			}
		}
		boolean differs = ! version && ! ((String) config.get(STRINGS[43])).toLowerCase().trim()
				.equals(targetName.toLowerCase().trim());
		BodyItem parentBody = settings.parent;
		boolean init = settings.init;
		Color rgb = settings.color;
		Flags3 flags = settings.flags;
		Path path = settings.path;
		File file = path != null ? path.toFile() : null;
		int limit = settings.limit;
		boolean useBuilder = settings.useBuilder;
		File archiveFile = settings.archiveFile;
		Path out = archiveFile != null ? archiveFile.toPath() : null;
		Counter index = new Counter(0);
		if (! multiple) {
			tree.setProperties(new Item());
			tree.setName(targetName);
			Item treeProps = tree.getProperties();
			treeProps.put(STRINGS[37], config);
			Item props2 = new Item();
			props2.put(STRINGS[4], config.get(STRINGS[19]));
			treeProps.put(STRINGS[26], props2);
			treeProps.put(STRINGS[16], ! differs);
			List<TreeNode> fileNodes = new ArrayList<>(), roots = new ArrayList<>();
			Map<Integer, TreeNode> locals = new HashMap<>();
			int count = in.readInt();
			for (int j = 0; j < count; j++) {
				Item header = BodyItem.readHeader(in, basePath, description);
				if (header == null) continue;
				int mapKey = (Integer) header.get(STRINGS[35]);
				String name = (String) header.get(STRINGS[5]);
				int ref = header.containsKey(STRINGS[13]) ? ((Integer) header.get(STRINGS[13])).intValue() : Integer.MIN_VALUE;
				TreeNode node1 = new TreeNode();
				fileNodes.add(node1);
				node1.setProperties(new Item());
				node1.getProperties().put(STRINGS[26], header);
				node1.setName(useTargetName ? targetName : name);
				locals.put(mapKey, node1);
				if (ref == Integer.MIN_VALUE) {
					context().info(STRINGS[0] + node1.getName() + STRINGS[56] + mapKey);
					roots.add(node1);
				}
			}
			for (TreeNode node : fileNodes) {
				Item header = (Item) node.getProperties().get(STRINGS[26]);
				((Integer) header.get(STRINGS[24])).intValue();
				int ref = header.containsKey(STRINGS[13]) ? ((Integer) header.get(STRINGS[13])).intValue() : Integer.MIN_VALUE;
				TreeNode tp = ref != Integer.MIN_VALUE ? locals.get(ref) : null;
				if (tp != null) tp.addChild(node);
				else tree.addChild(node);
			}
			context().info(STRINGS[46]);
			Item bodies = new Item();
			item = buildComponent(parentBody, tree, context, group, rgb, useBuilder, init, context(), bodies);
			if (item != null) item.attach(this);
			results.put(STRINGS[58], item);
			tree.update(true);
			context().info(STRINGS[9]);
			boolean hasCount = in.readBoolean();
			int declaredCount = hasCount ? in.readInt() : 0;
			int remaining = declaredCount;
			if (hasCount) context().log(LogBuffer.fallbackLevel, new Messages2(STRINGS[3], Integer.valueOf(declaredCount)));
			while (hasCount ? remaining-- > 0 : in.available() > 0) {
				if (entryCount.get() > limit) break;
				updateProgress(in, index, progress, context());
				ClassInfo info = processEntry(in, basePath, description, out,
						transform, flags, file, settings.archives, useBuilder, init, null, options, locals,
						tree, bodies, context(), times, props, entryCount, loadedCount);
				if (info == null) break;
			}
			context().log(LogBuffer.fallbackLevel, new Messages2(STRINGS[6], entryCount));
			for (Iterator entries = props.entrySet().iterator(); entries.hasNext();) {
				Map.Entry entry = (Map.Entry) entries.next();
				int key = (Integer) entry.getKey();
				int value = (Integer) entry.getValue();
				context().log(LogBuffer.fallbackLevel, new Messages2(STRINGS[42], ClassInfo.nameOf(key), Integer.valueOf(value)));
			}
			context().log(LogBuffer.fallbackLevel, new Messages2(STRINGS[39], Integer.valueOf(getLoadedCount())));
			long seconds = (System.currentTimeMillis() - ts) / 1000L;
			long minutes = seconds / 60L;
			long rest = seconds - 60L * minutes;
			String breakdown = STRINGS[18] + (int) (times[0] / 1E09)
					+ STRINGS[47] + (int) (times[1] / 1E09)
					+ STRINGS[29] + (int) (times[2] / 1E09)
					+ STRINGS[34] + (int) (times[3] / 1E09)
					+ STRINGS[50] + (int) (times[4] / 1E09)
					+ STRINGS[54] + (int) (times[5] / 1E09);
			context().logMessage(LogLevel.INFO, new Messages2(STRINGS[57], Long.valueOf(minutes), Long.valueOf(rest), breakdown));
		} else {
			String t1 = in.readUTF();
			if (! STRINGS[12].equalsIgnoreCase(t1)) return null;
			String t2 = in.readUTF();
			if (! STRINGS[25].equalsIgnoreCase(t2)) return null;
			if (parentBody != null) parentBody.attach(this);
			item = BodyItem.create(in, basePath, description, parentBody, useTargetName ? targetName : null,
					tree.getAttributes(), rgb, group, useBuilder, init, version, out, transform,
					flags, file, settings.archives,
					context(), progress, times, props, entryCount, loadedCount, index);
			results.put(STRINGS[33], item);
		}
		EntryLocation location = EntryLocation.of(group.getBody());
		Context itemContext = item.getContext();
		if (archiveFile != null) {
			metadata = Parser.parse(archiveFile.toPath(), location, itemContext);
			metadata.type = ModelType.MSZ.toString();
			metadata.owner = basePath;
			metadata.detail = description;
			metadata.versionFlag = multiple;
		}
		return item;
	}

	@Override
	public TreeNode createParser() {
		return tree;
	}

	public List<Item> getParsers() {
		return parsers;
	}

	public TreeNode getTree() {
		return tree;
	}

	public int getEntryCount() {
		return entryCount.get();
	}

	public int getLoadedCount() {
		return loadedCount.get();
	}

	@Nullable2
	public static ClassInfo processEntry(InputReader in, String owner, String name, @Nullable2 Path out,
			Transform transform, Flags3 flags, File file, @Nullable2 Map<String, List<ZipItem>> archives, boolean useBuilder, boolean init,
			EntryData group, Context options, Map<Integer, TreeNode> tmp, TreeNode tree,
			Item bodies, @NotNull MessageSink ms, long[] timings, Item props, @NotNull AtomicInteger entryCount, @NotNull AtomicInteger loadedCount) {
		long t1 = System.nanoTime();
		ClassInfo img = null;
		try {
			img = InstanceFactory.read(in.getStream(), options, owner, name, out);
		}
		catch (Exception exc) { ms.report(exc);	return null; }
		if (img == null) {
			ms.report(LogLevel.ERROR, STRINGS[23]);
			loadedCount.incrementAndGet();
			return img;
		}
		else if (! img.isValid()) {
			ms.reportMessage(new Messages2(STRINGS[36], img.toString()));
			loadedCount.incrementAndGet();
			return img;
		}
		else if (Application.allowedIds != null && ! Application.allowedIds.contains(img.getTypeId())) {
			ms.reportMessage(new Messages2(STRINGS[22], Integer.valueOf(img.getTypeId()), img));
			return img;
		}
		if (timings != null) timings[0] += System.nanoTime() - t1;
		long t2 = System.nanoTime();
		if (transform != null) img.transform(transform);
		if (timings != null) timings[1] += System.nanoTime() - t2;
		t1 = System.nanoTime();
		EntryData group2;
		BodyItem base;
		if (group != null) {
			group2 = group;
			base = group2.getBody();
		} else {
			TreeNode tn = tmp.get((int) img.getGroupNumber());
			if (tn == null) {
				tn = tree;
				Item item1 = tree.getProperties();
				if (item1 != null && item1.containsKey(STRINGS[16]) && tree.hasChildren()) tn = tree.getChild(0);
			}
			if (timings != null) timings[2] += System.nanoTime()
					- t1;
			t1 = System.nanoTime();
			base = (BodyItem) bodies.get(tn);
			group2 = (EntryData) bodies.lookup(tn);
			if (timings != null) timings[3] += System.nanoTime() - t1;
			t1 = System.nanoTime();
			Item props2 = tn.getProperties();
			String name2 = props2.getString(STRINGS[20], "");
			String desc2 = tn
					.getProperties()
					.getString(STRINGS[38], "");
			if (! CollectionUtils.isEmpty(name2)) img.setValue(STRINGS[52], name2 + " "
					+ img.getName(), false);
			if (! CollectionUtils.isEmpty(desc2)) img.setValue(STRINGS[7], desc2, false);
		}
		if (timings != null) timings[4] += System.nanoTime() - t1;
		t2 = System.nanoTime();
		int size = (int) img.size();
		entryCount.incrementAndGet();
		if (useBuilder && options != null && options.getBuilder() != null) {
			options.getBuilder().add(img, group2, flags, init, size, file, archives);
		} else base.add(img);
		img.rebuild();
		if (timings != null) timings[5] += System.nanoTime() - t2;
		if (props != null) props.put(Integer.valueOf(img.getTypeId()), Integer.valueOf(props
				.getOrDefault(Integer.valueOf(img.getTypeId()), 0) + 1));
		if (entryCount.get() % (10 * 1000) == 0) Log.logger.debug(STRINGS[40] + entryCount.get());
		return img;
	}

	@Override
	public void readText(InputStreamReader reader) throws Exception {}

	public static BodyItem buildComponent(BodyItem sharedBody, TreeNode parser,
			Application app, EntryData group, Color rgb, boolean useBuilder, boolean init, @NotNull MessageSink ms,
			Item bodies) {
		if (parser == null || group == null) return null;
		boolean flatten = parser.getProperties().getBoolean(STRINGS[27], false);
		boolean single = parser.hasSingleChild();
		if (flatten && single) return buildComponent(sharedBody,
				(TreeNode) parser.getChildren().get(0), app, group, rgb, useBuilder, init, ms, bodies);
		if (single && parser.getParent() == null) {
			Item props = (Item) ((TreeNode) parser.getChildren()
					.get(0)).getProperties().get(STRINGS[28]);
			String tmp = props == null ? null : (String) props.get(STRINGS[53]);
			ConfigProperties props1 = new ConfigProperties();
			if (tmp != null) props1.parseLines(tmp);
			props1.removeValue(STRINGS[41]);
			if (props != null) props.put(STRINGS[30], props1.toNewlineString());
		}
		EntryData ds = EntryData.create(sharedBody, (Item) parser.getProperties()
				.get(STRINGS[26]), app, parser.getName(), parser.getAttributes(), rgb, group,
				useBuilder, init);
		BodyItem base = ds.getBody();
		bodies.putAt(parser, base, ds);
		if (parser.getChildren() != null)
			for (Object child : parser.getChildren())
				buildComponent(null, (TreeNode) child, app, ds, rgb, useBuilder, init, ms, bodies);
		return base;
	}

	public static Map<String, List<ZipItem>> indexArchive(@NotNull File archiveFile) {
		if (archiveFile == null) return null;
		ZipFile zipFile = DirUtils.openZip(archiveFile);
		if (zipFile == null) return null;
		Map<String, List<ZipItem>> outDirs = null;
		for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
			ZipEntry e2 = e.nextElement();
			Path p = Paths.get(e2.getName());
			String id = null; int start = -1;
			for (int i = 0; i < p.getNameCount(); i++)
				if (p.getName(i).toString().equals(STRINGS[21])) {
					if (i < p.getNameCount() - 1) id = p.getName(i + 1).toString();
					start = i + 2;
					break;
				}
			if (start == -1 || id == null) continue;
			Path name = p.subpath(start, p.getNameCount());
			List<ZipItem> entries = outDirs == null ? null : outDirs.get(id);
			if (entries == null) {
				if (outDirs == null) outDirs = new HashMap<>();
				entries = new ArrayList<>();
				outDirs.put(id, entries);
			}
			entries.add(new ZipItem(e2, name));
		}
		try {
			zipFile.close();
		} catch (IOException ex) {
			Log.logger.error(STRINGS[14]);
			Log.logger.error(Log.describe(ex));
		}
		return outDirs;
	}

}

package unnamed;

import geometry.Runtime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A single entry read from a catalog XML file, or built from a platform record.
 */
@SuppressWarnings("UnusedDeclaration")
public class CatalogEntry {

	public static final String DEFAULT_NAME;

	private static final String DATE_FORMAT;
	private static final Date DEFAULT_DATE;
	protected String rootTitle = null;
	protected String rootAuthor = null;
	protected String titleText = null;
	protected String descriptionText = null;
	protected String noteText = null;
	/**
	 * Where this CatalogEntry was read from.
	 */
	protected File sourceFile = null;
	/**
	 * The platform of this entry. May be null.
	 */
	private Platform2 container = null;
	/**
	 * The display name.
	 */
	protected String displayName = "";
	/**
	 * The identifier used when there is no container.
	 */
	protected String fallbackId = "";
	/**
	 * Folder name; skipped when deriving the directory name.
	 */
	protected String folderName = null;
	/**
	 * Version string.
	 */
	protected String version = "";
	protected Path sourcePath = AppPaths.EMPTY_PATH;
	/**
	 * Whether the entry is enabled.
	 */
	protected boolean active = true;
	/**
	 * The root path of the container.
	 */
	protected Path rootPath = AppPaths.EMPTY_PATH;
	protected Date date = null;
	protected String note = "";
	/**
	 * The folder chosen for the entry; null until one is.
	 */
	private Path path = null;
	/**
	 * Whether the project's work goes to the default folder, and the folder chosen otherwise.
	 */
	private boolean useDefaultLocation = true;
	private String customLocation = null;
	private static final String[] stringTable;
	static {
		// Decodes the string table: chunks are prefixed by their length and xored with a position-dependent mask
		String[] table = new String[36];
		int count = 0;
		String data = "+M{n`\u0010V\u0005;Aicp\u0002&L\u0004!Gij\u0003o\u0005=\u0004!Ipj\u0002&L\u0004:[x}\u000B+Mnlg\u0015R;Ara\u0004+Iin\u00136Qdv81obLy/]4\u0018\"E'|f\u0006)Gqkp\u000E\u001C\u0003G|k|\u0012Eo\\uj5\u0018G)Ihca\\P*Ot|a\u000E[\u0013}\u0018-?8L\u0013b\u0018,/%L\u0018\u007F\u0018'?%\u0004!Ipj\u0005*Fi}l\u00079Mo||\u0013L\u0007:Fvaz\u000BL";
		int dataLength = "+M{n`\u0010V\u0005;Aicp\u0002&L\u0004!Gij\u0003o\u0005=\u0004!Ipj\u0002&L\u0004:[x}\u000B+Mnlg\u0015R;Ara\u0004+Iin\u00136Qdv81obLy/]4\u0018\"E'|f\u0006)Gqkp\u000E\u001C\u0003G|k|\u0012Eo\\uj5\u0018G)Ihca\\P*Ot|a\u000E[\u0013}\u0018-?8L\u0013b\u0018,/%L\u0018\u007F\u0018'?%\u0004!Ipj\u0005*Fi}l\u00079Mo||\u0013L\u0007:Fvaz\u000BL".length();
		char chunkLength = '\u0007';
		int pos = -1;
		int key = 9;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chunk = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 70;
						break;
					case 1:
						mask = 33;
						break;
					case 2:
						mask = 20;
						break;
					case 3:
						mask = 6;
						break;
					case 4:
						mask = 28;
						break;
					case 5:
						mask = 117;
						break;
					default:
						mask = 43;
						break;
				}
				chunk[index] = (char) (chunk[index] ^ (key ^ mask));
				index++;
			} while (index < chunk.length);
			table[count++] = new String(chunk).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// The table continues in a second block with its own key
			data = "E \u0002\r\u0008r\u0005F6\u001F\u0008\u001A\u0004p\u0011#!\u0004V,\u0019\u0010\u0010v&\u0011\r\rc;]c\u0013\n\ne0\u001Ec\u0018a-\u0002\u0016\u00077!E0V\n\u00117:K6\u0004\u0007\u001B79E7\u001E\u0013]:\u000F\u001DSZ\u0004\t'\u0012D6_sI.L\u0017\r\"g\"\u0018\n\u0011ciB*\u0018\u0000^c!Ac\u0012\r\u000Cr*P,\u0004\u001D^y(I&V\u000B\u00187\u0007Q-\u001D\n\u0011`'\u000B@&\u0005\u0007\u000C~9P*\u0019\n\u0005P*\u0002\u0008\u001B\u0004T\"\u0002\u000C\u0007R&\u0004\u0017\u0017x'\u0003V&\u0010\u0013]:\u000F\u001DSZ\u0004\t'\u0012D6_sI.L\u0017\r\u0004@\"\u0002\u0001\u0003V&\u0010\u0004J,\u0002\u0001";
			dataLength = "E \u0002\r\u0008r\u0005F6\u001F\u0008\u001A\u0004p\u0011#!\u0004V,\u0019\u0010\u0010v&\u0011\r\rc;]c\u0013\n\ne0\u001Ec\u0018a-\u0002\u0016\u00077!E0V\n\u00117:K6\u0004\u0007\u001B79E7\u001E\u0013]:\u000F\u001DSZ\u0004\t'\u0012D6_sI.L\u0017\r\"g\"\u0018\n\u0011ciB*\u0018\u0000^c!Ac\u0012\r\u000Cr*P,\u0004\u001D^y(I&V\u000B\u00187\u0007Q-\u001D\n\u0011`'\u000B@&\u0005\u0007\u000C~9P*\u0019\n\u0005P*\u0002\u0008\u001B\u0004T\"\u0002\u000C\u0007R&\u0004\u0017\u0017x'\u0003V&\u0010\u0013]:\u000F\u001DSZ\u0004\t'\u0012D6_sI.L\u0017\r\u0004@\"\u0002\u0001\u0003V&\u0010\u0004J,\u0002\u0001".length();
			chunkLength = '\u0006';
			pos = -1;
			key = 98;
			lastPart = true;
		}
		stringTable = table;
		DATE_FORMAT = stringTable[24];
		DEFAULT_NAME = stringTable[17];
		DEFAULT_DATE = DateUtils.parse(stringTable[13], stringTable[32]);
	}

	public String getFolderName() {
		return folderName;
	}

	public String getDirectoryName() {

		if (this.container != null) return this.container.getName();

		if (!CollectionUtils.isNullOrEmpty(this.rootPath)) {
			return AppPaths.nameOf(this.rootPath);
		}

		if (this.sourcePath == null) {
			Log.logger.warn(stringTable[23]);
			return stringTable[26];
		}

		Path dirName = this.sourcePath.getParent();

		if (dirName != null && this.folderName != null && dirName.endsWith(this.folderName)) {
			dirName = dirName.getParent();
		}

		if (dirName != null && dirName.endsWith(stringTable[9])) {
			dirName = dirName.getParent();
		}

		dirName = (dirName == null) ? null : dirName.getFileName();

		if (dirName == null) {
			Log.logger.warn(new StringBuilder(stringTable[25]
			).append(this.sourcePath).toString());
			return stringTable[17];
		}

		return dirName.toString();


	}

	@Override
	public String toString() {
		String returner;


		returner = ("" + this.getRootPath().getRoot() + stringTable[4] + getDirectoryName());
		return returner;
	}

	public String getQualifiedName() {
		return new StringBuilder(String.valueOf(this.displayName)
		).append("@"
		).append(this.getIdentifier()).toString();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Platform2 getContainer() {
		return container;
	}

	public Platform2 getOrLoadContainer(boolean fullyLoad) {
		if (fullyLoad && Objects.isNull(container)) this.container = Platform2.forPath(this.rootPath, true);
		return this.container;
	}

	public void setContainer(Platform2 container) {
		this.container = container;
	}

	public String getIdentifier() {
		return (this.container != null) ? container.describe(true) : fallbackId;
	}

	public void setFallbackId(String id) {
		this.fallbackId = id;
	}

	public Path getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(Path sourcePath) {
		this.sourcePath = sourcePath;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Path getRootPath() {
		return rootPath;
	}

	/**
	 * @return the folder of the entry: the one chosen for it, else its project's folder (the root
	 * path, else the folder of the source file)
	 */
	public Path getPath() {
		if (path != null) return path;
		if (!CollectionUtils.isNullOrEmpty(rootPath)) return rootPath;
		Path parent = (sourcePath == null) ? null : sourcePath.getParent();
		return (parent == null) ? AppPaths.EMPTY_PATH : parent;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public boolean isUseDefaultLocation() {
		return useDefaultLocation;
	}

	public void setUseDefaultLocation(boolean useDefaultLocation) {
		this.useDefaultLocation = useDefaultLocation;
	}

	public String getCustomLocation() {
		return customLocation;
	}

	public void setCustomLocation(String customLocation) {
		this.customLocation = customLocation;
	}

	public void setRootPath(Path rootPath) {
		this.rootPath = rootPath;
	}

	public String getFormattedDate() {
		return DateUtils.format2(this.getDate(), stringTable[10]);
	}

	public Date getDate() {
		return (this.date != null) ? this.date : DEFAULT_DATE;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void stampNow() {
		this.setDate(Calendar.getInstance().getTime());
	}

	public String getAuthor() {
		return rootAuthor;
	}

	public void setAuthor(String rootAuthor) {
		this.rootAuthor = rootAuthor;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String s) {
		this.note = s;
	}

	public File getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(File sourceFile) {
		this.sourceFile = sourceFile;
	}

	public CatalogEntry(String n, Platform2 platform) {

		this.displayName = n;
		this.container = platform;

		if (platform != null) this.setFallbackId(platform.describe(true));
	}

	public CatalogEntry(Element e, String folderName, Platform2 topContainers) {

		var uid = Runtime.getId();

		String name = "";
		String description = "";
		String note = "";

		String platform = e.getAttribute(stringTable[14]);
		if (!platform.isEmpty()) name = platform;
		String id = e.getAttribute(stringTable[6]);
		if (!id.isEmpty()) description = id;
		String pid = e.getAttribute(stringTable[31]);
		if (!pid.isEmpty()) note = pid;
		// Child elements override the attributes
		if (getChildText(e, stringTable[34]) != null) note = getChildText(e, stringTable[34]);
		if (getChildText(e, stringTable[2]) != null) description = getChildText(e, stringTable[2]);

		System.out.println(stringTable[22] + description);
		if (note.equals("")) {
		}

		if (getChildText(e, stringTable[5]) != null) name = getChildText(e, stringTable[5]);

		String contId = getChildText(e, stringTable[11]);
		String ver = getChildText(e, stringTable[30]);
		Path sourcePath = Paths.get(getChildText(e, stringTable[29]));
		boolean active = getChildText(e, stringTable[18]).toUpperCase().equals(stringTable[20]);

		String rootPath = getChildText(e, stringTable[21]);
		Path path = Paths.get((null == rootPath) ? "" : rootPath);
		String timeStr = getChildText(e, stringTable[33]);
		String dateString = ((null == timeStr) ? "" : timeStr);
		String nText = getChildText(e, stringTable[7]);
		if (nText == null) nText = "";


		if (name.contains("@")) {
			name = name.substring(0, name.indexOf("@"));
		}

		// Without a platform or a description, the note serves as the fallback ID.
		if ((topContainers == null) && description.equals("") && !note.equals("")) {
			this.setFallbackId(note);
		}

		this.setDisplayName(name);
		if (topContainers != null) this.setContainer(topContainers);

		if (this.container != null) {
			this.setFallbackId(topContainers.describe(true));

			if (uid != null) {
				Registry2.register(new Registry2[2]);
				this.setFallbackId(description);
			}

		} else {
			this.setFallbackId(description);
		}

		this.folderName = contId;
		this.setSourcePath(sourcePath);
		this.setDisplayName(name);
		this.setActive(active);
		this.setVersion(ver);
		this.setRootPath(path);
		this.setDate(parseDate(dateString));
		this.setNote(nText);

		this.setAuthor(rootTitle);


	}

	public static CatalogEntry create(
			Platform2 container, // May be NULL; otherwise provides ID
			String displayName,
			Path sourcePath,
			boolean active,
			String version,
			Path rootPath,
			String date) {

		CatalogEntry e = new CatalogEntry(displayName, container);
		e.setVersion(version);
		e.setSourcePath(sourcePath);
		e.setDisplayName(displayName);
		e.setActive(active);
		e.setRootPath(rootPath);
		e.setDate(parseDate(date));

		return e;
	}

	private static Date parseDate(String dateStr) {

		Date date = DEFAULT_DATE;

		if (!CollectionUtils.isBlank(dateStr)) {
			date = DateUtils.parse(dateStr, DATE_FORMAT);
		}

		return date;
	}

	public static CatalogEntry fromRecord(Platform2 platform, AppContext record) {

		Path path = record.resolvePath(platform, false);
		String version = record.resolveName(platform);
		String displayName = record.getName();
		boolean active = record.isActive(platform);
		Path rootPath = null;
		if (platform != null) rootPath = platform.getHomePath();

		return create(platform, displayName, path, active, version, rootPath, "");
	}

	private static String getChildText(Element e, String name) {

		String contents = null;
		NodeList nl = e.getElementsByTagName(name);

		if (nl != null) {
			Node pNode = nl.item(0);
			if (pNode != null) contents = pNode.getTextContent();
		}

		return contents;
	}

	public static List<CatalogEntry> loadAll(File catalogFile, Platform2 containers)
			throws SAXException, IOException, ParserConfigurationException {

		var uid = Runtime.getId();

		List<CatalogEntry> list = new ArrayList<>();

		if (!catalogFile.exists()) return list;

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// Keep external entities and DTDs out of the parsed catalog
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(catalogFile);
		doc.getDocumentElement().normalize();

		String rootTitle = null;
		String rootAuthor = null;
		String catTitle = null;
		String catDesc = null;
		String catNote = null;
		NodeList nl2 = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < nl2.getLength(); i++) {
			Node node = nl2.item(i);
			String name = node.getNodeName();
			String text = node.getTextContent();

			if (name.equals(stringTable[1])) {
				catTitle = text;
				if (uid == null) continue;
				catDesc = text;
				catNote = text;
			} else if (name.equals(stringTable[27])) {
				catDesc = text;
				if (uid == null) continue;
				catNote = text;
			} else if (name.equals(stringTable[3])) {
				catNote = text;
			}
		}

		String rootTitleAttr = doc.getDocumentElement().getAttribute(stringTable[16]);
		if (!rootTitleAttr.isEmpty()) rootTitle = rootTitleAttr;
		String rootAuthorAttr = doc.getDocumentElement().getAttribute(stringTable[19]);
		if (!rootAuthorAttr.isEmpty()) rootAuthor = rootAuthorAttr;
		String catTitleAttr = doc.getDocumentElement().getAttribute(stringTable[28]);
		if (!catTitleAttr.isEmpty()) catTitle = catTitleAttr;
		String catDescAttr = doc.getDocumentElement().getAttribute(stringTable[8]);
		if (!catDescAttr.isEmpty()) catDesc = catDescAttr;
		String catNoteAttr = doc.getDocumentElement().getAttribute(stringTable[35]);
		if (!catNoteAttr.isEmpty()) catNote = catNoteAttr;

		/*
		Take the part of the file name after '@', without its extension.
		*/
		int uidreal = catalogFile.getName().indexOf('@');
		String dirUUID = "";
		if (uidreal > -1) {
			dirUUID = FilenameUtils.removeExtension(catalogFile.getName()).substring(uidreal + 1);
		}

		if (dirUUID.equals(stringTable[0])) {
			System.out.println(stringTable[12]);
		}

		/*
		Build an entry from each matching element.
		*/
		NodeList nList = doc.getElementsByTagName(stringTable[15]);
		for (int temp = 0; temp < nList.getLength(); temp++) {

			Node nNode = nList.item(temp);
			if (nNode.getNodeType() != Node.ELEMENT_NODE && uid == null) {
				continue;
			}

			CatalogEntry e = new CatalogEntry((Element) nNode, dirUUID, containers);
			e.titleText = catTitle;
			e.descriptionText = catDesc;
			e.noteText = catNote;
			e.rootTitle = rootTitle;
			e.rootAuthor = rootAuthor;
			e.setSourceFile(catalogFile);

			list.add(e);
		}

		return list;
	}
}

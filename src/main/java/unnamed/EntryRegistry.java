package unnamed;

import geometry.Runtime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The {@code EntryRegistry} encapsulates a group of {@link CatalogEntry}
 * elements read from or written to a file.
 */
public final class EntryRegistry implements ShareActionMarker {
    /**
     * The current registry content.
     */
    private Map<String, CatalogEntry> entries;

    private boolean modified;
    private UUID uuid;
    private String name;
    private String directory;
    private String description;
    private String extension;
    private String label;
    private String comment;
    private boolean enabled;
    private LicenseStatus level;
    private boolean readOnly;
    private boolean hidden;

    /**
     * The sort key used by {@link #sortedEntries()}: most recent date first.
     */
    private static final Comparator<CatalogEntry> sortOrder;

    /**
     * Returns the entries of this registry sorted by date (most recent first).
     *
     * @return the sorted entries
     */
    public List<CatalogEntry> sortedEntries() {
        final var list = new ArrayList<>(entries.values());
        list.sort(sortOrder);
        return list;
    }

    /**
     * Filter applied when listing registry files.
     */
    public static final AppConstants fileFilter;

    /**
     * Creates the default registries.
     */
    private static EntryRegistry[] createDefaults() {
        final EntryRegistry[] elements = new EntryRegistry[15];
        elements[0] = new EntryRegistry(strings[2], strings[39], strings[12], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[1] = new EntryRegistry(strings[40], strings[47], strings[26], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[2] = new EntryRegistry(strings[28], strings[48], strings[15], "", "", true, LicenseStatus.EDFAVANCEE);
        elements[3] = new EntryRegistry(strings[22], strings[0], strings[24], "", "", false, LicenseStatus.EDFAVANCEE);
        elements[4] = new EntryRegistry(strings[25], strings[44], strings[5], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[5] = new EntryRegistry(strings[17], strings[35], strings[7], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[6] = new EntryRegistry(strings[3], strings[45], strings[32], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[7] = new EntryRegistry(strings[9], strings[20], strings[51], "", "", true, LicenseStatus.EDFAVANCEE);
        elements[8] = new EntryRegistry(strings[29], strings[49], strings[31], "", "", false, LicenseStatus.EDFAVANCEE);
        elements[9] = new EntryRegistry(strings[11], strings[46], strings[33], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[10] = new EntryRegistry(strings[17], strings[35], strings[7], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[11] = new EntryRegistry(strings[3], strings[45], strings[32], "", "", false, LicenseStatus.EDFSTANDARD);
        elements[12] = new EntryRegistry(strings[9], strings[20], strings[51], "", "", true, LicenseStatus.EDFAVANCEE);
        elements[13] = new EntryRegistry(strings[29], strings[49], strings[31], "", "", false, LicenseStatus.EDFAVANCEE);
        elements[14] = new EntryRegistry(strings[11], strings[46], strings[33], "", "", false, LicenseStatus.EDFSTANDARD);
        return elements;
    }

    /**
     * Initializes a {@code EntryRegistry}.
     *
     * @param aName  the name of this registry
     * @param aLabel the label, also used as directory name
     */
    public EntryRegistry(final String aName, final String aLabel) {
        this(aName, aLabel, aLabel, "", "", "", false, LicenseStatus.UNDEFINED);
    }

    private EntryRegistry(final String aName, final String aDirectory, final String aDescription, final String aExtension,
                         final String aComment, final boolean anEnabled, final LicenseStatus aLevel) {
        this(aName, aName, aDirectory, aDescription, aExtension, aComment, anEnabled, aLevel);
    }

    private EntryRegistry(final String aName, final String aLabel, final String aDirectory, final String aDescription, final String aExtension,
                         final String aComment, final boolean anEnabled, final LicenseStatus aLevel) {
        modified = false;
        uuid = null;
        name = "";
        label = "";
        directory = "";
        description = "";
        extension = "";
        comment = "";
        enabled = false;
        level = null;
        readOnly = false;
        hidden = false;
        setLabel(aLabel);
        setName(aName);
        setDirectory(aDirectory);
        setDescription(aDescription);
        setExtension(aExtension);
        setComment(aComment);
        setEnabled(anEnabled);
        setLevel(aLevel);
        uuid = UUID.randomUUID();
        entries = new HashMap<>();
    }

    /**
     * Sets the read-only status of this collection.
     *
     * @param status the status to be set
     */
    public void setReadOnly(final boolean status) {
        readOnly = status;
    }

    /**
     * Returns the read-only status of this collection.
     *
     * @return the read-only status
     */
    public boolean getReadOnly() {
        return readOnly;
    }

    /**
     * Sets the hidden status of this collection.
     *
     * @param status the status to be set
     */
    public void setHidden(final boolean status) {
        hidden = status;
    }

    /**
     * Returns the hidden status of this collection.
     *
     * @return the hidden status
     */
    public boolean getHidden() {
        return hidden;
    }

    /**
     * Returns the name of this {@code EntryRegistry}.
     *
     * @return the registry name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of this {@code EntryRegistry}.
     *
     * @param aName the value to be set
     */
    public void setName(final String aName) {
        name = aName;
    }

    /**
     * Returns the target label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the target label.
     *
     * @param aLabel the value to be set
     */
    public void setLabel(final String aLabel) {
        label = AppContext.normalize(aLabel);
    }

    /**
     * Returns the name of the directory this {@code EntryRegistry} relates to.
     *
     * @return the directory name
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Sets name of the directory this {@code EntryRegistry} relates to.
     *
     * @param aValue the value to be set
     */
    public void setDirectory(final String aValue) {
        directory = aValue;
    }

    /**
     * Returns the description of this {@code EntryRegistry}.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description of this {@code EntryRegistry}.
     *
     * @param aValue the value to be set
     */
    public void setDescription(final String aValue) {
        description = aValue;
    }

    /**
     * Returns the extension, if any, of this {@code EntryRegistry}.
     *
     * @return the extension, if any
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the extension, if any, of this {@code EntryRegistry}.
     *
     * @param aValue the value to be set
     */
    public void setExtension(final String aValue) {
        extension = aValue;
    }

    /**
     * Returns comment, if any, of this {@code EntryRegistry}.
     *
     * @return the comment, if any
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the comment, if any, of this {@code EntryRegistry}.
     *
     * @param aValue the value to be set
     */
    public void setComment(final String aValue) {
        comment = aValue;
    }

    /**
     * Returns the enabled status of this {@code EntryRegistry}.
     *
     * @return the enabled status
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled status of this {@code EntryRegistry}.
     *
     * @param aValue the value to be set
     */
    public void setEnabled(final boolean aValue) {
        enabled = aValue;
    }

    /**
     * Returns the qualification level of this {@code EntryRegistry}.
     *
     * @return the qualification level
     */
    public LicenseStatus getLevel() {
        return level;
    }

    /**
     * Sets the qualification level of this {@code EntryRegistry}.
     *
     * @param aValue the value to be set
     */
    public void setLevel(final LicenseStatus aValue) {
        level = aValue;
    }

    /**
     * Returns the modification status of this {@code EntryRegistry}.
     *
     * @return the modification status
     */
    public boolean getModified() {
        return modified;
    }

    /**
     * Sets the modification status of this {@code EntryRegistry}.
     *
     * @param aValue the value to be set
     */
    public void setModified(final boolean aValue) {
        modified = aValue;
    }

    /**
     * Returns the UUID, if any, of this {@code EntryRegistry}.
     *
     * @return the UUID, if any
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * Sets the UUID, if any, of this {@code EntryRegistry}.
     *
     * @param anUuid the reference to be set
     */
    public void setUuid(final UUID anUuid) {
        uuid = anUuid;
    }

    /**
     * Builds the file name of this {@code EntryRegistry} for the specified base.
     *
     * @param base the base
     * @return the file name
     */
    public String buildFileName(final Project3 base) {
        return buildFileName(name, base);
    }

    /**
     * Builds a registry file name given a name and a {@code Project3} instance.
     *
     * @param identifier the file name
     * @param base       the base
     * @return the full file name
     */
    public static String buildFileName(final String identifier, final Project3 base) {
        final String s = AppContext.normalize(identifier);
        return new StringBuilder(String.valueOf(s)).append("@").append(base.getSuffix(true)).append(strings[27]).toString();
    }

    /**
     * Checks whether the registry file for the specified name and base exists.
     *
     * @param path the root location
     * @param name the name
     * @param base the base
     * @return <code>true</code> if the file exists, <code>false</code> otherwise
     */
    public static boolean fileExists(final Path path, final String name, final Project3 base) {
        return path.resolve(buildFileName(name, base)).toFile().exists();
    }

    /**
     * Returns the {@link CatalogEntry} instance identified by the specified identifier and container.
     *
     * @param identifier the identifier
     * @param container  the given base
     * @return the {@link CatalogEntry} instance, if any
     */
    public CatalogEntry findEntry(final String identifier, final Platform2 container) {
        var s = identifier.toUpperCase();
        if (container != null) {
            s = new StringBuilder(s).append("@").append(container.getSuffix(true)).toString();
        }
        var result = entries.get(identifier);
        result = entries.getOrDefault(s, result);
        return result;
    }

    /**
     * Returns the {@link CatalogEntry} instance identified by the specified wrapper,
     * creating it if necessary.
     *
     * @param anObject the wrapper
     * @param platform the given base
     * @return the {@link CatalogEntry} instance
     */
    public CatalogEntry findOrCreate(final AppContext anObject, final Platform2 platform) {
        CatalogEntry instance = findEntry(anObject.getDisplayName(platform), platform); // the name it is registered under
        if (instance == null) {
            final var name = anObject.getKey();
            instance = new CatalogEntry(name, platform);
            instance.setDate(anObject.getDate(platform, true));
            instance.setSourcePath(anObject.getSourcePath(platform));
            instance.setDisplayName(name);
            instance.setDisplayName(anObject.getDisplayName(platform));
            if (platform != null)
                instance.setRootPath(platform.getHomePath());
            register(instance);
        } else if (platform != null) {
            instance.setContainer(platform); // an entry read from the file has none: it keeps the id it is registered under
        }
        return instance;
    }

    /**
     * Registers an entry.
     *
     * @param instance the {@link CatalogEntry} instance to be registered
     * @return the registered entry
     */
    public CatalogEntry register(final CatalogEntry instance) {
        entries.put(instance.getQualifiedName().toUpperCase(), instance);
        return instance;
    }

    /**
     * Loads the registry files found under the root path of the specified context.
     *
     * @param anObject the {@link AppContext} where the collection of elements is looked for.
     */
    public void loadFrom(final AppContext anObject) {
        final var rootPath = anObject.getRootPath();
        loadDirectory(rootPath, false);
    }

    /**
     * Loads registry files under the specified path.
     *
     * @param path    the directory to scan
     * @param recurse <code>true</code> to recursively look for files in subdirectories
     */
    public void loadDirectory(final Path path, final boolean recurse) {
        final var currentSnapshot = Runtime.getSnapshot();
        if (CollectionUtils.isEmpty(path)) {
            return;
        }
        final var list = AppPaths.list(path.toFile(), fileFilter, recurse);
        final Iterator<?> iterator = list.iterator();
        // with a snapshot set, the first element is taken without checking for it
        var checkNext = currentSnapshot == null;
        while (!checkNext || iterator.hasNext()) {
            loadFile((File) iterator.next());
            checkNext = true;
        }
    }

    /**
     * Loads the elements of a registry from the specified file.
     *
     * @param file the file
     */
    public void loadFile(final File file) {
        loadFile(file, null);
    }

    /**
     * Loads the elements of a registry from the specified file.
     *
     * @param file     the file to be read
     * @param platform the platform assigned to the loaded entries
     */
    public void loadFile(final File file, final Platform2 platform) {
        final var currentSnapshot = Runtime.getSnapshot();
        List<CatalogEntry> collection = null;
        try {
            collection = CatalogEntry.loadAll(file, null);
        } catch (final SAXException | IOException | ParserConfigurationException exception) {
            Log.logger.debug(Log.describe(exception));
        }
        if (collection == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(collection)) {
            final var folderName = collection.get(0).getFolderName();
            setLabel(folderName);
        }
        final Iterator<CatalogEntry> iterator = collection.iterator();
        // with a snapshot set, the first element is taken without checking for it
        var checkNext = currentSnapshot == null;
        while (!checkNext || iterator.hasNext()) {
            final var source = iterator.next();
            source.setContainer(platform);
            register(source);
            checkNext = true;
        }
    }

    /**
     * Generates an XML document from the element collection and writes it to a file.
     *
     * @param aState the platform
     * @param all    <code>true</code> if all the elements need to be exported, <code>false</code> otherwise
     * @param user   the identifier of the single element to export
     * @param path   the path for the output file
     */
    public void save(final Platform2 aState, final boolean all, final String user, final Path path) {
        final var currentSnapshot = Runtime.getSnapshot();
        try {
            final var factory = DocumentBuilderFactory.newInstance();
            final var builder = factory.newDocumentBuilder();
            final Document document = builder.newDocument();
            var element = document.createElement(strings[10]);
            document.appendChild(element);
            element.setAttribute(strings[42], BuildInfo.getVersionInfo());
            element.setAttribute(strings[41], BuildInfo.getBuildTime());
            if (all) {
                final Iterator<CatalogEntry> keys = sortedEntries().iterator();
                var checkNext = currentSnapshot == null;
                while (!checkNext || keys.hasNext()) {
                    final CatalogEntry value = keys.next();
                    appendEntry(document, element, value, "");
                    checkNext = true;
                }
            }
            // with a snapshot set, the single-element export also runs after a full export
            if (!all || currentSnapshot != null) {
                final var value = findEntry(user, aState);
                if (value != null) {
                    appendEntry(document, element, value, "");
                }
                if (value == null || currentSnapshot != null) {
                    if (Log.logger != null) {
                        Log.logger.error(new StringBuilder(strings[4])
                                .append(aState.getSuffix(true))
                                .append(strings[34]).toString());
                    }
                    if (Log.logger == null || currentSnapshot != null) {
                        System.err.println(new StringBuilder(strings[23])
                                .append(aState.getSuffix(true))
                                .append(strings[16])
                                .toString());
                    }
                }
            }
            final var t_factory = javax.xml.transform.TransformerFactory.newInstance();
            final javax.xml.transform.Transformer transformer = t_factory.newTransformer();
            transformer.setOutputProperty(strings[1], strings[8]);
            transformer.setOutputProperty(strings[36], "4");
            final var source = new DOMSource(document);
            final var file = FileLocator.resolveFile(path, buildFileName(aState));
            final var result = new javax.xml.transform.stream.StreamResult(file);
            transformer.transform(source, result);
        } catch (final ParserConfigurationException anException) {
            Log.logger.debug(Log.describe(anException));
        } catch (final TransformerException anException) {
            Log.logger.debug(Log.describe(anException));
        }
    }

    /**
     * The folder a registry keeps the files of a profile in.
     *
     * @param directory the folder
     */
    public record Location(Path directory) {
    }

    /**
     * Returns the folder of the files of the specified profile and platform: the registry
     * folder of the profile, beside that of the current context.
     *
     * @param profile  the profile
     * @param platform the platform, may be null
     * @return the location
     */
    public Location locate(final String profile, final Platform2 platform) {
        final var root = AppContext.getInstance().getRootPath();
        return new Location(root.resolveSibling(AppContext.normalize(profile)));
    }

    /**
     * Returns the path of the registry file of the specified platform, relative to the root.
     *
     * @param platform the platform
     * @return the relative path
     */
    public String relativePath(final Platform2 platform) {
        return buildFileName(platform);
    }

    /**
     * Returns whether this is one of the built-in registries, which carry a qualification level.
     *
     * @return <code>true</code> for a built-in registry
     */
    public boolean isDefault() {
        return level != LicenseStatus.UNDEFINED;
    }

    /**
     * Returns the version of the program that writes this registry.
     *
     * @return the version
     */
    public String getVersion() {
        return BuildInfo.getVersionInfo();
    }

    /**
     * Appends a text element to the specified parent.
     *
     * @param doc    the document
     * @param parent the parent node
     * @param name   the element name
     * @param text   the text content
     */
    private void appendTextElement(final Document doc, final Element parent, final String name, final String text) {
        final Element element = doc.createElement(name);
        element.appendChild(doc.createTextNode(text));
        parent.appendChild(element);
    }

    /**
     * Appends in the DOM tree the XML elements corresponding to the specified {@code CatalogEntry}.
     *
     * @param doc    the {@link Document} instance where the export occurs
     * @param root   the parent {@link Element} root
     * @param obj    the {@link CatalogEntry} instance
     * @param region the user
     */
    protected void appendEntry(final Document doc, final Element root, final CatalogEntry obj, final String region) {
        Runtime.getSnapshot();
        final var element = doc.createElement(strings[37]);
        root.appendChild(element);
        element.setAttribute(strings[38], obj.getDisplayName());
        element.setAttribute(strings[50], obj.getIdentifier());
        appendTextElement(doc, element, strings[43], getLabel());
        appendTextElement(doc, element, strings[30], obj.getVersion());
        appendTextElement(doc, element, strings[21], obj.getSourcePath().toString());
        appendTextElement(doc, element, strings[13], String.valueOf(obj.isActive()));
        appendTextElement(doc, element, strings[18], obj.getRootPath().toString());
        appendTextElement(doc, element, strings[14], obj.getFormattedDate());
        var user = region;
        if (user == null || user.equals("")) {
            final AppContext context = AppContext.getInstance();
            user = context.getUserName();
        }
        appendTextElement(doc, element, strings[19], user);
        if (Registry2.getCurrent() == null) {
            Runtime.setSnapshot("");
        }
    }

    private static final String[] strings;

    static {
        final String[] decoded = new String[52];
        int count = 0;
        String source = "\u001Ej^sMN@\u0001pSn\u0006\u0007kSxWY\u0008>wXw\\NX\u001D\u0007<`GrKY_  j\u0017o\\JE\u001DqEd\u0019HB\u001AwN=MB\u000C\u000B}GrKY\u000C\u0008jE=\u000B=lCx\u0019]D\u0001qXn\u0003\u0016h[\n=lCx\u0019]@\u000FkD\u0003\u0017`D\u0006#`Du\\^\u0008\u001C`PtJY^\u0017\t*jThTHB\u001Av\u000F=pEk\\T\u000C\u001EwXw\\NX\u001D\u0006\u000FfCtOH\u0004\ndCx\t]A\u0017pVII\u0002v\u0012B%YrMEE\u0000b\u0017xA]C\u001CqRy\u0005>iVsJ\u0004\u001CjXi\u0004\u001BvRo\u0006\u0003`Du\\^\u0004\u001EdCu\u000B>j^sMn@\u0001pSn\u001D+wErK\u0017\u000C\u0000j\u0017o\\JE\u001DqEd\u0019HB\u001AwN=_B^N\u000C>j^sM\rO\u0002jByJ\u0006>mXiV^";
        int sourceLength = "\u001Ej^sMN@\u0001pSn\u0006\u0007kSxWY\u0008>wXw\\NX\u001D\u0007<`GrKY_  j\u0017o\\JE\u001DqEd\u0019HB\u001AwN=MB\u000C\u000B}GrKY\u000C\u0008jE=\u000B=lCx\u0019]D\u0001qXn\u0003\u0016h[\n=lCx\u0019]@\u000FkD\u0003\u0017`D\u0006#`Du\\^\u0008\u001C`PtJY^\u0017\t*jThTHB\u001Av\u000F=pEk\\T\u000C\u001EwXw\\NX\u001D\u0006\u000FfCtOH\u0004\ndCx\t]A\u0017pVII\u0002v\u0012B%YrMEE\u0000b\u0017xA]C\u001CqRy\u0005>iVsJ\u0004\u001CjXi\u0004\u001BvRo\u0006\u0003`Du\\^\u0004\u001EdCu\u000B>j^sMn@\u0001pSn\u001D+wErK\u0017\u000C\u0000j\u0017o\\JE\u001DqEd\u0019HB\u001AwN=_B^N\u000C>j^sM\rO\u0002jByJ\u0006>mXiV^".length();
        char chunkLength = '\u000B';
        int position = -1;
        int key = 11;
        boolean lastPass = false;
        while (true) {
            position++;
            final char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // each character is XOR-ed with the pass key and a position-dependent mask
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 50;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            if (lastPass) {
                break;
            }
            source = "\u0017QqM~8j8Ql[\u0004uHoD\u0006\u0016_fM`k\t\u000BQlG~yt:C\u0007-Up[eww\u0010\u000BQlG~yt2S\"Aay~>C\u000E\u0008Ep^ia9)UrG~lj\u0011\tUnIx}}{TmKyu|5Dq\u0012w\u0010lGxpp5W\"Mthv)DgL\u0005+\\cF\u007F) Xv\\|\"6tHoD\"yi:SjM\"wk<\u001Fz[`ld2^fMbl4:]m]bl\u0005>^vZu\u00045QoM\u0008+BmBi{m(\u0005\u0008ScF\u007F\u00059EkDh\u0007-Up[eww\u0006=_nLij\u0006+Xm\\ck\u0007)UrG~lj\t?_a]a}w/C\u0005(ScF\u007F\u00066_fM`k\t+QlG~yt:C\u00022T\u000E\u0008EpNm{|{]g[d}j";
            sourceLength = "\u0017QqM~8j8Ql[\u0004uHoD\u0006\u0016_fM`k\t\u000BQlG~yt:C\u0007-Up[eww\u0010\u000BQlG~yt2S\"Aay~>C\u000E\u0008Ep^ia9)UrG~lj\u0011\tUnIx}}{TmKyu|5Dq\u0012w\u0010lGxpp5W\"Mthv)DgL\u0005+\\cF\u007F) Xv\\|\"6tHoD\"yi:SjM\"wk<\u001Fz[`ld2^fMbl4:]m]bl\u0005>^vZu\u00045QoM\u0008+BmBi{m(\u0005\u0008ScF\u007F\u00059EkDh\u0007-Up[eww\u0006=_nLij\u0006+Xm\\ck\u0007)UrG~lj\t?_a]a}w/C\u0005(ScF\u007F\u00066_fM`k\t+QlG~yt:C\u00022T\u000E\u0008EpNm{|{]g[d}j".length();
            chunkLength = '\u000B';
            position = -1;
            key = 62;
            lastPass = true;
        }
        strings = decoded;
        sortOrder = Comparator.comparing(CatalogEntry::getDate).reversed();
        fileFilter = new FileExtension(strings[6]);
    }

}

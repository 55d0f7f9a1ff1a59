package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import geometry.Transform;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
    Base of block files whose content is stored as tagged records, each a tag id,
    a length and its data, kept in a tree of tag records.
*/
public abstract class BlockFile<T> {

    /** Resolution reported in the header text */
    public static final float RESOLUTION = 0.002f;
    /** Marker written before each block */
    public static final int MAGIC = 1297305345;
    public static int getMagic() {
        return MAGIC;
    }
    /** Size limit */
    public static final long MAX_SIZE = (long)2*1024*1024*1024;
    /** Override to change */
    public long getMaxSize() {
        return MAX_SIZE;
    }
    public float getResolution() {
        return RESOLUTION;
    }
    public byte getVersionByte() {
        return (byte)(getMagic() & 0xFF);
    }
    public String getHeaderText() {
        return String.format(STRING_40, getVersionByte(), getResolution());
    }
    public String toString2() {
        return STRING_47 + getHeaderText();
    }
    @NotNull
    protected final NodeTree tree;              //< tag records of the file
    protected File file;                        //< current file or directory name
    
    public long blockBytes;                     //< bytes in the current block so far
    protected int blockType;                    //< type of the current block
    public long rootOffset;                     //< value of the NUM_NODES_GLOBAL tag
    public long lastOffset;                     //< value of the NUM_POINTS_GLOBAL tag
    protected List<Long> offsets;               //< a leading 0, then byte count and type of each finished block
    protected int index;
    protected SizeMode sizeMode;                //< limit block size or just put everything there is in one
    public int extraValue;                      //< value of the CHECKSUM_END tag
    protected Settings3 settings;               //< settings with meta names and format
    @NotNull
    public final Class<T> type;                 //< data class type
    public boolean indexChecksumRequired;       //< set when the index carries a checksum
    public File dataFile;                       //< file of the current block
    public short blockIndex;                    //< block we're currently reading or writing
    public int blockCount;                      //< number of data blocks
    public int tagLength;                       //< data length of the current tag
    public DataInputStream input;               //< current input
    public int parsedCount;                     //< reset before each tag value is read
    @Deprecated
    public long position;                       //< number of bytes passed so far in the current stream
    public long blockEnd;                       //< end of the last tag seen
    public long heavyDataOffset;                //< offset of the heavy data tag in the current block
    protected long startTime;                   //< measurement start, mark on read or write
    protected long readTime;                    //< speed benchmark for reading (in seconds)
    protected long writeTime;                   //< speed benchmark for writing (in seconds)
    protected long elapsed;                     //< TagType.ELAPSED_CREATED value, also set by computeElapsed
    private Path path;
    protected boolean writable;
    /** Creation date, never null */
    @NotNull
    protected Date dateCreated;
    protected String label;                     //< short load description to display
    protected Consumer<Float> progressListener; //< receives progress updates
    private float progress;                     //< last reported progress
    
    /** Creates a file for the given data type and settings */
    protected BlockFile(final Class<T> type, final boolean writable, final Settings3 meta) {
        this.writable = true;
        this.index = -1;
        this.sizeMode = SizeMode.UNDEFINED;
        this.extraValue = 0;
        indexChecksumRequired = false;
        blockBytes = 0;
        blockType = 0;
        rootOffset = 0;
        lastOffset = 0;
        startTime = 0;
        readTime = 0;
        writeTime = 0;
        this.label = STRING_36;
        elapsed = 0;
        this.progressListener = (f) -> {};
        progress = 0;
        dateCreated = new Date(0);
        this.type = type;
        this.writable = writable;
        this.settings = meta;
        this.tree = new NodeTree(null, new NodeView());
        position = 0;
        heavyDataOffset = 0;
        blockIndex = 0;
        input = null;
    }

    public boolean isWritable() {
        return writable;
    }
    public boolean isReadOnly() {
        return !isWritable();
    }

    public Path getPath() {
        return path;
    }
    
    /** Open a directory with its optional meta file, or a file and its parent directory */
    public void open(final Path path, final boolean check) {
        if (CollectionUtils.isEmpty(path)) {
            Log.logger.debug(STRING_17);
            return;
        }
        File newFile = path.toFile();
        final FileExtension format = FileExtension.fromFile(newFile);
        if (FileExtension.NONE.equals(format)) {
            this.path = path;
            if (!check || (settings == null)) {
                return;
            }
            final String metaFileName = getMetaName();
            if (CollectionUtils.isBlank(metaFileName)) {
                return;
            }
            newFile = path.resolve(metaFileName).toFile();
            setFile(newFile, false);
            return;
        }
        setFile(newFile, true);
    }
    /** Remember currently loaded nodes to reload when needed */
    public List<Entity> collectNodes() {
        final ArrayList<Entity> nodes = new ArrayList<>();
        getTreeView().getNodes().visit((node) -> {
            final SectionNode section = node.getValue() instanceof SectionNode ? (SectionNode) node.getValue() : null; 
            if (section != null) {
                final Entity loc = section.getContext();
                nodes.add(loc);
            }
        });
        return nodes;
    }
    /** Load these node in this file */
    public void loadNodes(final List<Entity> locations) {
        loadNodes(locations, true);
    }
    /** Load these node in this file, optionally clearing the locators first */
    public boolean loadNodes(final List<Entity> locations, final boolean clear) {
        if (clear) {
            clearLocators();
        }
        for (final Entity loc : locations) {
            final Filter4 filter = loc.createFilter();
            if (!accepts(filter)) {
                return false;
            }
        }
        return true;
    }
    /** Clear the locators from the tree view and tree data */
    public void clearLocators() {
        getTreeView().getNodes().removeTag(TagType.LOCATOR);
        getTreeData().getTree().removeTag(TagType.LOCATOR);
    }
    /** This file or directory */
    public File getFile() {
        return file;
    }
    /** Set file and optionally open its parent directory */
    public void setFile(@NotNull final File file, final boolean checkParent) {
        this.file = file;
        if (checkParent) {
            open(file.toPath().getParent(), false);
        }
    }
    public long getRootOffset() {
        return rootOffset;
    }
    public long getLastOffset() {
        return lastOffset;
    }
    public List<Long> getOffsets() {
        return offsets;
    }
    /** Reset all offsets */
    public void resetOffsets() {
        if (offsets == null) {
            offsets = new ArrayList<>();
        } else {
            offsets.clear();
        }
        offsets.add(0L);
        blockIndex = 0;
    }
    public abstract boolean isComplete();
    /** @return range of the current block within the offsets */
    public Range2 getCurrentRange() {
        final int start = getOffsets().get(2*blockIndex).intValue();
        final int end = getOffsets().get(2*blockIndex+2).intValue();
        return new Range2(start, end);
    }
    /** @return byte count recorded for the block at the index */
    public long getOffset(final int index) {
        return getOffsets().get(2*index + 1);
    }
    public Settings3 getSettings() {
        return settings;
    }
    public void setSettings(final Settings3 meta) {
        this.settings = meta;
    }
    /** @return current setting */
    public SizeMode getSizeMode() {
        return sizeMode;
    }
    public void setSizeMode(SizeMode size) {
        this.sizeMode = size;
    }
    /** Get nice name */
    public String getName() {
        return label;
    }
    public void setName(final String name) {
        this.label = name;
    }
    public float getProgress() {
        return progress;
    }
    public void setProgress(final float progress) {
        this.progress = progress;
        progressListener.accept(progress);
    }
    /** Node group of {@link #getTree()} */
    @NotNull
    public NodeGroup getTreeView() {
        return NodeView.groupOf(getTree());
    }
    /** Node layer of {@link #getTree()} */
    @NotNull
    public NodeLayer getTreeData() {
        final NodeLayer layer = (NodeLayer) NodeView.layerOf(getTree()).getValue();
        return layer;
    }
    /** Root tree to import and export all replaceable nodes */
    @NotNull
    public NodeTree getTree() {
        return tree;
    }
    /** @return the direct TOC child tree, or null */
    @Nullable2
    public NodeTree getChildTree() {
        final NodeTree index = getTree().find(TagType.TOC, SearchMode.CHILD_DIRECT);
        return index;
    }
    /** NodeTree owner */
    @NotNull
    protected final NodeView getTreeNode() {
        return (NodeView) tree.getValue();
    }
    /** @return duration since startTime */
    public long computeElapsed() {
        elapsed = System.currentTimeMillis() - startTime;
        return elapsed;
    }
    /** Start timing an event */
    public void setStartTime(final long utc) {
        startTime = utc;
    }
    /** Update UTC start time to now */
    public void markStart() {
        startTime = System.currentTimeMillis();
    }
    /** Call after import to compute the read time from the start time */
    public long computeReadTime() {
        setReadTime(DateUtils.roundMillis(System.currentTimeMillis() - startTime));
        return readTime;
    }
    /** Call after {@link #writeAll(DataOutputStream, Consumer)} */
    public long computeWriteTime() {
        setWriteTime(DateUtils.roundMillis(System.currentTimeMillis() - startTime));
        return writeTime;
    }
    public long getReadTime() {
        return readTime;
    }
    public void setReadTime(final long readTime) {
        this.readTime = readTime;
    }
    public long getWriteTime() {
        return writeTime;
    }
    public void setWriteTime(final long writeTime) {
        this.writeTime = writeTime;
    }
    /** Copies offsets, timing, tree, size mode and survey date from another file */
    protected void copyFrom(final BlockFile<T> children) {
        if (children == null) {
            return;
        }
        rootOffset = children.rootOffset;
        lastOffset = children.lastOffset;
        setElapsed(children.getElapsedCreated());
        getTree().copy(children.getTree());
        readTime = children.readTime;
        sizeMode = children.sizeMode;
        setDateSurvey(children.getDateSurvey());
    }
    /** @return file of the block at index */
    public abstract File getBlockFile(final int index) throws IOException;
    /** Use this stream as input and reset the tree and the read counters */
    public void attach(final DataInputStream buffer) {
        input = buffer;
        clearTree();
        blockEnd = 0;
        tagLength = 0;
        parsedCount = 0;
        position = 0;
        heavyDataOffset = 0;
    }
    /** Closes the input and seeks the next block */
    public boolean nextBlock() throws IOException {
        closeInput();
        blockIndex ++;
        return seekBlock(blockIndex);
    }
    /**
     *  Opens the block at the index: verifies it, records the heavy data offset and reads its file.
     *  @return false if the block is out of range or fails verification
     */
    public boolean seekBlock(final short index) throws IOException {
        blockIndex = index;
        dataFile = getBlockFile(index);
        if ((blockIndex != 0) && (blockIndex >= blockCount)) {
            Log.logger.error(String.format(STRING_22, dataFile, blockIndex + 1, blockCount));
            return false;
        }
        if (!writeFile(false, false)) {
            Log.logger.error(STRING_32 + dataFile);
            return false;
        }
        heavyDataOffset = getHeavyDataOffset();
        if (!validateBlock()) {
            return false;
        }
        readFile(dataFile);
        return true;
    }
    /**
     *  Reads the current data file and, if an index checksum is required, writes or checks it.
     *  @return true if the block is valid
     */
    public boolean writeFile(final boolean write, final boolean check) {
        try {
            readBlocksFromFile(dataFile);
        } catch (IOException ex) {
            Log.logger.error(Log.describe(ex));
            return false;
        }
        if (!indexChecksumRequired) {
            return true;
        }
        final String mode = write ? STRING_44 : "r";
        try (final RandomAccessFile randomFile = new RandomAccessFile(dataFile, mode)) {
            if (write && check && (locateData(write, randomFile) >= 0)) {
                return false;
            }
            if (!verifyChecksum(write, randomFile)) {
                return false;
            }
            if (write || !check || (locateData(write, randomFile) < 0)) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
            return false;
        }
    }
    /** After a block has been read. @return true to continue with the next or finish */
    protected boolean validateBlock() {
        return true;
    }
    /** Closes and releases the current input */
    public void closeInput() throws IOException {
        if (input != null) {
            input.close();
            input = null;
        }
    }
    /** @return offset of the heavy data tag in the tree */
    public long getHeavyDataOffset() {
        return getOffsetOf(TagType.ALLNODE_HEAVY_DATA);
    }
    /** @return offset of the tag in the tree */
    public long getOffsetOf(final TagType ALLNODE_HEAVY_DATA) {
        return getTree().getOffset(ALLNODE_HEAVY_DATA);
    }
    /** @return tree info of the tag */
    public TagInfo getNodeOf(final TagType ALLNODE_HEAVY_DATA) {
        return getTree().getInfo(ALLNODE_HEAVY_DATA);
    }
    /** @return true if every block verified */
    public boolean verifyBlocks(final boolean write) {
        boolean success = true;
        for (int i = 0; i < blockCount; i++) {
            try {
                dataFile = getBlockFile(i);
            } catch (IOException ex) {
                Log.logger.error(Log.describe(ex));
            }
            if (!writeFile(false, write)) {
                success = false;
            }
        }
        return success;
    }
    /**
        Writes or checks the checksum of the span between the checksum tags.
        @return true if there is no such span, the checksum was written or it matches
    */
    protected boolean verifyChecksum(final boolean write, final RandomAccessFile randomFile) throws IOException {
        final long beginNodeData = getOffsetOf(TagType.CHECKSUM_BEGIN);
        final long endNodeData = getOffsetOf(TagType.CHECKSUM_END);
        if ((beginNodeData < 0) && (endNodeData < 0)) {
            Log.logger.warn(STRING_4);
            return true;
        }
        if ((beginNodeData < 0) || (endNodeData < 0)) {
            return false;
        }
        final int computedChecksum = computeChecksum(randomFile, beginNodeData, endNodeData - beginNodeData);
        if (write) {
            randomFile.writeInt(computedChecksum);
            return true;
        }
        final int checksum = randomFile.readInt();
        if (checksum != computedChecksum) {
            Log.logger.error(STRING_34
                + beginNodeData + "-" + endNodeData + STRING_46
                + checksum + STRING_42
                + computedChecksum + STRING_37);
            return false;
        }
        return true;
    }
    /** CRC32 of the bytes in the span, read in chunks of up to 2048 bytes */
    protected int computeChecksum(final RandomAccessFile randomFile, final long beginNodeData, final long checksumSize)
            throws IOException {
        final Checksum crc32 = new CRC32();
        int checkPartSize = (int)checksumSize;
        int maxSize = Math.min(2048, checkPartSize);
        byte[] bytes = new byte[maxSize];
        randomFile.seek(beginNodeData);
        while (checkPartSize > 0) {
            randomFile.read(bytes, 0, maxSize);
            crc32.update(bytes, 0, maxSize);
            checkPartSize -= maxSize;
            if (checkPartSize < maxSize) {
                maxSize = checkPartSize;
            }
        }
        final int computedChecksum = (int)crc32.getValue();
        return computedChecksum;
    }
    /** @return offset of the located data, or a negative value if not found */
    protected abstract long locateData(boolean write, RandomAccessFile randomFile) throws IOException;
    /**
     *  Seek the stream until the tag was found, without reading its value.
     *  @throws IOException if the tag was not found
     */
    protected TagType seekTag(final DataInputStream input, final TagType tag) throws IOException {
        return seekTags(input, false, tag);
    }
    /**
     *  Seek the stream and read the values of all matching tags.
     *  @throws IOException if no tag was found or a value could not be read
     */
    protected TagType seekAnyTag(final DataInputStream input, final TagType... tags) throws IOException {
        return seekTags(input, true, tags);
    }
    /** seekAnyTag and seekTag loop here until a tag was found or the end of the block */
    protected TagType seekTags(final DataInputStream input, final boolean any, final TagType... tags) throws IOException {
        final List<TagType> foundTags = new ArrayList<>(tags.length);
        TagType foundTag = null;
        while ((this.input != null) && (position < blockEnd)) {
            foundTag = readTag((DataInputStream) input);
            tagLength = TagType.readLength(input);
            position += 6;
            boolean readNext = false;
            for (final TagType tag : tags) {
                if (foundTag == tag) {
                    foundTags.add(foundTag);
                    readNext = true;
                    if (!any) {
                        return foundTag;
                    }
                    if (readTagValue(input, tag)) {
                        break;
                    }
                    throw new IOException(STRING_18 + tag);
                }
            }
            if (!readNext) {
                skipBytes(input, tagLength);
            }
            position += tagLength;
        }
        if (foundTags.isEmpty()) {
            throw new IOException(STRING_51 + Arrays.toString(tags));
        }
        if (foundTags.size() > tags.length) {
            Log.logger.error(String.format(STRING_16, foundTags.toString(), Arrays.toString(tags)));
        }
        return foundTag;
    }
    /** Calls skip until all bytes passed */
    public static void skipBytes(final DataInputStream input, int tagLength)
        throws IOException {
        while (tagLength > 0) {
            final int count = (int)input.skip(tagLength);
            if (count <= 0) {
                Log.logger.error(STRING_12);
                return;
            }
            tagLength -= count;
        }
    }
    /** Writes each of the tags as a node */
    protected void writeTags(final DataOutputStream dos, final TagType... tags) throws IOException {
        for (final TagType tag : tags) {            
            writeNode(dos, tag);
        }
    }
    /** Writes the tag and its data and records the node in the tree */
    protected void writeNode(final DataOutputStream dos, final TagType tag)
        throws IOException {
        writeTag(dos, tag);
        position += 6;
        final long startOfNode = position;
        final long dataLength = writeNodeData(dos, tag);
        position = startOfNode + dataLength;
        if (position != (dos.size())) {
            Log.logger.error(tag + STRING_49 + position + STRING_38 + dos.size());
        }
        final TagRecord tagRecord = new TagRecord(tag, startOfNode, position);
        getTree().add(tagRecord);
        blockEnd = position;
    }
    /**
     * Writes the length and data of one tag.
     * @return number of data bytes written
     */
    protected long writeNodeData(final DataOutputStream dos, final TagType tag)
        throws IOException {
        switch (tag) {
            case CHECKSUM_BEGIN:
                TagType.writeLength(dos, 0L);
                return 0;
            case CHECKSUM_END:
                return writeLong(dos, extraValue, 4);
            case NUM_POINTS_GLOBAL:
                return writeLong(dos, getLastOffset(), 8);
            case FILE_IND_COUNT:
                TagType.writeLength(dos, 4L);
                dos.writeShort(blockIndex);
                dos.writeShort(blockCount);
                return 4;
            case NUM_NODES_GLOBAL:
                return writeLong(dos, getRootOffset(), 4);
            case NAME:
                return writeStringLength(dos, getName());
            case DATE_CREATED:
                return writeLong(dos, getDateCreated().getTime(), 8);
            case ELAPSED_CREATED:
                return writeLong(dos, getElapsedCreated(), 8);
            case DATE_SURVEY:
                return writeLong(dos, getDateSurvey().getTime(), 8);
            case TRANSFORMATION:
                return writeRecord(dos, getRecordData());
            case ALLNODE_HEAVY_DATA:
                return writeBody(dos);
            case ALLNODE_INDEX:
                return writeContents(dos, false);
            case ALLNODE_INDEX_CHECKSUM:
                return writeContents(dos, true);
            default:
                return 0;
        }
    }
    protected abstract int getVersion();
    protected abstract Transform getRecordData();
    protected abstract void setRecordData(Transform accessRecord);
    public long getElapsedCreated() {
        return elapsed;
    }
    @NotNull
    public Date getDateCreated() {
        return dateCreated;
    }
    public abstract Date getDateSurvey();
    public abstract boolean setDateSurvey(Date date);
    protected void setDateCreated(Date dateCreated) {
        if (dateCreated != null) this.dateCreated = dateCreated;
    }
    protected void setElapsed(long utc) {
        this.elapsed = utc;
    }
    /** Reads the value of the tag. @return false if the tag is not handled */
    protected boolean readTagValue(final DataInputStream input, final TagType tag) throws IOException {
        parsedCount = 0;
        switch (tag) {
            case UNDEFINED:
            case IGNORE:
                skipBytes(input, tagLength);
                Log.logger.warn(STRING_45);
                return true;
            case CHECKSUM_BEGIN:
                return true;
            case CHECKSUM_END:
                extraValue = (int)TagType.readLong(input, tagLength);
                return true;
            case NUM_POINTS_GLOBAL:
                lastOffset = (int)TagType.readLong(input, tagLength);
                return true;
            case FILE_IND_COUNT:
                readHeader(input);
                return true;
            case NUM_NODES_GLOBAL:
                rootOffset = (int)TagType.readLong(input, tagLength);
                return true;
            case NAME:
                setName(TagType.readString(input));
                return true;
            case DATE_CREATED:
                setDateCreated(new Date(TagType.readLong(input, tagLength)));
                return true;
            case ELAPSED_CREATED:
                setElapsed(TagType.readLong(input, tagLength));
                return true;
            case DATE_SURVEY:
                setDateSurvey(new Date(TagType.readLong(input, 8)));
                return true;
            case TRANSFORMATION:
                setRecordData(RecordUtil.read(input));
                return true;
            case ALLNODE_HEAVY_DATA:
            case SMALLNODE_DATA:
                Log.logger.error(tag + STRING_26);
                skipBytes(input, tagLength);
                return true;
            case ALLNODE_INDEX:
            case SMALLNODE_INDEX:
            case ALLNODE_INDEX_CHECKSUM:
                return readTagData(input, tag, tagLength);
            default:
                return false;
        }
    }
    protected abstract boolean readTagData(DataInputStream input, TagType tag, int tagLength) throws IOException;
    /** Output long value after its length header */
    protected static int writeLong(final DataOutputStream dos, final long value, final int length) throws IOException {
        TagType.writeLength(dos, length);
        return TagType.writeLong(dos, value, length);
    }
    /** Output double value after its length header */
    protected static int writeDouble(final DataOutputStream dos, final double value, final int length) throws IOException {
        TagType.writeLength(dos, length);
        return TagType.writeDouble(dos, value, length);
    }
    /** Output a string after a length header for at most 255 characters */
    @Deprecated
    protected static int writeString(final DataOutputStream dos, final String text) throws IOException {
        final int maxStringSize = 255;
        final int length = text.length() > maxStringSize ? maxStringSize : text.length();
        final long lengthValue = (long)length *2+1;
        TagType.writeLength(dos, lengthValue);
        int bytes = TagType.writeString(dos, text);
        return bytes;
    }
    protected static int writeStringLength(final DataOutputStream dos, final String text) throws IOException {
        return TagType.writeText(dos, text, true);
    }
    /** Output the transformation record after a length header of 128 */
    protected static int writeRecord(final DataOutputStream dos, final Transform record) throws IOException {
        TagType.writeLength(dos, 128);
        int bytes = RecordUtil.write(dos, record);
        return bytes;
    }
    /** Read block index and check if count is OK here */
    protected void readHeader(final DataInputStream buffer) throws IOException {
        final short index = buffer.readShort();
        final short blocks = buffer.readShort();
        if (blockIndex != index) {
            Log.logger.error(STRING_25 + blockIndex + STRING_0 + index);
        }
        if (blockCount <= 0) {
            Log.logger.info(STRING_1 + blocks + STRING_31);
            blockCount = blocks;
        }
        if ((sizeMode == SizeMode.SIZE_LIMIT) && (blockIndex >= blockCount)) {
            final String message = STRING_3 + blockIndex + " > " + (blockCount - 1) + STRING_48;
            Log.logger.error(message);
            throw new IOException(message);
        }
    }
    protected abstract long writeContents(DataOutputStream buffer, boolean writeIndex) throws IOException;
    protected abstract long writeBody(DataOutputStream buffer) throws IOException;
    public abstract long writeAll(DataOutputStream output, Consumer<Float> progressListener) throws IOException;
    /** Calls {@link #writeAll(DataOutputStream, Consumer)} over a random file */
    public long writeTo(final RandomAccessFile buffer, Consumer<Float> progressListener) throws IOException {
        return writeAll(CollectionUtils.randomFileOutput(buffer), progressListener);
    }
    /** Calls {@link #writeAll(DataOutputStream, Consumer)} over an output stream */
    public long writeTo(final OutputStream buffer, Consumer<Float> progressListener) throws IOException {
        return writeAll(CollectionUtils.streamOutput(buffer), progressListener);
    }
    /** Calls {@link #writeAll(DataOutputStream, Consumer)} over a byte buffer */
    public long writeTo(final ByteBuffer buffer, Consumer<Float> progressListener) throws IOException {
        return writeAll(CollectionUtils.bufferOutput(buffer), progressListener);
    }
    /** Calls {@link #writeAll(DataOutputStream, Consumer)} over a byte array */
    public long writeTo(final byte[] buffer, Consumer<Float> progressListener) throws IOException {
        return writeAll(CollectionUtils.bytesOutput(buffer), progressListener);
    }
    /** Reads the input according to the size mode */
    public void readFrom(final DataInputStream input) throws IOException {
        this.input = input;
        position = 0;
        switch (sizeMode) {
            case SIZE_LIMIT:
                readHeaderBlock(input);
                return;
            case FLAT:
                readBody(input);
                return;
            default:
                Log.logger.error(STRING_50);
        }
    }
    /** Calls {@link #readFrom(DataInputStream)} over an opened file */
    public void readFile(final File file) throws IOException {
        final DataInputStream input = CollectionUtils.openReader(file);
        readFrom(input);
    }
    /** Reads the block header and seeks the index tag, or only the header when there is no data */
    protected void readHeaderBlock(final DataInputStream input) throws IOException {
        final int length = readBlockLength((DataInputStream) input);
        if (length <= 0) {
            throw new IOException(STRING_11 + length);
        }
        if (isEmptyTree()) {
            seekTag(input, TagType.NO_DATA_TAG);
            closeInput();
            return;
        }
        final TagType indexChecksumType;
        if (getTree().contains(TagType.ALLNODE_INDEX_CHECKSUM, SearchMode.DFS)) {
            indexChecksumRequired = true;
            indexChecksumType = TagType.ALLNODE_INDEX_CHECKSUM;
        } else {
            indexChecksumType = TagType.ALLNODE_INDEX;
        }
        final TagType found = seekTag(input, indexChecksumType);
        if (found == null) {
            throw new IOException(STRING_41 + indexChecksumType);
        }
    }
    protected abstract void readBody(DataInputStream input) throws IOException;
    protected static long getDefaultCapacity() {
        return MAX_SIZE;
    }
    public abstract <C extends Block> Class<C> getNodeClass();
    public String getMetaName() {
        return settings.getMetaName();
    }
    public String getMetaString(final int tag) {
        return settings.getString(tag);
    }
    /** @return implemented file extension */
    public FileExtension getMetaFormat() {
        return settings.getFormat();
    }
    /** Reads the file content from the stream */
    public abstract boolean readStream(DataInputStream input) throws IOException;
    /** Calls {@link #readStream(DataInputStream)} over the bytes */
    public boolean readBytes(final byte[] bytes) throws IOException {
        return readStream(CollectionUtils.bytesInput(bytes));
    }
    /** Calls {@link #readStream(DataInputStream)} over the buffer */
    public boolean readBuffer(final ByteBuffer buffer) throws IOException {
        return readStream(CollectionUtils.bufferInput(buffer));
    }
    /**
        Attaches the stream and reads the tag records of a block into the tree,
        skipping the data of all but the last one.
    */
    protected boolean readBlocks(final DataInputStream input) throws IOException {
        attach(input);
        final int count = readBlockLength(input);
        for (int i = 0; i < count; i++) {
            final boolean matched = i != count - 1;
            if (!readNode(input, matched)) {
                return false;
            }
        }
        closeInput();
        return true;
    }

    protected boolean readBlocksFromBuffer(ByteBuffer output) throws IOException {
        return readBlocks(CollectionUtils.bufferInput(output));
    }
    protected boolean readBlocksFromBytes(final byte[] bytes) throws IOException {
        return readBlocks(CollectionUtils.bytesInput(bytes));
    }
    protected boolean readBlocksFromStream(final InputStream input) throws IOException {
        return readBlocks(CollectionUtils.streamInput(input));
    }
    protected boolean readBlocksFromChannel(final FileInputStream input) throws IOException {
        return readBlocks(CollectionUtils.fileStreamInput(input));
    }
    public boolean readBlocksFromFile(final File file) throws IOException {
        return readBlocks(CollectionUtils.openReader(file));
    }
    /** Reads the blocks of the data file starting at the offset */
    protected boolean readBlocksAt(final long offset) throws IOException {
        try (final FileInputStream stream = new FileInputStream(dataFile)) {
            if (stream.skip(offset) == offset) {
                return readBlocksFromStream(new BufferedInputStream(stream));
            }
            Log.logger.error(STRING_24 + getFile() + STRING_35 + offset);
            return false;
        }
    }
    /**
     * Reads one tag header, records it in the tree and optionally skips its data.
     *  @return true
     */
    protected boolean readNode(final DataInputStream input, final boolean scanHeavyData) throws IOException {
        final TagType tag = readTag(input);
        if (tag == TagType.UNDEFINED) {
            Log.logger.error(STRING_10);
            Log.logger.error(STRING_33 + getTree());
        }
        final int byteSize = input.readInt();
        position += 6;
        final long startOfNode = position;
        final long endOfNode = startOfNode + byteSize;
        final TagRecord tagRecord = new TagRecord(tag, startOfNode, endOfNode);
        getTree().add(tagRecord);
        if (scanHeavyData) {
            skipBytes(input, byteSize);
            position = endOfNode;    
        }
        blockEnd = endOfNode;
        return true;
    }

    protected boolean isEmptyTree() {
        return getData() == null;
    }
    public abstract T getData();
    public abstract void setData(T data);
    protected void writeBlockHeader(final DataOutputStream buffer, final int size) throws IOException {
        buffer.writeInt(getMagic());
        buffer.writeInt(size);
        position += 8;
    }
    protected int readBlockLength(final DataInputStream input) throws IOException {
        final int magic = input.readInt();
        if (magic != getMagic()) {
            throw new IOException(STRING_5 + getMagic() + STRING_7 + magic);
        }
        final int length = input.readInt();
        position += 8;
        return length;
    }
    /** Writes the tag id (2 bytes) */
    public static void writeTag(final DataOutputStream buffer, final @NotNull TagType tag) throws IOException {
        final short tagNumber = (short)tag.getId();
        buffer.writeShort(tagNumber);
    }
    public static TagType readTag(final DataInputStream input) throws IOException {
        final short tagNumber = input.readShort();
        return (TagType.fromId(tagNumber));
    }
    public void clearTree() {
        getTree().clear();
    }
    protected int getExtraHeaderSize() {
        return 0;
    }
    /** Adds the current block's byte count and type to the offsets and starts the next block */
    public boolean finishBlock() {
        Log.logger.info(String.format(STRING_13, blockIndex, blockType, blockBytes));
        if (!CollectionUtils.isValid(blockType)) {
            Log.logger.error(STRING_29 + blockType);
            return false;
        }
        if (blockBytes < 0) {
            Log.logger.error(STRING_27 + blockBytes);
            return false;
        }
        offsets.add(blockBytes);
        offsets.add((long) blockType);
        blockBytes = 0;
        blockIndex++;
        return true;
    }
    /** 5 MiB */
    public long getSafetyMargin() {
        return 5242880L;
    }
    public boolean hasRoomFor(long size) {
        return exceedsLimit(blockBytes, size);
    }
    /** @return true if the size added at the offset goes past the capacity minus the safety margin */
    public boolean exceedsLimit(final long offset, final long size) {
        return offset + size > (getCapacity() - getSafetyMargin());
    }
    /** Override to change */
    public long getCapacity() {
        return getDefaultCapacity();
    }
    /** Override to change */
    public String getReportFileName() {
        return ReportExport.TEXT_EXTENSION.withExtension(STRING_9);
    }
    /** Write a summary of timing info to a file, returns success */
    public boolean writeReport() {
        final String name = getReportFileName();
        final File file = getPath().resolve(name).toFile();
        boolean success;
        Log.logger.info(STRING_30 + file);
        try (final PrintWriter writer = new PrintWriter(file)) {
            Log.logger.info(STRING_14);
            success = writeStatistics(writer, 0);
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
            success = false;
        }
        if (!success) {
            Log.logger.error(STRING_2 + file);
        } else {
            Log.logger.info(STRING_43);
        }
        return success;
    }
    /** Write statistics to writer */
    public boolean writeStatistics(final PrintWriter writer, final int mode) {
        writer.println(STRING_6 + CollectionUtils.timestamp());
        writer.println(STRING_8 + DateUtils.formatSecondsFloat(getReadTime() * 1000));
        writer.println(STRING_19 + DateUtils.formatSecondsFloat(getWriteTime() * 1000));
        final int locators = (int)getTree().countTag(TagType.LOCATOR, false);
        if (locators > 0) {
            final long pointFiles = getTree().countMatching((node) -> {
                final SectionNode section = node.valueAs(SectionNode.class);
                final boolean isPointFile = section == null ? false : section.getContext().isPointFile();
                return isPointFile;
            }, false); 
                writer.println(STRING_39 + pointFiles + STRING_20 + (locators - pointFiles)
                    + STRING_28 + locators);
        }
        writer.println(STRING_23 + blockCount);
        writer.println(STRING_21 + rootOffset);
        writer.println(STRING_15 + lastOffset);
        return true;
    }
    public void setProgressListener(@Nullable2 Consumer<Float> progressListener) {
        if (progressListener == null) {
            this.progressListener = (f) -> {};
        } else {
            this.progressListener = progressListener;
        }
    }

    public boolean accepts(Filter4 filter) {
        return false;
    }
    private static final String STRING_0;
    private static final String STRING_1;
    private static final String STRING_2;
    private static final String STRING_3;
    private static final String STRING_4;
    private static final String STRING_5;
    private static final String STRING_6;
    private static final String STRING_7;
    private static final String STRING_8;
    private static final String STRING_9;
    private static final String STRING_10;
    private static final String STRING_11;
    private static final String STRING_12;
    private static final String STRING_13;
    private static final String STRING_14;
    private static final String STRING_15;
    private static final String STRING_16;
    private static final String STRING_17;
    private static final String STRING_18;
    private static final String STRING_19;
    private static final String STRING_20;
    private static final String STRING_21;
    private static final String STRING_22;
    private static final String STRING_23;
    private static final String STRING_24;
    private static final String STRING_25;
    private static final String STRING_26;
    private static final String STRING_27;
    private static final String STRING_28;
    private static final String STRING_29;
    private static final String STRING_30;
    private static final String STRING_31;
    private static final String STRING_32;
    private static final String STRING_33;
    private static final String STRING_34;
    private static final String STRING_35;
    private static final String STRING_36;
    private static final String STRING_37;
    private static final String STRING_38;
    private static final String STRING_39;
    private static final String STRING_40;
    private static final String STRING_41;
    private static final String STRING_42;
    private static final String STRING_43;
    private static final String STRING_44;
    private static final String STRING_45;
    private static final String STRING_46;
    private static final String STRING_47;
    private static final String STRING_48;
    private static final String STRING_49;
    private static final String STRING_50;
    private static final String STRING_51;
    /*
     * Decodes the string table: each source holds length-prefixed tokens whose characters
     * are xor-ed with the source key and a mask that repeats every 7 characters.
     */
    static {
        final String[] output = new String[52];
        int stringIndex = 0;
        String source = ">LGY\u0001oY2\u001CP\u0000NU\u001F!^}\u0019OBToRfLRS\u0000-\u001Df\rJ_\u001Af\u001D\u001BQ\u0003TZ\u0010!S}\u0018\u0001A\u0006hIwLU^\u0011!Ow\u001CND\u0000!\u000CP\u0000NU\u001F!T|\u0008DNT0\\\u0003\u0001U\u001Cd^y\u001FT[Tu\\u\u001F\u0001_\u001A!Iz\t\u0001T\u0018n^y@\u0001X\u001BuU{\u0002F\u0016\u0000n\u001Dd\tS_\u0012x\u001BP\rE\u0016\u0016mRq\u0007\u0001[\u0015sVw\u001E\u001B\u0016\u0011yMw\u000FUS\u0010!\u0006V\rUSN!\u0008>LGY\u0001oY2\u000B@\t@RTuT\u007F\t\u001B\u0016\na\u0018@B\u001DrI{\u000FR\u0018G\u0002JX\u001BvS2\u0018@QThS2\u0018ISTcQ}\u000FJ\u0016[\u0002WW\u0018hY2\u000EMY\u0017j\u001D~\tOQ\u0000i\u00072'Q\u0003TZ\u0010!S}\u0018\u0001E\u001FhM2\u0018ISTcDf\tR\u000CTdSvLNPTrI`\t@[*T\u0005O_\u0007iXvLCZ\u001BbV2IE\u0016\u001Bg\u001Df\u0015QST$Y2\u001BHB\u001C!\u0018vLCO\u0000dN\u0016E\u001EHB\u001DoZ2\u0018ISTrIs\u0018HE\u0000h^a\r^\rRBTn[t\u001FDBN!,T\u0003TX\u0010!Iz\t\u0001B\u0015fN2IR\u001ATlR`\t\u0001B\u001C`S2\u0018IY\u0007d\u001Da\u0003TQ\u001Cu\u001D7\u001F\u000F\\\u0003\u0001F\u0015uU2\u0018N\u0016\u001BqX|$Q\u0003TZ\u0010!S}\u0018\u0001D\u0011`Y2\u0018ISTw\\~\u0019D\u0016\u001Bg\u001Df\u0004D\u0016\u0000`Z2\u000CE\u001EHB\u0011!I{\u0001D\u000CT\u0012>LNB\u001CdO2\u0000NU\u0015uR`\u001F\u001B\u0016\r@\u0003NBTn[t\u001FDBN!'7\u001F\u001B\u0016\u0016mRq\u0007\u0001\u0013\u0010!TaLQW\u0007u\u001Df\u0004D\u0016\u0016mRq\u0007\u0001U\u001BtSfL\u0004R\u0008P\u0000NU\u001Fr\u00072\u0012Q\u0003TZ\u0010!S}\u0018\u0001E\u001FhM2\u0005O\u0016\u001FP\u0000NU\u001F!T|\u0008DNTlTa\u0001@B\u0017i\u00072\tYF\u0011bIw\u0008\u0001";
        int sourceLength = source.length();
        int tokenSize = 8;
        int sourcePosition = -1;
        int key = 120;
        boolean lastSource = false;
        while (true) {
            final char[] chars = source.substring(++sourcePosition, sourcePosition + tokenSize).toCharArray();
            int position = 0;
            do {
                final int mode;
                switch (position % 7) {
                    case 0:
                        mode = 106;
                        break;
                    case 1:
                        mode = 20;
                        break;
                    case 2:
                        mode = 89;
                        break;
                    case 3:
                        mode = 78;
                        break;
                    case 4:
                        mode = 12;
                        break;
                    case 5:
                        mode = 121;
                        break;
                    default:
                        mode = 69;
                }
                chars[position] = (char)(chars[position] ^ (key ^ mode));
                position++;
            } while (position < chars.length);
            output[stringIndex++] = new String(chars).intern();
            if ((sourcePosition += tokenSize) < sourceLength) {
                tokenSize = source.charAt(sourcePosition);
                continue;
            }
            if (lastSource) {
                break;
            }
            source = "gQ\u001B\u000FE'H#X\u0000\u0002\u0001 \u0000&MT\nRt\u0006(MT\u0011D5\u000CgQ\u0011\u0011DnH4R\u001D\u0013Q1\u000C\u0015\t\\\u0013\u0002U=\u001E\"\u0019\u0016\u000FN7\u0003gJ\u001D\u0019DnH\tk\u0019\u0000\u000CU5\u0004}\u0019\u0014\u000EW\u0002\u0002M=\u000Cg[\u0018\u000CB?H3@\u0004\u0006\u001Bt\u0016\u0010K\u001D\u0017H:\u000FgM\u001C\u0006\u0001&\r7V\u0006\u0017\u0001 \u0007g\u0017g[\u0018\u000CB?\u001Bg_\u0006\u000CLt\u001C/\\T\u000BD5\u000C\"K\u001B\u0005U\u001B\u0000Jt\u000E&P\u0018\u0006Et\u001E\"K\u001D\u0005H7\t3P\u001B\r\u001Bt\r\u0013K\u0011\u0006\u0001'\u0007g_\u0015\u0011\u001Bt!\u0004Q\u0011\u0000J'\u001D*\u0019\u0019\nR9\t3Z\u001CCN\"\r5\u0019\u0000\u000BDt\n>M\u0011\u0010\u0001\u000BgM\u001BCN2\u000E4\\\u0000C\n\u0005U\u001B\u0000Jt\u000E.U\u0011\u0001i\u0016g[\u0001\u0017\u0001 \u0000\"\u0019\u0007\u0017S1\t*\u0019\u001D\u0010\u00015\u001Cg\r\u0017V\u001D\rUt\u000E.U\u0011\u0010\u001Bt\u001B\u0011\\\u0006\u0010H;\u0006g\u001C\u0010O\u0001&\r4V\u0018\u0016U=\u0007)\u0019QM\u00122\u000F\u0013X\u0013CO;\u001Cg_\u001B\u0016O0Rg\u000Bk\u0019\u0017\u000CL$\u001D3\\\u0010C\u000E\u0015\\\u0004\u000CS H0K\u001D\u0017U1\u0006\u00025N\u0013\u000E^\u001A\u000CS1\u000CgM\u0015\u0004\u0001'\u0003.I\u0004\u0006E\t}\u0019\u0007\u0017N&\r#\u0019\u000B\u0005U\u001B\u0000Jt\u000E.U\u0011C\u0015}\u0019\u0004\u0002R H3Q\u0011CM5\u001B3\u0019\u0016\u000FN7\u0003\tg\\\u001A\u0007Rt\t3\u0019!\u0012W\u0010\u0006G=\u0006\"]T\u0010H.\rgT\u001B\u0007DnH)V\u0000\u000BH:\u000FgK\u0011\u0002E\u0018\tV\u001A\u0006\u0001;\u000EgM\u001C\u0006\u0001 \t JT\u0005N!\u0006#\u0003T";
            sourceLength = source.length();
            tokenSize = '*';
            sourcePosition = -1;
            key = 45;
            lastSource = true;
        }
        STRING_0 = output[0];
        STRING_1 = output[1];
        STRING_2 = output[2];
        STRING_3 = output[3];
        STRING_4 = output[4];
        STRING_5 = output[5];
        STRING_6 = output[6];
        STRING_7 = output[7];
        STRING_8 = output[8];
        STRING_9 = output[9];
        STRING_10 = output[10];
        STRING_11 = output[11];
        STRING_12 = output[12];
        STRING_13 = output[13];
        STRING_14 = output[14];
        STRING_15 = output[15];
        STRING_16 = output[16];
        STRING_17 = output[17];
        STRING_18 = output[18];
        STRING_19 = output[19];
        STRING_20 = output[20];
        STRING_21 = output[21];
        STRING_22 = output[22];
        STRING_23 = output[23];
        STRING_24 = output[24];
        STRING_25 = output[25];
        STRING_26 = output[26];
        STRING_27 = output[27];
        STRING_28 = output[28];
        STRING_29 = output[29];
        STRING_30 = output[30];
        STRING_31 = output[31];
        STRING_32 = output[32];
        STRING_33 = output[33];
        STRING_34 = output[34];
        STRING_35 = output[35];
        STRING_36 = output[36];
        STRING_37 = output[37];
        STRING_38 = output[38];
        STRING_39 = output[39];
        STRING_40 = output[40];
        STRING_41 = output[41];
        STRING_42 = output[42];
        STRING_43 = output[43];
        STRING_44 = output[44];
        STRING_45 = output[45];
        STRING_46 = output[46];
        STRING_47 = output[47];
        STRING_48 = output[48];
        STRING_49 = output[49];
        STRING_50 = output[50];
        STRING_51 = output[51];
    }
}

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;
import lombok.SneakyThrows;

import java.net.URI;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TextImporter extends PathDialog {
	@Nullable2
	private Context context;
	
	private @NotNull DataSource logSource;
	
	private @NotNull LogBuffer reporter;
	
	private StringBuilder report;
	
	/**
	 * Header names expected for the short format
	 */
	public static String[] headerNames;
	
	/**
	 * Column names expected
	 */
	public static String[] columnNames;
	
	public static final NumberFormat numberFormat;
	
	private static String reportLabel;
	private static String fileLabel;
	private static String entryLabel;
	private static String errorKey;
	private static String errorMessage;
	private static String mismatchKey;
	private static String failureKey;
	private static String emptyKey;
	private static String countLabel;
	private static String detailLabel;
	
	private DataSource[] sources = {
		SourceFactory.create(ComponentBuilder.PATH, strings[33],
			PathDialog::getPath, PathDialog::setPath, f -> ActionEnablement.ENABLED),
		
		SourceFactory.create(ComponentBuilder.STRING_LOG, strings[35],
			PathDialog::getName, TextImporter::setName, f -> ActionEnablement.ENABLED)
	};
	
	public TextImporter() {
		this(App2.getContext(), null);
	}
	
	public TextImporter(@Nullable2 Context context, @Nullable2 LogBuffer reporter) {
		this.context = context;
		
		report = new StringBuilder();
		
		logSource = sources[1];
		
		this.reporter = reporter == null? new LogBuffer() : reporter;
	}
	
	private void loadEntries(Context context, String[][] rows, List<Record> records) throws ParseException {
		for (String[] row : rows) {
			Record record = parseRow(context, row);
			
			if (record == null)
				continue;
			
			records.add(record);
		}
	}
	
	private void applyEntries(Context context, List<Record> records) {
		BodyItem scope = context.getModel();
		
		EntryData root = scope != null? scope.getEntryData() : null;
		
		for (Record record : records) {
			String notation = (String) record.getProperty(strings[6]);
			String[] scopes = CollectionUtils.isEmpty(notation)? new String[] {} : notation.split("/");
			
			EntryData selection = root != null?
				root.resolve(scopes, true, true, true, true) : null;
			
			record.clearEntry(strings[44], false);
			record.setParent(pickNode(root, selection), (String) null);
		}
		
		if (root != null)
			root.getEvents().fire(ChangeKind.STRUCTURE_MODIFIED,
				root, false, null);
	}
	
	@Nullable2
	private BodyItem pickNode(@Nullable2 EntryData root, @Nullable2 EntryData selection) {
		if (root == null)
			return null;
		
		return selection != null? selection.getBody() : root.getBody();
	}
	
	private Record parseRow(Context context, String[] row) throws ParseException {
		double longitude = 0d, latitude = 0d, altitude = 0d;
		String symbol = "", notes = "", namespace = "", unit = "";
		
		var termBuilder = new StringBuilder();
		
		if (row.length == 8) {
			String[] chain = row[0].trim().split("/");
			
			symbol = chain[chain.length - 1];
			namespace = row[1].trim();
			
			longitude = parseNumber(row[2].trim());
			latitude = parseNumber(row[3].trim());
			altitude = parseNumber(row[4].trim());
			
			notes = row[5].trim();
			unit = row[6].trim();
			
			termBuilder.append(row[7].trim());
		} else if (row.length == 21) {
			symbol = row[0].trim();
			namespace = row[2].trim();
			
			termBuilder.append(row[16].trim());
			unit = row[17].trim();
			
			longitude = parseNumber(row[3].trim());
			latitude = parseNumber(row[4].trim());
			altitude = parseNumber(row[5].trim());
			
			notes = row[19].trim();
		} else {
			appendError(row);
			
			return null;
		}
		
		geometry.Position2 p;
		
		Record record;
		
		if (context != null) {
			p = context.toPosition(longitude, latitude, altitude, true);
			record = new Record(Application.current(), context);
		} else {
			p = new geometry.Position2(longitude, latitude, altitude);
			record = new Record();
		}
		
		var date = new Date();
		record.setCreated(date);
		record.setModified(date);
		record.setName(symbol, false);
		record.setPosition(p, null, false);
		record.setDescription(termBuilder.toString(), false, false);
		record.setLink(new FileHandle(unit, URI.class), false);
		record.setNotes(notes, false, true);
		record.setProperty(strings[44], (Object) namespace, false);
		
		return record;
	}
	
	public Record parseRow(String[] row) throws ParseException {
		return parseRow(null, row);
	}
	
	private void appendError(String[] row) {
		String line = String.join(",", row);
		
		var reportBuilder = new StringBuilder("\n");
		
		reportBuilder.append(Messages2.getMessage(entryLabel))
			.append(row[0].trim())
			.append("\n");
		
		reportBuilder.append(Messages2.getMessage(detailLabel))
			.append("\n").append(line).append("\n");
		
		report.append(reportBuilder);
	}
	
	private double parseNumber(@Nullable2 String value) {
		return NumberParser.parse(value, Double.valueOf(0d)).doubleValue();
	}
	
	@Override
	public boolean setName(String name) {
		String oldName = this.name;
		
		super.setName(name);
		
		notifyObservers(logSource, oldName);
		
		return true;
	}
	
	@SneakyThrows
	private boolean importFile() {
		Path p = getPath();
		
		Table table = Table.read(p);
		
		reporter.add(Messages2.getMessage(fileLabel), p.toString());
		
		var records = new ArrayList<Record>();
		
		if (isEmptyTable(table))
			return false;
		
		String[][] rows = table.getRows();
		
		List<String> header = table.getHeader();
		
		if (!checkColumns(header, headerNames, columnNames, reporter))
			return false;
		
		try {
			loadEntries(context, rows, records);
		} catch (ParseException e1) {
			reporter.add(Messages2.getMessage(failureKey), e1.toString());
			
			e1.printStackTrace();
		}
		
		if (!records.isEmpty())
			applyEntries(context, records);
		
		reporter.add(Messages2.getMessage(countLabel),
			Integer.toString(records.size()));
		
		if (!CollectionUtils.isBlank(report.toString())) {
			reporter.add(Messages2.getMessage(reportLabel), report.toString());
			
			reporter.add(Messages2.getMessage(errorKey),
					Messages2.getMessage(errorMessage));
		}
		
		return true;
	}
	
	public boolean checkColumns(List<String> source, String[] reference, String[] target,
			LogBuffer reporter) {
		if (source.size() == headerNames.length)
			return verifyValues(source, reference, reporter);
		else if (source.size() != columnNames.length) {
			reporter.add(Messages2.getMessage(errorKey),
					Messages2.getMessage(errorMessage));
			
			return false;
		} else {
			String[] checked = new String[target.length];
			
			for (int i = 0; i < target.length; i++)
				if (source.contains(target[i]))
					checked[i] = source.get(i);
			
			return verifyValues(Arrays.asList(checked), target, reporter);
		}
	}
	
	private boolean verifyValues(List<String> source, String[] reference,
			LogBuffer reporter) {
		boolean marker = true;
		
		for (int i = 0; i < reference.length; i++) {
			if (!CollectionUtils.matches(source.get(i), reference[i], true)) {
				reporter.add(Messages2.getMessage(mismatchKey), reference[i]);
				
				marker = false;
			}
		}
		
		if (!marker) {
			reporter.add(Messages2.getMessage(errorKey),
					Messages2.getMessage(errorMessage));
		}
		
		return marker;
	}
	
	private boolean isEmptyTable(Table table) {
		boolean marker = CollectionUtils.isEmpty(table.getRows());
		
		if (marker)
			reporter.add(Messages2.getMessage(failureKey),
					Messages2.getMessage(emptyKey));
		
		return marker;
	}
	
	@Override
	protected boolean isValid() {
		reporter.clear();
		
		boolean marker = importFile();
		
		publishResult();
		
		return marker;
	}
	
	private void publishResult() {
		var head = new Messages2(strings[20]);
		var body = new Messages2(strings[30]);
		
		Application.current()
			.showMessage(head, body, reporter.toText());
	}
	
	@Override
	protected void onFileChanged() {
		Path p = getPath();
		
		List<Messages2> issues = new ArrayList<>();
		
		if (canAccept())
			issues.add(new Messages2(strings[22]));
		else {
			if (!isFileUsable())
				issues.add(new Messages2(strings[1], p));
			else if (!FileCheck.PATH_CHECK.accepts(p))
				issues.add(new Messages2(strings[4], p));
			
			issues.add(new Messages2(strings[46]));
		}
		
		var builder = issues.stream().map(Messages2::toString)
				.collect(Collectors.joining("\n"));
		
		setName(builder);
	}
	
	@Override
	public Stream<DataSource> getKeys() {
		return Stream.of(sources);
	}
	
	@Override
	public String getTitle() {
		return strings[10];
	}
	
	@Override
	protected String getTitleKey() {
		return strings[5];
	}
	
	@Override
	protected String getStorageKey() {
		return strings[34];
	}
	
	private static final String[] strings;
	
	static {
		String[] decoded = new String[49];
		
		int decodedCount = 0;
		
		String base = "\u0015\u000CI;\u001E1c4\u00168\u0008J \r+.!\nS!\u000B,.?\nN\t\u0010*n5\u0007\u0002\u000C]\"\u001E\u007FZ\u0004\u0015\u0004N*\u00198\u0008J \r+.!\nS!\u000B,.?\nN\u001D\u001A>d0\u0007V*\u00138\u0008J \r+.!\nS!\u000B,.%\u000CN#\u001A\u00056\u0017U:\u000F\u0005\u0016\u0017U:\u000F\u001B8\u0008J \r+.!\nS!\u000B,.<\u000CI<\u00161g\u0012\nV:\u00121\u00138\u0008J \r+.!\nS!\u000B,.2\nO!\u000B\r\u0018\u0008J \r+ !\nS!\u000B,\u00138\u0008J \r+.!\nS!\u000B,.4\u000BN=\u0006\u0004\u001F\u0004W*\u0010\u0019\nH&\u00050n%\u0004Vo\u001E1g=\u0000\u0007\u0002\u000C]\"\u001E\u007FY\u0008\u001E\u0015_=\u001E+o#\u00188\u0008J \r+.!\nS!\u000B,.3\u0004^\u000C\u00103u<\u000BI\u0005\u001F\nN*\u000C\u00138\u0008J \r+.!\nS!\u000B,.4\u0008J;\u0006\u00158\u0008J \r+.!\nS!\u000B,.7\u0004S#\n-e\u00148\u0008J \r+.!\nS!\u000B,.#\u0000J \r+\u00158\u0008J \r+.!\nS!\u000B,.\"\u000ES?\u000F:d\u00138\u0008J \r+.!\nS!\u000B,.#\u0000[+\u0006\u0006\u0019\u0000S(\u0017+\u000B\u0015\u0000I,\r6p%\u000CU!";
		
		int baseEnd = base.length();
		
		char value = '\u0008';
		
		int baseAt = -1;
		
		int key = 88;
		
		// each entry is a length character followed by that many encoded characters
		while (true) {
			int startAt = ++baseAt;
			int endAt = baseAt +
				value;
			
			String match = base.substring(startAt, endAt);
			
			int termIndex = 0;
			char[] term = match.toCharArray();
			
			char termOrder, termCode;
			
			do {
				termOrder = term[termIndex];
				
				int coinIndex = termIndex % 7;
				int roman = -1 + 89;
				
				switch (coinIndex) {
					case 0:
						roman = -27 + 36;
						break;
					
					case 1:
						roman = -80 + 141;
						break;
					
					case 2:
						roman = -8 + 106;
						break;
					
					case 3:
						roman = -78 + 101;
						break;
					
					case 4:
						roman = -64 + 103;
						break;
					
					case 5:
						roman = -115 + 122;
						break;
					
					case 6:
						roman = -2 + 90;
						break;
				}
				
				termCode = (char) (termOrder ^ (key ^ roman));
				
				term[termIndex++] = termCode;
			} while (termIndex < term.length);
			
			String name = new String(term);
			
			name = name.intern();
			
			decoded[decodedCount++] = name;
			
			if ((baseAt += value) < baseEnd) {
				value = base.charAt(baseAt);
				continue;
			}
			
			// the second table is decoded with another key
			if (key != 88)
				break;
			
			base = "$1u\u00117\u000797f\u0019%Dc\u0004$?l\u0011\u0012\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u000C7m\u0011\u0013\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u000F,s\u001B6\u0014\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u0018;r\u0001(\u0010\u0004&7o\u001F\u00013\u0012\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u001A?u\u001C\u0016\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u0006?r\u0000\u0002\rW\u000F\u0014\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u0019*`\u00001\u0017\u00012\u00010\u0012\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\u00067o\u0011\u0004)1e\u0011\u000B.;r\u00176\rK\u001E7n\u001A\u00079*`\u0000-\u000BU\u000E<;s\u0000-\u0007Z\u0006~`\u001A#\u0008^\u0004&7o\u001F\u0005\r,n\u00014\u0005-,n\u00014\u0014\u00033q\u001B6\u0010\u0015\u001A1h\u001A0\u0017\u0015\t6n\u001B7\u0001\r>?s\u0013!\u0010\u001B\u0002;h\u0013,\u0010\n#0r\u00006\u0011V\u000F0u";
			baseEnd = base.length();
			value = '\u0005';
			baseAt = -1;
			key = 99;
		}
		
		strings = decoded;
		
		headerNames = new String[] {
			strings[12], strings[45], "X", "Y", "Z", strings[25], strings[31],
			strings[40]
		};
		
		columnNames = new String[] {
			strings[27], strings[39], strings[7], strings[36], strings[32],
			strings[37], strings[26], strings[14], strings[2], strings[48],
			strings[41], strings[23], strings[47], strings[13],
			strings[42], strings[0], strings[24], strings[43], strings[3],
			strings[17], strings[15]
		};
		
		numberFormat = NumberFormat.getInstance(Locale.US);
		reportLabel = strings[21];
		fileLabel = strings[28];
		entryLabel = strings[11];
		errorKey = strings[29];
		errorMessage = strings[16];
		mismatchKey = strings[8];
		failureKey = strings[19];
		emptyKey = strings[18];
		countLabel = strings[9];
		detailLabel = strings[38];
	}
}

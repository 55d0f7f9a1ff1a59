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
		this(null, null);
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
		BodyItem scope = context.getModel().getRoot();
		
		EntryData root = scope != null? scope.getEntryData() : null;
		
		for (Record record : records) {
			String notation = (String) record.getProperty(strings[6]);
			String[] scopes = CollectionUtils.isEmpty(notation)? new String[] {} : notation.split("");
			
			EntryData selection = root != null?
				root.resolve(scopes, true, true, true, true) : null;
			
			record.removeProperty(strings[44], false);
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
		
		return selection != null? selection.getItem() : root.getItem();
	}
	
	private Record parseRow(Context context, String[] row) throws ParseException {
		double longitude = 0d, latitude = 0d, altitude = 0d;
		String symbol = "", notes = "", namespace = "", unit = "";
		
		var termBuilder = new StringBuilder();
		
		if (row.length == 8) {
			String[] chain = row[0].trim().split("");
			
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
			record = new Record(Application.getInstance(), context);
		} else {
			p = new geometry.Position2(longitude, latitude, altitude);
			record = new Record();
		}
		
		var date = new Date();
		record.setCreated(date);
		record.setModified(date);
		record.setLabel(symbol, false);
		record.setPosition(p, null, false);
		record.setDescription(termBuilder.toString(), false, false);
		record.setLink(new FileHandle(unit, URI.class), false);
		record.setNotes(notes, false, true);
		record.setProperty(strings[44], namespace, false);
		
		return record;
	}
	
	public Record parseRow(String[] row) throws ParseException {
		return parseRow(null, row);
	}
	
	private void appendError(String[] row) {
		String line = String.join("", row);
		
		var reportBuilder = new StringBuilder("\n");
		
		reportBuilder.append(Messages2.format(entryLabel))
			.append(row[0].trim())
			.append("\n");
		
		reportBuilder.append(Messages2.format(detailLabel))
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
		
		fireSourceChanged(logSource, oldName);
		
		return true;
	}
	
	@SneakyThrows
	private boolean importFile() {
		Path p = getPath();
		
		Table table = Table.read(p);
		
		reporter.add(Messages2.format(fileLabel), p.toString());
		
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
			reporter.add(Messages2.format(failureKey), e1.toString());
			
			e1.printStackTrace();
		}
		
		if (!records.isEmpty())
			applyEntries(context, records);
		
		reporter.add(Messages2.format(countLabel),
			Integer.toString(records.size()));
		
		if (!CollectionUtils.isBlank(report)) {
			reporter.add(Messages2.format(reportLabel), report.toString());
			
			reporter.add(Messages2.format(errorKey),
					Messages2.format(errorMessage));
		}
		
		return true;
	}
	
	public boolean checkColumns(List<String> source, String[] reference, String[] target,
			LogBuffer reporter) {
		if (source.size() == headerNames.length)
			return verifyValues(source, reference, reporter);
		else if (source.size() != columnNames.length) {
			reporter.add(Messages2.format(errorKey),
					Messages2.format(errorMessage));
			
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
				reporter.add(Messages2.format(mismatchKey), reference[i]);
				
				marker = false;
			}
		}
		
		if (!marker) {
			reporter.add(Messages2.format(errorKey),
					Messages2.format(errorMessage));
		}
		
		return marker;
	}
	
	private boolean isEmptyTable(Table table) {
		boolean marker = CollectionUtils.isEmpty(table.getRows());
		
		if (marker)
			reporter.add(Messages2.format(failureKey),
					Messages2.format(emptyKey));
		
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
		
		Application.getInstance()
			.showReport(head, body, reporter.getEntries());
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
			else if (!ReportExport.DEFAULT.accepts(p))
				issues.add(new Messages2(strings[4], p));
			
			issues.add(new Messages2(strings[46]));
		}
		
		var builder = issues.stream().map(Messages2::toString)
				.collect(Collectors.joining("\n"));
		
		setName(builder);
	}
	
	@Override
	public Stream<DataSource> getSources() {
		return Stream.of(sources);
	}
	
	@Override
	public String getTitle2() {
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
		
		String base = "";
		
		int baseEnd = base.length();
		
		char value = '\u0003';
		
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
			
			base = "";
			baseEnd = base.length();
			value = '\u0006';
			baseAt = -1;
			key = 99;
		}
		
		strings = decoded;
		
		headerNames = new String[] {
			strings[12], strings[45], "", "", "", strings[25], strings[31],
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

package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;

public class ReportExport {
	private static final Locale DEFAULT_LOCALE;
	private static final int DECIMAL_PLACES = 5;

	public static final Messages2 LENGTH_FORMAT;
	public static final Messages2 AREA_FORMAT;
	public static final Messages2 VOLUME_FORMAT;
	public static final Messages2 MASS_FORMAT;
	public static final Messages2 TIME_FORMAT;
	public static final Messages2 ANGLE_FORMAT;
	public static final Messages2 DENSITY_FORMAT;
	public static final Messages2 SPEED_FORMAT;
	public static final Messages2 FORCE_FORMAT;
	public static final Messages2 PRESSURE_FORMAT;
	public static final Messages2 ENERGY_FORMAT;
	public static final Messages2 POWER_FORMAT;
	public static final Messages2 TEMPERATURE_FORMAT;
	public static final Messages2 FLOW_FORMAT;
	public static final Messages2 FREQUENCY_FORMAT;
	public static final Messages2 RATIO_FORMAT;
	public static final Messages2 CHARGE_FORMAT;

	public static final String TITLE_PREFIX;
	public static final String HEADER_TEXT;
	public static final String FOOTER_TEXT;
	public static final String SECTION_TEXT;
	public static final String FILE_SUFFIX;
	public static final String EMPTY_TEXT = "";
	public static final String BLANK_TEXT = "";
	public static final String NONE_TEXT = "";
	public static final String NEWLINE = "\n";
	public static final String NOTE_TEXT;
	public static final String LINE_SEPARATOR;
	public static final String TAB = "\t";
	public static final String UNIT_TEXT;

	public static final FileExtension REPORT_EXTENSION;
	public static final FileExtension TEXT_EXTENSION;
	public static final FileExtension DATA_EXTENSION;
	public static final FileExtension EXT_J;
	public static final FileExtension EXT_K;
	public static final FileExtension EXT_L;
	public static final FileExtension EXT_M;
	public static final FileExtension EXT_N;
	public static final FileExtension EXT_O;
	public static final FileExtension EXT_P;
	public static final FileExtension EXT_Q;
	public static final FileExtension EXT_R;
	public static final FileExtension EXT_S;
	public static final FileExtension EXT_T;
	public static final FileExtension EXT_U;
	public static final FileExtension EXT_V;
	public static final FileExtension EXT_W;
	public static final FileExtension EXT_X;
	public static final FileExtension EXT_Y;
	public static final FileExtension EXT_Z;
	public static final FileExtension EXT_AA;
	public static final FileExtension EXT_AB;
	public static final FileExtension EXT_AC;
	public static final FileExtension EXT_AD;
	public static final FileExtension EXT_AE;
	public static final FileExtension EXT_AF;
	public static final FileExtension EXT_AG;
	public static final FileExtension EXT_AH;
	public static final FileExtension EXT_AI;
	public static final FileExtension EXT_AJ;
	public static final FileExtension EXT_AK;

	public static final FileExtension EXT_AL;
	public static final FileExtension EXT_AM;
	public static final FileExtension EXT_AN;

	public static final FileExtension EXT_AO;
	public static final FileExtension EXT_AP;
	public static final FileExtension EXT_AQ;
	public static final ExportFormat[] SUPPORTED_TYPES;

	private static final String[] STRINGS;

	private ReportExport() {
	}

	/**
	 * Builds an XML document with one element per child group and per item of the layer.
	 *
	 * @param file        the target XML file
	 * @param layer       the layer whose items are listed
	 * @param sceneMatrix the current scene matrix
	 * @return true unless the XML document or the transformer could not be created, or a name is no valid XML name
	 */
	public static boolean writeXmlTree(File file, Layer layer, Matrix2 sceneMatrix) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element rootElement = document.createElement(STRINGS[125]);
			document.appendChild(rootElement);

			if (layer instanceof BodyItem) {
				((BodyItem) layer).forEachChild((Consumer<BodyItem>) item -> {
					Element content = document.createElement(item.getName());
					rootElement.appendChild(content);
				});
			}

			List<ClassInfo> cadItems = BodyItem.collectItems(layer);

			for (ClassInfo cadItem : cadItems) {
				Element itemNode = document.createElement(cadItem.getClassName());
				rootElement.appendChild(itemNode);
			}

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(STRINGS[9], STRINGS[64]);
			transformer.setOutputProperty(STRINGS[114], "2");
			transformer.transform(new javax.xml.transform.dom.DOMSource(document), new javax.xml.transform.stream.StreamResult(file));
			return true;
		} catch (ParserConfigurationException | TransformerException | org.w3c.dom.DOMException e) {
			Log.logger.debug(Log.describe(e));
		}
		return false;
	}

	private static Charset defaultCharset() {
		return Charset.forName(STRINGS[123]);
	}

	/**
	 * Resolves a path with the text file extension and returns it as a file.
	 */
	private static File resolveFile(Path path) {
		return TEXT_EXTENSION.applyTo(path, true).toFile();
	}

	public static BufferedWriter openWriter(Path path) throws IOException {
		return new BufferedWriter(new FileWriter(resolveFile(path), defaultCharset()));
	}

	public static BufferedReader openReader(Path path) throws IOException {
		return new BufferedReader(new FileReader(resolveFile(path), defaultCharset()));
	}

	public static List<String> readLines(Path path) throws IOException {
		return Files.readAllLines(path, defaultCharset());
	}

	/**
	 * Exports every group of items to the given directory.
	 *
	 * @param path         the target directory
	 * @param fileHandlers the map of group names to their items
	 * @return true if all exports succeeded
	 */
	public static boolean writeAllGroups(Path path, Map<String, List<ClassInfo>> fileHandlers) {
		for (Map.Entry<String, List<ClassInfo>> entry : fileHandlers.entrySet()) {
			String fileName = entry.getKey();
			List<ClassInfo> cadItems = entry.getValue();

			Log.logger.info(STRINGS[103], fileName);

			if (!GroupExporter.export(path, fileName, cadItems, LoggingReporter.instance)) {
				Log.logger.error(STRINGS[79], fileName);
				return false;
			}
		}
		return true;
	}

	public static void putFormatted(DataSource y, Object value, Map<DataSource, String> s2String) {
		s2String.put(y, formatValue(value, DEFAULT_LOCALE, DECIMAL_PLACES));
	}

	public static String formatValue(Object value, Locale locale, int decimalPlaces) {
		if (value == null) {
			return null;
		} else if (value instanceof Length) {
			return CollectionUtils.toDisplayText(formatQuantity((Length<?>) value, locale, decimalPlaces));
		} else if (value instanceof Color) {
			return CollectionUtils.toDisplayText(CollectionUtils.formatColor((Color) value));
		} else if (value instanceof Number) {
			Number number = (Number) value;
			if (DateFormatter.isIntegral(number)) {
				return CollectionUtils.toDisplayText(number.toString());
			}
			return CollectionUtils.toDisplayText(ListItem.formatNumber(number, decimalPlaces, 1, locale));
		} else if (value instanceof FileHandle) {
			return CollectionUtils.toDisplayText(((FileHandle) value).toString());
		} else if (value instanceof String) {
			return (String) value;
		} else if (value instanceof Boolean || value instanceof Path || value.getClass().isEnum()) {
			return value.toString();
		} else {
			Log.logger.error(STRINGS[56], value);
			return CollectionUtils.toDisplayText(value.toString());
		}
	}

	private static String formatQuantity(Length<?> value, Locale locale, int decimalPlaces) {
		Unit unit = value.getUnitType();
		switch (unit) {
			case LENGTH:
				return value.convertTo(LengthUnit.METRE).format(decimalPlaces, locale);
			case SURFACE:
				return value.convertTo(SurfaceUnit.METRE2).format(decimalPlaces, locale);
			case VOLUME:
				return value.convertTo(VolumeUnit.METRE3).format(decimalPlaces, locale);
			case TIME:
				return value.convertTo(DurationUnit.SECONDS).format(decimalPlaces, locale);
			case ANGLE:
				return value.convertTo(Angle.RADIAN).format(decimalPlaces, locale);
			default:
				return value.format(decimalPlaces, locale);
		}
	}

	/**
	 * Groups cadItems by their class name.
	 *
	 * @param layer the layer to extract cadItems from
	 * @return a map of class names to their cadItems
	 */
	public static Map<String, List<ClassInfo>> groupByName(Layer layer) {
		List<ClassInfo> cadItems = BodyItem.collectItems(layer);
		return groupListByName(cadItems);
	}

	/**
	 * Groups cadItems list by their class name.
	 *
	 * @param cadItems the list of cadItems to group
	 * @return a map of class names to their cadItems
	 */
	public static Map<String, List<ClassInfo>> groupListByName(List<ClassInfo> cadItems) {
		Map<String, List<ClassInfo>> groups = new HashMap<>();
		if (cadItems != null) {
			for (ClassInfo cadItem : cadItems) {
				String className = cadItem.getClassName();
				List<ClassInfo> groupList = groups.get(className);
				if (groupList == null) {
					groupList = new ArrayList<>();
					groups.put(className, groupList);
					groupList = groups.get(className);
				} else {
					groupList = groups.get(className);
				}
				groupList.add(cadItem);
			}
		}
		return groups;
	}

	public static boolean writeReport(File file, Layer bodyItem, ArrayList<Color> colorPerGroup, Matrix2 transform) {
		List<String> output = new ArrayList<String>();
		Application application = Application.current();
		output.add(STRINGS[66] + application.getName() + STRINGS[8] + application.getVersion() + EMPTY_TEXT);
		output.add(BLANK_TEXT);

		DateFormat dateFormat = new SimpleDateFormat(STRINGS[43]);
		Date now = new Date();
		output.add(dateFormat.format(now));

		output.add(STRINGS[13]);
		output.add(STRINGS[102]);
		output.add(STRINGS[16]);
		output.add(STRINGS[86]);
		output.add(STRINGS[15]);
		output.add(EMPTY_TEXT + bodyItem.getName());
		bodyItem.writeReportLines(output, 0, bodyItem, colorPerGroup, transform);
		output.add(STRINGS[51]);
		output.add(STRINGS[11]);
		output.add(EMPTY_TEXT);

		String outputAsString = String.join(NEWLINE, output);
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(outputAsString);
			return true;
		} catch (IOException ex) {
			Log.logger.error(STRINGS[120] + Log.describe(ex));
		}
		return false;
	}

	public static boolean isSupportedType(ExportFormat type) {
		return ModelType.MSZ.equals(type) || ModelType.VSZ.equals(type);
	}

	public static boolean isSupportedUnit(AppConstants unit) {
		return ModelType.MSZ.matches(unit) || ModelType.VSZ.matches(unit);
	}

	public static boolean writeReportDefault(File file, Layer bodyItem, Matrix2 transform) {
		ArrayList<Color> colorPerGroup = new ArrayList<Color>(64);
		colorPerGroup.add(null);
		return writeReport(file, bodyItem, colorPerGroup, transform);
	}

	public static void writeReportQuiet(File file, Layer bodyItem, Matrix2 transform, boolean exportScale) {
		writeReportWithSummary(file, bodyItem, transform, exportScale);
	}

	public static boolean writeReportWithSummary(File file, Layer layer, Matrix2 transform, boolean exportState) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(STRINGS[37]);
		List<String> output = new ArrayList<String>();
		String userName = AppEnvironment.defaultUserName();
		AppEnvironment userInfo = AppEnvironment.current();
		if (userInfo != null) {
			userName = userInfo.getFirstName() + " " + userInfo.getLastName();
		}

		output.add(STRINGS[67]);
		output.add(STRINGS[4] + Application.current().getName());
		output.add(STRINGS[44]);
		output.add(STRINGS[75]);
		output.add(STRINGS[26] + dateFormat.format(new Date()));
		output.add(STRINGS[76] + userName);
		output.add(STRINGS[85]);
		output.add(STRINGS[62]);
		layer.writeSummaryLines(output, 0, layer, transform, STRINGS[99], exportState);

		boolean reportWritten = false;
		String outputAsString = String.join(NEWLINE, output);
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(outputAsString);
			reportWritten = true;
		} catch (IOException ex) {
			Log.logger.error(STRINGS[73] + Log.describe(ex));
		}

		boolean success = true;
		BodyItem baseLayer = null;
		List<Polygon> faces3D = new ArrayList<Polygon>();
		if (layer instanceof Polygon) {
			baseLayer = ((Polygon) layer).getParent();
			faces3D.add((Polygon) layer);
		} else if (layer instanceof BodyItem) {
			((BodyItem) layer).forEachItem(item -> {
				if (item instanceof Polygon) {
					faces3D.add((Polygon) item);
				}
			});
			baseLayer = (BodyItem) layer;
		}

		if (CollectionUtils.isEmpty(faces3D) || baseLayer == null) {
			return reportWritten;
		}

		List<String> polygonOutput = new ArrayList<String>();
		polygonOutput.add(STRINGS[96]);
		polygonOutput.add(STRINGS[87] + Application.current().getName());
		polygonOutput.add(STRINGS[59]);
		polygonOutput.add(STRINGS[49]);
		polygonOutput.add(STRINGS[83] + dateFormat.format(new Date()));
		polygonOutput.add(STRINGS[129] + userName);
		polygonOutput.add(STRINGS[100]);
		boolean hasPolygonOutput = false;
		for (Polygon face : faces3D) {
			if (!face.isEnabled()) {
				continue;
			}

			List<?> coordinates = face.getPoints(false);
			if (CollectionUtils.isEmpty(coordinates) || coordinates.size() < 2) {
				continue;
			}

			hasPolygonOutput = true;
			String coordinateSystem = face.getParent().getPath().relativeTo(baseLayer.getPath());
			String faceName = face.getName().replaceAll(" ", "_");

			String headLine =
					STRINGS[109] + " " + faceName + TAB + STRINGS[29] + "\"" +
							coordinateSystem + "\"";
			String faceNote = cleanText(face.getDescription());
			if (!CollectionUtils.isEmpty(faceNote)) {
				String note = faceNote.replace("\"", "'");
				headLine += TAB + STRINGS[2] + "\"" + note + "\"";
			}
			polygonOutput.add(headLine);

			// a closed polygon gets an extra segment back to its first point
			int segmentCount = coordinates.size() + (face.isClosed() ? 1 : 0);
			for (int i = 0; i < segmentCount - 1; i++) {
				Point3 dataSource = new Point3((Tuple3f) coordinates.get(i));
				Point3 dataSource2 = new Point3((Tuple3f) coordinates.get((i + 1) % coordinates.size()));
				polygonOutput.add(
						STRINGS[89] + TAB + STRINGS[117] + formatPoint(dataSource, face.getProject(), transform, null) +
								TAB + STRINGS[127] + formatPoint(dataSource2, face.getProject(), transform, null) +
								TAB + STRINGS[88] + EMPTY_TEXT +
								formatScaledValue(2.0F * face.getHalfWidth(false), transform)
								+ EMPTY_TEXT);
			}
		}

		if (hasPolygonOutput) {
			String baseFilePath = AppPaths.removeExtension(file.getAbsolutePath());
			File polygonFile = new File(baseFilePath + STRINGS[98]);
			String polygonOutputAsString = String.join(NEWLINE, polygonOutput);
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(polygonFile))) {
				writer.write(polygonOutputAsString);
			} catch (IOException ex) {
				Log.logger.error(STRINGS[78] + Log.describe(ex));
				success = false;
			}
		}

		return reportWritten && success;
	}

	public static String formatName(String name, int fallbackId, Layer bodyItem, boolean includeAlias) {
		String baseName = !CollectionUtils.isEmpty(name) ? name : ClassInfo.defaultName(fallbackId);
		String sanitizedName = CollectionUtils.normalize(baseName);
		String baseName2 = EMPTY_TEXT + sanitizedName;
		if (includeAlias && bodyItem instanceof BodyItem) {
			baseName2 = ((BodyItem) bodyItem).buildPrefix(bodyItem, includeAlias) + baseName2;
		}
		return baseName2.replaceAll(" ", "_");
	}

	public static String cleanText(String value) {
		return value != null ? CollectionUtils.normalize(value.replace("\n", " ")) : EMPTY_TEXT;
	}

	public static String formatPoint(Point3 point, Project3 aFormat, Matrix2 sceneMatrix, String labelNumber) {
		Point3 scaledPoint = CoordinateConverter.transform(new Point3(point), sceneMatrix);

		float scaledX = (float) scaledPoint.x * 1000.0f ;
		float scaledY = (float) scaledPoint.y * 1000.0f ;
		float scaledZ = (float) scaledPoint.z * 1000.0f ;
		String text =
				STRINGS[14] + String.format( Locale.US, STRINGS[126], scaledX)
						+ STRINGS[22] + STRINGS[90]
						+ String.format( Locale.US, STRINGS[126], scaledY)
						+ STRINGS[10] + STRINGS[94]
						+ String.format( Locale.US, STRINGS[126], scaledZ)
						+ STRINGS[33]
						+ (!CollectionUtils.isEmpty(labelNumber) ? STRINGS[38] + labelNumber : EMPTY_TEXT);

		return text;
	}

	public static String formatVector(Transform vector, Matrix2 sceneMatrix, Project3 a3DTriangle) {
		Matrix2 sceneScaleMatrix = MatrixAngles.compose(new Object[] { sceneMatrix, vector });
		Matrix2 transformMatrix = MatrixAngles.multiply(new Matrix2[] { a3DTriangle.getMatrix(false), sceneScaleMatrix });
		Transform transformedVector = new Transform(transformMatrix);
		return CoordinateConverter.format(transformedVector, true, false);
	}

	public static String formatDoubleValue(double value) {
		double sceneUnitsValue = Geometry2.toSceneUnits(value);
		return String.format(Locale.US, STRINGS[50], sceneUnitsValue) + STRINGS[77];
	}

	public static String formatScaledValue(double value, Matrix2 sceneMatrix) {
		double scale2D = 1.0;
		if (sceneMatrix != null) {
			scale2D = sceneMatrix.getScale();
		}

		double scaledValue = scale2D * value * 1000d;
		return String.format( Locale.US, STRINGS[126], scaledValue) + STRINGS[58];
	}

	public static String unitLabel(String type) {
		String upperType = type.toUpperCase();
		if (upperType.equals(STRINGS[28])) {
			return STRINGS[99];
		}
		if (upperType.equals(STRINGS[25])) {
			return STRINGS[54];
		}
		return STRINGS[115];
	}

	/**
	 * Writes the report file of each group.
	 *
	 * @param rootHandle the root directory to write files to
	 * @param groups   the map of group names to their items
	 * @return true if all writes succeeded
	 */
	public static boolean writeAllGroupsPlain(Path rootHandle, Map<String, List<ClassInfo>> groups) {
		for (Map.Entry<String, List<ClassInfo>> entry : groups.entrySet()) {
			if (!writeGroupFile(rootHandle, entry.getKey(), entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes the data file of each group.
	 *
	 * @param rootHandle the root directory
	 * @param groups   the map of group names to their items
	 * @return true if all writes succeeded
	 */
	public static boolean writeAllGroupsChecked(Path rootHandle, Map<String, List<ClassInfo>> groups) {
		for (Map.Entry<String, List<ClassInfo>> entry : groups.entrySet()) {
			if (!writeGroupDataFile(rootHandle, entry.getKey(), entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	public static boolean copyArchive(File outputPath, Path archivedMszMszSourceHandle) {
		Path _archivedMszMszTargetHandle = outputPath.toPath().resolve(STRINGS[104]);
		if (CollectionUtils.isEmpty(archivedMszMszSourceHandle) || !archivedMszMszSourceHandle.toFile().exists()) {
			Log.logger.error(STRINGS[81] + archivedMszMszSourceHandle);
			return false;
		} else if (!AppPaths.ensureDirectory(_archivedMszMszTargetHandle, true)) {
			return false;
		} else {
			return ConsoleProcessHelper.runProcess(archivedMszMszSourceHandle.toString(), outputPath.toString(), _archivedMszMszTargetHandle.toString()) == 0;
		}
	}

	/**
	 * Writes the report file of a single group to the output directory.
	 *
	 * @param rootHandle the root directory to write the file to
	 * @param fileKey  the file key (used as filename)
	 * @param items  cadItems in this group
	 * @return true if write succeeded
	 */
	public static boolean writeGroupFile(Path rootHandle, String fileKey, List<ClassInfo> items) {
		if (items.isEmpty()) return true;

		ClassInfo first = items.get(0);
		if (!first.hasReportFile()) return true;

		String baseName = fileKey;
		Path _archivedMszMszSourceHandle = rootHandle.resolve(REPORT_EXTENSION.addExtension(baseName, true));
		File file = _archivedMszMszSourceHandle.toFile();

		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(ReportFormat.INSTANCE.commentPrefix() + STRINGS[7] + DateUtils.nowAsDefault() + NEWLINE);
			writer.write(ReportFormat.INSTANCE.commentPrefix() + String.join(TAB, first.getColumnNames()) + STRINGS[82]);
			for (ClassInfo cadItem : items) {
				cadItem.writeReportRow(writer);
			}
		} catch (IOException e) {
			Log.logger.error(STRINGS[105] + Log.describe(e));
			return false;
		}
		return true;
	}

	public static boolean writeGroupDataFile(Path rootHandle, String fileKey, List<ClassInfo> items) {
		if (items.isEmpty()) return true;

		ClassInfo first = items.get(0);
		if (!first.hasDataFile()) return true;

		File file = rootHandle.resolve(DATA_EXTENSION.addExtension(fileKey, true)).toFile();
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(DataFormat.INSTANCE.commentPrefix() + DataFormat.INSTANCE.keyValue(STRINGS[52], DateUtils.nowAsDefault()) + NEWLINE);
			writer.write(NEWLINE);
			for (ClassInfo cadItem : items) {
				cadItem.writeDataRow(writer);
			}
		} catch (IOException e) {
			Log.logger.error(STRINGS[69] + Log.describe(e));
			return false;
		}
		return true;
	}

	public static boolean writeXmlFile(File file, Layer fx, Matrix2 sceneMatrix) {
		try (ExportWriter writer = new ExportWriter(file)) {
			List<ClassInfo> cadItems = BodyItem.collectItems(fx);
			if (cadItems != null) {
				for (ClassInfo cadItem : cadItems) {
					cadItem.export(writer, sceneMatrix);
				}
			}
			return true;
		} catch (IOException e) {
			Log.logger.debug(Log.describe(e));
			return false;
		}
	}

	public static boolean writeReportAlias(File file, Layer bodyItem, Matrix2 transform, boolean exportScale) {
		return writeReportWithSummary(file, bodyItem, transform, exportScale);
	}

	public static boolean writeNothing(File f, Layer layer, Matrix2 s2String) {
		return false;
	}

	/**
	 * Decodes the string table of this class from its two encoded parts.
	 */
	private static String[] decryptStrings() {
		String[] strings = new String[130];
		int count = decryptPart(strings, 0, "\u00107%\u0000\u0007\u0018s=Ppe|\u0005-\u000C\u00145 \u0003\u000C!*\t31/\u0017o+bYc\u0003\u0019*0\u0003\u0013'&\t 1%\u0011i/kYc\tC5%\u0002n#`\rc\u0006\n-$\u0015s>\u0001O\u0003&\r\u0004\u0003\u0013-'\u000C/\u0002\u00195Oj]&\u0013\u000F\"I\u0001K\u0004Nnm]\u00173,)\u001Ei95Ck\u0018\\=\u0013#C\u0019iPt$/\u000E.\u00081&0\u001Fo>5C\u0003\n%#\u0003\u00074'\u0007\u0018s=Po+k\u0003\u0006vw\u0001O\u0003\u0007\"4\u00066-)\u0004'j\n \u0006\u000E$T\u0007J7\u0006\u0012\u0006'\"4\u0015'j\u0005\u0018s=P8\n.\n\u000C<T\u0007J7\u0006\u0012\u0006/\u0002\u00195Ow\u0003\t3'\u0003\u0008.,\u0003\u001B.,\u0001J\u0003\u001373\u0003\u000F\"3\u0004\t0/\u001E\u0010\u001A:9\t0\u0007BN'$PU\u00025\u000E.\u0002C`\u0003\u0017*&\u0003\u0007\"%\u0003P'3\u0005\u0018s=Pp\u0013\u001A:9\t0\u0007BN'$PU\u00025\u000E.z\u0003n\t6-)\u0004np/\u000E.\u0006+&!\u0014x8\u0007<1%\u0000r8{\u0006\u0018s=PU0\u0003\u001706\u000F3,)\u001Ei95C\u001BlPDf/9\u0004Fms\u0016\u0004Nnm]\u0007\u00001%\u0011i/k\u0006\u0018s=P\u00AD\t\u0002\u0000.\u0003\u0005!8\u0013-,`\u0004x2{C%/\u0002pji\u000C1`\u000B`\u0008\u0018s=Pp\u00F9 \u0010\u0003C.-\t6-)\u0004np/\u000E.\u0003\u00107,\u0003\u000F\":", 58);
		decryptPart(strings, count, "\u0005%&\u0016\u0005S8v\u001B\u0018\u0003Qmx\u0003\\p\u007F\u000BkznZ\"d \u0008jr\u001B\rdIR~\u0004!\u0017}EFz\u0004X\tS8v\u001B=fkE\u00BB\u001Fkg~W2!*G|+L$h0M(\u007FS3! I|j\u001B0h(M2+\u0007{mhO?n*\u0006S8v\u001B;\u00B3\u0003Je{\u001Dkg~W2!*G|+L$h0M(\u007FS3!7]efZ$x~\u0008\u0003Oam\u0014kgdI2h*I|nHl!\u001C\u0004(R\u0017v[\u0006}{nIl!\u0002\u0008e\"kg~W2!*G|+L$h0M(\u007FS3!4Gdr\\9odNag^l!\u001Dkg~W2!*G|+^.q+Z|+O>ddOzdN&!?U\u0003E{q\u0014fg+Z$b,A~n\u001B&s+OzjVl!\u0001\"\u0006li\u007F^l!\u0003[~l\u0007dir^$r~\u0010kggT#s7\u0012((I$f#Jj\txzd\\$`)\u0012(\u0006\u007FAOo\u001E<\u0007{MLv\u0013O\u0010\u0001\u0008\u0003Ceq\u0005S8v\u001B\u001C\u0003[`{\u0001\u0008\u0004fg\u007F^\u0008xGGb\u0011N\n{\u0003[c{\rwxdW/f+F{%O.u\u0002Ee\u0004\u0005%&\u0016\u0006S8v\u001B=f'ozdN&rdIzn\u001B?o Mf\u007F^2!1FlnIvu,May\u001B&`6Mf\u007F\u0015\u0016mp{T$u-Fo+O>ddOzdN&!?U\u0007IzhS?w!!kg~W2!*G|+L$h0M(\u007FS3!6MxdI\"!\"Adn\u0001v\u0006ngdO3s\u0004Od\u007F]\u0003^{q\u0007xGGb\u0011N\n\u0005S8v\u001B%\u0003P;o\u0006S8v\u001B;\u00B2\u0006S8v\u001B\u0006`)S`\u007FO&;k\u0007pfWx`4Ikc^xn6O'sH:u9Afo^8uiIedN8u\u0001E\u0003X|s\u0005nZDvk\u0005S8v\u001B\u0015\u0005S8v\u001B\u0001\u001Ckg~W2!*G|+L$h0M(\u007FS3!6MxdI\";d\u0003K{}\u0004PdxC\u0005}\\M\u0016n\u0003_zg\u0006Zm{T$u\u0004\r&:]\u0003|G6\u0003Z~f\u0006}{nIl!", 113);
		return strings;
	}

	/**
	 * Decodes length-prefixed chunks of the given data into the table, starting at the given index.
	 *
	 * @return the index after the last decoded string
	 */
	private static int decryptPart(String[] strings, int count, String data, int key) {
		int length = data.length();
		int chunkLength = 4;
		int position = -1;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ keyFor(index)));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position >= length) {
				return count;
			}
			chunkLength = data.charAt(position);
		}
	}

	private static int keyFor(int index) {
		switch (index % 7) {
			case 0:
				return 89;
			case 1:
				return 121;
			case 2:
				return 122;
			case 3:
				return 74;
			case 4:
				return 39;
			case 5:
				return 112;
			default:
				return 53;
		}
	}

	static {
		STRINGS = decryptStrings();
		TITLE_PREFIX = STRINGS[17];
		SECTION_TEXT = STRINGS[70];
		NOTE_TEXT = STRINGS[95];
		HEADER_TEXT = STRINGS[45];
		FOOTER_TEXT = STRINGS[106];
		UNIT_TEXT = STRINGS[24];
		FILE_SUFFIX = STRINGS[46];
		DEFAULT_LOCALE = Locale.FRENCH;
		LENGTH_FORMAT = new Messages2(STRINGS[42]);
		AREA_FORMAT = new Messages2(STRINGS[71]);
		VOLUME_FORMAT = new Messages2(STRINGS[112]);
		MASS_FORMAT = new Messages2(STRINGS[101]);
		TIME_FORMAT = new Messages2(STRINGS[110]);
		ANGLE_FORMAT = new Messages2(STRINGS[20]);
		DENSITY_FORMAT = new Messages2(STRINGS[68]);
		SPEED_FORMAT = new Messages2(STRINGS[1]);
		FORCE_FORMAT = new Messages2(STRINGS[63]);
		PRESSURE_FORMAT = new Messages2(STRINGS[113]);
		ENERGY_FORMAT = new Messages2(STRINGS[92]);
		POWER_FORMAT = new Messages2(STRINGS[119]);
		TEMPERATURE_FORMAT = new Messages2(STRINGS[53]);
		FLOW_FORMAT = new Messages2(STRINGS[57]);
		FREQUENCY_FORMAT = new Messages2(STRINGS[47]);
		RATIO_FORMAT = new Messages2(STRINGS[27]);
		CHARGE_FORMAT = new Messages2(STRINGS[118]);
		LINE_SEPARATOR = System.lineSeparator();
		REPORT_EXTENSION = new FileExtension(STRINGS[48]);
		TEXT_EXTENSION = new FileExtension(STRINGS[65]);
		DATA_EXTENSION = new FileExtension(STRINGS[23]);
		EXT_J = new FileExtension(STRINGS[121]);
		EXT_K = new FileExtension(STRINGS[40]);
		EXT_L = new FileExtension(STRINGS[111]);
		EXT_M = new FileExtension(STRINGS[80]);
		EXT_N = new FileExtension(STRINGS[18]);
		EXT_O = new FileExtension(STRINGS[128]);
		EXT_P = new FileExtension(STRINGS[41]);
		EXT_Q = new FileExtension(STRINGS[60]);
		EXT_R = new FileExtension(STRINGS[35]);
		EXT_S = new FileExtension(STRINGS[61]);
		EXT_T = new FileExtension(STRINGS[116]);
		EXT_U = new FileExtension(STRINGS[21]);
		EXT_V = new FileExtension(STRINGS[108]);
		EXT_W = new FileExtension(STRINGS[55]);
		EXT_X = new FileExtension(STRINGS[97]);
		EXT_Y = new FileExtension(STRINGS[91]);
		EXT_Z = new FileExtension(STRINGS[31]);
		EXT_AA = new FileExtension(STRINGS[0]);
		EXT_AB = new FileExtension(STRINGS[93]);
		EXT_AC = new FileExtension(STRINGS[107]);
		EXT_AD = new FileExtension(STRINGS[122]);
		EXT_AE = new FileExtension(STRINGS[124]);
		EXT_AF = new FileExtension(STRINGS[32]);
		EXT_AG = new FileExtension(STRINGS[36]);
		EXT_AH = new FileExtension(STRINGS[39]);
		EXT_AI = new FileExtension(STRINGS[6]);
		EXT_AJ = new FileExtension(STRINGS[30]);
		EXT_AK = new FileExtension(STRINGS[74]);
		EXT_AL = new FileExtension(STRINGS[19]);
		EXT_AM = new FileExtension(STRINGS[3]);
		EXT_AN = new FileExtension(STRINGS[84]);
		EXT_AO = new FileExtension(STRINGS[72]);
		EXT_AP = new FileExtension(STRINGS[12]);
		EXT_AQ = new FileExtension(STRINGS[5]);
		SUPPORTED_TYPES = new ExportFormat[] { ExportFormat.DEFAULT };
	}
}

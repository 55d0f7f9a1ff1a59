package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Matrix2;
import geometry.Point3;

/**
 * Writes items to an XML file: an {@code <item>} element per item, with a {@code <property>}
 * element per property. Points are written in the scene frame, in metres.
 */
public class ExportWriter implements AutoCloseable {

	private final OutputStream out;
	private final XMLStreamWriter xml;

	/** Starts the document. */
	public ExportWriter(File file) throws IOException {
		out = Files.newOutputStream(file.toPath());
		try {
			xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeStartElement("items");
		} catch (XMLStreamException e) {
			out.close();
			throw new IOException(e);
		}
	}

	/**
	 * Writes an item.
	 *
	 * @param type        the item's class
	 * @param sceneMatrix places the points among the values; null leaves them as they are
	 */
	public void writeItem(String type, String name, Collection<? extends Map.Entry<?, ?>> properties, Matrix2 sceneMatrix)
			throws IOException {
		try {
			xml.writeStartElement("item");
			xml.writeAttribute("class", type);
			xml.writeAttribute("name", name);
			for (Map.Entry<?, ?> property : properties) {
				xml.writeStartElement("property");
				xml.writeAttribute("name", String.valueOf(property.getKey()));
				xml.writeCharacters(format(property.getValue(), sceneMatrix));
				xml.writeEndElement();
			}
			xml.writeEndElement();
		} catch (XMLStreamException e) {
			throw new IOException(e);
		}
	}

	/** @return the value as text; a point as "x y z", a collection as its elements separated by ", " */
	private static String format(Object value, Matrix2 sceneMatrix) {
		if (value instanceof Collection) {
			return ((Collection<?>) value).stream().map(v -> format(v, sceneMatrix)).collect(Collectors.joining(", "));
		}
		Point3 point = value instanceof Tuple3d ? new Point3((Tuple3d) value)
				: value instanceof Tuple3f ? new Point3((Tuple3f) value) : null;
		if (point != null) {
			CoordinateConverter.transform(point, sceneMatrix);
			return String.format(Locale.US, "%.4f %.4f %.4f", point.x, point.y, point.z);
		}
		return String.valueOf(value);
	}

	/** Ends the document and closes the file. */
	@Override
	public void close() throws IOException {
		try (OutputStream stream = out) {
			xml.writeEndElement();
			xml.writeEndDocument();
			xml.close();
		} catch (XMLStreamException e) {
			throw new IOException(e);
		}
	}
}

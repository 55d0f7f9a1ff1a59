package unnamed;

import app.render.AbstractCache;
import resource.ResourceContent;
import resource.ResourceStore;
import app.render.ResourceType;
import app.render.StringKey;
import app.render.StringValue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SVG rendering utilities for the application.
 * Loads SVG documents and renders them to BufferedImage.
 */
public class SvgRenderer {
	private static final FileExtension extension;
	private static final String[] STRINGS;

	static {
		final String[] strings = new String[29];
		final int count = decodeStrings(strings, 0, "`\\*Al6Y\u0007[xvQw#E\u0006VudLp2\u000CKxiT8 PLrlLl\u0003^gb\n[xvQw&LDe|\u0019~GB\u0018p#E@tkL5!OY1cW`!D\u00171~E", 95);
		decodeStrings(strings, count, "tH?Ux\"M\u0011td}Jn)Y\\a1\u007FW\u001C\u0014lW]\u001Czd\u007FBn/\u0014Idc_d{goB1Hn8AT`\u007FX! I\u0011zd\u007FBn/\u0014UjpH!\u0008b~?1\t]deM,,[Ka\u0002Pq\u0004_l}@\u0002\\k\t]deM,,[Ka\n]a?aLuM@|h\u0007Bh~Bu3I\u0004M`iX\u0004M`iX\u000EPf~BrtQU`|Io/G\u0001\u0008\u0007Bh~Bu3I\"Vwv\u0002`+UZmt\u0002c:@Pn?Or(\u001AIdc_d)\u001Aidc_d)\u0018zd\u007FBn/\u0014K`pH!\u0008b~%uCb.Y\\ke\u0002]`\ntH>HetM@|h\u0006BapXd&\u0016Vwv\u0002vhW\u0017fb_/(UZ+u^h-QK", 75);
		STRINGS = strings;
		extension = new FileExtension(STRINGS[4]);
	}

	/** Splits a length-prefixed packed string into its parts and unmasks each one. */
	private static int decodeStrings(final String[] target, int count, final String packed, final int key) {
		final int length = packed.length();
		int partLength = 7;
		int index = 0;
		while (true) {
			final char[] chars = packed.substring(index, index + partLength).toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ (key ^ maskFor(i)));
				i++;
			} while (i < chars.length);
			target[count++] = new String(chars).intern();
			index += partLength;
			if (index >= length) {
				return count;
			}
			partLength = packed.charAt(index);
			index++;
		}
	}

	private static int maskFor(final int position) {
		switch (position % 7) {
			case 0:
				return 114;
			case 1:
				return 78;
			case 2:
				return 90;
			case 3:
				return 103;
			case 4:
				return 74;
			case 5:
				return 16;
			default:
				return 127;
		}
	}

	private SvgRenderer() {}

	/** Value set on the word attribute when no icon word is given. */
	private static final String PLACEHOLDER_TEXT = "";

	public static BufferedImage renderSvgFromUrl(final URL svgUrl,
									  final int width,
									  final int height,
									  final Color backgroundColor,
									  final String iconWord) {
		if (svgUrl == null) {
			return null;
		}
		try {
			System.setProperty(STRINGS[28], STRINGS[23]);

			final SAXSVGDocumentFactory svgFactory = createSvgFactory();
			if (svgFactory == null) return null;

			final Document doc = svgFactory.createDocument(svgUrl.toString());

			String text = "";
			final Node textNode = doc.getElementsByTagName(STRINGS[19]).item(0);
			if (textNode != null) {
				text = doc.getElementsByTagName(STRINGS[18]).item(0).getTextContent();
			}
			final String lang = AppEnvironment.getLanguage();
			final String language = lang != null ? lang : STRINGS[14];
			final String w;
			if (language.contains(STRINGS[12]) || language.contains(STRINGS[25])) {
				w = text.replace(STRINGS[27], STRINGS[16]).replace(STRINGS[22], STRINGS[7]);
			}
			else {
				w = text.replace(STRINGS[2], STRINGS[26]).replace(STRINGS[17], STRINGS[0]);
			}
			if (textNode != null) doc.getElementsByTagName(STRINGS[18]).item(0).setTextContent(w);

			return renderDocument(width, height, backgroundColor, doc);
		}
		catch (final IOException e) {
			Log.logger.error(STRINGS[10] + svgUrl);
			Log.logger.error(e);
			return null;
		}
	}

	private static SAXSVGDocumentFactory createSvgFactory() {
		final String parserClass = XMLResourceDescriptor.getXMLParserClassName();
		return new SAXSVGDocumentFactory(parserClass);
	}

	/**
	 * Renders an SVG document to a BufferedImage.
	 */
	private static BufferedImage renderDocument(final int width, final int height, final Color backgroundColor, final Document doc) {
		// Use the document's original dimensions to calculate scale
		final UserAgentAdapter userAgent = new UserAgentAdapter();
		final BridgeContext ctx = new BridgeContext(userAgent);
		final GVTBuilder builder = new GVTBuilder();
		final GraphicsNode gvtRoot = builder.build(ctx, doc);
		
		// Get the document's natural size
		final double docHeight = ctx.getDocumentSize().getHeight();
		final double docWidth = ctx.getDocumentSize().getWidth();

		// Create the image with the desired size
		final BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = (Graphics2D) img.getGraphics();
		try {
			if (backgroundColor != null) {
				g.setColor(backgroundColor);
				g.fillRect(0, 0, width, height);
			}
		}
		catch (final DOMException e) {
			throw e;
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

		// Scale from document size to desired size
		final double xScale = width / docWidth;
		final double yScale = height / docHeight;
		final double scale = java.lang.Math.min(xScale, yScale);

		g.scale(scale, scale);
		final int xoff = 0;
		final int yoff = 0;
		g.translate(xoff, yoff);
		gvtRoot.paint(g);
		g.dispose();
		
		return img;
	}

	/** Render an SVG from URL with the given width and height. */
	public static BufferedImage renderUrl(final URL svgUrl, final int width, final int height) {
		return renderSvgFromUrl(svgUrl, width, height, null, null);
	}

	/** Render an SVG from URL (square) */
	public static BufferedImage renderUrlSquare(final URL svgUrl, final int size) {
		return renderSvgFromUrl(svgUrl, size, size, null, null);
	}

	/** Convenience: render by URL string */
	public static BufferedImage renderUrlFromString(final String svgUrl, final int size) {
		try {
			return renderSvgFromUrl(new URL(svgUrl), size, size, null, null);
		}
		catch (final MalformedURLException e) {
			Log.logger.error(STRINGS[8]);
			return null;
		}
	}

	/** Render an SVG element with the given id, color, and text word. */
	public static BufferedImage renderElementDefault(final String iconId,
												  final Color elementColor,
												  final String iconWord) {
		return renderElement(iconId, elementColor, iconWord, 200, 200);
	}

	/** Render an SVG element with the given id, color, text word, and size. */
	public static BufferedImage renderElement(final String iconId,
												  final Color elementColor,
												  final String iconWord,
												  final int width, final int height) {
		try {
			final Path newPath = Paths.get(extension.addExtension(STRINGS[20], false));
			final StringKey newKey = StringKey.of(ResourceType.APP_PACKAGE, newPath);
			final StringValue iconDoc = AbstractCache.registry.get2(newKey);

			// Parse the SVG text
			final Document doc = loadDocument(iconDoc);
			if (doc == null) {
				Log.logger.error(STRINGS[9], iconDoc);
				return null;
			}

			final Element el = XmlUtils.findElement(doc.getDocumentElement(), iconId);
			if (el != null) {
				// Modify the element attributes
				el.setAttribute(STRINGS[5], STRINGS[1]);
				if (elementColor != null) {
					el.setAttribute(STRINGS[13], CollectionUtils.formatColor(elementColor));
				}
				else el.setAttribute(STRINGS[3], STRINGS[21]);
				if (iconWord != null) {
					el.setAttribute(STRINGS[11], iconWord);
				}
				else el.setAttribute(STRINGS[15], PLACEHOLDER_TEXT);
			}
			else {
				Log.logger.error(STRINGS[6], iconId);
			}

			// Render the modified document
			return renderDocument(width, height, null, doc);
		}
		catch (final DOMException ex) {
			Log.logger.error(Log.describe(ex));
		}
		catch (final java.lang.Exception ex) {
			Log.logger.error(Log.describe(ex));
		}
		return null;
	}

	private static Document loadDocument(final StringValue iconDoc) {
		try {
			final SAXSVGDocumentFactory svgFactory = createSvgFactory();
			if (svgFactory == null) return null;

			final StringKey key2 = iconDoc.getKey();

			final InputStream is;
			if (key2.isString()) {
				is = new ByteArrayInputStream(iconDoc.getText().getBytes(StandardCharsets.UTF_8));
			}
			else is = ((ResourceContent) ((ResourceStore) iconDoc.getStore()).find(key2).getValue()).openStream();

			final Document doc = svgFactory.createDocument(null, is);
			doc.normalize();
			return doc;
		}
		catch (final Exception ex) {
			Log.logger.error(STRINGS[24]);
			Log.logger.error(Log.describe(ex));
			return null;
		}
	}
}

package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DisplaySettings
{
	public static DisplaySettings getInstance()
	{
		return instance;
	}

	public static final int MIN_HEIGHT_CM = 20;
	public static final int MAX_HEIGHT_CM = 250;

	public static final int MIN_DEPTH_CM = 20;
	public static final int MAX_DEPTH_CM = 250;
	public static final int MIN_SPACING = 10;
	public static final int MAX_SPACING = 300;
	public static final int MAX_STEP = 30;

	//=========================================================================
	// private static fields
	//=========================================================================

	private static final DisplaySettings instance;

	protected boolean usingDefaults = true;

	protected boolean drawOutline = true;
	protected boolean flipAxis = false;
	protected boolean smoothShading = true;
	protected float heightMetres = 1.0f;
	protected float wallThickness = 0.1f;
	protected float gap = 10.0f;
	protected float depth = 2.0f;
	protected float slope = 2.0f;
	protected float margin = 5.0f;
	protected float fontSize = 18.0f;
	protected String titleText = null;
	protected int textureId = -1;
	protected float speedX = 1.0f;
	protected float rotationRate = 1.0f;
	protected float lineWidth = 8.0f;
	protected String fontFamily = tagNames[9];
	protected int pickMask = -1;
	protected float alpha = 1.0f;
	protected int layerIndex = 0;

	public boolean getDrawOutline()
	{
		return drawOutline;
	}

	public boolean getFlipAxis()
	{
		return flipAxis;
	}

	public boolean getSmoothShading()
	{
		return smoothShading;
	}

	public float getHeightMetres()
	{
        return heightMetres;
    }

	public float getWallThickness()
	{
		return wallThickness;
	}

	public float getGap()
	{
		return gap;
	}

	public float getSlope()
	{
		return slope * 0.01f;
	}

	public float getDepth()
	{
		return this.depth;
	}

	public String getTitleText()
	{
		return this.titleText;
	}

	public int getTextureId()
	{
		return this.textureId;
	}

	public float getMargin()
	{
		return this.margin;
	}

	public float getFontSize()
	{
		return fontSize;
	}

	public float getSpeedX()
	{
		return speedX;
	}

	public float getRotationRate()
	{
		return rotationRate;
	}

	public float getLineWidth()
	{
		return lineWidth;
	}

	public String getFontFamily()
	{
		return fontFamily;
	}

	public int getPickMask()
	{
		return pickMask;
	}

	public float getAlpha()
	{
		return this.alpha;
	}

	public int getLayerIndex()
	{
		return layerIndex;
	}

	public void setDrawOutline(boolean drawOutline)
	{
		this.drawOutline = drawOutline;
		usingDefaults = false;
	}

	public void setFlipAxis(boolean flipAxis)
	{
		this.flipAxis = flipAxis;
		usingDefaults = false;
	}

	public void setSmoothShading(boolean smoothShading)
	{
		this.smoothShading = smoothShading;
		usingDefaults = false;
	}

	public void setHeightMetres(float height)
	{
		heightMetres = height;
		usingDefaults = false;
	}

	public void setWallThickness(float wallThickness)
	{
		this.wallThickness = wallThickness;
		usingDefaults = false;
	}

	public void setGap(float gap)
	{
		this.gap = gap;
		usingDefaults = false;
	}

	public void setSlope(float slope)
	{
		this.slope = slope;
		usingDefaults = false;
	}

	public void setDepth(float depth)
	{
		this.depth = depth;
		usingDefaults = false;
	}

	public void setMargin(float margin)
	{
		this.margin = margin;
		usingDefaults = false;
	}

	public void setFontSize(float size)
	{
		this.fontSize = size;
		usingDefaults = false;
	}

	public void setSpeedX(float speedX)
	{
		this.speedX = speedX;
		usingDefaults = false;
	}

	public void setRotationRate(float rate)
	{
		rotationRate = rate;
		usingDefaults = false;
	}

	public void setLineWidth(float width)
	{
		lineWidth= width;
		usingDefaults = false;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
		usingDefaults = false;
	}

	public void setFontFamily(String family)
	{
		fontFamily = family;
		usingDefaults = false;
	}

	public void setPickMask(int mask)
	{
		pickMask = mask;
		usingDefaults = false;
	}

	public void setTextureId(int textureId)
	{
		this.textureId = textureId;
		usingDefaults = false;
	}

	public void setTitleText(String titleText)
	{
		this.titleText = titleText;
		usingDefaults = false;
	}

	public void setLayerIndex(int layerIndex)
	{
		this.layerIndex = layerIndex;
		usingDefaults = false;
	}

    public DisplaySettings()
    {
    	usingDefaults = true;
    }

    public void writeXml(Element root, String tagName)
    {
    	Document document = root.getOwnerDocument();

    	if (usingDefaults)
    	{
    		return;
    	}

		org.w3c.dom.Element element =
			document.createElement(tagName);
		root.appendChild(element);

		{
	    	Element child =
	    		document.createElement(tagNames[4]);
	    	int value = drawOutline ? 1 : 0;
	    	child.appendChild(document.createTextNode(String.valueOf(value)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[29]);
	    	int value = flipAxis ? 1 : 0;
	    	child.appendChild(document.createTextNode(String.valueOf(value)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[33]);
	    	int value = smoothShading ? 1 : 0;
	    	child.appendChild(document.createTextNode(String.valueOf(value)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[34]);
	    	child.appendChild(document.createTextNode(String.valueOf(heightMetres)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[5]);
	    	child.appendChild(document.createTextNode(String.valueOf(wallThickness)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[30]);
	    	child.appendChild(document.createTextNode(String.valueOf(gap)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[37]);
	    	child.appendChild(document.createTextNode(String.valueOf(depth)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[28]);
	    	child.appendChild(document.createTextNode(String.valueOf(slope)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[11]);
	    	child.appendChild(document.createTextNode(String.valueOf(margin)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[10]);
	    	child.appendChild(document.createTextNode(String.valueOf(fontSize)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[19]);
	    	child.appendChild(document.createTextNode(String.valueOf(layerIndex)));
	    	element.appendChild(child);
		}

		if (titleText != null)
		{
	    	Element child = document.createElement(tagNames[17]);
	    	child.appendChild(document.createTextNode(titleText));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[3]);
	    	child.appendChild(document.createTextNode(String.valueOf(textureId)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[31]);
	    	child.appendChild(document.createTextNode(String.valueOf(speedX)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[26]);
	    	child.appendChild(document.createTextNode(String.valueOf(rotationRate)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[23]);
	    	child.appendChild(document.createTextNode(String.valueOf(lineWidth)));
	    	element.appendChild(child);
		}

		if (fontFamily != null)
		{
	    	Element child = document.createElement(tagNames[18]);
	    	child.appendChild(document.createTextNode(fontFamily));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[16]);
	    	child.appendChild(document.createTextNode(String.valueOf(pickMask)));
	    	element.appendChild(child);
		}

		{
	    	Element child = document.createElement(tagNames[35]);
	    	child.appendChild(document.createTextNode(String.valueOf(alpha)));
	    	element.appendChild(child);
		}

    }

    public void readXml(Element root, String tagName)
    {
    	Registry2[] registries = ThreadGuard.getRegistries();
    	boolean hasRegistries = registries != null;

    	Element rootElement = XmlHelper.getChildElement(root, tagName);
    	if (rootElement == null)
    	{
    		return;
    	}

    	String stringValue = null;

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[38])) != null)
		{
			if (stringValue.equals("1"))
			{
				drawOutline = true;
				if (hasRegistries) drawOutline = false;
			}
			else
			{
				drawOutline = false;
			}
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[0])) != null)
		{
			if (stringValue.equals("1"))
			{
				flipAxis = true;
				if (hasRegistries) flipAxis = false;
			}
			else
			{
				flipAxis = false;
			}
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[24])) != null)
		{
			if (stringValue.equals("1"))
			{
				smoothShading = true;
				if (hasRegistries) smoothShading = false;
			}
			else
			{
				smoothShading = false;
			}
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[20])) != null)
		{
			float newValue = Float.parseFloat(stringValue);
			float valueCm =
				new Length<>(LengthUnit.METRE, newValue)
					.convertTo(LengthUnit.CENTIMETER)
						.floatValue();
			if (valueCm < MIN_HEIGHT_CM || valueCm > MAX_HEIGHT_CM)
			{
				// treat the value as a percentage of the centimetre range
				float proportionOfXmax = newValue / 100f;
				newValue =
					new Length<>(LengthUnit.CENTIMETER, MIN_HEIGHT_CM
						+ proportionOfXmax * (MAX_HEIGHT_CM - MIN_HEIGHT_CM))
							.convertTo(LengthUnit.METRE).floatValue();
			}
			heightMetres = newValue;
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[36])) != null)
		{
			float newValue = Float.parseFloat(stringValue);
			if (newValue < 0f || newValue > 1f)
			{
				newValue = newValue / 100f;
				if (newValue < 0.01f)
				{
					newValue = 0.01f;
				}
				if (newValue > 0.29999998f)
				{
					newValue = 0.29999998f;
				}
			}
			wallThickness = newValue;
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[21])) != null)
		{
			gap = Float.parseFloat(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[32])) != null)
		{
			depth = Float.parseFloat(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[15])) != null)
		{
			slope = Float.parseFloat(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[8])) != null)
		{
			setFontSize(Float.parseFloat(stringValue));
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[12])) != null)
		{
			float newValue = Float.parseFloat(stringValue);
			if (newValue > 30f || newValue < 1f)
			{
				float proportionOfXmax = newValue / 100f;
				newValue = 1f + 29f * proportionOfXmax;
			}
			margin = newValue;
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[25])) != null)
		{
			layerIndex = Integer.parseInt(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[6])) != null)
		{
			titleText = stringValue;
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[1])) != null)
		{
			textureId = Integer.parseInt(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[2])) != null)
		{
			speedX = Float.parseFloat(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[14])) != null)
		{
			float newValue = Float.parseFloat(stringValue);
			if (newValue > 2.5f || newValue < 0.19999999f)
			{
				float proportionOfXmax = newValue / 100f;
				newValue = 0.19999999f + (2.5f - 0.19999999f) * proportionOfXmax;
			}
			rotationRate = newValue;
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[22])) != null)
		{
			lineWidth = Float.parseFloat(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[13])) != null)
		{
			fontFamily = stringValue;
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[27])) != null)
		{
			pickMask = Integer.parseInt(stringValue);
		}

		if ((stringValue = XmlHelper.getChildText(rootElement, tagNames[7])) != null)
		{
			alpha = Float.parseFloat(stringValue);
		}

		usingDefaults = false;
	}

	private static final String[] tagNames;

	static
	{
		String[] tmpTagNames = new String[39];
		int tagIndex = 0;

		// each chunk is preceded by its length; the data comes in two parts with different seeds
		String data = "A]h^k%)T\tSTyZ_/%nU\u0006TAdKN\u0005\tSTyZ_/%nU\u000BCC`Ye(4KXoK\rPPmB~5)DZoKY.\u0005SXuBO\u0005F]qFK\u0008A^oZy4:B\ttPo]y82NW\u0008A^oZy4:B\u0006JPsIC3\u0006JPsIC3\nA^oZl<-N]x\u000CU^uO^4/Ic`ZO\u0005T]n^O\u0008WXbEg<3L\u0005SXuBO\nA^oZl<-N]x\nKPxKX\u0014.CTy";
		int dataLength = data.length();
		int chunkLength = 8;
		int position = -1;
		int seed = 98;
		boolean lastPart = false;

		while (true)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do
			{
				int mask;
				switch (charIndex % 7)
				{
					case 0:
						mask = 69;
						break;
					case 1:
						mask = 83;
						break;
					case 2:
						mask = 99;
						break;
					case 3:
						mask = 76;
						break;
					case 4:
						mask = 72;
						break;
					case 5:
						mask = 63;
						break;
					default:
						mask = 34;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ mask));
				charIndex++;
			}
			while (charIndex < chars.length);

			tmpTagNames[tagIndex++] = new String(chars).intern();

			position += chunkLength;
			if (position < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart)
			{
				break;
			}
			data = "~eYxs\u0018\u0003qa@\tzi^zL\u0005\u0015bh\tzi^zL\u0005\u0015bh\rem_po\u0004\"~aTvu\u000B\nzaIzi%\u001FreH\u000CdoD~o\u0005\u001ExRQk~\u0008fiStV\r\u0002}\u0005el_o~\u0008plYoZ\u0014\u0018e\u0003qa@\u0006epUz\u007F4\u0005re@ks\rem_po\u0004\"~aTvu\u000B\u0006~eYxs\u0018\u0005wl@wz\raa\\sO\u0004\u0018uk^zh\u001F\u0005re@ks\u000BrrQhT\u0019\u0005zi^z";
			dataLength = data.length();
			chunkLength = '\u0006';
			position = -1;
			seed = 83;
			lastPart = true;
		}

		tagNames = tmpTagNames;
		instance = new DisplaySettings();
	}
}

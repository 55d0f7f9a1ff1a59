package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import geometry.IntPoint;
import app.render.AbstractCache;
import app.render.ImageKey;
import app.render.ImageSource;
import app.render.ResourceType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.commons.io.FilenameUtils;

import widgets.Background;
import widgets.Button;
import widgets.Icon2;

/**
 * Loads icons with suffix fallback.
 */
public class IconLoader
{
	public static final List<Path> paths;

	private static String[] variants;

	public static final String pathPrefix;

	public static final String resourceRoot;

	public static final String fileSuffix;

	public static final String keyName;

	public static final String defaultLabel;

	private static final String[] strings;

	private IconLoader()
	{
		throw new IllegalStateException(strings[6]);
	}

	public static boolean urlExists(URL nameWithExt)
	{
		if (nameWithExt == null)
		{
			return false;
		}
		try (InputStream st = nameWithExt.openStream())
		{
			if (st != null)
			{
				return true;
			}
		}
		catch (IOException e)
		{
			// fall back to checking the file system
		}
		return new File(nameWithExt.getFile()).exists();
	}

	@Nullable
	public static ImageIcon loadIcon(Path path, String name, int size, Color color, String flagStr)
	{
		ImageIcon retIcon;
		// the first variant is only tried while SVGIconDisplay is on
		for (int i = FeatureFlags.SVGIconDisplay.isEnabled() ? 0 : 1; i < variants.length; i++)
		{

			URL imgURL;
			if (i > 0 && flagStr != null)
			{
				imgURL = ResourceLocator.resolvePathUrl(path.resolve(name + flagStr + variants[i]));
			}
			else
			{
				if (strings[8].equals(flagStr))
				{
					imgURL = ResourceLocator.resolvePathUrl(path.resolve(name + flagStr + variants[i]));
				}
				else
				{
					imgURL = ResourceLocator.resolvePathUrl(path.resolve(name + variants[i]));
				}
			}
			if (i != 0)
			{
				paths.add(path.resolve(name + variants[i]));
			}
			if (urlExists(imgURL))
			{
				if (variants[i].equalsIgnoreCase(strings[25]))
				{
					retIcon = ImageIcons.loadSquareIconColored(imgURL, size, color);
				}
				else
				{
					retIcon = ThreadGuard.loadImageIcon(imgURL, size);
				}
				retIcon.setDescription(imgURL.toString());
				return retIcon;
			}
		}
		retIcon = ImageIcons.loadSquareIconColored(ResourceLocator.findBaseResource(strings[28]), size, color);
		Log.logger.warn(strings[1] + path + name + flagStr + variants[1] + strings[4]);
		return retIcon;
	}

	@Nullable
	public static ImageIcon loadIconFromPath(@Nullable Path filePath, int size)
	{
		if (filePath == null)
		{
			return null;
		}
		return loadIconFromParts(filePath.getParent().toString(), filePath.getFileName().toString(), size);
	}

	public static ImageIcon loadIconFromFile(@NotNull String fileSrc, int size)
	{

		String path = FilenameUtils.getPath(fileSrc);
		String name = FilenameUtils.getName(fileSrc);

		return loadIconFromParts(path, name, size);
	}

	@Nullable
	public static ImageIcon loadIconFromParts(@NotNull String path, @Nullable String fileName, int size)
	{
		ImageIcon retIcon;

		String name = fileName;
		String pathFx = path;

		Color color = null;
		String flagStr = "";

		if (pathFx.isEmpty() && name != null)
		{
			pathFx = FilenameUtils.getPath(name);
			name = FilenameUtils.getName(name);
		}

		if (name != null)
		{
			name = FilenameUtils.getBaseName(name);
			if (name.endsWith(strings[30]))
			{
				name = name.replace(strings[8], "");
				color = new Color(35, 170, 255);
				flagStr = strings[8];
			}
			else
			{
				if (name.endsWith(strings[31]))
				{
					name = name.replace(strings[3], "");
					color = new Color(255, 162, 33);
					flagStr = strings[3];
				}
				else
				{
					if (name.endsWith(strings[27]))
					{
						name = name.replace(strings[14], "");
						color = new Color(35, 170, 255);
						flagStr = strings[14];
					}
				}
			}
		}
		retIcon = loadIcon(Paths.get(pathFx), name, size, color, flagStr);
		return retIcon;
	}

	public static ImageIcon loadIconFromUrl(String path, URL resource, int size)
	{
		return loadIconFromParts(path, resource.getFile(), size);
	}

	public static List<Path> getPaths()
	{
		return paths;
	}

	public static void writePathList(Path savePath)
	{
		AppPaths.prepareFile(savePath);
		try
		{
			savePath.toFile().createNewFile();
		}
		catch (IOException e1)
		{
			Log.logger.error(e1);
			return;
		}
		try (PrintWriter pw = new PrintWriter(savePath.toFile()))
		{
			for (Path path : paths)
			{
				pw.println(path);
			}
		}
		catch (FileNotFoundException e)
		{
			Log.logger.error(e);
			return;
		}
	}

	public static ImageIcon withBadge(ImageIcon icBase, String boxFlag)
	{
		BufferedImage img = drawOverlays(boxFlag, (BufferedImage) icBase.getImage());
		return new ImageIcon(img);
	}

	public static BufferedImage drawOverlays(String boxFlag, final BufferedImage img)
	{
		BufferedImage wraped = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);

		Graphics2D g = wraped.createGraphics();

		g.drawImage(img, 0, 0, null);

		if (boxFlag.contains(strings[17]))
		{

			URL stamp = ResourceLocator.findBaseResource(strings[29]);

			final Image stampImg = SvgRenderer.renderUrlSquare(stamp, 16);

			g.drawImage(stampImg, 0, 0, null);

		}
		if (boxFlag.contains(strings[22]))
		{

			URL stamp = ResourceLocator.findBaseResource(strings[5]);

			final Image stampImg = SvgRenderer.renderUrlSquare(stamp, 16);

			g.drawImage(stampImg, 0, 0, null);
		}
		if (boxFlag.contains(strings[21]))
		{

			URL stamp = ResourceLocator.findBaseResource(strings[24]);

			final Image stampImg = SvgRenderer.renderUrlSquare(stamp, 16);

			g.drawImage(stampImg, 0, 0, null);
		}
		if (boxFlag.contains(strings[18]))
		{

			URL stamp = ResourceLocator.findBaseResource(strings[12]);

			final Image stampImg = SvgRenderer.renderUrlSquare(stamp, 16);

			g.drawImage(stampImg, 0, 0, null);
		}
		if (boxFlag.contains(strings[19]))
		{

			try
			{
				IntPoint size = new IntPoint(170, 170);

				ImageKey key = ImageKey.of(ResourceType.APP_PACKAGE, Paths.get(strings[2]));
				BufferedImage theImage = AbstractCache.registry.getOrCreate(key).using(ImageSource.defaultSource()).loadImage();

				final Image stampImg = ImageIo.scale(theImage, size.x, size.y);

				g.drawImage(stampImg, 5 + (wraped.getWidth() - size.x) / 2, 40 + (wraped.getHeight() - size.y) / 2, null);

			}
			catch (IOException e)
			{
				Log.logger.error(strings[32]);
				Log.logger.error(Log.describe(e));
			}

		}

		g.dispose();
		return wraped;
	}

	public static ImageIcon loadScaledIcon(String filename, int size)
	{
		BufferedImage bi = loadImage(filename);
		if (bi == null)
		{
			Log.logger.error(strings[16] + filename);
			return null;
		}
		ImageIcon ii = new ImageIcon(bi);
		Image image = ii.getImage();
		Image newimg = image.getScaledInstance(size, size, java.awt.Image.SCALE_SMOOTH);
		ii = new ImageIcon(newimg);
		return ii;
	}

	@Deprecated
	public static BufferedImage loadImage(String fileName)
	{
		return readImage(Paths.get(fileName));
	}

	public static BufferedImage readImage(Path fileName)
	{
		ImageKey key = ImageKey.of(ResourceType.APP_PACKAGE, fileName);
		return AbstractCache.registry.getOrCreate(key).using(ImageSource.defaultSource()).getImage();
	}

	/**
	 * Loads a picture of the resources as a square icon of a navigation bar. A picture that is missing or
	 * unreadable gives the placeholder picture, with a warning naming the owner.
	 *
	 * @param path the picture, relative to the resource folder
	 * @param owner the bar or view that shows the icon
	 */
	public static Icon2 load(Path path, int size, Object owner)
	{
		BufferedImage image = null;
		URL url = ResourceLocator.findBaseResource(FilenameUtils.separatorsToUnix(path.toString()));
		try
		{
			if (url != null)
			{
				image = ImageIO.read(url);
			}
			if (image == null)
			{
				Log.logger.warn(strings[1] + path + strings[4] + " (" + owner.getClass().getSimpleName() + ")");
				URL missing = ResourceLocator.findBaseResource("images/missing.png");
				image = missing == null ? null : ImageIO.read(missing);
			}
		}
		catch (IOException e)
		{
			Log.logger.error(strings[17] + path);
		}
		BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		if (image != null)
		{
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, 0, 0, size, size, null);
			g.dispose();
		}
		return new Icon2(scaled, size);
	}

	/** Sets the color of a bar's separator. */
	public static void applyColor(Background separator, Color color)
	{
		separator.setColor(color);
	}

	/** Sets the paint of a bar's button at rest. */
	public static void setNormalIcon(Button button, Paint icon)
	{
		button.setIcon(icon);
	}

	/** Sets the paint of a bar's button under the mouse or pressed. */
	public static void setActiveIcon(Button button, Paint icon)
	{
		button.setActiveIcon(icon);
	}

	/** @return a paint that draws {@code whenTrue} while the condition holds and {@code otherwise} else, asked at each drawing */
	public static Paint select(Paint whenTrue, Paint otherwise, BooleanSupplier condition)
	{
		return new Paint()
		{
			private Paint current()
			{
				return condition.getAsBoolean() ? whenTrue : otherwise;
			}

			@Override
			public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
					AffineTransform xform, RenderingHints hints)
			{
				return this.current().createContext(cm, deviceBounds, userBounds, xform, hints);
			}

			@Override
			public int getTransparency()
			{
				return this.current().getTransparency();
			}
		};
	}

	/* Statics & Static Block */
	static
	{
		String[] decoded = new String[33];
		int count = 0;

		String data = "p%vM\u0010P%vMZ\u0011emf\u007FL\u000F\u0011n#f\u000Fp+xD\u001F\u000C%}#tLT\u000Fd~\u0008F6kF\t\u000Co}\u00135flP\u0013\u0011m96uB\u0019\u001Abv*}F\u0008\u0017p%vM\tPhx\"~F\tPfv%rF\u001EQyo!\rL2pO\u0013\u000Bs9%uB\t\u000C\u0004k#j\u000C\u0006F.vU\u001F\r\u0006p%vM\tP\u00047,iD\u00047!pE\u0016p%vM\tPhx\"~F\tPok4vQT\u000C|~\u000475oD\tF5|O\u001F\u001C~|\"\u00057,iF\u001D";
		int dataLength = data.length();
		char partLength = 4;
		int pos = -1;

		decode:
		while (true)
		{
			int key = 64;
			pos++;
			String part = data.substring(pos, pos + partLength);
			int phase = -1;

			while (true)
			{
				char[] chars = part.toCharArray();
				int index = 0;

				do
				{
					int salt = -1;

					switch (index % 7)
					{
					case 0:
						salt = 89;
						break;
					case 1:
						salt = 6;
						break;
					case 2:
						salt = 89;
						break;
					case 3:
						salt = 99;
						break;
					case 4:
						salt = 58;
						break;
					case 5:
						salt = 63;
						break;
					default:
						salt = 74;
						break;
					}
					chars[index] ^= key ^ salt;
					index++;
				}
				while (index < chars.length);

				String value = new String(chars).intern();

				switch (phase)
				{
				case 0:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength)
					{
						partLength = data.charAt(pos);
						break;
					}
					break decode;

				default:
					decoded[count++] = value;
					pos += partLength;
					if (pos < dataLength)
					{
						partLength = data.charAt(pos);
						continue decode;
					}

					data = "K6f\\\u0004\u001A;d8iVK\u0007vi0m\u0008K\u0003f2\u007F\u0005m%z]\u0019\u0004l2e]\u0004&'fU\u0007\u007F6z\\\u0002\u0000|\u0006d8kY\u000E\n\u0004&'fU\u0018a4g\\\u0018Ayi3oW\u0018Ali%f[\u0005\t5{!o\u0004&$~U\u0007l2nS\u001E\u0002o\tW$m^\u000E\rom3\u0011a4g\\\u0018Ava${[\u0005\t5{!o\u0014a4g\\\u0018Ayi3oW\u0018Aum &A\u001D\t\u0006W?gD\u000E\u001C\u0008W'zW\u0018\u001D~l\u0019K6f\\\u0004\u001A;d8iVK\u0001mm%dS\u0012Nre6oW";
					dataLength = data.length();
					partLength = 19;
					pos = -1;
					break;
				}

				key = 81;
				pos++;
				part = data.substring(pos, pos + partLength);
				phase = 0;
			}
		}

		strings = decoded;
		resourceRoot = strings[7];
		defaultLabel = strings[26];
		fileSuffix = strings[20];
		keyName = strings[0];
		pathPrefix = strings[9];

		paths = new ArrayList<>();
		String[] names = new String[5];
		names[0] = strings[13];
		names[1] = strings[23];
		names[2] = strings[11];
		names[3] = strings[10];
		names[4] = strings[15];
		variants = names;
	}
}

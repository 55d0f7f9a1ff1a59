package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel2 extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage image = null;
	
	public void setImage(BufferedImage image) {
		this.image = image;
		boolean disabled = isDisabled();
		if (null == Registry2.getInstance())
			setEnabledFlag(!disabled);
		repaint();
	}
	
	@Override
	public void paintComponent(Graphics g) {
        boolean disabled = isDisabled();
        
		super.paintComponent(g);
		
		Log.logger.debug(logMessage);
		
		if (null != image) {
			g.drawImage(image, 0, 0, getWidth(), getHeight(), 0, 0, image.getWidth(), image.getHeight(), null);
		}
		
		if (disabled)
			Registry2.register(new Registry2[5]);
	}

	public static void setEnabledFlag(boolean enabled) { ImagePanel2.enabled = enabled;	}

	public static boolean isEnabledFlag() { return enabled;	}

	public static boolean isDisabled() { 
		return !isEnabledFlag();
	}

	private static boolean enabled;
	private static final String logMessage;
	
	// Decodes the log message, whose characters are XOR-masked
	static {
		if (isDisabled())
			setEnabledFlag(true);
		char[] chars = "6r|8}n}\u00013a>l'z\u000Brr3)wr\u0008vy".toCharArray();
		
		int i = 0;
		final int key = 29;
		
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 123;
					break;
				case 1:
					mask = 14;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 75;
					break;
				case 4:
					mask = 20;
					break;
				case 5:
					mask = 26;
					break;
				default:
					mask = 14;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		
		logMessage = new String(chars).intern();
	}
	
}

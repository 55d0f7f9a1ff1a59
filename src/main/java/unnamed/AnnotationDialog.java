package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import geometry.AngleRange;

public class AnnotationDialog extends JDialog implements KeyHandler {
	private static final long serialVersionUID = 1L;
	public static final Path workDir;
	private static final Color overlayColor;
	private static ToolSettings settings;
	transient Element3 activeTool = null;
	transient ImagePanelBase canvas;
	private JPanel contentPanel;
	private BufferedImage image;
	private static Path lastPath;
	Stack<Element3> tools = new Stack<Element3>();
	private JSpinner thicknessSpinner;
	private JSpinner fontSizeSpinner;
	private JLabel sizeLabel;
	private ColorButton strokeColorPicker;
	private JLabel strokeColorLabel;
	private ColorButton fillColorPicker;
	private JLabel fillColorLabel;
	private JMenuBar menuBar;
	private JPanel toolOptionsPanel;
	private JProgressBar progressBar;
	private App owner;
	private final ButtonGroup toolGroup = new ButtonGroup();
	boolean reselectPending = false;
	AffineTransform transform;
	private Path outputFile;
	private double progress;
	private boolean progressVisible;
	private JButton fileButton;
	private Future<?> pendingTask;
	private boolean inputEnabled = true;
	private CommandSource source;

	public BufferedImage getImage() {
		return image;
	}

	public AnnotationDialog(Window parent, CommandSource source, App owner) {
		this(parent, source, owner, 1);
	}

	public AnnotationDialog(Window parent, CommandSource source, App owner, int scaleX) {
		this(parent, source.getCanvas().getImage(), owner, scaleX);
		this.source = source;
	}

	public AnnotationDialog(Window parent, BufferedImage img, App owner, int scaleX) {
		super(parent, ModalityType.APPLICATION_MODAL);
		this.owner = owner;
		if (scaleX > 1)
			img = ImageIo.scale(img, scaleX * img.getWidth(), scaleX * img.getHeight());
		buildUi(img);
	}

	private void buildUi(BufferedImage img) {
		this.image = img;
		if (img == null) {
			Log.logger.error(strings[12]);
			return;
		}
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		this.canvas = new InteractiveImagePanel(this, this.image, strings[17], "");
		contentPanel = new JPanel();
		contentPanel.setBorder(null);
		canvas.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[5], strings[30]));
		JPanel toolPanel = new JPanel();
		toolPanel.setBorder(new LineBorder(Color.GRAY));
		contentPanel.add(toolPanel, strings[15]);
		toolPanel.setLayout(new MigLayout("", strings[1], strings[3]));
		ToolButton btnArrows = new ToolButton(strings[2], this, toolGroup, ToolType.ARROWS);
		toolGroup.add(btnArrows);
		toolPanel.add(btnArrows, strings[18]);
		ToolButton btnRectangles = new ToolButton(strings[29], this, toolGroup, ToolType.RECTANGLES);
		toolGroup.add(btnRectangles);
		toolPanel.add(btnRectangles, strings[25]);
		ToolButton btnCircles = new ToolButton(strings[32], this, toolGroup, ToolType.CIRCLES);
		toolGroup.add(btnCircles);
		toolPanel.add(btnCircles, strings[22]);
		ToolButton btnText = new ToolButton(strings[26], this, toolGroup, ToolType.TEXTS);
		toolGroup.add(btnText);
		toolPanel.add(btnText, strings[14]);
		fileButton = new JButton(strings[7]);
		fileButton.setIcon(new ImageIcon(AnnotationDialog.class.getResource(strings[4])));
		fileButton.addActionListener(e -> saveImage());
		this.toolOptionsPanel = new JPanel();
		this.toolOptionsPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		toolPanel.add(toolOptionsPanel, strings[28]);
		toolOptionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		this.thicknessSpinner = new JSpinner();
		SpinnerListModel thicknessModel = new SpinnerListModel(
				IntStream.range(1, 61).boxed().collect(Collectors.toList()));
		thicknessSpinner.setModel(thicknessModel);
		thicknessSpinner.setValue(settings.thickness);
		thicknessSpinner.setFocusable(false);
		this.toolOptionsPanel.add(thicknessSpinner);
		thicknessSpinner.addChangeListener(e -> settings.thickness = (int) thicknessModel.getValue());
		this.fontSizeSpinner = new JSpinner();
		SpinnerListModel fontSizeModel = new SpinnerListModel(
				IntStream.range(8, 80).boxed().collect(Collectors.toList()));
		fontSizeSpinner.setModel(fontSizeModel);
		fontSizeSpinner.setValue(settings.fontSize);
		fontSizeSpinner.setFocusable(false);
		this.toolOptionsPanel.add(fontSizeSpinner);
		fontSizeSpinner.addChangeListener(e -> settings.fontSize = (int) fontSizeModel.getValue());
		sizeLabel = new JLabel(strings[21]);
		this.toolOptionsPanel.add(sizeLabel);
		this.strokeColorPicker = new ColorButton();
		this.toolOptionsPanel.add(strokeColorPicker);
		strokeColorPicker.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		strokeColorPicker.setColor(settings.strokeColor);
		strokeColorPicker.addActionListener(e -> settings.strokeColor = strokeColorPicker.getColor());
		strokeColorLabel = new JLabel(strings[10]);
		this.toolOptionsPanel.add(strokeColorLabel);
		this.fillColorPicker = new ColorButton();
		this.toolOptionsPanel.add(fillColorPicker);
		fillColorPicker.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		fillColorPicker.setColor(settings.fillColor);
		fillColorPicker.addActionListener(e -> settings.fillColor = fillColorPicker.getColor());
		fillColorLabel = new JLabel(strings[9]);
		this.toolOptionsPanel.add(fillColorLabel);
		menuBar = new JMenuBar();
		toolOptionsPanel.add(menuBar);
		toolPanel.add(fileButton, strings[27]);
		contentPanel.add(canvas, strings[6]);
		this.setBounds(100, 100, 1073, 767);
		progressBar = new JProgressBar(0, 100);
		contentPanel.add(progressBar, strings[0]);
		refreshControls();
	}

	private boolean saveImage() {
		Path output = outputFile != null ? outputFile : chooseOutputFile();
		if (output == null)
			return false;
		AppPaths.ensureDirectory(output.getParent(), true);
		ImageIo.write(renderImage(), output, ImageFormat.fromFile(output.toFile()));
		return true;
	}

	private Path chooseOutputFile() {
		Path chosen;
		try {
			Path baseDir = defaultDirectory();
			String fileName = buildFileName();
			String title = Messages2.getMessage(strings[8]);
			inputEnabled = false;
			chosen = FileChooser.choose(title, baseDir, fileName, this, JFileChooser.FILES_ONLY,
					Arrays.asList(ImageFormat.JPG.asFilter(), ImageFormat.PNG.asFilter()), true);
		} catch (Exception ex) {
			Log.logger.error(Log.describe(ex));
			chosen = null;
		}
		inputEnabled = true;
		return chosen;
	}

	private BufferedImage renderImage() {
		int[] indexes = getSharedIndexes();
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
		Graphics g = result.createGraphics();
		g.drawImage(image, 0, 0, null);
		AffineTransform identity = new AffineTransform();
		Iterator<Element3> it = tools.iterator();
		// once the shared indexes are set, the first tool is drawn without checking for one
		if (indexes != null)
			it.next().draw(g, identity, false);
		while (it.hasNext()) {
			it.next().draw(g, identity, false);
		}
		g.dispose();
		return result;
	}

	protected Path defaultDirectory() {
		try {
			Project3 proj = App2.getInstance().getCurrentProject();
			Path slot = proj.getPath(); // the project's folder
			Path base = slot.resolve(workDir);
			return base;
		} catch (Exception ex) {
			Log.logger.error(Log.describe(ex));
		}
		return AppPaths.fallbackDirectory;
	}

	private String buildFileName() {
		String prefix = strings[13];
		if (source instanceof Document2) {
			try {
				Project3 proj = App2.getInstance().getCurrentProject();
				proj.ensureLoaded();
				Document2 doc = (Document2) source;
				prefix = doc.getModel().getName() + " ";
			} catch (Exception ex) {
				Log.logger.error(Log.describe(ex));
			}
		}
		return prefix + DateUtils.formatNowWith(strings[11]);
	}

	public void setProgress(boolean visible, double progress) {
		this.progressVisible = visible;
		this.progress = progress;
		refreshControls();
	}

	public Path getLastPath() {
		return lastPath;
	}

	public void setLastPath(Path lastPath) {
		AnnotationDialog.lastPath = lastPath;
	}

	public void beginTask(String sourceName, Path outputPath, Future<?> task) {
		setTitle(CollectionUtils.format(strings[24], new Object[] { sourceName }));
		this.outputFile = outputPath;
		TextTool tool = new TextTool(this);
		tool.setup(sourceName, new Point2D.Double(5, 5), Color.BLACK, overlayColor);
		tool.setOpacity(100);
		tools.push(tool);
		selectTool(ToolType.CIRCLES);
		refreshControls();
		if (pendingTask != null && !pendingTask.isDone()) {
			pendingTask.cancel(true);
		}
		pendingTask = task;
		if (Registry2.getFlags() == null) {
			AnnotationDialog.setSharedIndexes(new int[5]);
		}
	}

	public Element3 selectTool(ToolType type) {
		int[] indexes = getSharedIndexes();
		boolean createNew = tools.isEmpty() || tools.peek().isValid() || tools.peek().getType() != type;
		// once the shared indexes are set, each case falls through to the next
		switch (type) {
		case NOTHING:
			if (indexes == null)
				break;
		case ARROWS:
			if (createNew)
				tools.push(new ArrowTool(this));
			activeTool = (ArrowTool) tools.peek();
			if (indexes == null)
				break;
		case CIRCLES:
			if (createNew)
				tools.push(new CircleTool(this));
			activeTool = (CircleTool) tools.peek();
			if (indexes == null)
				break;
		case RECTANGLES:
			if (createNew)
				tools.push(new RectangleTool(this));
			activeTool = (RectangleTool) tools.peek();
			if (indexes == null)
				break;
		case TEXTS:
			if (createNew)
				tools.push(new TextTool(this));
			activeTool = (TextTool) tools.peek();
		}
		reselectPending = false;
		refreshControls();
		int cursorType = activeTool != null ? activeTool.getCursorType() : Cursor.DEFAULT_CURSOR;
		setCursor(new Cursor(cursorType));
		return activeTool;
	}

	public void clearDoneTools() {
		if (tools.isEmpty())
			return;
		for (Iterator<Element3> it = tools.iterator(); it.hasNext();) {
			Element3 x = it.next();
			if (!x.isValid()) {
				it.remove();
			}
		}
		revalidate();
		repaint();
		reselectPending = false;
		activeTool = null;
		refreshControls();
	}

	public void close() {
		this.setVisible(false);
		if (owner != null) {
			owner.unregisterDialog(this);
		}
	}

	void refreshControls() {
		int[] indexes = getSharedIndexes();
		if (progressBar == null)
			return;
		ToolType type = currentToolType();
		thicknessSpinner.setVisible(type.usesThickness());
		fontSizeSpinner.setVisible(type.usesFontSize());
		sizeLabel.setVisible(type.usesThickness() || type.usesFontSize());
		strokeColorPicker.setVisible(type.usesStrokeColor());
		strokeColorLabel.setVisible(type.usesStrokeColor());
		fillColorPicker.setVisible(type.usesFillColor());
		fillColorLabel.setVisible(type.usesFillColor());
		menuBar.setVisible(type.hasMenu());
		fileText: if (outputFile != null) {
			if (progressVisible && progress < 0.05) {
				fileButton.setText(strings[16]);
				fileButton.setEnabled(false);
				if (indexes == null)
					break fileText;
			}
			fileButton.setText(strings[20] + outputFile.getFileName());
			fileButton.setEnabled(true);
			if (indexes != null)
				fileButton.setText(strings[31]);
		} else {
			fileButton.setText(strings[31]);
		}
		toolOptionsPanel.revalidate();
		toolOptionsPanel.repaint();
		progressBar.setVisible(progressVisible);
		progressBar.setValue((int) (progress * 100));
		canvas.repaint();
	}

	public static AngleRange toPoint(Point2D point2d) {
		return new AngleRange(point2d.getX(), point2d.getY());
	}

	public void setStrokeColor(Color color) {
		strokeColorPicker.setColor(color);
		settings.strokeColor = color;
	}

	public Color getStrokeColor() {
		return settings.strokeColor;
	}

	public void setFillColor(Color color) {
		fillColorPicker.setColor(color);
		settings.fillColor = color;
	}

	public Color getFillColor() {
		return settings.fillColor;
	}

	public void setThickness(int thickness) {
		thicknessSpinner.setValue(thickness);
		settings.thickness = thickness;
	}

	public int getThickness() {
		return settings.thickness;
	}

	public void setFontSize(int fontSize) {
		fontSizeSpinner.setValue(fontSize);
		settings.fontSize = fontSize;
	}

	public int getFontSize() {
		return settings.fontSize;
	}

	public int currentFontSize() {
		return (int) fontSizeSpinner.getValue();
	}

	@Override
	public boolean acceptKey(KeyEvent e) {
		int[] indexes = getSharedIndexes();
		boolean ok = isActive();
		if (e.getID() == KeyEvent.KEY_PRESSED && inputEnabled) {
			if (activeTool instanceof TextTool)
				ok = ((TextTool) activeTool).handleKeyEvent(e);
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				escape: {
					if (activeTool == null) {
						toolGroup.clearSelection();
						if (indexes == null)
							break escape;
					}
					ToolType oldType = activeTool.getType();
					clearDoneTools();
					if (reselectPending) {
						selectTool(oldType);
					}
				}
				refreshControls();
				ok = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_Z && e.isControlDown()) {
				Log.logger.debug(strings[23]);
				ok = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_DELETE) {
				if (activeTool != null && reselectPending) {
					removeTool(activeTool);
				}
				ok = true;
			}
			this.revalidate();
			this.repaint();
		}
		if (ok) {
			e.consume();
		}
		return ok;
	}

	public Rectangle2D cursorRect() {
		float width = 20;
		float height = 20;
		Point2D p = canvas.getMousePosition();
		if (p != null)
			return new Rectangle2D.Double(p.getX() - width / 2, p.getY() - height / 2, width / 2, height / 2);
		else
			return null;
	}

	private void removeTool(Element3 tool) {
		tools.remove(tool);
	}

	@Override
	public void setVisible(boolean b) {
		int[] indexes = getSharedIndexes();
		if (b) {
			owner.registerDialog(this);
			if (indexes == null) {
				super.setVisible(b);
				return;
			}
		}
		owner.unregisterDialog(this);
		if (pendingTask != null && !pendingTask.isDone()) {
			pendingTask.cancel(true);
		}
		super.setVisible(b);
	}

	public ToolType currentToolType() {
		if (activeTool == null)
			return ToolType.NOTHING;
		return activeTool.getType();
	}

	private static int[] sharedIndexes;

	public static void setSharedIndexes(int[] sharedIndexes) {
		AnnotationDialog.sharedIndexes = sharedIndexes;
	}

	public static int[] getSharedIndexes() {
		return sharedIndexes;
	}

	private static final String[] strings;

	// Decodes the string table, then sets up the static fields that depend on it.
	static {
		String[] decoded = new String[33];
		int count = 0;
		String encoded = "\u007F6\u001D^:}\u0017.\u007F\u0016@u:O\u0010G\u000E*oA\u0010lA\u0008\u0016@u:jG\u000E\u0005]!\u0003]m\u0002G\u000E\u001E3!\u0014A5$Ts=\u0002\u001Dt,Au4\u0010Fs\"Y3 \u0010D\u007FcGr4\u0006G4\u0003]m\u0010\r\u007F6\u001D^:}\u0017-\u007F\u0016@u:\u0004O2\u0007W\u0018O2\u0007W:9_ys\u0010\\t\"C}'\u0014V:$Z}4\u0014\u0004Z:\u001D^\u0006_<\u001D]o?\u0013e*\u0008K7\u0000z17\u0015\u0012R\u0005\u001Aq>\\Ai\u0014R<Q[w,Pys\u0005]:,Yr<\u0005Sn(\u000BO0\u0003W\u007F#Dt<\u0005\u0012\u0008\u007F6\u001D^:~\u0017,\u000E\u007F6\u001D^:}\u0017,\u007F\u0016@u:O\u000CN6\u001FV\u007F?^r4_\u001C4";
		int encodedLength = "\u007F6\u001D^:}\u0017.\u007F\u0016@u:O\u0010G\u000E*oA\u0010lA\u0008\u0016@u:jG\u000E\u0005]!\u0003]m\u0002G\u000E\u001E3!\u0014A5$Ts=\u0002\u001Dt,Au4\u0010Fs\"Y3 \u0010D\u007FcGr4\u0006G4\u0003]m\u0010\r\u007F6\u001D^:}\u0017-\u007F\u0016@u:\u0004O2\u0007W\u0018O2\u0007W:9_ys\u0010\\t\"C}'\u0014V:$Z}4\u0014\u0004Z:\u001D^\u0006_<\u001D]o?\u0013e*\u0008K7\u0000z17\u0015\u0012R\u0005\u001Aq>\\Ai\u0014R<Q[w,Pys\u0005]:,Yr<\u0005Sn(\u000BO0\u0003W\u007F#Dt<\u0005\u0012\u0008\u007F6\u001D^:~\u0017,\u000E\u007F6\u001D^:}\u0017,\u007F\u0016@u:O\u000CN6\u001FV\u007F?^r4_\u001C4".length();
		char chunkLength = '\u000E';
		int position = -1;
		setSharedIndexes((int[]) null);
		nextChunk: while (true) {
			int key = 33;
			String chunk = encoded.substring(++position, position + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int n = 0;
				do {
					int mask;
					switch (n % 7) {
					case 0:
						mask = 61;
						break;
					case 1:
						mask = 114;
						break;
					case 2:
						mask = 80;
						break;
					case 3:
						mask = 19;
						break;
					case 4:
						mask = 59;
						break;
					case 5:
						mask = 108;
						break;
					default:
						mask = 22;
						break;
					}
					chars[n] = (char) (chars[n] ^ (key ^ mask));
					n++;
				} while (n < chars.length);
				String value = new String(chars).intern();
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((position += chunkLength) < encodedLength) {
						chunkLength = encoded.charAt(position);
						break;
					}
					strings = decoded;
					workDir = Paths.get(strings[19]);
					overlayColor = new Color(1.0F, 1.0F, 1.0F, 0.5F);
					settings = new ToolSettings();
					break nextChunk;
				default:
					decoded[count++] = value;
					if ((position += chunkLength) < encodedLength) {
						chunkLength = encoded.charAt(position);
						continue nextChunk;
					}
					encoded = "J$ICo4Ha\u0008g.\u0005F\"e\u000F4\u000Bw(\u001BOg;\\l$\u001DY\u0008W*\u001FO\"!@$\u0004W\"\u0013O\u0008g.\u0005F\"g\u000F4\u0015Q%\rE\"<\\$%\u0006^\"4Ye\"\u0005K`9J\u000CE%\u0007Ev4[ak\u0012\u001A\u007F\u0008g.\u0005F\"d\u000F4\u0004P.\u0011^\u0008g.\u0005F\"`\u000F4\u000Eg.\u0005F\"a\u000F4g\u000EXm\"W\tV.\n^c;Hh.\n_\u00162Mp:XY\u00104\u0007W*\u001FO,{\u0001\u0006G\"\u001BIn0";
					encodedLength = "J$ICo4Ha\u0008g.\u0005F\"e\u000F4\u000Bw(\u001BOg;\\l$\u001DY\u0008W*\u001FO\"!@$\u0004W\"\u0013O\u0008g.\u0005F\"g\u000F4\u0015Q%\rE\"<\\$%\u0006^\"4Ye\"\u0005K`9J\u000CE%\u0007Ev4[ak\u0012\u001A\u007F\u0008g.\u0005F\"d\u000F4\u0004P.\u0011^\u0008g.\u0005F\"`\u000F4\u000Eg.\u0005F\"a\u000F4g\u000EXm\"W\tV.\n^c;Hh.\n_\u00162Mp:XY\u00104\u0007W*\u001FO,{\u0001\u0006G\"\u001BIn0".length();
					chunkLength = '\u0008';
					position = -1;
					break;
				}
				key = 57;
				chunk = encoded.substring(++position, position + chunkLength);
				stage = 0;
			}
		}
	}

}

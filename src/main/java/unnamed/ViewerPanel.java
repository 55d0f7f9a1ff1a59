package unnamed;

import annotations.NotNull;

import geometry.Point3;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ViewerPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private CommandSource context;
	private JPanel rootPanel;
	protected final Document2 canvas;
	final private static String[] strings;
	
	// Decodes the string table: each segment is preceded by its length and its characters are XOR-masked
	static {
		String[] decoded = new String[40];
		int count = 0;
		setEnabledFlag(true);
		String encoded = "";
		int encodedLength = "".length();
		char segmentLength = '\u0004';
		int position = -1;
		int key = 43;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 79;
						break;
					case 1:
						mask = 41;
						break;
					case 2:
						mask = 9;
						break;
					case 3:
						mask = 43;
						break;
					case 4:
						mask = 69;
						break;
					case 5:
						mask = 71;
						break;
					default:
						mask = 111;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
				continue;
			}
			if (secondPart)
				break;
			secondPart = true;
			encoded = "";
			encodedLength = "".length();
			segmentLength = '\u0013';
			position = -1;
			key = 107;
		}
		strings = decoded;
	}
	
	public @NotNull Document2 getCanvas() { return canvas; }

	public void setCanvasEnabled(boolean enabled) { canvas.setEditingEnabled(enabled); }
	public void setCanvasVisible(boolean visible) { canvas.setContentVisible(visible); };
    public void paintScaled(Point3 point, Project3 projector, float x, float y) {
        if (this.canvas == null)
            return;
        float invScale = canvas.getTransform().getInverseScale();
        this.canvas.paintPoint(point, projector, invScale*x, invScale*y);
    }
	public void setModel(CommandSource model) { canvas.setModel(model); }
	public CommandSource getModel() { return canvas.getModel(); }
	public Building getSelection() { return canvas.getSelection(); }
    public double getScale() {return canvas.getScale();}
	
	public void setSelection(Building sel) {
		canvas.setSelection(sel);
	}
	
	public void applyNode(Building nodeId) {
        if (canvas != null) {
            Object applyFeedbackObject = context.getEventBus().query(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, nodeId);
            final Item evt = new Item();
            evt.put(strings[25], canvas);
            evt.put(strings[0], nodeId);
            if (applyFeedbackObject == Boolean.FALSE) {
				Executors.newSingleThreadExecutor().submit(() -> context.getEventBus().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, evt));
				if (!isDisabled()) return;
            }
			context.getEventBus().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, evt);
        }
    }
    
	public ViewerPanel(final Application app, final Building nodeId, CommandSource context) {
		boolean disabled = isDisabled();
		
		this.buttonSize = 32;
		this.minOffset = 200;
		this.maxOffset = 400;
		this.offset = 200;
		this.step = 100;
		this.delta = 100;
		this.canvas = new Document2(app, RefreshMode.AUTOMATIC, "");
		try {
			app.addStore((DataStore2) new Document2(app, RefreshMode.AUTOMATIC, ""));
		    this.canvas.getRenderer().initialize();
			this.canvas.open(nodeId, null, null);

			String name = (context != null) ? context.getName() : strings[31];
			String nodeTitle = ((context != null) ? context.getTitle() : strings[3]);
			this.canvas.setTitle(strings[36]+name);
			this.canvas.setSubtitle(strings[37]+nodeTitle);
			this.canvas.setActive(true);
			app.addDocument(this.canvas);
			this.context = context;
		
			rootPanel = this;
		
			@SuppressWarnings("unused")
			Font font = new Font(strings[15], Font.PLAIN, 3);
		
			setLayout(new BorderLayout());
		
			// Controls panel
			JPanel controlsPanel = new JPanel(); controlsPanel.setLayout(new BorderLayout(0, 0));
			JPanel leftButtonPanel = new JPanel(); leftButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2)); controlsPanel.add(leftButtonPanel, strings[5]);
			JPanel rightButtonPanel = new JPanel(); rightButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2)); controlsPanel.add(rightButtonPanel, strings[27]);

			List undoIcons = ButtonFactory.createIconList(app.getResources().getIcon((Object)strings[14], strings[6]),app.getResources().getIcon((Object)strings[34], strings[4]));
			JButton undoButton = ButtonFactory.createButton(Messages2.DEFAULT, undoIcons, "", strings[8], null, new Messages2(strings[21]), (int) buttonSize);
			undoButton.addMouseListener(new UndoButtonMouseHandler(this));
			undoButton.addActionListener(ViewerPanel.this);
			leftButtonPanel.add(undoButton);
		
			List redoIcons = ButtonFactory.createIconList(app.getResources().getIcon((Object)strings[32], strings[13]),app.getResources().getIcon((Object)strings[17], strings[9]));
			JButton redoButton = ButtonFactory.createButton(Messages2.DEFAULT, redoIcons, "", strings[18], null, new Messages2(strings[22]), (int) buttonSize);
			redoButton.addMouseListener(new RedoButtonMouseHandler(this));
			redoButton.addActionListener(ViewerPanel.this);
			leftButtonPanel.add(redoButton);
		
			List uncoverIcons = ButtonFactory.createIconList(app.getResources().getIcon((Object)strings[35], strings[12]),app.getResources().getIcon((Object)strings[10], strings[16]));
			JButton uncoverButton = ButtonFactory.createButton(Messages2.DEFAULT, uncoverIcons, "", strings[38], null, new Messages2(strings[33]), (int) buttonSize);
			uncoverButton.addMouseListener(new UncoverButtonMouseHandler(this));
			uncoverButton.addActionListener(ViewerPanel.this);
			rightButtonPanel.add(uncoverButton);
		
			List flickerIcons = ButtonFactory.createIconList(app.getResources().getIcon((Object)strings[19], strings[24]),app.getResources().getIcon((Object)strings[39], strings[7]));
			JButton flickerButton = ButtonFactory.createButton(Messages2.DEFAULT, flickerIcons, "", strings[11], null, new Messages2(strings[29]), (int) buttonSize);
			flickerButton.addMouseListener(new FlickerButtonMouseHandler(this));
			flickerButton.addActionListener(ViewerPanel.this);
			rightButtonPanel.add(flickerButton);

			add(controlsPanel, strings[28]);

			add(canvas, strings[1]);
		}
		catch (Exception ex) {
			Log.LOGGER.error(strings[23]);
			Log.LOGGER.debug(Log.stackTrace(ex));
		}
		
		if (Registry2.getInstance() == null)
			setEnabledFlag(!disabled);
	}
	
	final void showHandCursor() { context.getView().setCursor(new Cursor(Cursor.HAND_CURSOR)); }
	final void resetMode() { context.setMode(InteractionMode.IDLE); }
	
    // Hook handler for current model
	@Override
	public void actionPerformed(ActionEvent e) {
		CommandSource context = (CommandSource)canvas.getModel();
		boolean enabledFlag = isEnabledFlag();
		String command = e.getActionCommand();
		int action;
		if (command.equals(strings[2]))
			action = 0;
		else if (command.equals(strings[20]))
			action = 1;
		else if (command.equals(strings[30]))
			action = 2;
		else if (command.equals(strings[26]))
			action = 3;
		else
			return;
		switch(action) {
			case 3:
				canvas.resetView();
				if (enabledFlag) return;
				Registry2.sync(new Registry2[5]);
				// falls through to the centring block
			case 0:
				{
					if (context == null) return;
					SceneView sv = context.getView().getSceneView();
					if (sv == null || sv.getFocus() == null || !canvas.centerOn(sv.getFocus().getPosition(), sv.getFocus().getOrientation(), canvas.getScale())) return;
                    revalidate();
					canvas.refresh();
                    if (enabledFlag) return;
				}
			case 1:
				{
					if (context == null) return;
					adjust: {
						if (offset >= maxOffset) {
							delta = - step;
							if (enabledFlag) break adjust;
						}
						if (offset <= minOffset) {
							delta = step;
						}
					}
				}
				offset += delta;
				context.setOffset(offset, offset);
				revalidate();
                if (enabledFlag) return;
			case 2:
				Log.LOGGER.debug(command);
				if (context != null) {
					context.setHighlighted(true);
				}
				revalidate();
		}
	
	}
	
	public static void setEnabledFlag(boolean enabled) { ViewerPanel.enabled = enabled;	}

	public static boolean isEnabledFlag() { return enabled;	}

	public static boolean isDisabled() { 
		return !isEnabledFlag();
	}

	private static boolean enabled;
	private int buttonSize;
	private int minOffset;
	private int maxOffset;
	private int offset;
	private int step;
	private int delta;
	
}

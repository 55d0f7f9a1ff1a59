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
		String encoded = "\nmFe\u0006'gLt\u000B\u001E\u0006\u0007gLt\u000B\u001E\u0004\nmLe\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u00043gQt\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u000F\u0016gQe\u001A:-\u0001u`u\u001A\u0018+\n\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u000F\u0017vCt\u0007\u0003*\u0017]Mn@\u001C*\u0003\u000C\u000BdDs\u000B\u0018\u0006\u0011vVo\u0000\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\t\u0016gQe\u001AB4\ne\u0006 kCl\u0001\u000B\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u0015\tmTe1\r6\u000BwLd1\u0004+\u0012gP.\u001E\u0002#\u000C\u0007gLt\u000B\u001E\u0006\u0011vVo\u0000\u0008\tmTe@\u001C*\u0003";
		int encodedLength = "\nmFe\u0006'gLt\u000B\u001E\u0006\u0007gLt\u000B\u001E\u0004\nmLe\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u00043gQt\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u000F\u0016gQe\u001A:-\u0001u`u\u001A\u0018+\n\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u000F\u0017vCt\u0007\u0003*\u0017]Mn@\u001C*\u0003\u000C\u000BdDs\u000B\u0018\u0006\u0011vVo\u0000\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\t\u0016gQe\u001AB4\ne\u0006 kCl\u0001\u000B\u0011\raMn\u001DC*\u0005tKg\u000F\u0018-\u000Bl\r\u0015\tmTe1\r6\u000BwLd1\u0004+\u0012gP.\u001E\u0002#\u000C\u0007gLt\u000B\u001E\u0006\u0011vVo\u0000\u0008\tmTe@\u001C*\u0003".length();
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
			encoded = "K$\u00043KX\u0013w*\r7\u000EXlAb\u0015(A@a\u00042\u000E!@\u001Eg'\u000C4K^$P*\u0007`^@eJb\r.\u000EXlAb\u00114OXmK,#g-\u0017,J\u000CjK6B\"[Eh@b\u0016(K\u000CwM6\u0007`^@eJb\u0012!@Ih\u0011M!\r.]\u0003jE4\u000B'OXmK,M\u0004R+\u00077\u0005V'\u0011%Z\u0004a#\u00114\u0005j-\u00104F\u0019i-\u0014%\u000EXlAb\u0012,OB$M,B4FI$R+\u00077\tL+\u0005(BEcL6\u0004w+\u0016%\u000FI-\u0014%qMvK7\u000C$\u0000\\jC\u0015l+\u0005(BEcL6B4FI$W6\u00034GCj\u000FV'\u0011%ZslK4\u00072\u0000\\jC\u0010W6\u00034GCjW\u001D\r&H\u0002tJ%\u0006t.\u0003.\u0014\u000C\u0006r+\u00077\u0014\u000C\u000FL+\u0005(BEcL6 5ZXkJ\u000EI-\u0014%qDkR'\u0010n^Bc";
			encodedLength = "K$\u00043KX\u0013w*\r7\u000EXlAb\u0015(A@a\u00042\u000E!@\u001Eg'\u000C4K^$P*\u0007`^@eJb\r.\u000EXlAb\u00114OXmK,#g-\u0017,J\u000CjK6B\"[Eh@b\u0016(K\u000CwM6\u0007`^@eJb\u0012!@Ih\u0011M!\r.]\u0003jE4\u000B'OXmK,M\u0004R+\u00077\u0005V'\u0011%Z\u0004a#\u00114\u0005j-\u00104F\u0019i-\u0014%\u000EXlAb\u0012,OB$M,B4FI$R+\u00077\tL+\u0005(BEcL6\u0004w+\u0016%\u000FI-\u0014%qMvK7\u000C$\u0000\\jC\u0015l+\u0005(BEcL6B4FI$W6\u00034GCj\u000FV'\u0011%ZslK4\u00072\u0000\\jC\u0010W6\u00034GCjW\u001D\r&H\u0002tJ%\u0006t.\u0003.\u0014\u000C\u0006r+\u00077\u0014\u000C\u000FL+\u0005(BEcL6 5ZXkJ\u000EI-\u0014%qDkR'\u0010n^Bc".length();
			segmentLength = '\u0006';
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
        float invScale = (float) canvas.getScale();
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
            Object applyFeedbackObject = Application.current().request(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, nodeId);
            final Item evt = new Item();
            evt.put(strings[25], canvas);
            evt.put(strings[0], nodeId);
            if (applyFeedbackObject == Boolean.FALSE) {
				Executors.newSingleThreadExecutor().submit(() -> Application.current().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, evt));
				if (!isDisabled()) return;
            }
			Application.current().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, evt);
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
		this.canvas = new Document2(app, UpdateMode.AUTOMATIC, "");
		try {
			app.addStore((DataStore2) new Document2(app, UpdateMode.AUTOMATIC, ""));
		    this.canvas.getCanvas().initialize();
			this.canvas.showNode(nodeId, null, null);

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

			List undoIcons = ButtonFactory.createIcons(strings[6] + strings[14], strings[4] + strings[34]);
			JButton undoButton = ButtonFactory.createButton(Messages2.EMPTY, undoIcons, "reset", strings[8], null, new Messages2(strings[21]), (int) buttonSize);
			undoButton.addMouseListener(new UndoButtonMouseHandler(this));
			undoButton.addActionListener(ViewerPanel.this);
			leftButtonPanel.add(undoButton);
		
			List redoIcons = ButtonFactory.createIcons(strings[13] + strings[32], strings[9] + strings[17]);
			JButton redoButton = ButtonFactory.createButton(Messages2.EMPTY, redoIcons, "center", strings[18], null, new Messages2(strings[22]), (int) buttonSize);
			redoButton.addMouseListener(new UndoButtonMouseHandler(this));
			redoButton.addActionListener(ViewerPanel.this);
			leftButtonPanel.add(redoButton);
		
			List uncoverIcons = ButtonFactory.createIcons(strings[12] + strings[35], strings[16] + strings[10]);
			JButton uncoverButton = ButtonFactory.createButton(Messages2.EMPTY, uncoverIcons, "highlight", strings[38], null, new Messages2(strings[33]), (int) buttonSize);
			uncoverButton.addMouseListener(new UndoButtonMouseHandler(this));
			uncoverButton.addActionListener(ViewerPanel.this);
			rightButtonPanel.add(uncoverButton);
		
			List flickerIcons = ButtonFactory.createIcons(strings[24] + strings[19], strings[7] + strings[39]);
			JButton flickerButton = ButtonFactory.createButton(Messages2.EMPTY, flickerIcons, "offset", strings[11], null, new Messages2(strings[29]), (int) buttonSize);
			flickerButton.addMouseListener(new UndoButtonMouseHandler(this));
			flickerButton.addActionListener(ViewerPanel.this);
			rightButtonPanel.add(flickerButton);

			add(controlsPanel, strings[28]);

			add(canvas, strings[1]);
		}
		catch (Exception ex) {
			Log.logger.error(strings[23]);
			Log.logger.debug(Log.describe(ex));
		}
		
		if (Registry2.getInstance() == null)
			setEnabledFlag(!disabled);
	}
	
	final void showHandCursor() { context.getCanvas().setCursor(new Cursor(Cursor.HAND_CURSOR)); }
	final void resetMode() { context.setInteractionMode(InteractionMode.IDLE); }
	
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
				Registry2.setFlags(new Registry2[5]);
				// falls through to the centring block
			case 0:
				{
					if (context == null) return;
					SceneView sv = context.getCanvas().getSceneView();
					if (sv == null || sv.getLocator() == null || !canvas.centerOn(sv.getLocator().getPosition(), sv.getLocator().getTransform(), canvas.getScale())) return;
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
				Log.logger.debug(command);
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

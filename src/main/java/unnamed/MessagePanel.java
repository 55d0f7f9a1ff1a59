package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel implements Sink
{
    private static final long serialVersionUID = 2703316629242484504L;

    private List<String> items;
    private int index;
    private final static MessageType TYPE = MessageType.MESSAGE;
    private JPanel panel;
    private JTextArea messageArea;
    private JLabel titleLabel;
    private ActionRecorder controller;
    private JButton button;
    private JPanel innerPanel;

    private static final String[] STRINGS;

    // Decodes the encoded string table used by this panel
    static
    {
        String[] decoded = new String[14];
        int count = 0;
        String data = "$$\u00175>Sf4$\u00192\u0007\u0007?\u000B//\u000C5\u000C$$\u00175>Sf3#\u000B*>\u000C4vJvgSf+vJvg\u000B\u00181\n-1S *:\u0014\u001F\u000F$$\u00175>Sf4;\u0011,fNvs\u0007\u000E3\u000B1'\u0018#\u0003mxV\u0008\u0018\u000B#%4\u00101\u001E\n\r9X/#\u000C5\"1\u001D\u0006 7\u0016!#\u0013\u0005*5\u0017,5";
        int length = data.length();
        char chunkLength = '\u000B';
        int pos = -1;
        int key = 114;
        boolean lastPart = false;
        while (true)
        {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do
            {
                int mask;
                switch (n % 7)
                {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 52;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            }
            while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < length)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart)
            {
                break;
            }
            data = "7$\u00087\u001E%\u0002\u001E\r21";
            length = data.length();
            chunkLength = '\u0002';
            pos = -1;
            key = 93;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    public MessagePanel(ActionRecorder controller)
    {
        this.items = new ArrayList<>();
        index = -1;
        titleLabel = new JLabel(STRINGS[6]);
        this.controller = controller;
        items.add(STRINGS[1]);
        panel = new JPanel();
        panel.setLayout(new MigLayout("", STRINGS[4], STRINGS[8]));
        
        innerPanel = new JPanel();
        panel.add(innerPanel, STRINGS[0]);
        innerPanel.setLayout(new MigLayout("", STRINGS[13], STRINGS[12]));

        /*
         * The button.
         */
        Component horizontalGlue = Box.createHorizontalGlue();
        Box box = Box.createHorizontalBox();
        innerPanel.add(box, STRINGS[2]);
        box.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        
        box.add(titleLabel);
        box.add(horizontalGlue);
        
        button = new JButton(""); //$NON-NLS-1$
        innerPanel.add(button, STRINGS[3]);
        button.addActionListener(controller.createListener(this));

        /*
         * The message-view.
         */
        messageArea = new JTextArea();
        messageArea.setWrapStyleWord(true);
        panel.add(messageArea, STRINGS[5]);
        messageArea.setLineWrap(true);
        messageArea.setText(STRINGS[9]);
        messageArea.setOpaque(false);

        panel.validate();
    }

    @Override
    public void setIndex(int index)
    {
        this.index = index;
    }

    @Override
    public int getIndex()
    {
        if(this.index < 0){
            return -1;
        }else{
            return this.index;
        }
    }

    @Override
    public MessageType getType()
    {
        return TYPE;
    }

    @Override
    public void setMessage(String message)
    {
    	messageArea.setMaximumSize(MessageBundle.MAX_SIZE);
        messageArea.setText(message);
        refresh();
    }

    @Override
    public void setTitle(String title)
    {
    	if(title.length() > 40)
    		title = title.substring(0, 40) + STRINGS[7];
        titleLabel.setText(title);
        refresh();
    }

    @Override
    public String getTitle()
    {
        return titleLabel.getText();
    }

    @Override
    public JPanel layoutFor(PanelState state)
    {
        // Get the correct layout depending on the panel state
        final int[] decodeKey = ResultPanel.getDecodeKey();
        
        switch (state)
        {

            case HOVER: getButton().setText("");
                        getButton().setIcon(null);
            if (decodeKey != null)
            {
                break;
            }
            // without a key, falls through to the list icon

            case LIST:  getButton().setText("");
                        getButton().setIcon(
                                IconLoader.loadIconFromParts(STRINGS[11],
                                                             STRINGS[10], 16));
                        break;

            default:
                break;
        } 

        panel.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(1, 5, 0, 5)));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);

        getPreferredSize();

        return panel;
    }

    @Override
    public void refresh()
    {
        controller.update();
    }

    @Override
    public AbstractButton getButton()
    {
        return button;
    }

    @Override
    public void setLabels(String labelLeft, String labelCenter)
    {
        // This panel has no other labels
    }
    
    @Override
    public List<String> getItems()
    {
        return items;
    }
    
    /**
     * Add an item to the items list of this Sink.
     */
    @Override
    public void addItem(String item)
    {
        items.add(item);
    }
    
    /**
     * Add multiple items to the items list of this Sink.
     */
    @Override
    public void addItems(String[] items)
    {
        for (String item : items)
        {
            this.items.add(item);
        }
    }
    
    /**
     * Remove an item from the items list of this Sink.
     */
    @Override
    public void removeItem(String item)
    {
        items.remove(item);
    }
    
    /**
     * Remove multiple items from the items list of this Sink.
     */
    @Override
    public void removeItems(String[] items)
    {
        for (String item : items)
        {
            this.items.remove(item);
        }
    }
    
    @Override
    public void select()
    {
        controller.select(this);
    }

    @Override
    public LogBuffer getHelpContent()
    {
        return null;
    }
}

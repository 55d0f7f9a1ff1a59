package unnamed;

import annotations.Nullable2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Sink panel showing a title, a message, an icon button and an action button.
 */
public class MessageWithActionPanel extends JPanel implements Sink
{
    private static final long serialVersionUID = -6785104035489165107L;
    private ActionRecorder controller;
    private int index;

    private JLabel titleLabel;
    private JTextArea messageArea;
    private final static MessageType TYPE = MessageType.MESSAGEWITHACTION;
    private JButton actionButton;
    private MessageWithActionPanel thisPanel;
    private JButton iconButton;
    
    
    private List<String> items;
    private JPanel innerPanel;

    private static final String[] STRINGS;

    // Decodes the encoded string table used by this panel
    static
    {
        String[] decoded = new String[19];
        int count = 0;
        String data = "\u0005\u0003{_X\u001E_WF%\u0013I\u0002_\u0001\u0014xD\u0000\u0002_\u0011\u000B~]X\u001FJV\u0006\u0005\u0007yP\u001DB\u0016\u0005\u0003{_X\u001F_VJ7DX\u001CKGJ7[X\u001CKG\n=;LT\nA\u0008;=J\u0006\"\u000Fv_\u0017I\u0008\u000F\u0008dV\u000C]_T\u001A\u0005\u0003{_X\u001E_TF%\u0013I\u0002_\u0007\n~T\u0016V_\u0014\u000Fp[\u000C\u0005\u000F\u0005x]\u000B\u0005\u0001\u0014xD\u0000\r=\u0001e\\\u000F\u0002\u0019\u000F\n{n#s\u0006=\u0001e\\\u000Fs\u0002=;\n(\t7^\u001D]\u000C\u0007\u0001r%I\u0014r@WG\u001C\t\u0008d\u001C\u000CA\u0010\n\u0004vAWO\u001C\u0012\u000Fx]'^\r\u0003\u0015dV\u001C\u0000\u000F\u0008\u0001\u000F\u0005\u0003{_X\u001E_VJ7T\nA\u0008\u001E";
        int length = data.length();
        char chunkLength = '\u001D';
        int pos = -1;
        int key = 5;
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
                        mask = 99;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 125;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 122;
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
            data = "\u0008/E\u0007\u001E3Xb-a0\u0006\u001B9_f+|\u001Du(N|k{ 54X 0},68J}ks .3Dajb-=";
            length = data.length();
            chunkLength = '\u0003';
            pos = -1;
            key = 57;
            lastPart = true;
        }
        STRINGS = decoded;
    }
    
    
    public MessageWithActionPanel (ActionRecorder controller)
    {
        
        this.index = -1 ;
        items = new ArrayList<>();
        this.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        this.controller = controller;
        this.thisPanel = this;


        this.items.add(STRINGS[16]);
        this.items.add(STRINGS[15]);

        setLayout(new MigLayout("", STRINGS[9], STRINGS[3]));


        innerPanel = new JPanel();
        innerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        innerPanel.setOpaque(false);
        add(innerPanel, STRINGS[14]);

        innerPanel.setLayout(new MigLayout(STRINGS[5], STRINGS[10], STRINGS[11]));
        titleLabel = new JLabel(STRINGS[17]);
        titleLabel.setFont(new Font(STRINGS[4], Font.BOLD, 11));
        innerPanel.add(titleLabel, STRINGS[8]);
        
        
        iconButton = new JButton(""); //$NON-NLS-1$
        add(iconButton, STRINGS[2]);
        iconButton.addActionListener(controller.createListener(this));
        

        
        messageArea = new JTextArea();
        messageArea.setMinimumSize(new Dimension(150, (int)thisPanel.getSize().getHeight()));
        messageArea.setWrapStyleWord(true);
        messageArea.setLineWrap(true);
        messageArea.setText(STRINGS[12]);
        messageArea.setOpaque(false);
        add(messageArea, STRINGS[0]);
        
        
        actionButton = new JButton(""); //$NON-NLS-1$
        actionButton.addActionListener(e -> {
        	});

        actionButton.setIcon(new ImageIcon(MessageWithActionPanel.class.getResource(STRINGS[18])));
        actionButton.setSelectedIcon(new ImageIcon(MessageWithActionPanel.class.getResource(STRINGS[13])));
        add(actionButton, STRINGS[6]);
        
        if (Registry2.current() == null)
        {
            ResultPanel.setDecodeKey(new int[1]);
        }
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
    	messageArea.setText(message);
    	refresh();
    }

    @Override
    public void setTitle(String title)
    {
        title = TextTools.abbreviateMiddle(title, 25);
        titleLabel.setText(title.toUpperCase());
        refresh();
    }

    /**
     * Provide the panel title
     * 
     * @return The title of the panel
     */
    @Override
    public String getTitle()
    {
        return titleLabel.getText();
    }

    /**
     * This action listener will be added to the action button of this panel.
     * 
     * @param listener The action listener added to the action button
     */
    public void addButtonListener(ActionListener listener)
    {
        // Wrap the given listener so that we can set the source of the event to this panel
        ActionListener listener1 = event ->
            {
                event.setSource(this);
                listener.actionPerformed(event);
            };
        actionButton.addActionListener(listener1);
    }
    
    /**
     * Provides this panel laid out for the given panel state.
     * 
     */
    @Override
    public javax.swing.JPanel layoutFor(PanelState state)
    {
        // the icon button differs depending on the panel state ...
        final int[] decodeKey = ResultPanel.getDecodeKey();
        
        switch (state)
        {

            case HOVER: getButton().setText(""); //$NON-NLS-1$
                        getButton().setIcon(null);
            if (decodeKey != null)
            {
                break;
            }
            // without a key, falls through to the list icon

            case LIST:  getButton().setText(""); //$NON-NLS-1$
                        getButton().setIcon(IconLoader.loadIconFromParts(STRINGS[7], STRINGS[1], 16));
                        break;

            default:
                break;
        }
        thisPanel.getPreferredSize();
        return thisPanel;
    }

    /**
     * Revalidates and repaints this panel after its content has changed.
     */
    @Override
    public void refresh()
    {
        // The Message or title could have changed, so the required component sizes might have changed as well.
        thisPanel.messageArea.revalidate();
        thisPanel.messageArea.repaint();

        // Notify the controller that this sink has changed.
        controller.update();
        thisPanel.repaint();
    }

    /**
     * Provides the Icon description (JButton) 
     * 
     * @return the Icon JButton.
     */
    @Override
    public AbstractButton getButton()
    {
         
        return iconButton;
    }

    public AbstractButton getActionButton()
    {
        // Return the action button
        return actionButton;
    }

    public void setToolTip(String text)
    {
        // Set the tool tip for the action button
        actionButton.setToolTipText(text);
    }

    public void setButtonText(String text)
    {
        actionButton.setText(text);
    }

    public void setButton(String text, Icon icon)
    {
        actionButton.setText(text);
        actionButton.setIcon(icon);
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
    public void doLayout()
    {
        super.doLayout();
        setPreferredSize(getPreferredSize());
    }
    
    @Override
    public void select()
    {
        controller.select(this);
    }
    
    /**
     *  This panel has no help content.
     *  
     *  @return always null
     */
    @Override
    @Nullable2
    public LogBuffer getHelpContent()
    {
        return null;
    }
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private final JPanel contentPanel = new JPanel();
    JPasswordField passwordField;
    private Component owner;

    private int maxLength = 8;
    private final char echoChar = (char) 0x2022;
    ActionListener cancelAction = e -> {
        passwordField.setText("");
        this.close();
    };

    public String getPassword() {
        return String.valueOf(this.passwordField.getPassword());
    }

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            PasswordDialog dialog = new PasswordDialog(null);
            dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            String password = dialog.askPassword();
            JOptionPane.showMessageDialog(null, strings[32] + password, strings[15], JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }
    }

    /**
     * Create the dialog.
     */
    public PasswordDialog(Window owner) {
        super(owner, ModalityType.APPLICATION_MODAL);
        setTitle(strings[16]);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.owner = owner;
        setType(Type.UTILITY);
        this.setResizable(false);

        // close on escape
        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(cancelAction, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        this.addWindowListener(new ClearAndCloseListener(this));

        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[13]);
        contentPanel.setLayout(new MigLayout("", strings[7],
                strings[4]));

        JLabel iconLabel = new JLabel("");
        iconLabel.setIcon(IconLoader.loadIconFromParts(strings[33], strings[14], 24));
        contentPanel.add(iconLabel, strings[27]);

        JLabel lblEnterPin = new JLabel(strings[12]);
        lblEnterPin.setFont(new Font(strings[17], Font.BOLD, 16));
        contentPanel.add(lblEnterPin, strings[5]);

        JButton exitButton = new JButton("");
        exitButton.addMouseListener(new MouseHandler(this));
        contentPanel.add(exitButton, strings[24]);
        exitButton.setContentAreaFilled(false);
        exitButton.setBorder(null);
        exitButton.setIcon(IconLoader.loadIconFromParts(strings[19], strings[21], 24));
        exitButton.setPressedIcon(IconLoader.loadIconFromParts(strings[19], strings[30], 24));

        JPanel pinPanel = new JPanel();
        contentPanel.add(pinPanel, strings[6]);
        pinPanel.setLayout(new MigLayout(strings[0], strings[31],
                strings[20]));

        passwordField = new JPasswordField();
        passwordField.setEchoChar(echoChar);
        passwordField.setText("");
        passwordField.addActionListener(e -> {
            this.close();
        });
        passwordField.setHorizontalAlignment(SwingConstants.CENTER);
        passwordField.setFont(new Font(strings[25], Font.BOLD, 40));
        passwordField.setText("");
        Bindings.addChangeListener(this.passwordField, this::enforceMaxLength);
        pinPanel.add(passwordField, strings[3]);
        passwordField.setColumns(10);

        JPanel buttonPane = new JPanel();
        getContentPane().add(buttonPane, strings[26]);
        buttonPane.setLayout(new MigLayout("", strings[22],
                strings[2]));

        JButton cancelButton = new JButton(strings[8]);
        cancelButton.addActionListener(e -> {
            this.passwordField.setText("");
            this.close();
        });
        cancelButton.setActionCommand(strings[9]);
        cancelButton.setIcon(IconLoader.loadIconFromParts(strings[19], strings[11], 16));
        buttonPane.add(cancelButton, strings[10]);

        JButton okButton = new JButton(strings[29]);
        okButton.addActionListener(e -> this.close());

        okButton.setFont(new Font(strings[28], Font.BOLD, 14));
        okButton.setActionCommand(strings[18]);
        okButton.setIcon(IconLoader.loadIconFromParts(strings[19], strings[23], 16));
        buttonPane.add(okButton, strings[1]);
        getRootPane().setDefaultButton(okButton);
        this.passwordField.setText("");
        this.pack();
        if (ErrorReport.flags() == null) {
            ErrorReport.setFlags(new String[3]);
        }
    }

    private void enforceMaxLength(ChangeEvent e) {
        JTextField field = (JTextField) e.getSource();
        if (field != null) {
            String val = field.getText();
            if (val.length() > maxLength) {
                field.setText(val.substring(0, maxLength));
            }
        }
    }

    public String askPassword() {
        // position on top of parent
        this.setLocationRelativeTo(owner);
        this.setVisible(true);
        return getPassword();
    }

    final void close() {
        this.setVisible(false);
        this.dispose();
    }

    private static final String[] strings;

    // Decodes the string table at class load.
    static {
        String[] parts = new String[34];
        int partIndex = 0;
        String table = "3 g!k8`j\u00089+x(?z`j\u0002\u0001\u0013\u000E9+x(?{`jbs6p<8\u0008\u0001\u0013O#m$7\u0007\u00089+x(?z`j\u00119+x(?{`kn'd.g'(!c\n\u0001\u0013O#m$7\u0007\u0015I\u0006\u0019/z'z'\u0006\u0019/z'z'\u00089+x(?{`j\u00069/z'z'\r\u001F `!mk42+4\u0014V\u0005\u0006\u0019+z0z9\u0004?*}0\u0003\n\u0007Z\u0003\n\u0007Z";
        int tableLength = table.length();
        int partLength = 8;
        int offset = -1;
        int key = 96;
        boolean lastTable = false;
        while (true) {
            offset++;
            char[] chars = table.substring(offset, offset + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 58;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            parts[partIndex++] = new String(chars).intern();
            offset += partLength;
            if (offset < tableLength) {
                partLength = table.charAt(offset);
                continue;
            }
            if (lastTable) {
                break;
            }
            table = "1\u0008Z\u0007_\u0003\u0002:*\u0005\u001C\u0002T\u0005C\u0002.<\u0006\u0016\u0000U\u0008U\u0008\u000E.\u0006I\u0004GH\u001D\u001C\u0006S\u001Fm?2\u0002\u001A\n \u0016\u0004W\u0007\u0010VOEMZ\u0007Y\u0003\u0001\rAI\u0002W\u000C\u001BY\u0000W\u0002W\n\u0016U\u0015T\u001B\u00061\u0008Z\u0007_\u0003\u0005&\u000EN\u001FX\u0008\u0016\u0004W\u0007\u0010TOE\u00061\u0008Z\u0007_\u0003\u0002:*\u0006\u0016\u0000U\u0008U\u0008\u0006.\u0006I\u0004G9\r%(uKU\n\u001B\u0010\u0013^\u000F\nD\u0005\u001C\u0002T\u0005C";
            tableLength = table.length();
            partLength = 6;
            offset = -1;
            key = 79;
            lastTable = true;
        }
        strings = parts;
    }
}

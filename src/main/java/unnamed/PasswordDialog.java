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
            Registry2.logger.debug(Registry2.describe(e));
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
        if (Registry.getFlags() == null) {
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
        String table = "";
        int tableLength = table.length();
        int partLength = 5;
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
            table = "";
            tableLength = table.length();
            partLength = 7;
            offset = -1;
            key = 79;
            lastTable = true;
        }
        strings = parts;
    }
}

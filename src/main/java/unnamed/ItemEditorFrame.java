package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;
import geometry.Vec3f;
import geometry.Vector3;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ItemEditorFrame extends JFrame implements KeyHandler, MouseListener {
    private JPanel contentPanel;
    private JTextField nameField;
    JTable table;
    Preferences3 project = null;
    private DefaultTableModel tableModel;
    Group2 viewer;
    private ArrayList<Document3> items;
    private Vec3f origin = new Vec3f();
    private double[] lastAngles = new double[3];
    HashMap<String, Document3> itemsByName = new HashMap<>();
    private HashMap<String, Item> transformsByName = new HashMap<>();
    HashMap<String, Flags4> groupsByName = new HashMap<>();
    private JTextField labelField;
    Flags4 group = null;
    private static final String[] strings;

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new EditorLauncher());
    }

    public Preferences3 getProject() {
        return project;
    }

    public void setProject(Preferences3 project) {
        this.project = project;
    }

    public HashMap<String, Document3> getItemsByName() {
        return itemsByName;
    }

    public HashMap<String, Flags4> getGroupsByName() {
        return groupsByName;
    }

    public ArrayList<Flags4> getGroups() {
        return project.getGroups();
    }

    public ArrayList<Flags4> getAllGroups() {
        return project.listGroups();
    }

    /**
     * Create the frame.
     */
    public ItemEditorFrame(Preferences3 project, Flags4 group) {
        setTitle(strings[0]);
        this.project = project;
        this.group = group;

        if (this.group == null) {
            int groups = getAllGroups() != null ? getAllGroups().size() : 0;
            String name = strings[53] + (groups + 1);
            this.group = new Flags4(project, getAllGroups() != null ? getAllGroups().size() + 1 : 1, name);
        }

        setAlwaysOnTop(true);

        setBounds(100, 100, 450, 300);
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("", strings[51], strings[4]));
        addWindowFocusListener(new WindowFocusRefreshListener(this, project));
        JPanel panel = new JPanel();
        contentPanel.add(panel, strings[1]);
        panel.setLayout(new MigLayout("", strings[38], strings[12]));
        {
            items = project != null ? project.getItems() : null;
            panel.add(new JLabel(strings[26]), strings[44]);
        }
        JTextField groupNameField = new JTextField();
        groupNameField.setText(this.group.getName());
        panel.add(groupNameField, strings[48]);
        groupNameField.setColumns(10);
        String[] names = null;
        if (items != null) {
            names = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                Document3 z = items.get(i);
                names[i] = z.getName();
                itemsByName.put(z.getName(), z);
                transformsByName.put(z.getName(), z.snapshot());
            }
        }
        JComboBox<String> comboBox = names != null && names.length > 0 ? new JComboBox<>(names) : new JComboBox<>();
        comboBox.addActionListener(e -> {
            String selectedItem = (String) comboBox.getSelectedItem();
            Document3 z = itemsByName.get(selectedItem);
            if (z instanceof BodyItem) {
                lastAngles = computeAngles(z, origin);
            } else {
                Transform transform = z.getCurrentTransform();
                origin.set(transform.m03, transform.m13, transform.m23);
                lastAngles = MatrixAngles.eulerAngles(new Matrix2(transform));
            }
        });
        panel.add(new JLabel(strings[17]), strings[21]);
        panel.add(comboBox, strings[30]);
        {
            JButton btnInsertBefore = new JButton(strings[33]);
            btnInsertBefore.addActionListener(e -> {
                String baseDocumentName = (String) comboBox.getSelectedItem();
                Document3 baseDocument = itemsByName.get(baseDocumentName);
                Item item = new Item();
                if (baseDocument instanceof ClassInfo) {
                    this.project.getLinker().assignId((Layer) baseDocument);
                    if (this.project.getLinker().getSelectedTarget() == null) {
                        return;
                    }
                    this.project.getLinker().linkClass((ClassInfo) baseDocument, this.project.getLinker().getSelectedTarget(), null);
                } else if (baseDocument instanceof BodyItem) {
                    item.put(strings[37], baseDocument);
                    if (this.project.getLinker().getSelectedTarget() != null) {
                        this.project.getLinker().linkBody((BodyItem) baseDocument, this.project.getLinker().getSelectedTarget());
                    }
                }
            });
            panel.add(btnInsertBefore, strings[59]);
        }{
            JButton btnInspect = new JButton(strings[58]);
            btnInspect.addActionListener(e -> showItemCoordinates(comboBox));
            panel.add(btnInspect, strings[31]);
        }
        panel.add(new JLabel(strings[54]), strings[2]);
        String[] axes = new String[]{"X", "Y", "Z"};
        JComboBox<String> axisComboBox = new JComboBox<>(axes);
        panel.add(axisComboBox, strings[43]);
        panel.add(new JLabel(strings[52]), strings[40]);
        nameField = new JTextField();
        panel.add(nameField, strings[22]);
        nameField.setColumns(10);
        nameField.setText("");
        JComboBox<Unit2> comboBoxDuration = new JComboBox<>(Unit2.values());
        panel.add(comboBoxDuration, strings[20]);{
            JLabel label = new JLabel(strings[10]);
            panel.add(label, strings[9]);
            labelField = new JTextField();
            panel.add(labelField, strings[8]);
            labelField.setColumns(10);
        }{
            JButton btnNewButton = new JButton(strings[34]);
            btnNewButton.addActionListener(e -> {
                int rowCount = tableModel.getRowCount();
                String selectedName = (String) comboBox.getSelectedItem();
                Vec3f vec3f = new Vec3f();
                Document3 z = itemsByName.get(selectedName);
                double[] angles = new double[3];
                if (z instanceof BodyItem) {
                    angles = computeAngles(z, vec3f);
                } else {
                    Transform transform = z.getCurrentTransform();
                    vec3f.set(transform.m03, transform.m13, transform.m23);
                    angles = MatrixAngles.eulerAngles(new Matrix2(transform));
                }
                double t;
                try {
                    t = Double.parseDouble(nameField.getText());
                } catch (NumberFormatException ex) {
                    getToolkit().beep(); // a duration that is no number adds no step, as the number fields refuse one
                    return;
                }
                Unit2 unit = (Unit2) comboBoxDuration.getSelectedItem();
                long duration = (long) Unit2.convert(t, unit);
                String label = labelField.getText();
                String choice = (String) axisComboBox.getSelectedItem();
                float angle = 0;
                if (choice.equalsIgnoreCase("X")) {
                    angle = (float) ((float) angles[0] - lastAngles[0]);
                } else if (choice.equalsIgnoreCase("Y")) {
                    angle = (float) ((float) angles[1] - lastAngles[1]);
                } else if (choice.equalsIgnoreCase("Z")) {
                    angle = (float) ((float) angles[2] - lastAngles[2]);
                }
                Vec3f localPos = new Vec3f();
                localPos.set(vec3f.x - origin.x, vec3f.y - origin.y, vec3f.z - origin.z);
                Placement t2 = new Placement(rowCount, this.group, localPos.x, localPos.y, localPos.z, angle, choice, duration, label);
                this.group.addPlacement(t2);
                double x = t2.getPosition().x;
                double y = t2.getPosition().y;
                double z2 = t2.getPosition().z;
                Object[] row = new Object[]{rowCount, x, y, z2, angle * 180 / Math.PI, choice, FormatUtil.formatDuration(duration), label};
                tableModel.addRow(row);
                origin.set(vec3f);
                lastAngles = angles;
            });
            panel.add(btnNewButton, strings[24]);
        }{
            JScrollPane scrollPane = new JScrollPane();
            contentPanel.add(scrollPane, strings[32]);
            Object columns[] = {strings[39], strings[16], strings[57], strings[49], strings[42], strings[6], strings[56], strings[50]};
            tableModel = new EditableTableModel(this, null, columns);
            if (this.group.getPlacements().size() > 0) {
                for (Placement t : this.group.getPlacements()) {
                    double x = t.getPosition().x;
                    double y = t.getPosition().y;
                    double z = t.getPosition().z;
                    double angle = t.getAngle() * 180 / Math.PI;
                    String choice = t.getLabel();
                    Object[] row = new Object[]{t.getId(), x, y, z, angle, choice, FormatUtil.formatDuration(t.getDuration()), t.getNote()};
                    tableModel.addRow(row);
                }
            }
            table = new JTable(tableModel);
            scrollPane.setViewportView(table);
            table.addMouseListener(new TableCellMouseListener(this));
        }{
            JPanel buttonPane = new JPanel();
            contentPanel.add(buttonPane, strings[41]);{
                JButton okButton = new JButton(strings[45]);
                okButton.addActionListener(e -> {
                    this.group.setName(groupNameField.getText());
                    this.group.save();
                    if (group == null) {
                        // a newly created group is only added to the project
                        if (getAllGroups() != null) {
                            project.addGroup(this.group);
                        }
                    } else {
                        this.project.saveGroup(this.group);
                    }
                    applyTransforms();
                    setVisible(false);
                });
                buttonPane.setLayout(new MigLayout("", strings[47], strings[28]));
                buttonPane.add(okButton, strings[11]);
            }
            {
                JButton cancelButton = new JButton(strings[25]);
                cancelButton.addActionListener(e -> {
                    applyTransforms();
                    setVisible(false);
                });
                buttonPane.add(cancelButton, strings[18]);
            }
        }
    }

    private double[] computeAngles(Document3 z, Vec3f vec3f) {
        double[] angles = new double[3];
        Transform transform = ((BodyItem) z).getCurrentTransform();
        Transform localTransform = z.getCurrentTransform();
        vec3f.set(localTransform.m03, localTransform.m13, localTransform.m23);
        angles = MatrixAngles.eulerAngles(new Matrix2(transform));
        return angles;
    }

    private void showItemCoordinates(JComboBox comboBox) {
        String selectedItem = (String) comboBox.getSelectedItem();
        Document3 z = itemsByName.get(selectedItem);
        z.convertPosition(new Point3());
        double[] angles = new double[3];
        Vec3f vec3f = new Vec3f();
        if (z instanceof BodyItem) {
            angles = computeAngles(z, vec3f);
        } else {
            Transform localTransform = z.getCurrentTransform();
            vec3f.set(localTransform.m03, localTransform.m13, localTransform.m23);
            angles = MatrixAngles.eulerAngles(new Matrix2(localTransform));
        }
        Vector3 xyz = CoordinateConverter.toWorld(vec3f.x, vec3f.y, vec3f.z);
        JFrame frame = new JFrame(strings[5]);
        frame.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        frame.getContentPane().setLayout(new MigLayout("", strings[13], strings[29]));
        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout("", strings[13], strings[46]));
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[5],
                TitledBorder.CENTER, TitledBorder.TOP, null, null));
        frame.getContentPane().add(panel, strings[7]);
        {
            JLabel lblPositionCoordinate = new JLabel(strings[23]);
            panel.add(lblPositionCoordinate, strings[7]);
            JTextField x = new JTextField();
            x.setText("" + FormatUtil.truncateToThousandths(xyz.x));
            x.setColumns(10);
            panel.add(x, strings[19]);
            JTextField y = new JTextField();
            y.setText("" + FormatUtil.truncateToThousandths(xyz.y));
            y.setColumns(10);
            panel.add(y, strings[3]);
            JTextField z2 = new JTextField();
            z2.setText("" + FormatUtil.truncateToThousandths(xyz.z));
            z2.setColumns(10);
            panel.add(z2, strings[36]);
        }{
            JLabel lblRotation = new JLabel(strings[55]);
            panel.add(lblRotation, strings[14]);
            JTextField xAngle = new JTextField();
            xAngle.setText("" + FormatUtil.truncateToThousandths(angles[0] * 180.0 / Math.PI));
            xAngle.setColumns(10);
            panel.add(xAngle, strings[27]);
            JTextField yAngle = new JTextField();
            yAngle.setText("" + FormatUtil.truncateToThousandths(angles[1] * 180.0 / Math.PI));
            yAngle.setColumns(10);
            panel.add(yAngle, strings[15]);
            JTextField zAngle = new JTextField();
            zAngle.setText("" + FormatUtil.truncateToThousandths(angles[2] * 180.0 / Math.PI));
            zAngle.setColumns(10);
            panel.add(zAngle, strings[35]);
        }
        frame.pack();
        frame.setVisible(true);
    }

    private void applyTransforms() {
        for (int i = 0; i < items.size(); i++) {
            Document3 z = items.get(i);
            Matrix2 transform = new Matrix2();
            Item item = transformsByName.get(z.getName());
            transform.setIdentity();
            z.apply(transform, item, true, true, true, true);
        }
    }

    @Override
    public boolean acceptKey(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_CONTROL: {
                break;
            }
        }
        return true;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    static {
        String[] decoded = new String[60];
        int index = 0;
        String code = "m7;\r0'\u0017S/z\u000B1#\u0006R)\u000E^>6\u0002uzR\rw=\u001C:=\n\u0018^>6\u0002uzR\u000Fw;\u0002<-\u001CE{.\u001C4#\u001ET5=\u000E^>6\u0002uxR\rw=\u001C:=\n\nf\u0006\u0001\t'%\u0005`\u0000\u0007\u000B~45\u001C1#\u001C\\/?\u001D\u0004|#3\u001D\u0008^>6\u0002uzR\r\u0012^>6\u0002u{R\t{hNdf\u0015O4-\u0016\u0018^>6\u0002uzR\tw;\u0002<-\u001CE{.\u001C4#\u001ET5=\u0006q:8\u000B9p\u0008^>6\u0002uzR\r\nf\u0006\u00013\u000E\u0017)`\u0000\u0007\u0014f\u0006\u0001\t'%\u0005`\u0000=\u001C:=/f<(\u0001\"\u0017\u0008^>6\u0002uzR\u000C\u000E^>6\u0002uxR\u000Cw=\u001C:=\n\u0001e\u0005t/?\u0003o\u0008^>6\u0002u{R\r\u000E^>6\u0002u{R\rw=\u001C:=\n\u000E^>6\u0002uxR\u000Ew=\u001C:=\n\u0018^>6\u0002uzR\u000Cw;\u0002<-\u001CE{.\u001C4#\u001ET5=\u000E^>6\u0002u{R\u000Ew=\u001C:=\n\tm4)\u0007!#\u001DSa\u0008^>6\u0002uyR\t\u0006~:4\r0&\tn82\u000B1?\u001EXa\u000E^>6\u0002u{R\u000Cw=\u001C:=\n\u0002f\u0006\u0006f<(\u0001\"\u0017";
        int codeLength = "m7;\r0'\u0017S/z\u000B1#\u0006R)\u000E^>6\u0002uzR\rw=\u001C:=\n\u0018^>6\u0002uzR\u000Fw;\u0002<-\u001CE{.\u001C4#\u001ET5=\u000E^>6\u0002uxR\rw=\u001C:=\n\nf\u0006\u0001\t'%\u0005`\u0000\u0007\u000B~45\u001C1#\u001C\\/?\u001D\u0004|#3\u001D\u0008^>6\u0002uzR\r\u0012^>6\u0002u{R\t{hNdf\u0015O4-\u0016\u0018^>6\u0002uzR\tw;\u0002<-\u001CE{.\u001C4#\u001ET5=\u0006q:8\u000B9p\u0008^>6\u0002uzR\r\nf\u0006\u00013\u000E\u0017)`\u0000\u0007\u0014f\u0006\u0001\t'%\u0005`\u0000=\u001C:=/f<(\u0001\"\u0017\u0008^>6\u0002uzR\u000C\u000E^>6\u0002uxR\u000Cw=\u001C:=\n\u0001e\u0005t/?\u0003o\u0008^>6\u0002u{R\r\u000E^>6\u0002u{R\rw=\u001C:=\n\u000E^>6\u0002uxR\u000Ew=\u001C:=\n\u0018^>6\u0002uzR\u000Cw;\u0002<-\u001CE{.\u001C4#\u001ET5=\u000E^>6\u0002u{R\u000Ew=\u001C:=\n\tm4)\u0007!#\u001DSa\u0008^>6\u0002uyR\t\u0006~:4\r0&\tn82\u000B1?\u001EXa\u000E^>6\u0002u{R\u000Cw=\u001C:=\n\u0002f\u0006\u0006f<(\u0001\"\u0017".length();
        char partLength = '\u0010';
        int position = -1;
        int key = 51;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = code.substring(position, position + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 14;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[index++] = new String(chars).intern();
            if ((position += partLength) < codeLength) {
                partLength = code.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second encoded block has its own first part length and key
            code = "z\u001A\u0012&Q_v(S\u00198\u001E\u0019.\u0008z\u001A\u0012&Q]v(\rz\u001A\u0012&Q^v(S\u00198\u001E\u0019\u0011U\u0016\u0010!Q\u001A99\u000C\u001B&\u0014\r\"p\u0010\u0010\u0008X\u001B\u001Aj\u0002\u001A3i\u000Ez\u001A\u0012&Q]v(S\u00198\u001E\u0019.\u000Ez\u001A\u0012&Q]v)S\u00198\u001E\u0019.\u0004{\u001E\r/\u000CB\"%-\u0003\u0001!D$#\u0011,\u0004J\u000B\u001B:\u0018z\u001A\u0012&Q^v*S\u001F&\u0018\t8a_\n8\u0010\u0007:p\u0011\u0019\u0015z\u001A\u0012&Q^v+S\u001F&\u0018\t8a_\u000C#\u0016\u0006\"\tX\u0011\u0019&\u0014N~\u00A9V\u000Ez\u001A\u0012&Q_v+S\u00198\u001E\u0019.\u0018z\u001A\u0012&Q^v)S\u001F&\u0018\t8a_\n8\u0010\u0007:p\u0011\u0019\u0002V4\u0004B\"%\u0017\u0004B\"%\u0017\u0012z\u001A\u0012&Q_v)_Mj@B1k\u0010\t2\u0001C\u0005U\u001E\u001C/\u001D\u0006B\u0018\u000C%\u00063\t]\n\u000C+\u0005\u00079wE\tJ\u001C\u0016/\u0015\u001B:|_\u0005X\u0007\u00179K\rK\u0010\n+\u0005\u00079w_V\u00FAXT\u0008]\n\u000C+\u0005\u00079w\u0001@\u000BZ\u0010\u00118\u0015\u00078x\u000B\u001B9\u0008z\u001A\u0012&Q\\v(";
            codeLength = "z\u001A\u0012&Q_v(S\u00198\u001E\u0019.\u0008z\u001A\u0012&Q]v(\rz\u001A\u0012&Q^v(S\u00198\u001E\u0019\u0011U\u0016\u0010!Q\u001A99\u000C\u001B&\u0014\r\"p\u0010\u0010\u0008X\u001B\u001Aj\u0002\u001A3i\u000Ez\u001A\u0012&Q]v(S\u00198\u001E\u0019.\u000Ez\u001A\u0012&Q]v)S\u00198\u001E\u0019.\u0004{\u001E\r/\u000CB\"%-\u0003\u0001!D$#\u0011,\u0004J\u000B\u001B:\u0018z\u001A\u0012&Q^v*S\u001F&\u0018\t8a_\n8\u0010\u0007:p\u0011\u0019\u0015z\u001A\u0012&Q^v+S\u001F&\u0018\t8a_\u000C#\u0016\u0006\"\tX\u0011\u0019&\u0014N~\u00A9V\u000Ez\u001A\u0012&Q_v+S\u00198\u001E\u0019.\u0018z\u001A\u0012&Q^v)S\u001F&\u0018\t8a_\n8\u0010\u0007:p\u0011\u0019\u0002V4\u0004B\"%\u0017\u0004B\"%\u0017\u0012z\u001A\u0012&Q_v)_Mj@B1k\u0010\t2\u0001C\u0005U\u001E\u001C/\u001D\u0006B\u0018\u000C%\u00063\t]\n\u000C+\u0005\u00079wE\tJ\u001C\u0016/\u0015\u001B:|_\u0005X\u0007\u00179K\rK\u0010\n+\u0005\u00079w_V\u00FAXT\u0008]\n\u000C+\u0005\u00079w\u0001@\u000BZ\u0010\u00118\u0015\u00078x\u000B\u001B9\u0008z\u001A\u0012&Q\\v(".length();
            partLength = '\u000E';
            position = -1;
            key = 23;
            lastPart = true;
        }
        strings = decoded;
    }
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import geometry.Matrix2;

/**
 * Edits where a task of the 4D plan moves its object: the position at the task's start and at its end.
 * OK sets both on the task; Cancel leaves it as it was.
 */
public class TransformPanel extends JDialog {

    private static final long serialVersionUID = 1L;

    private final Task task;

    private final JSpinner[] start = new JSpinner[3];

    private final JSpinner[] end = new JSpinner[3];

    public TransformPanel(MainFrame3 owner, Task task) {
        super(owner, "Transform of the task", false);
        this.task = task;
        JPanel fields = new JPanel(new GridLayout(3, 3, 4, 4));
        fields.add(new JLabel(""));
        fields.add(new JLabel("Start"));
        fields.add(new JLabel("End"));
        String[] axes = { "X", "Y", "Z" };
        for (int i = 0; i < 3; i++) {
            start[i] = new JSpinner(new SpinnerNumberModel(translation(task.getStartTransform(), i), -1e9, 1e9, 0.1));
            end[i] = new JSpinner(new SpinnerNumberModel(translation(task.getEndTransform(), i), -1e9, 1e9, 0.1));
            fields.add(new JLabel(axes[i]));
            fields.add(start[i]);
            fields.add(end[i]);
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            task.setStartTransform(moved(task.getStartTransform(), start));
            task.setEndTransform(moved(task.getEndTransform(), end));
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public Task getTask() {
        return task;
    }

    /** @return the translation of the transform along the axis (0 x, 1 y, 2 z); 0 for none */
    private static double translation(Matrix2 transform, int axis) {
        return transform == null ? 0 : transform.getElement(axis, 3);
    }

    /** @return the transform (identity for none) moved to the position of the fields */
    private static Matrix2 moved(Matrix2 transform, JSpinner[] fields) {
        Matrix2 result = new Matrix2();
        if (transform != null) {
            result.set(transform);
        } else {
            result.setIdentity();
        }
        for (int i = 0; i < 3; i++) {
            result.setElement(i, 3, ((Number) fields[i].getValue()).doubleValue());
        }
        return result;
    }
}

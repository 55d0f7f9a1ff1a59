package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Previews the value an expression reads from an object ({@link Evaluator}); Save keeps it, and closing the
 * window unsaved reads it once more from the value shown ({@link PreviewCloseListener}).
 */
public class PreviewFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /** The object the expression is read from. */
    final Object context;

    /** The expression (a property path), or null. */
    final String expression;

    /** Whether Save was pressed. */
    boolean saved;

    public PreviewFrame(Object context, String expression) {
        super(expression == null ? "" : expression);
        this.context = context;
        this.expression = expression;
        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            saved = true;
            dispose();
        });
        getContentPane().add(new JLabel(String.valueOf(currentValue())), BorderLayout.CENTER);
        getContentPane().add(save, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new PreviewCloseListener(this));
        pack();
    }

    /** @return the value the expression reads from the object, or null */
    Object currentValue() {
        return expression == null ? null : Evaluator.evaluate(expression, context);
    }
}

package unnamed;

import java.util.function.Supplier;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field for a number. It refuses text that is not a number and keeps its last number; while
 * a number is being typed, the text may be empty or a lone sign or point, and the field keeps its
 * last number until the text is a number again (it shows that number again when it loses the
 * focus). The up and down keys and, while it has the focus, the mouse wheel step the number: by
 * its step, a tenth of it with Ctrl, ten times it with Shift. Escape or Ctrl+Z restore the number
 * it had when it got the focus. Its number is told as the property "value".
 */
public class NumberField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** The number of a field, and its state while it has the focus. */
    static final class Model {

        private final NumberField field;

        /** Whether the field has the focus. */
        boolean focused;

        /** The field's last number. */
        private double value;

        /** The number the field had when it got the focus. */
        private final Saved saved = new Saved();

        /** Supplies the field's last number. */
        final Supplier<Double> source = () -> value;

        private Model(NumberField field, double value) {
            this.field = field;
            this.value = value;
            this.saved.value = value;
        }

        double getValue() {
            return value;
        }

        /** @return the number the field had when it got the focus */
        Saved getSaved() {
            return saved;
        }

        /** Sets the number and shows it. */
        void setValue(double number) {
            double old = value;
            value = number;
            field.show(number);
            field.firePropertyChange("value", old, number);
        }

        /** Adds the amount of steps to the number. */
        void step(double steps) {
            setValue(value + steps * field.step);
        }
    }

    /** A number kept aside. */
    static final class Saved {

        private double value;

        double getValue() {
            return value;
        }
    }

    private final Model model;

    private final double step;

    final WheelHandler wheelListener = new WheelHandler(this);

    final FocusedKeyFilter keyFilter = new FocusedKeyFilter(this);

    /** Whether the field is showing its number, which is no edit of the user. */
    private boolean showing;

    /**
     * @param value the first number
     * @param step what the keys and the wheel add or take away
     */
    public NumberField(double value, double step) {
        super(8);
        this.step = step;
        model = new Model(this, value);
        ((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter());
        show(value);
        addKeyListener(new KeyHandler3(this));
        addFocusListener(new FocusHandler3(this));
        addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                model.saved.value = model.value;
            }
        });
    }

    static Model modelOf(NumberField field) {
        return field.model;
    }

    /** @return the field's number */
    public double getValue() {
        return model.getValue();
    }

    public void setValue(double value) {
        model.setValue(value);
    }

    private void show(double number) {
        showing = true;
        try {
            setText(number == Math.rint(number) && Math.abs(number) < 1e15 ? Long.toString((long) number)
                    : Double.toString(number));
        } finally {
            showing = false;
        }
    }

    /** @return the number the text stands for (digits with an optional sign, point and exponent), null for text that is no number */
    static Double parse(String text) {
        String t = text.trim();
        if (!t.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
            return null;
        }
        double number = Double.parseDouble(t);
        return Double.isInfinite(number) ? null : number;
    }

    /** @return whether the text is on the way to a number: empty, a lone sign or point, an exponent without digits */
    private static boolean isPartial(String text) {
        return text.trim().matches("[-+]?(\\.?|(\\d+\\.?\\d*|\\.\\d+)[eE][-+]?)");
    }

    /** Lets through only edits that leave a number, or the start of one. */
    private final class NumberFilter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb, offset, length, "", null);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            String next = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
            if (showing) {
                fb.replace(offset, length, text, attrs);
                return;
            }
            Double number = parse(next);
            if (number == null && !isPartial(next)) {
                getToolkit().beep();
                return;
            }
            fb.replace(offset, length, text, attrs);
            if (number != null && number != model.value) {
                double oldValue = model.value;
                model.value = number;
                firePropertyChange("value", oldValue, (double) number);
            }
        }
    }
}

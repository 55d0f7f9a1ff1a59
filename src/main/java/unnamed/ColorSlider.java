package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A titled slider: a label above a slider over a range of numbers or over a list of named steps.
 * Its action listeners hear of each value the user settles on.
 */
public class ColorSlider extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JLabel title;
    private final JSlider slider;
    private final List<ActionListener> listeners = new ArrayList<>();
    private boolean silent;

    /** A slider from min to max, at value. */
    public ColorSlider(String label, int min, int max, int value) {
        super(new BorderLayout());
        this.title = new JLabel(label);
        this.slider = new JSlider(min, max, Math.max(min, Math.min(max, value)));
        PanelFactory.applySliderStyle(slider);
        build();
    }

    /** A slider over the named steps, at the step of the index. */
    public ColorSlider(String label, String[] names, int index) {
        super(new BorderLayout());
        this.title = new JLabel(label);
        this.slider = new JSlider(0, Math.max(0, names.length - 1), Math.max(0, Math.min(names.length - 1, index)));
        Hashtable<Integer, JLabel> labels = new Hashtable<>();
        for (int i = 0; i < names.length; i++)
            labels.put(i, new JLabel(names[i]));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
        slider.setSnapToTicks(true);
        slider.setMajorTickSpacing(1);
        build();
    }

    private void build() {
        add(title, BorderLayout.NORTH);
        add(slider, BorderLayout.CENTER);
        slider.addChangeListener(e -> {
            if (!silent && !slider.getValueIsAdjusting())
                fire();
        });
    }

    private void fire() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, title.getText());
        for (ActionListener l : new ArrayList<>(listeners))
            l.actionPerformed(event);
    }

    public Integer getValue() {
        return slider.getValue();
    }

    /** Moves the slider without telling the listeners. */
    public void setValue(int value) {
        silent = true;
        try {
            slider.setValue(value);
        } finally {
            silent = false;
        }
    }

    /** Moves the slider and tells the listeners. */
    public void applyValue(int value) {
        setValue(value);
        fire();
    }

    /** Sets the least value of the slider. */
    public void setMinimum(int minimum) {
        slider.setMinimum(minimum);
    }

    /** Sets the greatest value of the slider. */
    public void setMaximum(int maximum) {
        slider.setMaximum(maximum);
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        title.setEnabled(enabled);
        slider.setEnabled(enabled);
    }
}

/*
 * Places a slider over 1 to 100, painted by CustomSliderUI, beside an empty text field in the
 * panel's default flow layout.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class SliderTextPanel extends JPanel {

	  private JSlider slider = new JSlider(1, 100);
	  private JTextField textField;

	  public SliderTextPanel() {
		  
		  slider.setUI(new CustomSliderUI(slider) );
		  
		  	    add(slider);
	    textField = new JTextField();
	    add(textField);
	  }

}

/*
 * Draws and edits a horizontal slider whose value stays within minValue..maxValue. In range mode a
 * lower value is kept at least one step below it, and the span between the two is filled. Mouse
 * presses and drags map the x position onto the range, snap it to a multiple of step and pass it
 * to setLowValue and setValue, which clamp both values and repaint. paintComponent turns both
 * values into percentages of maxValue and then into pixel positions on the bar. Several branches
 * read flags from DirUtils, and painting may flip the alternate flag that later paints and presses
 * read.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ValueSlider extends JPanel implements MouseListener,
		MouseMotionListener, ChangeListener {

	/**
	 * Bar length in pixels: component width minus both margins. It is recomputed on every paint
	 * because the width is only known after layout, and the mouse handlers use the value from the
	 * most recent paint.
	 */
	private int barWidth;
	private int marginLeft, marginRight, knobOffset;

	private static final long serialVersionUID = 1L;
	
	private Color fillColor;
	private int minValue;
	private int maxValue;
	/**
	 * Changes only in setLowValue in range mode, or when setValue pushes it below a new value; it
	 * starts at 0.
	 */
	private int lowValue;
	private int value;
	/**
	 * Button from the last press; mouseDragged reuses it to decide which values a drag updates.
	 */
	private int button;
	private boolean rangeMode;
	private boolean showValue;
	private boolean showPercent;
	private int step;
	
	
	public ValueSlider(final int minValue, final int maxValue, final int step,
			final boolean rangeMode, final boolean showValue,
			final boolean showPercent) {
		
		marginLeft = 5;
		marginRight = 10;
		knobOffset = 5;
		this.minValue = 0;
		this.maxValue = 0;
		value = 0;
		fillColor = new Color(145, 168, 172, 125);
		button = 0;
		this.rangeMode = false;
		this.showValue = true;
		this.showPercent = false;
		this.step = 1;
		
		addFocusListener(new FocusRepaintListener(this));

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.step = step;
		this.rangeMode = rangeMode;
		this.showValue = showValue;
		this.showPercent = showPercent;
		
		// The slider starts full, with value at maxValue.
		value = this.maxValue;

		setPreferredSize(new Dimension(200, 20));

		setFocusable(true);
		
		addMouseListener(this);
		addMouseMotionListener(this);
		setBorder(null);
		setFont(new Font(fontName, 0, 9));

		setLayout(null);

		barWidth = getWidth() - (marginLeft + marginRight);
	}

	@Override
	public boolean hasFocus() {
		return super.hasFocus();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		boolean ind = DirUtils.checkAltFlag();

		Graphics2D g2d = (Graphics2D) g;
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		barWidth = getWidth() - (marginLeft + marginRight);

		// positions of the upper and lower values, as percentages of the range
		int width2 = value * 100 / maxValue;
		int width1 = marginLeft + width2 * barWidth / 100;

		int lowPercent = lowValue * 100 / maxValue;

		int width3 = marginLeft + lowPercent * barWidth / 100;

		g2d.setColor(Color.LIGHT_GRAY);
		g2d.drawRect(marginLeft - knobOffset, 4, barWidth, getHeight() - 10);
		g2d.setColor(Color.DARK_GRAY);
		g2d.drawRect(marginLeft - knobOffset, 4, width1 - width3,
				getHeight() - 10);
		
		g2d.setColor(Color.white);
		g2d.fillRect(marginLeft + 1, 5, barWidth - 1, getHeight() - 11);
		g2d.setColor(fillColor);
		g2d.fillRect(width3, 4, width1 - width3, getHeight() - 9);

		int i = 12;
		Stroke stroke = g2d.getStroke();
		g2d.setColor(Color.WHITE);
		g2d.fillOval(marginLeft + width1 - width3 - 5, getHeight() / 2 - i / 2
				- 1, i, i);
		g2d.setStroke(new BasicStroke(2.0F));

		// The knob outline is darker only while focused and the alternate flag is set.
		if (hasFocus()) {
			g2d.setPaint(Color.DARK_GRAY);
			
			if(!ind){
				g2d.setPaint(Color.GRAY);
			}
		} else {
			g2d.setPaint(Color.GRAY);
		}
		
		g2d.drawOval(marginLeft + width1 - width3 - 5, getHeight() / 2 - i / 2
				- 1, i, i);
		g2d.setStroke(stroke);

		if (showValue) {

			String txt = "";

			g2d.setColor(Color.DARK_GRAY);
			Font f = getFont();
			
			// With showPercent, the label shows the percentage only when the alternate flag is
			// set; otherwise it shows the raw value.
			if (showPercent) {
				txt = String.valueOf(width2);

				if (!ind) {
					txt = String.valueOf(value);
				}
			} else {
				txt = String.valueOf(value);
			}
			
			int width4 = getFontMetrics(f).stringWidth(txt);

			int moff = 8;
			
			int i6 = 7;
			// The label is placed to the left of the knob, ending moff pixels before it.
			int textX = marginLeft + width1 - width3 - (width4 + moff);

			// move the label to the right of the knob when it would overlap the lower end
			if (textX < width3) {
				textX = width1 + moff + 5;
			}

			g2d.drawString(txt, textX, getHeight() - i6);

			if (rangeMode) {
				g2d.drawString(String.valueOf(lowPercent), width3, getHeight() - 3);
			}

		}

		// With no Rightback instance, the alternate flag is inverted after each paint, so the next
		// paint and mouse press see the opposite state.
		if (Rightback.getInstance() == null) {
			ind = !ind;
			DirUtils.setAltFlag(ind);
		}
	}

	public int getValue() {

		return value;
	}

	public Object getValueObject() {

		return value;
	}

	/**
	 * Clamps to minValue..maxValue. If the result reaches lowValue, lowValue moves one step below
	 * it, and if that falls under minValue, lowValue becomes minValue and value becomes minValue +
	 * step. This runs even outside range mode. Example: minValue 0, step 5, lowValue 20,
	 * setValue(3) gives lowValue 0 and value 5.
	 */
	void setValue(int value) {

		int temp = this.value;
		
		boolean bl = DirUtils.checkAltFlag(); 
		this.value = value;
		
		if (value > maxValue) {
			this.value = maxValue;
			
			if (!bl && value < minValue) {
				this.value = minValue;
			}
		} else if (value < minValue) {
			this.value = minValue;
		}

		// keep the lower value at least one step below the value
		if (this.value <= lowValue) {
			lowValue = this.value - step;
			
			if (lowValue < minValue) {
				lowValue = minValue;
				this.value = lowValue + step;
			}
		}
		
		if (temp != lowValue) {	
			repaint();
		}
	}

	/**
	 * Does nothing outside range mode. It clamps like setValue, then pushes value one step above
	 * lowValue; if that exceeds maxValue, value becomes maxValue and lowValue maxValue - step.
	 * Example: maxValue 100, step 5, value 60, setLowValue(98) gives value 100 and lowValue 95.
	 * Repaints only when lowValue changed.
	 */
	private void setLowValue(int lowValue) {

		int temp = this.lowValue;

		boolean buttons = DirUtils.checkFlag();

		if (rangeMode) {
			
			this.lowValue = lowValue;

			if (lowValue > maxValue) {
				this.lowValue = maxValue;

				if (buttons && lowValue < minValue) {
					this.lowValue = minValue;
				}
			} else if (lowValue < minValue) {
				this.lowValue = minValue;
			}

			// keep the value at least one step above the lower value
			if (this.lowValue >= value) {

				value = this.lowValue + step;

				if (value > maxValue) {

					value = maxValue;
					this.lowValue = value - step;
				}
			}
		}
		
		if (temp != this.lowValue) {
			repaint();
		}

	}

	public void setFillColor(Color c) {

		fillColor = c;
	}

	Color getFillColor() {

		return fillColor;
	}

	@Override
	public void stateChanged(ChangeEvent changeevent) {

	}

	@Override
	public void mouseEntered(MouseEvent mouseevent) {
		// Focus follows the pointer, which changes the knob outline drawn in paintComponent.
		requestFocus();
	}

	@Override
	public void mouseExited(MouseEvent mouseevent) {
		getParent().requestFocus();
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		
		boolean ind = DirUtils.checkAltFlag();

		lastPoint = mouseevent.getPoint();

		// Maps x to a percentage of barWidth plus one, then to a share of maxValue. Example:
		// barWidth 185, maxValue 100, step 5, x 100: 95 * 100 / 185 = 51, plus 1 gives raw 52; raw
		// / step is integer division, so i = 10 * 5 = 50.
		int raw = (lastPoint.x - marginLeft) * 100 / barWidth + 1;
		raw = maxValue * raw / 100;
		int i = Math.round(raw / step) * step;

		// clicking on the current value moves it one step towards the click
		if (i == value) {
			
			// Moves down one step when the click is not past the snapped value. It moves up only
			// with the alternate flag set, since otherwise the step is added and removed again.
			if (raw > i) {
				i += step;
				if(!ind)i-=step;
			} else {
				i-=step;
			}
		}

		button = mouseevent.getButton();
		// Button 1 sets the lower value first in range mode, and stops there when the alternate
		// flag is set; otherwise it also sets the value. Button 3 sets only the value.
		if (button == MouseEvent.BUTTON1){ 
			if (rangeMode) {
				setLowValue(i);
				
				if(ind)return;
			}
			setValue(i); 
			
			if(ind)return;
			
		}
		if (button == MouseEvent.BUTTON3) {
			setValue(i);
		}
	}

	@Override
	public void mouseDragged(MouseEvent mouseevent) {

		lastPoint = mouseevent.getPoint();
		
		boolean kk = DirUtils.checkFlag();

		// Same mapping as mousePressed, without the adjustment for landing on the current value.
		// Here the early returns depend on DirUtils.checkFlag rather than on the alternate flag.
		int i = (lastPoint.x - marginLeft) * 100 / barWidth + 1;
		i = maxValue * i / 100;

		i = Math.round(i / step) * step;

		if (button == MouseEvent.BUTTON1) {
			if (rangeMode) {
				setLowValue(i);
				if(!kk)return;
			}
			setValue(i);
			
			if(!kk)
				return;
		}
		
		if (button == MouseEvent.BUTTON3) {
			setValue(i);
		}
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent) {
	}

	@Override
	public void mouseMoved(MouseEvent mouseevent) {
	}
	
	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);
	}

	@Override
	public void setMaximumSize(Dimension maximumsize) {
		super.setMaximumSize(maximumsize);
	}

	@Override
	public void setMinimumSize(Dimension minimumsize) {
		super.setMinimumSize(minimumsize);
	}

	@Override
	public void setVisible(boolean visible) {

		super.setVisible(visible);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {

		super.setBounds(x, y, width, height);
	}

	@Override
	public void setLocation(int x, int y) {

		super.setLocation(x, y);
	}

	private static final String fontName = "SansSerif".intern();

	/**
	 * Latest press or drag position; it is static, so every ValueSlider instance shares it.
	 */
	static Point lastPoint;
}

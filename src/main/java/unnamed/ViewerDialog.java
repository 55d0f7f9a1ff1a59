package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

public class ViewerDialog extends JFrame {

	private JPanel contentPanel;
	private JPanel topPanel;
	private JPanel infoPanel = null;
	private JPanel axisPanel;
	private JPanel timePanel;

	Document3 document = null;
	Preferences3 preferences = null;
	Task task = null;

	Vector3 offset = new Vector3();
	double xAxisValue = 0;
	double yAxisValue = 0;
	double zAxisValue = 0;

	Vector3 pivot = new Vector3();
	double rotation = 0;

	double rollValue = 0;
	double pitchValue = 0;
	double yawValue = 0;

	private JSlider xSlider;
	private JSlider ySlider;
	private JSlider zSlider;

	private JSlider rollSlider;
	private JSlider pitchSlider;
	private JSlider yawSlider;

	private JSlider timeSlider;

	/**
	 * Create the dialog.
	 * 
	 * Parameter task must represent a valid document. Otherwise the dialog does
	 * not open.
	 * 
	 * @param canvas
	 *            Frame that provides the preferences.
	 * @param task
	 *            Task node to be tuned.
	 */
	public ViewerDialog(MainFrame3 canvas, Task task) {
		if (task == null)
			return;

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		setBounds(100, 100, 700, 300);
		this.setPreferredSize(new Dimension(700, 700));

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[4], strings[10]));

		setAlwaysOnTop(true);

		this.preferences = canvas.getController();
		this.task = task;

		// Find the model attached to this group.
		this.document = this.task.getContent();
		if (this.document == null)
			return;

		if (this.task == null)
			return;

		// Panels.
		this.topPanel = new JPanel();
		this.topPanel.setLayout(new MigLayout("", strings[12], strings[14]));
		contentPanel.add(this.topPanel, strings[20]);

		// Body info.
		infoPanel = new JPanel();
		infoPanel.setLayout(new MigLayout("", strings[12], strings[8]));

		EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null);
		infoPanel.setBorder(new TitledBorder(etchedBorder, strings[31],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));

		// Add components to panel
		JLabel label1 = new JLabel(strings[27]);
		infoPanel.add(label1, strings[15]);

		JLabel bodyName = new JLabel(document.getDisplayName());
		infoPanel.add(bodyName, strings[32]);

		// Recenter button.
		JButton recenterModelButton = new JButton(strings[28]);
		recenterModelButton.addActionListener(event -> {

			// Reset the model transform to identity.
			Matrix2 translate = new Matrix2();
			translate.setIdentity();
			document.apply(translate, document.getItem(), true,
					true, true, true);

			// Re-attach the model to the current selection.
			if (document instanceof ClassInfo) {
				preferences.getContext().remove(
						(Layer) document);
				if (preferences.getContext().getSelection() == null)
					return;
				preferences.getContext().attach((ClassInfo) document,
						preferences.getContext().getSelection(), null);
			} else if (document instanceof BodyItem)
				if (preferences.getContext().getSelection() != null)
					preferences.getContext().attach(
							(BodyItem) document,
							preferences.getContext().getSelection());
		});

		infoPanel.add(recenterModelButton, strings[16]);

		// Reset all animated parameters to their neutral state.
		JButton resetAllButton = new JButton(strings[25]);
		resetAllButton.addActionListener(event -> {
			resetSliders();
		});
		infoPanel.add(resetAllButton, strings[6]);

		this.topPanel.add(infoPanel, strings[20]);

		this.axisPanel = new JPanel();
		this.axisPanel.setLayout(new MigLayout("", strings[12],
				strings[8]));
		etchedBorder = new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY,
				null);
		this.axisPanel.setBorder(new TitledBorder(etchedBorder, strings[9],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));
		this.topPanel.add(this.axisPanel, strings[29]);

		// List axis of the model.
		AxisValue x1 = this.task.getEffort().x;
		AxisValue x2 = this.task.getEffort().y;
		AxisValue x3 = this.task.getEffort().z;

		AxisValue r1 = this.task.getEffort().roll;
		AxisValue r2 = this.task.getEffort().pitch;
		AxisValue r3 = this.task.getEffort().yaw;

		// Count how many axis are used.
		Counter count = new Counter(0);

		xSlider = createAxisSlider(x1, count);
		ySlider = createAxisSlider(x2, count);
		zSlider = createAxisSlider(x3, count);

		rollSlider = createAxisSlider(r1, count);
		pitchSlider = createAxisSlider(r2, count);
		yawSlider = createAxisSlider(r3, count);

		// Panels.
		timePanel = new JPanel();
		timePanel.setLayout(new MigLayout("", strings[12],
				strings[8]));
		etchedBorder = new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY,
				null);
		timePanel.setBorder(new TitledBorder(etchedBorder, strings[21],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));
		this.topPanel.add(timePanel, strings[26]);

		// Animated axis.
		if (this.task.getStart() >= 0) {
			// Apply the task's schedule before building the time slider.
			Flags4 newrc = this.task.getSchedule();
			this.task.setSchedule(newrc);

			timeSlider = createTimeSlider();
		}

		this.task.refresh();
		if (this.task.getStart() >= 0)
			this.task.refreshAnimation();
		this.resetSliders();
	}

	/**
	 * Event handler for reset button
	 */
	private void resetSliders() {
		offset.set(0.0F, 0.0F, 0.0F);
		rotation = 0;

		if (xSlider != null)
			xSlider.setValue((xSlider.getMaximum() + xSlider.getMinimum()) / 2);

		if (ySlider != null)
			ySlider.setValue((ySlider.getMaximum() + ySlider.getMinimum()) / 2);

		if (zSlider != null)
			zSlider.setValue((zSlider.getMaximum() + zSlider.getMinimum()) / 2);

		if (rollSlider != null)
			rollSlider.setValue((rollSlider.getMaximum() + rollSlider
					.getMinimum()) / 2);

		if (pitchSlider != null)
			pitchSlider.setValue((pitchSlider.getMaximum() + pitchSlider
					.getMinimum()) / 2);

		if (yawSlider != null)
			yawSlider.setValue((yawSlider.getMaximum() + yawSlider.getMinimum()) / 2);

		if (timeSlider != null)
			timeSlider.setValue(0);

		updateTransform(true,true);
	}

	/**
	 * Create slider to preview animated time value.
	 * 
	 * @return the created track bar.
	 */
	private JSlider createTimeSlider() {
		JSlider trackBar = null;

		// Add track bar.
		JLabel label = new JLabel(strings[13]);
		timePanel.add(label, strings[2]);

		long seconds = task.getStartTime()
				.getTimeInMillis();
		long tf = task.getEndTime()
				.getTimeInMillis();

		// Set barsize to be from 0 seconds to full time length.
		long barsize = (tf - seconds) / 1000;

		trackBar = new JSlider(JSlider.HORIZONTAL, 0, (int) barsize, 0);
		trackBar.addChangeListener(new SliderChangeListener(this, seconds));

		// Add major tick marks to trackbar.
		trackBar.setMajorTickSpacing((int) barsize / 10);
		trackBar.setPaintTicks(true);
		trackBar.setPaintLabels(true);

		timePanel.add(trackBar, strings[22]);

		return trackBar;
	}

	/**
	 * Create axis slider for viewing animation ranges.
	 * @param axis Axis to query animation ranges from.
	 * @param count Counter that tracks how many sliders have been created.
	 * @return Returns the created slider.
	 */
	private JSlider createAxisSlider(AxisValue axis, Counter count) {
		JSlider trackBar = null;

		if (!axis.enabled || !axis.visible)
			return trackBar;

		// Display name with label.
		JLabel label = new JLabel(axis.name);
		axisPanel.add(label, strings[5]
				+ count.getValue() + strings[0]);

		int position = (int) (axis.min + axis.max) / 2;
		trackBar = new JSlider(JSlider.HORIZONTAL, (int) axis.min,
				(int) axis.max, position);

		// Remember original position value.
		if (axis.name.equals(strings[18]))
			xAxisValue = position;
		else if (axis.name.equals(strings[24]))
			yAxisValue = position;
		else if (axis.name.equals(strings[17]))
			zAxisValue = position;

		else if (axis.name.equals(strings[1]))
			rollValue = position;
		else if (axis.name.equals(strings[11]))
			pitchValue = position;
		else if (axis.name.equals(strings[7]))
			yawValue = position;

		// Add slider change listener.
		trackBar.addChangeListener(new SliderListener(this, position, axis));

		// Add major tick marks to trackbar.
		trackBar.setMajorTickSpacing((int) axis.step);
		trackBar.setPaintTicks(true);
		trackBar.setPaintLabels(true);

		axisPanel.add(trackBar, strings[3] + count.getValue() + strings[23]);
		count.setValue(count.getValue() + 1);

		return trackBar;
	}

	/**
	 * Update transform with sliders values.
	 */
	void updateTransform(boolean applyToParents, boolean applyToChildren) {

		/*
		 * Build model-space to global-space transform using sliders values.
		 */
		Project3 p = AppContext2.getContext().getProject();
		Vector3 newOffset = p.transform(offset, true);
		Vector3 newScale = p.transform(new Vector3(1.0, 1.0, 1.0), true);
		newScale.x = Math.abs(newScale.x);
		newScale.y = Math.abs(newScale.y);
		newScale.z = Math.abs(newScale.z);

		Transform origin = new Transform();
		origin.setIdentity();

		// Compute transformation matrix from sliders current values.
		Matrix2 mat = MatrixAngles.buildMatrix(newOffset.x, newOffset.y, newOffset.z, rotation,
				pivot.x, pivot.y, pivot.z, origin.m03, origin.m13, origin.m23,
				newScale.x, newScale.y, newScale.z);

		Document3 model = document;

		Item item;
		if (applyToChildren) {
			item = task.getSchedule();
		} else {
			item = model.getItem();
		}

		model.apply(mat, item, true, true, applyToParents,
				true);

		// Current transform of the item.
		Matrix2 itemTransform = new Matrix2(FormatUtil.findSelection(
				item, model));

		// Apply same matrix to all child items.
		applyAnimationToChildren(task, mat, itemTransform, applyToParents);
	}

	/**
	 * Propagates the parent's animation transform to its child tasks,
	 * recursively.
	 * 
	 * @param parent
	 *            Parent to apply to this animation.
	 * @param parentAnimationMatrix
	 *            Animation matrix of the task the sliders move, passed on to all its descendants.
	 * @param parentTransform
	 *            Original transform of the task the sliders move.
	 * @param fullAnimation
	 *            Flag passed on to the model transform.
	 */
	private void applyAnimationToChildren(Task parent,
			Matrix2 parentAnimationMatrix, Matrix2 parentTransform, boolean fullAnimation) {

		ArrayList<Task> children = parent
				.getChildren();
		if (children == null || children.size() <= 0)
			return;

		// Extract parent model.
		Document3 parentModel = parent.getContent();
		ModelFitter parentBounds = parentModel.getFitter();

		Matrix2 cumulativeTransform = new Matrix2();

		for (Task child : children) {

			CacheRecord cl = (CacheRecord) child.getLinks().get(0);
			boolean active = cl.isActive();
			Document3 model = child.getContent();
			if (active) {
				// Skip children that lie outside the parent's bounds.
				Point3 pos = model.getFitter().getPosition();
				double dist = parentBounds.distanceTo(pos.x, pos.y, pos.z);
				if (dist > 0.1)
					continue;

				// Ask if child should be split from parent.
				if (cl.isActive()) {
					if (JOptionPane.showConfirmDialog(this, strings[19], strings[30],
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						cl.setActive(false);
					}
				}
			}

			cumulativeTransform.setIdentity();

			// Get 'items representing' transforms.
			Item item = model.getItem();
			Matrix2 transform = new Matrix2(FormatUtil.findSelection(
					item, model));

			cumulativeTransform.mul(parentTransform);
			cumulativeTransform.mul(parentAnimationMatrix);
			Matrix2 inverseOriginal = new Matrix2(parentTransform);
			inverseOriginal.invert();
			if (inverseOriginal != null)
				cumulativeTransform.mul(inverseOriginal);

			// Build recursively into deep levels.
			applyAnimationToChildren(child, parentAnimationMatrix,
					parentTransform, fullAnimation);

			cumulativeTransform.mul(transform);

			model.apply(cumulativeTransform, item, false,
					true, fullAnimation, true);
		}
	}

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[33];
		int count = 0;
		String packed = ">0\u0008]@w\u0004@-\rV\u0008q'\rV\u00083 \"\u0007q'\rV\u00082 \u000BI%\u0013U_/f{.\rg\u0007q'\rV\u00083 \u0008q'\rV\u00082 #\u0003K#\u0016\u0002I\u001F\u0004S:\u0004I\u0006I%\u0013U_^\u0005B+\u0015Y@\u0008I\u001F:]ZlwO\tF+\u000C_\u0008+s;x\u0002I\u001F\u0008q'\rV\u00083 \"";
		int packedLength = packed.length();
		int chunkLength = '\u0006';
		int position = -1;
		int key = 16;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0:
					mask = 2;
					break;

				case 1:
					mask = 82;
					break;

				case 2:
					mask = 113;
					break;

				case 3:
					mask = 42;
					break;

				case 4:
					mask = 56;
					break;

				case 5:
					mask = 19;
					break;

				default:
					mask = 16;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
			} else if (lastBlock) {
				break;
			} else {
				packed = "i?\u0015N\u0010+8;\u0001P\u0001R.Y?\tCBzloz\rJYh8c.\u001CO\u0010}je7YVX~8e4\u001C\u0002Yo8g5\u000FGC;oc.\u0011\u001D\u0011y*\u0018L\u001C;\u007Fx5\u000EZ\u001C;ox;\t\u0004^3\u0014G\u000Ei?\u0015N\u0010*8:v\u001EP_l`\u0006&=\u000BMGc\u0001S\u0005X?\nGD\u0011y*\u0018L\u001C;\u007Fx5\u000EZ\u001C;ox;\t\u0005D;\u0014G\n\u0008X?\u001AG^o}x\u0011y*\u0018L\u001C;\u007Fx5\u000EZ\u001C;ox;\t\u000BF3\u0017IU\u007F8c.\u001CO\u0006E8\u0013GSo\u000Ei?\u0015N\u0010*8:v\u001EP_l`";
				packedLength = packed.length();
				chunkLength = '\u0008';
				position = -1;
				key = 8;
				lastBlock = true;
			}
		}
		strings = decoded;
	}
}

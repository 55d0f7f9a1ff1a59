package unnamed;

/**
 * One axis of a task's animated transform (x, y, z, roll, pitch, yaw): whether it is used, whether it
 * is shown with a slider, and the slider's range and step.
 */
public class AxisValue {
	public String name = "";
	public boolean enabled;
	public boolean visible;
	public float min;
	public float max;
	public float step;

	public void setValues(String name, boolean enabled, boolean visible, float min, float max, float step) {
		this.name = name;
		this.enabled = enabled;
		this.visible = visible;
		this.min = min;
		this.max = max;
		this.step = step;
	}
}

package unnamed;

import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeObject;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.vecmath.Point2i;

import geometry.IntPoint;

/**
 * One named parameter (uniform) of a shader appearance: setting it writes the value into the appearance's
 * shader attributes, adding the attribute the first time.
 */
public class ParamControl {

	private final ShaderAppearance appearance;
	private final String name;
	/** the type the parameter's values have; numbers are converted to it */
	private final Class<?> type;

	public ParamControl(ShaderAppearance appearance, String name, Class<?> type) {
		this.appearance = appearance;
		this.name = name;
		this.type = type;
	}

	public void setValue(Object value) {
		Object shaderValue = toShaderValue(value);
		ShaderAttributeSet set = appearance.getShaderAttributeSet();
		ShaderAttribute attribute = set.get(name);
		if (attribute instanceof ShaderAttributeValue existing
				&& existing.getValue().getClass() == shaderValue.getClass()) {
			existing.setValue(shaderValue);
			return;
		}
		if (attribute != null)
			set.remove(attribute);
		ShaderAttributeValue created = new ShaderAttributeValue(name, shaderValue);
		created.setCapability(ShaderAttributeObject.ALLOW_VALUE_READ);
		created.setCapability(ShaderAttributeObject.ALLOW_VALUE_WRITE);
		set.put(created);
	}

	/** @return the value as a shader takes it: numbers in the parameter's type, flags as 0 or 1, points as int pairs */
	private Object toShaderValue(Object value) {
		if (value instanceof Boolean flag)
			return flag ? 1 : 0;
		if (value instanceof IntPoint point)
			return new Point2i(point.x, point.y);
		if (value instanceof Number number) {
			if (type == Float.class)
				return number.floatValue();
			if (type == Integer.class)
				return number.intValue();
		}
		return value;
	}
}

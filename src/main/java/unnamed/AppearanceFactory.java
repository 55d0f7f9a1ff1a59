package unnamed;

import org.jogamp.java3d.Appearance;

/**
 * Appearances of scene objects by style key, from one shared {@link AppearanceStyles}.
 */
public final class AppearanceFactory {

	private static AppearanceStyles styles;

	private AppearanceFactory() {
	}

	/** the name of the shader the appearances of a loaded factory are made for */
	private String shaderName;

	/** @return a factory of appearances for the named shader, whose parameters are set by name */
	public static AppearanceFactory load(String shaderName) {
		AppearanceFactory factory = new AppearanceFactory();
		factory.shaderName = shaderName;
		return factory;
	}

	/** @return a new shader appearance, named after the shader, whose parameters can be set while it is shown */
	public org.jogamp.java3d.ShaderAppearance createAppearance(org.jogamp.java3d.Canvas3D canvas) {
		org.jogamp.java3d.ShaderAppearance appearance = new org.jogamp.java3d.ShaderAppearance();
		appearance.setName(shaderName);
		appearance.setCapability(org.jogamp.java3d.ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_READ);
		appearance.setCapability(org.jogamp.java3d.ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_WRITE);
		org.jogamp.java3d.ShaderAttributeSet set = new org.jogamp.java3d.ShaderAttributeSet();
		set.setCapability(org.jogamp.java3d.ShaderAttributeSet.ALLOW_ATTRIBUTES_READ);
		set.setCapability(org.jogamp.java3d.ShaderAttributeSet.ALLOW_ATTRIBUTES_WRITE);
		appearance.setShaderAttributeSet(set);
		return appearance;
	}

	/** @return the control of the appearance's parameter of that name, whose values have the type */
	public ParamControl bindParameter(org.jogamp.java3d.ShaderAppearance appearance, String name, Class<?> type) {
		return new ParamControl(appearance, name, type);
	}

	/** Sets the appearance's parameter of that name. */
	public void setParameter(org.jogamp.java3d.ShaderAppearance appearance, String name, Object value) {
		bindParameter(appearance, name, value.getClass()).setValue(value);
	}

	/** Takes every parameter off the appearance, so the shader uses its own defaults again. */
	public void resetParameters(org.jogamp.java3d.ShaderAppearance appearance) {
		appearance.getShaderAttributeSet().clear();
	}

	/** @return the unselected appearance of the style key in the view */
	public static synchronized Appearance create(String key, Holder holder) {
		if (styles == null) {
			AppearanceStyles.configure(AppHost.getInstance());
			styles = new AppearanceStyles();
		}
		return styles.getAppearance(SelectionState.UNSELECTED, key, "", "", AppearanceStyles.whiteColor, holder, false);
	}
}

package unnamed;

/**
 * The colour overlay values being edited: the custom preset, or the fixed one they match.
 */
public class ColorSetting implements Preset {
    private int strength;
    private int size = PresetLevel.MEDIUM.getSize();
    private boolean enabled = true;

    public ColorSetting() {
        this.strength = PresetLevel.MEDIUM.getStrength();
    }

    public ColorSetting(double size, int strength, boolean enabled) {
        this.size = (int) Math.round(size);
        this.strength = strength;
        this.enabled = enabled;
    }

    /** @return the fixed preset with the same strength and size, or this one */
    public Preset toPreset() {
        for (PresetLevel level : PresetLevel.values()) {
            if (level.getStrength() == strength && level.getSize() == size)
                return level;
        }
        return this;
    }

    @Override
    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    /** @return the scale of the matching fixed preset; 1 for custom values */
    @Override
    public double getScale() {
        Preset preset = toPreset();
        return preset == this ? 1.0 : preset.getScale();
    }

    @Override
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "Custom";
    }
}

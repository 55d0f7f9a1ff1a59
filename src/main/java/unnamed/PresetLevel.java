/*
 * Three fixed overlay presets in order of rising strength, scale and size. Each keeps a display
 * label that toString returns, so printing a preset shows its label rather than the constant's
 * name.
 */
package unnamed;

/** The fixed colour overlay presets. */
public enum PresetLevel implements Preset {
    /**
     * The arguments are label, strength, scale and size in that order; for example, MEDIUM gives
     * strength 50, scale 2.0 and size 10.
     */
    SMALL("Small", 20, 1.0, 5),
    MEDIUM("Medium", 50, 2.0, 10),
    POWERFUL("Powerful", 100, 4.0, 20);

    private final String label;
    private final int strength;
    private final double scale;
    private final int size;

    PresetLevel(String label, int strength, double scale, int size) {
        this.label = label;
        this.strength = strength;
        this.scale = scale;
        this.size = size;
    }

    @Override
    public int getStrength() {
        return strength;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return label;
    }
}

package unnamed;

/** A named set of colour overlay values: strength in percent, scale and size. */
public interface Preset {
    int getStrength();

    double getScale();

    int getSize();
}

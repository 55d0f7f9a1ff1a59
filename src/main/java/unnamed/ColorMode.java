package unnamed;

/** How a layer of a station's image is drawn: in colour or in grey. */
public enum ColorMode {
    COLOR,
    GRAY
}

package unnamed;

/**
 * The resolution a panorama is rendered at, by its image height.
 */
public enum RenderMode {
    _2K(1024),
    _4K(2048),
    _8K(4096),
    _16K(8192);

    private final int height;

    RenderMode(int height) {
        this.height = height;
    }

    /** @return the height of the rendered panorama, in pixels */
    public int getHeight() {
        return height;
    }

    /** @return the label shown in the type list */
    public String getLabel() {
        return name().substring(1);
    }

    /** @return the labels of all modes, in order */
    public static String[] labels() {
        RenderMode[] modes = values();
        String[] labels = new String[modes.length];
        for (int i = 0; i < modes.length; i++)
            labels[i] = modes[i].getLabel();
        return labels;
    }

    /** @return the smallest mode that holds an image of the height, the largest for higher images */
    public static RenderMode fromHeight(int imageHeight) {
        for (RenderMode mode : values())
            if (imageHeight <= mode.height)
                return mode;
        return _16K;
    }
}

package unnamed;

/** The image resolutions a panorama view may be switched to. */
public enum Resolution {
    SCAN,
    UHD,
    SCANUHD
}

package unnamed;

/**
 * The kind of image data an import makes: a panorama, a panorama too wide for the normal view (UHD), a
 * virtual view, or a point of interest.
 */
public enum Settings {
    PANO,
    UHD,
    VIRTUAL,
    POI
}

package unnamed;

/** How an image of a view layer maps the view: a plain (perspective) picture or an all-round panorama. */
public enum ImageProjection {
    PLANAR,
    PANORAMIC
}

package unnamed;

/** The kind of a texture of a station. */
public enum TextureType {
    /** Six square faces of a cube around the station. */
    CUBE_MAP
}

package unnamed;

/** The place of a face's images in a cube map texture: one slot for each face of the cube. */
public enum FaceSlot {
    FRONT, RIGHT, BACK, LEFT, TOP, BOTTOM;

    /** @return the slot of the face */
    public static FaceSlot of(CubeFace face) {
        return valueOf(face.name());
    }
}

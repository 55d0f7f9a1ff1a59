package unnamed;

/**
 * The fixed directions a view's camera can be turned to look from (front, sides, top, bottom, and the two
 * oblique views half-way between the front and a side).
 */
public enum CameraDirection {
    FRONT,
    RIGHT,
    BACK,
    LEFT,
    UP,
    DOWN,
    LEFT_45,
    RIGHT_45
}

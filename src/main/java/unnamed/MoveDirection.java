package unnamed;

/**
 * The directions the navigation buttons move a view's camera in, as steps along the camera's own axes.
 */
public enum MoveDirection {
    MOVE_LEFT(-1, 0, 0),
    MOVE_RIGHT(1, 0, 0),
    MOVE_UP(0, 1, 0),
    MOVE_DOWN(0, -1, 0),
    MOVE_FORWARD(0, 0, 1),
    MOVE_BACKWARD(0, 0, -1);

    private final int right;
    private final int up;
    private final int forward;

    MoveDirection(int right, int up, int forward) {
        this.right = right;
        this.up = up;
        this.forward = forward;
    }

    /** Moves the camera of the view one step in this direction. */
    public void apply(CommandSource view) {
        view.moveCamera(this.right, this.up, this.forward);
    }
}

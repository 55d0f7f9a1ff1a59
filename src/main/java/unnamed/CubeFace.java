package unnamed;

import geometry.Transform;

/**
 * A face of the cube a panorama is mapped on (z up): each face is the top face (+z) turned by its rotation.
 * Seen from the station, every face image stands upright and unmirrored: the side faces with their top up, the
 * top face with its bottom edge along the front face's top, the bottom face with its top edge along the front
 * face's bottom.
 */
public enum CubeFace {
    FRONT('x', Math.PI / 2, Math.PI),
    RIGHT('x', Math.PI / 2, Math.PI / 2),
    BACK('x', Math.PI / 2),
    LEFT('x', Math.PI / 2, -Math.PI / 2),
    TOP('x', 0, Math.PI),
    BOTTOM('y', Math.PI);

    private final char axis;
    private final double angle;
    /** The turn about z (the vertical) after the rotation: the side faces are the back face turned round the station. */
    private final double turn;

    CubeFace(char axis, double angle) {
        this(axis, angle, 0);
    }

    CubeFace(char axis, double angle, double turn) {
        this.axis = axis;
        this.angle = angle;
        this.turn = turn;
    }

    /** @return the rotation that takes the top face (+z) to this face */
    public Transform rotation() {
        final Transform t = new Transform();
        if (axis == 'x') {
            t.rotX((float) angle);
        } else {
            t.rotY((float) angle);
        }
        if (turn != 0) {
            final Transform turned = new Transform();
            turned.rotZ((float) turn);
            turned.mul(t);
            return turned;
        }
        return t;
    }
}

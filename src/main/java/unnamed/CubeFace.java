package unnamed;

import geometry.Transform;

/**
 * A face of the cube a panorama is mapped on (z up): each face is the top face (+z) turned by its rotation.
 */
public enum CubeFace {
    FRONT('x', -Math.PI / 2),
    RIGHT('y', Math.PI / 2),
    BACK('x', Math.PI / 2),
    LEFT('y', -Math.PI / 2),
    TOP('x', 0),
    BOTTOM('x', Math.PI);

    private final char axis;
    private final double angle;

    CubeFace(char axis, double angle) {
        this.axis = axis;
        this.angle = angle;
    }

    /** @return the rotation that takes the top face (+z) to this face */
    public Transform rotation() {
        final Transform t = new Transform();
        if (axis == 'x') {
            t.rotX((float) angle);
        } else {
            t.rotY((float) angle);
        }
        return t;
    }
}

package unnamed;

/** A corner found by a {@link CornerDetector}: its pixel and the strength of the detector's response there. */
class Corner {
    final CornerDetector detector;
    final int x;
    final int y;
    final float strength;

    Corner(CornerDetector detector, int x, int y, float strength) {
        this.detector = detector;
        this.x = x;
        this.y = y;
        this.strength = strength;
    }
}

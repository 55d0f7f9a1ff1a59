package unnamed;

import annotations.Nullable;

/**
 * The safety distances of collision checks, in metres: how close the camera or a moved object may come
 * to other geometry (the distance), and the finer tolerance of contacts (the fine distance). They are
 * kept in the settings of the running {@link AppContext}.
 */
public final class DistanceSettings {

    private static final String DISTANCE = "collision.distance";
    private static final String FINE_DISTANCE = "collision.fineDistance";

    /** 30 cm */
    private static final float DEFAULT_DISTANCE = 0.30f;
    /** 30 mm */
    private static final float DEFAULT_FINE_DISTANCE = 0.030f;

    private static final DistanceSettings instance = new DistanceSettings();

    private float distance;
    private float fineDistance;

    private DistanceSettings() {
        distance = read(DISTANCE, DEFAULT_DISTANCE);
        fineDistance = read(FINE_DISTANCE, DEFAULT_FINE_DISTANCE);
    }

    /** @return the settings of the running program */
    public static DistanceSettings getInstance() {
        return instance;
    }

    /** @return the safety distance, metres */
    public float getDistance() {
        return distance;
    }

    /** @return the fine safety distance, metres */
    public float getFineDistance() {
        return fineDistance;
    }

    /**
     * @param metres the safety distance
     * @param save whether to write the settings file now
     */
    public void setDistance(float metres, boolean save) {
        distance = metres;
        store(DISTANCE, metres, save);
    }

    /**
     * @param value the fine safety distance
     * @param unit the unit of the value; null for metres
     * @param save whether to write the settings file now
     */
    public void setFineDistance(float value, @Nullable LengthUnit unit, boolean save) {
        fineDistance = unit == null ? value : new Length<>(unit, value).convertTo(LengthUnit.METRE).floatValue();
        store(FINE_DISTANCE, fineDistance, save);
    }

    private static float read(String key, float fallback) {
        AppContext context = AppContext.getInstance();
        String value = context == null ? null : context.getSetting(key);
        try {
            return value == null ? fallback : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void store(String key, float metres, boolean save) {
        AppContext context = AppContext.getInstance();
        if (context == null)
            return;
        context.setSetting(key, Float.toString(metres));
        if (save)
            context.save();
    }
}

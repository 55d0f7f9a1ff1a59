package unnamed;

/**
 * A named seed point of the targets.
 */
public class SeedPoint {

    private final String name;

    public SeedPoint(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

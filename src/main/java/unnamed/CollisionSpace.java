package unnamed;

/** The group (zone) a candidate of a render surface belongs to; candidates are equal only within one. */
public class CollisionSpace {
    private final String name;

    public CollisionSpace(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CollisionSpace other && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

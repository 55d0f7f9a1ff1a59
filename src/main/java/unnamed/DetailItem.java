package unnamed;

/** The item of the project tree that stands for a station: its pickable leaf and the building it lies in. */
public class DetailItem implements Content {
    private final PickableLeaf leaf;
    private final Building building;

    public DetailItem(PickableLeaf leaf, Building building) {
        this.leaf = leaf;
        this.building = building;
    }

    public PickableLeaf getLeaf() {
        return leaf;
    }

    public Building getBuilding() {
        return building;
    }

    /** @return the name of the station, as the project tree shows it */
    public String getName() {
        return leaf.getName();
    }
}

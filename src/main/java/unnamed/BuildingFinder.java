package unnamed;

import geometry.Position2;

/**
 * Finds the node of the running project's site tree a point belongs to.
 */
final class BuildingFinder {

    private BuildingFinder() {
    }

    /** @return the node holding the station nearest the point, or null when the project has no stations */
    static Building find(Position2 point) {
        Project3 project = App2.getContext().getProject();
        ContextData data = project == null ? null : project.getContext();
        if (data == null || data.getRoot() == null)
            return null;
        Building[] nearest = new Building[1];
        double[] best = { Double.MAX_VALUE };
        data.getRoot().traverse(node -> {
            for (Entity entity : node.getEntities()) {
                double distance = entity.distanceTo(point);
                if (distance < best[0]) {
                    best[0] = distance;
                    nearest[0] = node;
                }
            }
            return true;
        });
        return nearest[0];
    }
}

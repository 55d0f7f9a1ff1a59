package unnamed;

import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Color;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3f;

/**
 * A plan (map) view of the site: the 3D views draw their camera markers into it.
 */
public class Document2 extends CommandSource implements SceneListener, DataStore2 {

    private static final long serialVersionUID = 1L;

    /** The colour of the point {@link #paintPoint} marks. */
    private static final Color POINT_COLOR = Color.ORANGE;

    private String title;
    private String subtitle = "";
    private CommandSource model;
    private Building displayedNode;
    private Building selection;

    protected Document2(Application app, boolean closable, boolean initialize) {
        super(app, closable, initialize, ViewMode.TOP_VIEW);
    }

    /**
     * A plan that joins the open views.
     *
     * @param mode whether the plan follows every change of the model or only when asked
     * @param title the plan's title; empty for the kind of view
     */
    public Document2(Application app, UpdateMode mode, String title) {
        this(app, false, true);
        setManualUpdate(mode == UpdateMode.MANUAL);
        setTitle(title);
        finishInit();
    }

    /** @return how the plan is drawn, or null while it has no settings */
    public DisplaySettings getDisplaySettings() {
        return DisplaySettings.getInstance();
    }

    /** Draws the plan again with the current display settings. */
    public void refreshScene() {
        updateView();
    }

    @Override
    public void sceneChanged() {
        updateView();
    }

    @Override
    public String getTitle() {
        return title == null || title.isEmpty() ? super.getTitle() : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** @return the subtitle: what the plan is linked to */
    @Override
    public String getDescription() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    /** @return the view the plan follows, whose camera it shows */
    public CommandSource getModel() {
        return model;
    }

    public void setModel(CommandSource model) {
        this.model = model;
    }

    /** @return the node selected in the plan, or null */
    public Building getSelection() {
        return selection;
    }

    public void setSelection(Building selection) {
        this.selection = selection;
        repaint();
    }

    /**
     * Sets the tool of the plan by its number: -1, no tool, lets a drag move the camera; a tool takes the drag.
     */
    public void setMode(int mode) {
        setInteractionMode(mode < 0 ? InteractionMode.CHANGE_CAMERA_POSITION : InteractionMode.IDLE);
    }

    /** Shows or hides the plan's drawing. */
    public void setContentVisible(boolean visible) {
        canvas.setVisible(visible);
    }

    /** @return the node the plan shows, or null */
    public Building getDisplayedNode() {
        return displayedNode;
    }

    /**
     * Shows the node's plan.
     *
     * @param location the point to look at, or null to keep the camera
     * @param project the project whose coordinates the location is in, or null for world coordinates
     */
    public void showNode(Building node, Position2 location, Project3 project) {
        this.displayedNode = node;
        if (location != null)
            lookAt(location, project, -1);
        updateView();
    }

    /**
     * Looks at the point from above.
     *
     * @param project the project whose coordinates the point is in, or null for world coordinates
     * @param distance the camera's distance from the point; not positive keeps the distance
     */
    public void lookAt(Position2 location, Project3 project, double distance) {
        canvas.centerOn(toWorld(location, project), null);
        if (distance > 0)
            canvas.setDistance(distance);
        cameraMoved();
    }

    /**
     * Looks at the point at the zoom.
     *
     * @param zoom the scale against the reset view: 2 shows things twice as large
     */
    public void setView(Position2 location, Project3 project, float zoom) {
        lookAt(location, project, zoom > 0 ? canvas.getDefaultDistance() / zoom : -1);
    }

    /** @return the scale against the reset view: 2 shows things twice as large */
    public double getZoom() {
        double distance = canvas.getDistance();
        return distance > 0 ? canvas.getDefaultDistance() / distance : 1;
    }

    /** @return world units per pixel at the looked-at point */
    public double getScale() {
        return canvas.getScale(null);
    }

    /**
     * Looks at the position, turned so that the front of the placed object points up on the screen, at the scale.
     *
     * @param orientation the placement of an object whose front is its -z axis, or null to keep the turn
     * @param scale world units per pixel; not positive keeps the scale
     * @return whether there was a position to look at
     */
    public boolean centerOn(Tuple3d position, Transform orientation, double scale) {
        if (position == null)
            return false;
        canvas.centerOn(new Position2(position), null);
        if (orientation != null) {
            Vector3f front = new Vector3f(0, 0, -1);
            orientation.transform(front);
            if (front.x != 0 || front.z != 0)
                canvas.setRotation(Math.atan2(-front.x, -front.z));
        }
        double current = canvas.getScale(null);
        if (scale > 0 && current > 0)
            canvas.setDistance(canvas.getDistance() * scale / current);
        cameraMoved();
        return true;
    }

    /**
     * Marks a point in the plan.
     *
     * @param project the project whose coordinates the point is in, or null for world coordinates
     * @param right how far right of the point on the screen the mark stands, in world units
     * @param up how far up of the point on the screen the mark stands, in world units
     */
    public void paintPoint(Point3 point, Project3 project, float right, float up) {
        Position2 at = toWorld(new Position2(point), project);
        Vector3 axis = new Vector3();
        Vector3 upVector = new Vector3();
        canvas.getCameraVectors(axis, null, upVector, null);
        Vector3 rightVector = new Vector3();
        rightVector.cross(axis, upVector);
        at.scaleAdd(right, rightVector, at);
        at.scaleAdd(up, upVector, at);
        canvas.setMarkers(Services.getMarkerBuilder().createMarker(POINT_COLOR, getScale(), at));
        repaint();
    }

    /** @return the point in world coordinates: placed by the project's matrix when there is a project */
    private static Position2 toWorld(Position2 point, Project3 project) {
        Position2 world = new Position2(point);
        if (project != null)
            project.getMatrix(false).transform(world);
        return world;
    }
}

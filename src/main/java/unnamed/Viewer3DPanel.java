package unnamed;

import geometry.ImperialUnits;
import geometry.Orientation;
import geometry.Position2;
import geometry.Transform;
import geometry.Vec3;
import geometry.Vec3f;
import geometry.Vector3;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLException;

import annotations.Nullable2;
import annotations.Annotation;
import annotations.NotNull;

import model.ModelCategory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GraphicsContext3D;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Viewer3DPanel extends CommandSource implements ActionListener, ConfigurableView {

    private static final List<ViewAction> toolbarActions;
    private boolean active = false;
    private boolean locked = false;
    private String titleText;

    private String description = "";

    private Vec3 backgroundColor = new Vec3(1f, 1f, 1f);
    
    private int location[] = new int[2];
    private int width  = 500;
    private int height = 500;
    private double[] viewOffset = new double[] {2.0, 2.0, 2.0};
    List<ImperialUnits> shapes = new ArrayList<ImperialUnits>();
    private Item settings = new Item();

    private static final String[] decodedStrings;

    static {
        // Decrypt the string table (length-prefixed segments), then set up the toolbar actions
        String[] strings = new String[42];
        int count = 0;
        String data = "\u0012=M\u0000.!,=*K\u0012(16uj\u000CF&\u0007:9G\u0007,$u\u000B#&G\u0002n*j3<G\u0001\u00081&Q\u0001!+o0\u0007:9G\u0007,$u\u00069 M\u001E\u00011\u000B#&G\u0002n*j3<G\u0001\u0007:9G\u0007,$u\u000B1*Q\u00162,|!&M\u001B\u00081&Q\u0001!+o0\r#&G\u0002n)c6.V\u001C/+\r#&G\u0002n)c6.V\u001C/+\r#&G\u0002n!e&;C\u001B# \u0004!=W\u0010\u0016\u001B \u0002\u00122*y;+\u0002\u0013/0b1o@\u0010,*{u\u0019\u0016.L\u0003!6,2=C\u0005(,o&oA\u001A.1i-;\u0018U\u000F#&G\u0002n'm6$E\u0007/0b1\r#&G\u0002n!i!.K\u0019%!\u00066.O\u00102$\u000B8.P\u001E%7\"&&X\u0010\r#&G\u0002n!i!.K\u0019%!";
        int dataLength = data.length();
        char segmentLength = '\u0013';
        int pos = -1;
        int key = 74;
        boolean secondTable = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 104;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 10;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 70;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += segmentLength) < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondTable) {
                break;
            }
            secondTable = true;
            data = "f[.nVV\u0012\u000FC1jM\u001F\u0012FF,nT\\\u0013\u0006lP6{_M\u0014]P+ WP\u0012JY+ [M\u0004@Bv`XU\u0003NG;\u000FY\\=x\u0014]\u0017L^?}UJ\u0018K\u0006@G1hSQ\u0006lT5jH^*`[4v\u001AY\u001AV\u00159a^\u001F\u0001NY3/T^\u0000FR9{SP\u0018\u000FT*j\u001AL\u0003_E7}NZ\u0012\rY\\=x\u0014M\u0019[T,fUQ\u000BY\\=x\u0014W\u0013FR0{\u0005_Y9fT\u0006@G1hSQ\u000CBT6z[S#_Q9{_\u0005NG*`M\u0007\u001CqxYSZ\u0001\nY\\=x\u0014H\u001FKA0\u0006CZ7d{K\u0006LT5jH^\u000CBT6z[S#_Q9{_\u0006LT6y[L\u0006\u0003\u0015\u001FC\u0000\u001F";
            dataLength = data.length();
            segmentLength = '\u0015';
            pos = -1;
            key = 48;
        }
        decodedStrings = strings;
        toolbarActions = new ArrayList<>();
        toolbarActions.add(ViewAction.MOVE_AROUND);
        toolbarActions.add(ViewAction.MOVE_LEGACY);
        toolbarActions.add(ViewAction.FLY_WALK);
        toolbarActions.add(ViewAction.HUMAN_HEIGHT);
        toolbarActions.add(ViewAction.PROJECTION_CAMERA);
        toolbarActions.add(ViewAction.RESET_VIEW);
        toolbarActions.add(ViewAction.SEPARATOR);
        toolbarActions.add(ViewAction.DISPLAY_POINT_CLOUD);
        toolbarActions.add(ViewAction.DISPLAY_STATIONS);
        toolbarActions.add(ViewAction.DISPLAY_AUTOLOAD);
    }

	public void setActive(boolean active) {
        this.active = active;

        if (isOverlayEnabled()) {
            canvas.setSuspended(false);
        }
    }

    @Override
	public boolean isActive() {
        return this.active;
    }

	@Override
	protected List<ViewAction> getToolbarActions() {
        return toolbarActions;
    }

    public void enableSetting(String name) {
        settings.put(name, Boolean.valueOf(true));
    }

	@Override
	public String getDescription() {
		return description;
	}
	
	@Override
	@Annotation
	public String getTitle() {
		return titleText != null ? titleText : decodedStrings[35];
	}

	@Override
	public void setManualUpdate(boolean doManualUpdate) {
		if (autoUpdater != null)
			autoUpdater.setRunning(false);

		super.setManualUpdate(doManualUpdate);
	}

	@Override
	public boolean accepts(CommandSource cs) {
		if (!ActionMode.enabled) {
			return false;
		}
		if (!this.isOverlayEnabled()) {
			return false;
		}

		if (!(super.accepts(cs) || (cs.getViewMode() == ViewMode.TOP_VIEW))) {
			return false;
		}
		return true;
	}

	@Override
	public BranchGroup buildScene(CommandSource commandSource, BranchGroup previous) {
		if (commandSource instanceof Document2) {
			return createScene((Document2) commandSource, previous);
		}
		return null;
	}

	/**
	 * Create the overlay scene (arc and arrow marker) for the given document.
	 */
    public BranchGroup createScene(Document2 doc, BranchGroup previous) {

    	DisplaySettings ds = doc.getDisplaySettings();
    	if (ds == null) return null;
    	if (!accepts(doc)) return null;

    	boolean manipulating = ActionMode.enabled;
    	boolean nonplanar = getProjection() == ProjectionType.ORTHOGRAPHIC;
    	nonplanar |= isVisible();
    	nonplanar |= !isDocked();
		if (!manipulating || !nonplanar) {
			return null;
		}

		double scale = Services.getPreferences().getDouble(
				decodedStrings[19], 25.d);
		if (ds.getMargin() != -1) scale = ds.getMargin();
		
		Vec3f upVector = Geometry2.getUpVector();
		
		int canvasWidth = getCanvas().getWidth(); 
		int canvasHeight = getCanvas().getHeight();
		
		if (canvasWidth == 0 || canvasHeight == 0) return null;
		
		
        double k = scale;
        
        BranchGroup mainbg = new BranchGroup();
        mainbg.setCapability(BranchGroup.ALLOW_DETACH);
        
        // View direction
        Vector3 cameraLocation = new Vector3();
        Position2 centerLocation = new Position2();
        Vector3 cameraUpVector = new Vector3();
        getCanvas().getCameraVectors(cameraLocation, centerLocation, cameraUpVector, null);
        double distance = getCanvas().getDistance();
        
        Vector3 northVector = new Vector3(0, 0, k);
		northVector.normalize();
		Vector3 eastVector = Geometry2.cross(upVector, northVector); // cross product
  
        // Rendering appearances
		Color color = Color.yellow;
		Color cylinderColor = new Color(255, 255, 0);
        Appearance arrowAppearance = Condition.createAppearance(SelectionState.UNSELECTED, decodedStrings[24], "", null, color, doc.getCanvas(), true);
		Appearance cylinderAppearance = Condition.createAppearance(SelectionState.UNSELECTED, decodedStrings[34], "", null, cylinderColor, doc.getCanvas(), true);
		Appearance lineAppearance = Condition.createAppearance(SelectionState.UNSELECTED, "", "", null, color, doc.getCanvas(), false);
		
		// Arc model
        ImperialUnits[] arc = ShapeFactory.createArc(
        		new ImperialUnits(),
        		true, 
        		new Vec3f(northVector), new Vec3f(eastVector),
        		(float) (0.5 * distance), 
        		(float) k, 
        		180);
        
        if (arc == null) return null;

        // Arrow marker
        Shape3D arrow = ModelLoader.createShape(ModelLoader.load(decodedStrings[23]), cylinderAppearance);
           
        // Create a scaling transform; scale the arrow down a bit...
        TransformGroup cylinderTransform = new TransformGroup();
        cylinderTransform.addChild(arrow);
        Transform3D transform = new Transform3D();
        transform.setScale(0.25);
        cylinderTransform.setTransform(transform);
             
        // Filled arc shape
        Shape3D arcShape = new Shape3D();
        GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        gi.setCoordinates(arc);
        int[] verticesInStrips = {arc.length};
        gi.setStripCounts(verticesInStrips);
        
        // Triangulate the geometry info.
        new Triangulator().triangulate(gi);
        
        // Generate normal vectors.
        NormalGenerator ng = new NormalGenerator();
        ng.generateNormals(gi);
        Stripifier st = new Stripifier(); 
        st.stripify(gi);
        
        // Create a new shape node containing the arc geometry
        arcShape.addGeometry(gi.getGeometryArray());
        
        // Assign appearance..
        arcShape.setAppearance(arrowAppearance);
 
        // Outline of the arc
        Shape3D tube = new Shape3D(ShapeFactory.createLine(
            		arc,
            		true,
            		new Vec3(color), 
            		0.0f));
        // Assign appearance..
        tube.setAppearance(lineAppearance);
 
		Vector3 startingPoint = Geometry2.between(cameraUpVector, cameraLocation);
		Bounds scalingOperation = new Bounds();
		scalingOperation.setOrigin((Tuple3d) new Position2(centerLocation.x, centerLocation.y + 100.0, centerLocation.z));
		scalingOperation.setDirection(startingPoint, cameraUpVector, false, false);
		
		// Apply the transformation matrix
		TransformGroup transformGroup = new TransformGroup();
        Transform3D vec3d = new Transform3D(scalingOperation.getMatrix());

        transformGroup.setTransform(vec3d);

        // Add the arc and its outline
        transformGroup.addChild(arcShape);
        transformGroup.addChild(tube);
        
        // Add the arrow..
        transformGroup.addChild(cylinderTransform);
        // Identify..
        transformGroup.setUserData(this);
        mainbg.setPickable(true);
        mainbg.addChild(transformGroup);
               
        if (markersEnabled) {
	        MarkerBuilder loadingLogo = Services.getMarkerBuilder();
	        Position2 origo = SceneState.current.origin;
	        if (SceneState.current.originVisible) mainbg.addChild(loadingLogo.createMarker(color, getCanvas().getScale(null), origo));
        } 
               
		return mainbg;
	}

	public Viewer3DPanel(Application app, ViewContainer container, boolean initialize,
			String name) {
		super(app, false, initialize, ViewMode.VIEW3D);
		getCanvas().setInteractive(true);
		setClosable(false);

		this.container = container;

		this.description = name;
		double distance = 5*100.d;

		Item ds = app != null
				? getContext().getSettings()
				: new Item();

		if(ds.containsKey(decodedStrings[16]))
			backgroundColor = ds.getAs(decodedStrings[25], Vec3.class);

		if (ds.containsKey(decodedStrings[11]))
			location = ds.getAs(decodedStrings[10], int[].class);

		if (ds.containsKey(decodedStrings[6])) {
			viewOffset = ds.getAs(decodedStrings[2], double[].class);
		}

		if (ds.containsKey(decodedStrings[17])) {
			boolean enable = ((Boolean) ds.getValue(decodedStrings[20]));
			setDetailed(enable);
		}
		
		width = ds.getInt(decodedStrings[36], 500);
		height = ds.getInt(decodedStrings[30], 500);
		distance = ds.getDouble(decodedStrings[12], distance);

		// Initialize canvas
		getCanvas().setDistance(distance);
		getCanvas().getBehavior().setEnabled(false);

		Double initialRotation = (Double) ds.getOrDefault(decodedStrings[29], double.class, 1.6D);
		getCanvas().setRotation(initialRotation);
		getCanvas().setInitialRotation(initialRotation);
		getCanvas().resetCamera(); // the pose the view's reset gives: seen from above its ground, not along it

		getCanvas().setFloating(false);
		
		setNavigationEnabled(true);
		setZoomEnabled(true);
		setSelectionEnabled(false);
		setEditingEnabled(false);
		setInteractionMode(InteractionMode.CHANGE_CAMERA_POSITION);

        getCanvas().setAutoRotate(false);
        getCanvas().setAutoRotate(false);
        
		initCanvas();

		setBounds(location[0], location[1], width, height);
		setNavigationMode(NavigationMode.FLY);
	}

	private void initCanvas() {

		getCanvas().setToolbarVisible(false);
		getCanvas().initialize();
		setLayout(new BorderLayout());
		add(decodedStrings[22], getCanvas());

		if (getStatusBar() != null) 
			getStatusBar().setVisible(false);

	    GL gl = null;
	    try {
	      gl = GLContext.getCurrentGL();
	    }
	    catch (GLException ex) {
	      // No current GL context
	    }
		GraphicsContext3D ctx = getCanvas().getGraphicsContext3D();
		Log.logger.debug(decodedStrings[15] + ctx + decodedStrings[41] + gl);
	}
	
	@Override
	public Vector3 getUpDirection() {
		return new Vector3(0, 1, 0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	@Override
	protected boolean isAffectedBy(ModelChange cDef) {
		return (super.isAffectedBy(cDef) ||
				ViewerState.getInstance().isDirty()) |
				canvas.isFilterActive(ModelCategory.CLASHES.getId());
	}

	/**
	 * Load the view settings from an XML element.
	 */ 
	public void readXml(Element panelElement, @Nullable2 Content parent) {
		if (panelElement == null) return;
		
		String val = null;

		val = XmlUtil.getChildText(panelElement, decodedStrings[33]);
		if (val != null) {
			setManualUpdate(val.equals(decodedStrings[13]));
		}

		val = XmlUtil.getChildText(panelElement, decodedStrings[1]);
		if (val != null) {
			setOption(val, true);
		}
		
		// Coordinates are stored as "-x z y"
		val = XmlUtil.getChildText(panelElement, decodedStrings[18]);
		Vector3 cameraAxe = null;
		if (val != null) {
			String[] values = val.split(" ");
			double x = -Double.parseDouble(values[0].trim());
			double y = Double.parseDouble(values[2].trim());
			double z = Double.parseDouble(values[1].trim());
			// Keep the axis away from the vertical
			if (Math.abs(y) > .99d) {
				y = Math.copySign(.9f, y); // a view from above stays one from above
				z = Math.copySign(Math.sqrt(1 - y*y), z);
			}
			cameraAxe = new Vector3(x, y, z);
			cameraAxe.normalize();
		}
		
		val = XmlUtil.getChildText(panelElement, decodedStrings[5]);
		Position2 target = null;
		if (val != null) {
			String[] values = val.split(" ");
			double x = -Double.parseDouble(values[0].trim());
			double y = Double.parseDouble(values[2].trim());
			double z = Double.parseDouble(values[1].trim());

			target = new Position2(x, y, z);
		}
		
		if (target != null && cameraAxe != null) {
			Position2 t = new Position2(target.x + cameraAxe.x, target.y + cameraAxe.y, target.z + cameraAxe.z);
			getCanvas().lookAt(target, null, t, null, true, true);
		}

		val = XmlUtil.getChildText(panelElement, decodedStrings[26]);
		if (val != null) {
			String[] values = val.split(" ");
			double x,y,z;

			x = -Double.parseDouble(values[0].trim());
			y = Double.parseDouble(values[2].trim());
			z = Double.parseDouble(values[1].trim());

			getCanvas().setOrigin(x, y, z, null);
		}

		val = XmlUtil.getChildText(panelElement, decodedStrings[3]);
		if (val != null) {
			try {
				getCanvas().setDistance((float) Double.parseDouble(val.trim()));
			} catch (NumberFormatException nfe2) {
				Log.logger.error(decodedStrings[21]);
				Log.logger.error(Log.describe(nfe2));
			}
			
		}
	}
	
	/**
	 * Write the settings for this view to an
	 * XML element.
	 * @param n XML document in which the data is organized 
	 * @param panelElement Parent XML element in which to store this data
	 */ 
	public void writeXml(Document n, Element panelElement) {
		
		Element child = null;

		// Create a new node
		Element canvasNode = n.createElement(
				decodedStrings[40]);
		panelElement.appendChild(canvasNode);
		{
			child = n.createElement(decodedStrings[39]);
			child.appendChild(n.createTextNode(String.valueOf(manualUpdate)));
			canvasNode.appendChild(child);
		}
		// Store the description
		if (getDescription() != null && !getDescription().equals("")) {
			child = n.createElement(decodedStrings[8]);
			child.appendChild(n.createTextNode(String.valueOf(getDescription())));
			canvasNode.appendChild(child);
		}
		{
			String value = isOverlayEnabled() ?
					decodedStrings[7] : decodedStrings[31];
			child = n.createElement(decodedStrings[4]);
			child.appendChild(n.createTextNode(value));
			canvasNode.appendChild(child);
		}
		// Orientation of the camera
		Vector3 cameraLocation = new Vector3();
		Position2 centerLocation = new Position2();
		Vector3 northVector = new Vector3();
		getCanvas().getCameraVectors(cameraLocation, centerLocation, northVector, null);

		float upX = (float) Math.round(cameraLocation.x * 1e3d)/(float) 1e3d;
		float upZ = (float) Math.round(cameraLocation.y * 1e3d)/(float) 1e3d;
		float upY = (float) Math.round(cameraLocation.z * 1e3d)/(float) 1e3d;
		
		if (Math.abs(upZ) > 0.99d) { // upZ is the vertical (y)
			upZ = Math.copySign(0.9f, upZ);
			upY = Math.copySign((float) Math.sqrt(1 - upZ*upZ), upY);
		}
		
		String cameraString = String.valueOf(-upX) + " " + 
				String.valueOf(upY) + " " + String.valueOf(upZ);
		child = n.createElement(decodedStrings[38]);
		child.appendChild(n.createTextNode(cameraString));
		canvasNode.appendChild(child);

		// Position of looked-at place
		float lookAtX = (float) Math.round(centerLocation.x * 1e3d)/(float) 1e3d;
		float lookAtZ = (float) Math.round(centerLocation.y * 1e3d)/(float) 1e3d;
		float lookAtY = (float) Math.round(centerLocation.z * 1e3d)/(float) 1e3d;
		
		String lookAtString = String.valueOf(-lookAtX) + " " + 
				String.valueOf(lookAtY) + " " + String.valueOf(lookAtZ);
		child = n.createElement(decodedStrings[37]);
		child.appendChild(n.createTextNode(lookAtString));
		canvasNode.appendChild(child);
		
	    Position2 origo = getCanvas().getOrigin((CoordinateSystem) null);
	    if (origo != null) {
		    float x = (float) Math.round(origo.x * 1e3d)/(float) 1e3d;
		    float y = (float) Math.round(origo.y * 1e3d)/(float) 1e3d;
		    float z = (float) Math.round(origo.z * 1e3d)/(float) 1e3d;
		    String origoString = String.valueOf(-x) + " " + 
					String.valueOf(z) + " " + String.valueOf(y);
			child = n.createElement(decodedStrings[32]);
			child.appendChild(n.createTextNode(origoString));
			canvasNode.appendChild(child);
	    }
		
		// Store distance
		{
			float distance = (float) Math.round(getCanvas().getViewDistance() * 1e3d)/(float) 1e3d;
			child = n.createElement(decodedStrings[9]);
			child.appendChild(n.createTextNode(String.valueOf(distance)));
			canvasNode.appendChild(child);
		}
	}
	
	@Override
	public boolean isSettingEnabled(String id) {
		if (settings == null) return false;
		
		return settings.getBoolean(id, false);
	}
	
    /**
     * Collect the popup menu items for the current mouse position.
     * @param pe Popup event, updated with the mouse position
     */
	@Override
    public List<MenuItem> getPopupActions(PopupEvent pe) {

        Point point = new Point();
        point.setLocation(getMousePosition());
        pe.location = point;
        
        final MenuItemFactory mif = Services.getMenuItemFactory();
    	if (mif != null) {
    		TranslateOps selInfo = new TranslateOps(decodedStrings[27], mif);
	    	if (selInfo.match(mif, pe) != null) {
	    		return (List) selInfo.getItems(pe);
	    	}
    	}

        return null;
    }

	public boolean isWalking() {
		return navigationMode == NavigationMode.WALK;
	}

	public void toggleWalk() {
		if (isWalking()) {
			setNavigationMode(NavigationMode.FLY);
		} else {
			setNavigationMode(NavigationMode.WALK);
		}
	}

    /**
     * Is walking disabled?
     * @return whether {@link #setLocked} disabled it; false at first
     */
    public boolean isLocked() {
    	return locked;
    }

    public void setLocked(boolean locked) {
    	this.locked = locked;
    }

    /** A compact view shows the canvas alone, without its tool bar and status bar. */
    public void setCompact(boolean compact) {
    	getCanvas().setToolbarVisible(!compact);
    	if (getStatusBar() != null)
    		getStatusBar().setVisible(!compact);
    }

    /** @param text the title the view shows in place of its standard one; null for the standard one */
    public void setTitleText(String text) {
    	this.titleText = text;
    }

    /** Draws the items alone in the view, as the layers of the context; {@code keep} keeps those drawn before. */
    public void applySelection(Set<ClassInfo> items, Context context, boolean keep) {
    	canvas.applySelection(items, context, keep);
    }

    /** Makes the change to the view and draws it again. */
    public void applyUpdate(ViewerUpdate update) {
    	update.applyTo(this);
    	updateView();
    }

	public static boolean getGlobalFlag() {
		return ActionMode.enabled;
	}

	public static void setGlobalFlag(boolean flag) {
		ActionMode.enabled = flag;

		Application.forEach((Consumer<Application>) e -> {
			e.forEachView(h -> h.handleEvent(InputEventType.EVT_TYPE_ORIENT_CHANGE), true);
			AppEnvironment.getInstance().refresh();
		});
	}

	public void resetCamera() {
		canvas.setFloating(false);
		interactionMode = InteractionMode.CHANGE_CAMERA_POSITION;

		if (isWalking()) {
			super.applyNavigationMode(NavigationMode.WALK);
		} else {
			super.applyNavigationMode(NavigationMode.FLY);
		}
		canvas.setDistance((float) canvas.getDefaultDistance());

		Vector3 up = new Vector3();
		Position2 center = new Position2();
		canvas.getCameraVectors(up, center, null, null);

		Position2 p = Geometry2.translate(center, up, canvas.getViewDistance());
		canvas.setOrigin(p.x, p.y, p.z, null);
		
		// Align
		canvas.setViewTransform(getCanvas().getViewTransform());

		updateView();
	}

	public void setNavigationMode(NavigationMode mode) {
		if (mode != NavigationMode.FLY && mode != NavigationMode.WALK) {
			throw new UnsupportedOperationException(
					decodedStrings[28]);
		}
		navigationMode = mode;
		resetCamera();
	}

	/**
	 * Move the camera vertically onto the ground below it, at eye height.
	 */
	public boolean snapToGround() {
		Condition 
			cc = getCanvas();
		Transform 
			t = cc.getCameraTransform();
		Position2
			cameraPos = MatrixAngles.getTranslation(t);
		Float
			y = findGroundHeight(cameraPos, cc);
		
		if (y == null) return false;

		float
			eyeHeight = AppEnvironment.getEyeHeight();
		
		// Apply camera transform
        MatrixAngles.apply(t, (Orientation) Geometry2.translate(new Position2(cameraPos.x, y.floatValue(), cameraPos.z), new Vector3(0, 1, 0), eyeHeight));
        cc.setCameraTransform(t, null, true);
		
        return true;
	}
	
	/**
	 * Find the ground height below the given point, using both a direct pick
	 * and sampled picks around it; the result closer to the point wins.
	 * 
	 * @param p
	 * @param cc
	 */
	public static Float findGroundHeight(@NotNull Position2 p, @NotNull Condition cc) {
		Vector3
			y = new Vector3(0, -1, 0);
		ItemNode
			x = cc
				.getPicker()
				.pickClosest(p, y);
		Float
			b = x != null ? new Float(x.getGeometry().getCenter().y) : null,
			a = sampleHeight(p, y, cc);
		
		if (a != null || b != null) {
			float elevation = 0;
			if (a == null) elevation = b;
			else if (b == null) elevation = a;
			else {
				elevation = Math.abs(a - p.y) < Math.abs(b - p.y) ? a : b;
			}
			Log.logger.debug(String.format(decodedStrings[0], elevation));
			return elevation;
		}
		
		Log.logger.warn(decodedStrings[14] + CoordinateConverter.toText(p));
		return null;
	}
	
	@Override
	protected void moveCameraTo(Position2 cameraPosition, Layer plane, boolean anchorAtOrigo) {

		// Reset to level 0
		super.moveCameraTo(cameraPosition, null, false);
		
		if (anchorAtOrigo && plane != null) {
			getCanvas().moveTo(plane.getPosition(), plane.getNormal(), false);
		} else if (anchorAtOrigo) {
			Vector3 v = Geometry2.directionTo(cameraPosition, getCanvas().getLookAt());
			v.scale(1.5);
			// Use a new reference point
			Position2 t = Geometry2.minus(cameraPosition, v);
			getCanvas().lookAt(t, null, cameraPosition, null, false, false);
		}
		getCanvas().centerOn(cameraPosition, null);
 	}

	@Nullable2
	public static Float sampleHeight(@NotNull Position2 p, @NotNull Vector3 direction, @NotNull Condition cc) {
		float 
			step = 0.15f,
			sum = 0;
		int n = 0;
		// Sample a 3x3 grid around the point
		for (int i = -1; i < 2; ++i) {
			for (int j = -1; j < 2; ++j) {
				Position2 t = new Position2(p.x + i*step, p.y, p.z + j*step);
				PickRay eu = new PickRay(t, direction);
				
				ItemNode 
					 node = cc.pick(eu,
						2,
						false,
						0,
						false);
				 
				if (node != null && node.getIntersection() != null) { 
					sum += node.getIntersection().getElevation();
					n++;
				}
			}
		}
		
		if (n == 0) return null;
		
		return sum/n;
	}
	
	@Override
	protected boolean handleDrop(DropTargetDropEvent dtde) {
		Transferable t = dtde.getTransferable();
		ObjectTransferable dta;
		try {
			dta = (ObjectTransferable) t.getTransferData(ObjectTransferable.objectFlavor);
		} catch (Exception e1) {
			Log.logger.debug(Log.describe(e1));
			return false;
		}
		if (!dta.isValid()) {
			return false;
		}
		final Application 
			parent = Application.current();
		if (parent == null) return false;
		
		Content
			cDef = dta.getContent();
		
		// Hook the node into the canvas, if accepted
		if (cDef instanceof DataNode) {
			 ((DataNode) cDef).attachTo(this);
		}
		
		return true;
	}
	
	/** Current navigation mode, flying/walking */
	private NavigationMode navigationMode;

}

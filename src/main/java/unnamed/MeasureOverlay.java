package unnamed;

import annotations.NotNull;

import geometry.ImperialUnits;
import geometry.Point3;
import geometry.Transform;
import geometry.Vec3f;
import geometry.Vector3;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Group;

public class MeasureOverlay {
	public static final String
		KEY_X_AXIS,
		KEY_Y_AXIS,
		KEY_Z_AXIS,
		KEY_START_LABEL,
		KEY_END_LABEL,
		KEY_MID_LABEL;

	private boolean
		showXAxis = false,
		showYAxis = false,
		showZAxis = false;

	/**
	 * Current selected entity, or null.
	 */
	private ClassInfo selection = null;
	private Object userData = null;
	private Item pathPoints = new Item();
	private boolean
		showBase = false,
		showRadius = false,
		showLabels = false;
	private boolean visible = false;
	private Point3 origin = null;
	public ClickEvent viewer = null;
	public int lineCount = 0, arcCount = 0;
	public boolean
		snapEnabled = false,
		labelsEnabled = false;
	public boolean
		dirty = false,
		fixed = false,
		locked = false;
	private boolean
		highlighted = false,
		active = false;
	private OverlayLabel label;
	public static final Item scratchList;
	public TransformMode mode = TransformMode.DEFAULT;

	private static MeasureOverlay instance;
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] table = new String[ 43 ];
		int count = 0;
		String packed = "b\u001B\u001D\u000C?M>~\u0010\u0007i\u0007!\u0005=W2\u0005w\u0017\t\u000C8\u0006z\u001B\u0008\u001Af\u0019\u001CC\u001B\u0017\u000C.\\9r\u001BKI'\t*=^\u0006\u0006.R>\u007F\u0019KI'\u0008*\u0005k?\t\u0000/\u0005i?\t\u0000/\u0005p\u0006\u0018\u001A\u0004\na\u000C\u001E\u00039Z#x\u0011\u001F\u0007i\u0004!\u0005=W2\u0005p\u0006\u0018\u001A\u0006\t}\u0017\u001F\u000C\u001FV\"\u007F\n\u0002=^\u0006}\u0011\u0012\u00029]\u0005i?\t\u0000/\u00031CQ\tu\u0017\u0003\u000C?M>~\u0010\u0005v\u000B\u0018\r9\u0005v\u000B\u0018\r9\u0005p\u0006\u0018\u001A\u0005\u000Bb\u0010\u0010\u0019\u0019W6s\u0012\u0014\r\u0007i\u0007!\u0005=W2";
		int packedLength = "b\u001B\u001D\u000C?M>~\u0010\u0007i\u0007!\u0005=W2\u0005w\u0017\t\u000C8\u0006z\u001B\u0008\u001Af\u0019\u001CC\u001B\u0017\u000C.\\9r\u001BKI'\t*=^\u0006\u0006.R>\u007F\u0019KI'\u0008*\u0005k?\t\u0000/\u0005i?\t\u0000/\u0005p\u0006\u0018\u001A\u0004\na\u000C\u001E\u00039Z#x\u0011\u001F\u0007i\u0004!\u0005=W2\u0005p\u0006\u0018\u001A\u0006\t}\u0017\u001F\u000C\u001FV\"\u007F\n\u0002=^\u0006}\u0011\u0012\u00029]\u0005i?\t\u0000/\u00031CQ\tu\u0017\u0003\u000C?M>~\u0010\u0005v\u000B\u0018\r9\u0005v\u000B\u0018\r9\u0005p\u0006\u0018\u001A\u0005\u000Bb\u0010\u0010\u0019\u0019W6s\u0012\u0014\r\u0007i\u0007!\u0005=W2".length();
		char chunk = '\u0009';
		int pos = -1;
		int key = 33;
		boolean lastPart = false;
		while ( true ) {
			pos++;
			char[] chars = packed.substring( pos, pos + chunk ).toCharArray();
			int k = 0;
			do {
				int mask;
				switch ( k % 7 ) {
				case 0: mask = 48; break;
				case 1: mask = 95; break;
				case 2: mask = 80; break;
				case 3: mask = 72; break;
				case 4: mask = 125; break;
				case 5: mask = 24; break;
				default: mask = 118; break;
				}
				chars[ k ] = (char)( chars[ k ] ^ ( key ^ mask ) );
				k++;
			} while ( k < chars.length );
			table[ count++ ] = new String( chars ).intern();
			if ( ( pos += chunk ) < packedLength ) {
				chunk = packed.charAt( pos );
				continue;
			}
			if ( lastPart ) break;
			packed = "K%+8\nU8*7\rn\u0017L%+\u0005\\\u000B=4\u001B\u0006U%,3\u001C~\u0008Q++:\rc\u0017V\u0005\\\u000B=4\u001B\u0007\\0\u00151\tc\u0006\u0005D2,.2\u0005A#7)\u0011\u0008D8&\u001E\u0007x\rQ\u0007\\0\u00151\tc\u0006\u0004K%+8\u0005D2,.0\u0017h/$.\u001D\u007F\u0006\u0005%38\u001Aa\u0002\\j&/\rl\u0017@.\tV\"**2L\u001BL9\u0007]0\u00151\tc\u0006\tV\"**1L\u001BL9\u0005_\u000B=4\u001B\rI+'8\u0004~&K+'1\ri\tV\"**0L\u001BL9\u0006S# *\r\u007F";
			packedLength = "K%+8\nU8*7\rn\u0017L%+\u0005\\\u000B=4\u001B\u0006U%,3\u001C~\u0008Q++:\rc\u0017V\u0005\\\u000B=4\u001B\u0007\\0\u00151\tc\u0006\u0005D2,.2\u0005A#7)\u0011\u0008D8&\u001E\u0007x\rQ\u0007\\0\u00151\tc\u0006\u0004K%+8\u0005D2,.0\u0017h/$.\u001D\u007F\u0006\u0005%38\u001Aa\u0002\\j&/\rl\u0017@.\tV\"**2L\u001BL9\u0007]0\u00151\tc\u0006\tV\"**1L\u001BL9\u0005_\u000B=4\u001B\rI+'8\u0004~&K+'1\ri\tV\"**0L\u001BL9\u0006S# *\r\u007F".length();
			chunk = '\u0004';
			pos = -1;
			key = 21;
			lastPart = true;
		}
		strings = table;
		KEY_Z_AXIS = strings[5];
		KEY_Y_AXIS = strings[24];
		KEY_START_LABEL = strings[1];
		KEY_X_AXIS = strings[14];
		KEY_MID_LABEL = strings[32];
		KEY_END_LABEL = strings[9];
		scratchList = new Item();
	}

	/**
	 * Public singleton accessor.
	 */
	@NotNull
	public static MeasureOverlay getInstance() {
		if ( instance == null ) instance = new MeasureOverlay();
		return instance;
	}
	public static TransformMode getMode() {
		return getInstance().mode;
	}

	/** Whether the handles of the items are hidden. */
	public boolean handlesHidden;
	/** What the drag that the click {@link #viewer} started keeps between its steps. */
	private Item dragState;
	private ClickEvent dragClick;

	/** @return what the drag in progress keeps between its steps; new for each new click */
	public Item getDragState() {
		if ( dragState == null || dragClick != viewer ) {
			dragState = new Item();
			dragClick = viewer;
		}
		return dragState;
	}
	public MeasureOverlay() {
		Log.logger.debug( strings[35] );
	}

	/**
	 * reset clears the axis flags, selection, user data and path points, then deactivates.
	 */
	public void reset() {
		showXAxis = showYAxis = showZAxis = false;
		selection = null;
		userData = null;
		pathPoints.clear();
		setActive( false, null, null );
	}

	/**
	 * setActive shows or removes the text overlay label.
	 */
	public void setActive( boolean f, Project3 work0, Project3 ref0 ) {
		if ( active != f ) Application.getOverlayManager().remove( label );
		active = f;
		if ( active && ( label == null || Application.getOverlayManager().getActiveOverlay() != label ) ) {
			String copy = strings[4];
			String here = Messages2.getMessage( copy, ref0.getName(), work0.getName() );
			TextOverlay overlay = new TextOverlay( here, 100, 15 );
			overlay.setColor( Color.red.darker() );
			label = overlay;
			Application.getOverlayManager().add( label );
		}
	}

	/**
	 * isEditing returns true while rotating or translating.
	 */
	public boolean isEditing() {
		if ( mode == null ) return false;
		switch ( mode ) {
		case TRANSLATE : // fall thru
		case ROTATE: return true;
		default: return false;
		}
	}

	public boolean isActive() {
		return active;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible( boolean visible ) {
		this.visible = visible;
	}
	public boolean isHighlighted() {
		return highlighted;
	}
	public void setHighlighted( boolean highlighted ) {
		this.highlighted = highlighted;
	}
	public boolean isShowXAxis() {
		return showXAxis;
	}
	public boolean isShowYAxis() {
		return showYAxis;
	}
	public boolean isShowZAxis() {
		return showZAxis;
	}
	public boolean isShowBase() {
		return showBase;
	}
	public boolean isShowRadius() {
		return showRadius;
	}
	public boolean isShowLabels() {
		return showLabels;
	}
	public void setShowXAxis( boolean showXAxis ) {
		this.showXAxis = showXAxis;
	}
	public void setShowYAxis( boolean showYAxis ) {
		this.showYAxis = showYAxis;
	}
	public void setShowZAxis( boolean showZAxis ) {
		this.showZAxis = showZAxis;
	}
	public void setShowBase( boolean showBase ) {
		this.showBase = showBase;
	}
	public void setShowRadius( boolean showRadius ) {
		this.showRadius = showRadius;
	}
	public void setShowLabels( boolean showLabels ) {
		this.showLabels = showLabels;
	}
	public ClassInfo getSelection() {
		return selection;
	}
	public void setSelection( ClassInfo selection ) {
		this.selection = selection;
	}
	public Object getUserData() {
		return userData;
	}
	public void setUserData( Object userData ) {
		this.userData = userData;
	}
	public Item getPathPoints() {
		return pathPoints;
	}
	public Point3 getOrigin() {
		return origin;
	}
	public void setOrigin( Point3 origin ) {
		this.origin = origin;
	}
	public Layer getDisplayOptions() {
		return AppContext2.getCurrentLayer();
	}

	/**
	 * drawEndMarker draws a line at the first or last point of the path.
	 */
	public void drawEndMarker( PathData paw, int index, boolean b, Group group, Color faint, Condition condition ) {
		List<ImperialUnits> path = paw.getPoints( strings[25], (Transform)null );
		if ( index < 0 || index >= path.size() || ( b ) ) return;
		if ( index != 0 && index != path.size()-1 ) return;
		ImperialUnits mark = path.get( index );
		int index1 = ( index == 0 ) ? index : Math.max( 0, path.size()-2 );
		Vector3 arrow = paw.getPoint( strings[26], index1, null );
		drawPointToVector( group, mark, arrow, AppearanceStyles.whiteColor, strings[16], condition, true, true, "" );
	}

	/**
	 * drawAxes draws the axis lines and angle markers recorded in the scratchList.
	 */
	public static void drawAxes( Group group, Condition condition, boolean snapped, boolean labeled, String user, Color color, Transform xform, Project3 current ) {
		int[] cheat = Application.getFlags();
		if ( scratchList == null || scratchList.size() == 0 ) return;
		Bounds box = AppContext2.boundsOf( current );
		Vec3f xAxis = box.getXAxis(), yAxis = box.getYAxis(), zAxis = box.getZAxis();
		if ( xform != null ) {
			xAxis = new Vec3f( xAxis );
			xform.transform( xAxis );
			yAxis = new Vec3f( yAxis );
			xform.transform( yAxis );
			zAxis = new Vec3f( zAxis );
			xform.transform( zAxis );
		}
		String hold = strings[3];
		for( int k = 0; ; k++ ) {
			if ( k >= scratchList.size() ) break;
			String key = (String)scratchList.get( k );
			hold += key + strings[12];
			boolean axisKey = key.equals( strings[14] ) || key.equals( strings[24] ) || key.equals( strings[5] );
			boolean pairKey = key.equals( strings[1] ) || key.equals( strings[9] ) || key.equals( strings[32] );
			entry: {
				if ( axisKey ) {
					ImperialUnits corner = (ImperialUnits)scratchList.get( key );
					if ( corner == null ) break entry;
					String label;
					if ( strings[14].equals( key ) ) label = strings[34];
					else label = strings[24].equals( key ) ? strings[19] : strings[29];
					Vec3f axis;
					if ( strings[14].equals( key ) ) axis = xAxis;
					else axis = strings[24].equals( key ) ? yAxis : zAxis;
					if ( xform != null ) {
						corner = new ImperialUnits( corner );
						xform.transform( corner );
					}
					drawPointDirection( group, corner, axis, color, label, condition, snapped, labeled, user );
					if ( cheat != null ) break entry;
				} else if ( !pairKey ) {
					break entry;
				}
				ImperialUnits[] corners = (ImperialUnits[])scratchList.get( key );
				if ( corners == null ) break entry;
				String label1;
				if ( strings[9].equals( key ) ) label1 = strings[7];
				else label1 = strings[1].equals( key ) ? strings[7] : strings[19];
				String label2;
				if ( strings[9].equals( key ) ) label2 = strings[10];
				else label2 = strings[1].equals( key ) ? strings[19] : strings[10];
				Vec3f from;
				if ( strings[9].equals( key ) ) from = xAxis;
				else from = strings[1].equals( key ) ? xAxis : yAxis;
				Vec3f till;
				if ( strings[9].equals( key ) ) till = zAxis;
				else till = strings[1].equals( key ) ? yAxis : zAxis;
				// separate location instances for the pair
				ImperialUnits corner0 = corners[ 0 ];
				ImperialUnits corner1 = corners[ 1 ];
				if ( xform != null ) {
					corner0 = new ImperialUnits( corners[ 0 ] );
					xform.transform( corner0 );
					corner1 = new ImperialUnits( corners[ 1 ] );
					xform.transform( corner1 );
				}
				drawAngleMarkerRaw( group, corner0.x, corner0.y, corner0.z, corner1.x, corner1.y, corner1.z, from.x, from.y, from.z, till.x, till.y, till.z, color, label1, label2, condition, snapped, labeled, user );
			}
		}
	}

	/**
	 * drawPointVector makes a stick from the point on the vector's direction.
	 */
	public static void drawPointVector( Group group, Point3 point, Vector3 dir, Color color, String label, ViewMode mode, Condition condition, boolean snapped, boolean labeled, String user ) {
		if ( point == null || dir == null ) return;
		drawSegment( group, point.x, point.y, point.z, dir.x, dir.y, dir.z, color, label, condition, snapped, labeled, user );
	}

	/**
	 * drawPointDirection makes a stick from the point along the direction.
	 */
	public static void drawPointDirection( Group group, ImperialUnits point, Vec3f dir, Color color, String label, Condition condition, boolean snapped, boolean labeled, String user ) {
		if ( point == null || dir == null ) return;
		drawSegment( group, point.x, point.y, point.z, dir.x, dir.y, dir.z, color, label, condition, snapped, labeled, user );
	}

	/**
	 * drawPointDirectionD makes a stick from the point along the direction.
	 */
	public static void drawPointDirectionD( Group group, Point3 point, Vec3f dir, Color color, String label, Condition condition, boolean snapped, boolean labeled, String user ) {
		if ( point == null || dir == null ) return;
		drawSegment( group, point.x, point.y, point.z, dir.x, dir.y, dir.z, color, label, condition, snapped, labeled, user );
	}

	/**
	 * drawPointToVector makes a stick from the point along the direction.
	 */
	public static void drawPointToVector( Group group, ImperialUnits point, Vector3 dir, Color color, String label, Condition condition, boolean snapped, boolean labeled, String user ) {
		if ( point == null || dir == null ) return;
		drawSegment( group, point.x, point.y, point.z, dir.x, dir.y, dir.z, color, label, condition, snapped, labeled, user );
	}

	/**
	 * drawAngleMarker draws two direction lines from the corner, the projections
	 * of the second point onto them, and a polyline joining them.
	 */
	public static void drawAngleMarker( Group group, ImperialUnits corner, ImperialUnits pinta, Vec3f directa, Vec3f dirC, Color color, String label, String label2, Condition condition, boolean snapped, boolean labeled, String user ) {
		if ( corner == null || pinta == null || directa == null || dirC == null ) return;
		drawPointDirection( group, corner, directa, color, label, condition, snapped, labeled, user );
		drawPointDirection( group, corner, dirC, color, label2, condition, snapped, labeled, user );
		Vec3f dirF = Geometry2.directionBetween( corner, pinta );
		float dotA = Geometry2.dot( dirF, directa );
		float dotC = Geometry2.dot( dirF, dirC );
		ImperialUnits pA = new ImperialUnits(
						corner.x+dotA*directa.x, corner.y+dotA*directa.y, corner.z+dotA*directa.z
						);
		ImperialUnits pC = new ImperialUnits(
						corner.x+dotC*dirC.x, corner.y+dotC*dirC.y, corner.z+dotC*dirC.z
						);
		ParamParser.drawLine( group, pinta.x, pinta.y, pinta.z, pA.x, pA.y, pA.z, color, strings[8], false, 0.0F, true, condition, snapped, labeled, user );
		ParamParser.drawLine( group, pinta.x, pinta.y, pinta.z, pC.x, pC.y, pC.z, color, strings[23], false, 0.0F, true, condition, snapped, labeled, user );
		ArrayList<ImperialUnits> trail = new ArrayList<ImperialUnits>();
		trail.add( new ImperialUnits( corner ) );
		trail.add( pA );
		trail.add( pinta );
		trail.add( pC );
		ParamParser.drawPolyline( group, trail, color, strings[17], false, true, condition, snapped, labeled, user );
	}

	/**
	 * drawSegment draws a line through the point, reaching 1000 times the direction to both sides.
	 */
	public static void drawSegment( Group group, double x1, double y1, double z1, double x2, double y2, double z2, Color color, String label, Condition condition, boolean snapped, boolean labeled, String user ) {
		double scale = 1e3;
		ParamParser.drawLine( group, x1-scale*x2, y1-scale*y2, z1-scale*z2, x1+scale*x2, y1+scale*y2, z1+scale*z2, color, label, false, 0.0F, true, condition, snapped, labeled, user );
	}

	/**
	 * drawAngleMarkerRaw draws two direction lines from the first point, the projections
	 * of the second point onto them, and a polyline joining them.
	 */
	public static void drawAngleMarkerRaw( Group group, double x1, double y1, double z1, double x2, double y2, double z2, double dx1, double dy1, double dz1, double dx2, double dy2, double dz2, Color color, String label, String text, Condition condition, boolean snapped, boolean labeled, String user ) {
		drawSegment( group, x1, y1, z1, dx1, dy1, dz1, color, label, condition, snapped, labeled, user );
		drawSegment( group, x1, y1, z1, dx2, dy2, dz2, color, text, condition, snapped, labeled, user );
		double len1 = Math.sqrt( dx1*dx1+dy1*dy1+dz1*dz1 );
		double len2 = Math.sqrt( dx2*dx2+dy2*dy2+dz2*dz2 );
		double dirx1 = dx1/len1, diry1 = dy1/len1, dirz1 = dz1/len1;
		double dirx2 = dx2/len2, diry2 = dy2/len2, dirz2 = dz2/len2;
		double dotA = Geometry2.dot( x2-x1, y2-y1, z2-z1, dirx1, diry1, dirz1 );
		double dotC = Geometry2.dot( x2-x1, y2-y1, z2-z1, dirx2, diry2, dirz2 );
		double pAx = x1+dotA*dirx1;
		double pAy = y1+dotA*diry1;
		double pAz = z1+dotA*dirz1;
		double pCx = x1+dotC*dirx2;
		double pCy = y1+dotC*diry2;
		double pCz = z1+dotC*dirz2;
		ParamParser.drawLine( group, x2, y2, z2, pAx, pAy, pAz, color, strings[23], false, 0.0F, true, condition, snapped, labeled, user );
		ParamParser.drawLine( group, x2, y2, z2, pCx, pCy, pCz, color, strings[23], false, 0.0F, true, condition, snapped, labeled, user );
		ArrayList<ImperialUnits> trail = new ArrayList<ImperialUnits>();
		trail.add( new ImperialUnits( (float)x1, (float)y1, (float)z1 ) );
		trail.add( new ImperialUnits( (float)pAx, (float)pAy, (float)pAz ) );
		trail.add( new ImperialUnits( (float)x2, (float)y2, (float)z2 ) );
		trail.add( new ImperialUnits( (float)pCx, (float)pCy, (float)pCz ) );
		ParamParser.drawPolyline( group, trail, color, strings[18], false, true, condition, snapped, labeled, user );
	}

	/**
	 * computeEndpoints returns two points along the direction from point0 to point1.
	 * With a previous point, the second is its projection, snapped to the enabled axes,
	 * and the first is the second moved by the segment.
	 * Without one, both are derived from the next point and the given vector.
	 */
	public Point3[] computeEndpoints( ImperialUnits point0, ImperialUnits point1, Point3 prev, Vector3 raw, Point3 next, Project3 project ) {
		int[] cheat = Application.getFlags();
		Vector3 basis = new Vector3( point1.x-point0.x, point1.y-point0.y, point1.z-point0.z );
		Vector3 dir = new Vector3( basis );
		unit: {
			if ( basis.lengthSquared() != 0 ) {
				dir.normalize();
				if ( cheat != null ) break unit;
			}
			dir = new Vector3( 1.0, 0.0, 0.0 );
		}
		Bounds box = AppContext2.boundsOf( project );
		Vec3f xAxis = box.getXAxis(), yAxis = box.getYAxis(), zAxis = box.getZAxis();
		Point3 lead = null, distal = null;
		if ( prev != null ) {
			distal = Geometry2.projectPoint( prev, point0, dir, false );
			ImperialUnits corner = point0;
			snap: {
				if ( Geometry2.findIntersection( corner, distal ) != null ) {
					boolean noGo = isVisible();
					boolean pull0 = ( noGo ) ? false : isShowBase();
					boolean pull1 = ( noGo ) ? false : isShowRadius();
					boolean pull2 = ( noGo ) ? false : isShowLabels();
					if ( pull0 ) {
						distal = Geometry2.clipPoint( distal, xAxis, corner, xAxis );
						scratchList.put( strings[14], new ImperialUnits( corner ) );
						if ( cheat != null ) break snap;
					}
					if ( pull1 ) {
						distal = Geometry2.clipPoint( distal, yAxis, corner, yAxis );
						scratchList.put( strings[24], new ImperialUnits( corner ) );
						if ( cheat != null ) break snap;
					}
					if ( pull2 ) {
						distal = Geometry2.clipPoint( distal, zAxis, corner, zAxis );
						scratchList.put( strings[5], new ImperialUnits( corner ) );
					}
				}
			}
			lead = new Point3( distal.x+basis.x, distal.y+basis.y, distal.z+basis.z );
		} else {
			lead = Geometry2.offsetPoint( point1, dir, next, raw );
			distal = Geometry2.offsetPoint( lead, basis, -1.0 );
		}
		return new Point3[] { lead, distal };
	}

	@Deprecated
	public Point3 computeIntersection( ImperialUnits centre, ImperialUnits last, Project3 project ) {
		return computeSnappedIntersection( centre, last, AppContext2.boundsOf( project ), isShowBase(), isShowRadius(), isShowLabels(), isVisible() );
	}

	/**
	 * computeSnappedIntersection snaps the centre point towards the enabled axes through the last point,
	 * recording the snaps in the scratchList.
	 */
	public static Point3 computeSnappedIntersection( ImperialUnits centre, ImperialUnits last, Bounds box, boolean showBase, boolean showRadius, boolean showLabels, boolean noGo ) {
		double slack = 1e-1;
		int[] cheat = Application.getFlags();
		boolean pull0 = false, pull1 = false, pull2 = false;
		boolean pull01 = false, pull12 = false, pull02 = false;
		ImperialUnits answer = centre;
		Vec3f xAxis = ( box != null ) ? box.getXAxis() : Geometry2.defaultXAxis();
		Vec3f yAxis = ( box != null ) ? box.getYAxis() : Geometry2.defaultYAxis();
		Vec3f zAxis = ( box != null ) ? box.getZAxis() : Geometry2.defaultZAxis();
		Vector3 dirS = Geometry2.vectorBetween( last.x, last.y, last.z, centre.x, centre.y, centre.z );
		scratchList.clear();
		declare: {
			if ( dirS == null ) break declare;
			pull0 = ( noGo ) ? false : showBase;
			pull1 = ( noGo ) ? false : showRadius;
			pull2 = ( noGo ) ? false : showLabels;
			if ( pull0 && pull1 ) {
				pull01 = true;
				pull0 = false; pull1 = false; pull2 = false;
			}
			if ( pull0 && pull2 ) {
				pull02 = true;
				pull0 = false; pull1 = false; pull2 = false;
			}
			if ( pull1 && pull2 ) {
				pull12 = true;
				pull0 = false; pull1 = false; pull2 = false;
			}
			double dot0 = Geometry2.distanceAlong( centre.x, centre.y, centre.z, last.x, last.y, last.z, xAxis.x, xAxis.y, xAxis.z );
			double dot1 = Geometry2.distanceAlong( centre.x, centre.y, centre.z, last.x, last.y, last.z, yAxis.x, yAxis.y, yAxis.z );
			double dot2 = Geometry2.distanceAlong( centre.x, centre.y, centre.z, last.x, last.y, last.z, zAxis.x, zAxis.y, zAxis.z );
			if ( pull0 ) {
				answer = Geometry2.clipAlong( centre, xAxis, last, xAxis );
				scratchList.put( strings[6], last );
				if ( cheat != null ) break declare;
			}
			if ( pull1 ) {
				answer = Geometry2.clipAlong( centre, yAxis, last, yAxis );
				scratchList.put( strings[27], last );
				if ( cheat != null ) break declare;
			}
			if ( pull2 ) {
				answer = Geometry2.clipAlong( centre, zAxis, last, zAxis );
				scratchList.put( strings[39], last );
				if ( cheat != null ) break declare;
			}
			if ( pull01 ){
				if ( dot1 < slack ) {
					answer = Geometry2.clipAlong( centre, yAxis, last, yAxis );
					scratchList.put( strings[24], last );
					if ( cheat != null ) break declare;
				}
				if ( dot0 < slack ) {
					answer = Geometry2.clipAlong( centre, xAxis, last, xAxis );
					scratchList.put( strings[14], last );
					if ( cheat != null ) break declare;
				}
				answer = Geometry2.intersectLine( centre, last, zAxis, false );
				scratchList.put( strings[21], new ImperialUnits[]{ last, new ImperialUnits( answer ) } );
				if ( cheat != null ) break declare;
			}
			if ( pull02 ){
				if ( dot0 < slack ) {
					answer = Geometry2.clipAlong( centre, xAxis, last, xAxis );
					scratchList.put( strings[14], last );
					if ( cheat != null ) break declare;
				}
				if ( dot2 < slack ) {
					answer = Geometry2.clipAlong( centre, zAxis, last, zAxis );
					scratchList.put( strings[5], last );
					if ( cheat != null ) break declare;
				}
				answer = Geometry2.intersectLine( centre, last, yAxis, false );
				scratchList.put( strings[37], new ImperialUnits[]{ last, new ImperialUnits( answer ) } );
				if ( cheat != null ) break declare;
			}
			if ( pull12 ) {
				if ( dot1 < slack ) {
					answer = Geometry2.clipAlong( centre, yAxis, last, yAxis );
					scratchList.put( strings[24], last );
					if ( cheat != null ) break declare;
				}
				if ( dot2 < slack ) {
					answer = Geometry2.clipAlong( centre, zAxis, last, zAxis );
					scratchList.put( strings[5], last );
					if ( cheat != null ) break declare;
				}
				answer = Geometry2.intersectLine( centre, last, xAxis, false );
				scratchList.put( strings[28], new ImperialUnits[]{ last, new ImperialUnits( answer ) } );
			}
		} // declare
		return new Point3( answer );
	}

	/**
	 * toString, for debugging.
	 */
	@Override
	public String toString() {
		StringBuilder build = new StringBuilder();
		int[] cheat = Application.getFlags();
		Field[] fields = MeasureOverlay.class.getDeclaredFields();
		for ( int k = 0, max = fields.length; k < max; k++ ) {
			Field field = fields[ k ];
			String value = describeField( field.getName() );
			if ( value == null ) continue;
			build.append( "\n" );
			build.append( field.getName() );
			build.append( strings[15] );
			build.append( value );
		}
		return build.toString();
	}
	private String describeField( String name ) {
		if ( name == null ) return null;
		if ( name.equals( strings[0] ) ) return ( selection != null ) ? selection.toString() : strings[22];
		if ( name.equals( strings[11] ) ) return Integer.toString( lineCount );
		if ( name.equals( strings[2] ) ) return Boolean.toString( fixed );
		if ( name.equals( strings[13] ) ) return Boolean.toString( locked );
		if ( name.equals( strings[20] ) ) return Boolean.toString( snapEnabled );
		if ( name.equals( strings[30] ) ) return Boolean.toString( dirty );
		if ( name.equals( strings[31] ) ) return Integer.toString( arcCount );
		if ( name.equals( strings[40] ) ) return Boolean.toString( labelsEnabled );
		if ( name.equals( strings[38] ) ) return Boolean.toString( showYAxis );
		if ( name.equals( strings[41] ) ) return Boolean.toString( showXAxis );
		if ( name.equals( strings[36] ) ) return Boolean.toString( showZAxis );
		if ( name.equals( strings[42] ) ) return ( viewer == null ) ? strings[33] : viewer.toString();
		return null;
	}
}

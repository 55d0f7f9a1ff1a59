package unnamed;

import annotations.Annotation;

import geometry.AngleRange;
import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position2;
import geometry.Vec3f;
import geometry.Vector3;

import app.render.ImageValue;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ShapeItem extends Item2
{
	public static final int TYPE_ID = 3504; 

	// Handle radius as a fraction of the longer side.
	private static final float HANDLE_RATIO = 0.15F;
	public static final int SEGMENT_COUNT = 32;

	public static final String KIND_CIRCLE;
	public static final String KIND_RECTANGLE;

	private static final String[] STRINGS;

	private List<ImperialUnits> baseVertices = new ArrayList<>();
	private List<ImperialUnits> controlPoints = new ArrayList<>();
	private DataSet bounds;
	private double sideLengthU;
	private double sideLengthV;

	private ClassInfo shape = null;

	private String fallbackText = null;

	public ShapeItem()
	{
		super();
	}

	public ShapeItem(final Application app, final Context context)
	{
		super(app, context);
	}

	@Override
	public List<ImperialUnits> getBaseVertices()
	{
		return baseVertices;
	}

	@Override
	public List<ImperialUnits> getControlPoints()
	{
		return controlPoints;
	}

	@Override
	public void setup(final Application app, final Context context)
	{
		super.setup(app, context);
	}

	@Override
	public void prepare(final LogBuffer buffer)
	{
		super.prepare(buffer);

		if(phase == null)
			return;

		shape = null;

		final Point3 top = box.toWorld(0., 0., -depth);
		final Point3 bottom = box.toWorld(0., 0., 0.);

		if(!getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
		{
			shape = new CylinderShape(null, new Context(getProject()));
			((CylinderShape)shape).setAxis(top, bottom, (0.5 * width));
			((CylinderShape)shape).setFaces(new boolean[2]);
			shape.rebuild();
			shape.setPickable(true);
			
			baseVertices = Arrays.asList(SolidBuilder.createCircle(box, 0.5 * width, SEGMENT_COUNT));
			bounds = new PolygonMesh(baseVertices, false);
		}
		else
		{
			shape = new BoxItem(null, new Context(getProject()));
			((BoxItem)shape).setBox(box, -0.5 * width, -0.5 * height, -depth, 0.5 * width, 0.5 * height, 0);
			((BoxItem)shape).setFaces(new boolean[] { false, true, true, true, true, false });
			shape.setPickable(true);

			baseVertices = box.corners(0., 0., 0., width, height);
			bounds = new TriangleMesh(baseVertices.get(0), baseVertices.get(1), baseVertices.get(2));
		}

		if(shape != null)
		{
			shape.setTexture(STRINGS[113], false);
			shape.setColor(Color.YELLOW, false, false);
			shape.rename(STRINGS[54]);
		}

		String name = (String)phase.get(STRINGS[1]);

		if(getDisplayName() == null || "".equals(getDisplayName()))
			setDisplayName(name, false);

		fallbackText = name;
	}

	@Override
	public ModelFitter computeBounds()
	{
		final ModelFitter fitter = new ModelFitter();

		if(shape != null)
			fitter.include(shape.getFitter());

		if(!CollectionUtils.isEmpty(getControlPoints()))
			fitter.include(PointBounds.of(getControlPoints()));

		return fitter;
	}

	@Override
	public Item buildProperties()
	{
		final Item props = new Item();
		addFrameProperties(props, -1, getDefaultKind(), box, width, height, localBox, getProject());

		final Item2 counterpart = Config2.findCounterpart(this);

		//  If we have a pair, then compute spacing between them.
		final Bounds frame = (counterpart != null ? counterpart.getBoundsAt(1) : null);
		
		if(frame != null && localBox != null) 
		{
			// Use the world coordinate offset between this shape and its counterpart.
			Point3 start = isFlipped() ? localBox.getOrigin() : frame.getOrigin();
			Point3 end = isFlipped() ? frame.getOrigin() : localBox.getOrigin();
			
			final Bounds refFrame = isFlipped() ? box : counterpart.box;
			final Vector3 offset = Geometry2.vectorBetween(start, end);
			Vector3 offsetLocal = refFrame.toLocal(offset.x, offset.y, offset.z);

			double x = Math.abs(offsetLocal.x);
			double y = Math.abs(offsetLocal.y);
			
			props.put(FeatureName.buildKey(STRINGS[110], -1, -1, false, false, false, false, false), x);
			props.put(FeatureName.buildKey(STRINGS[142], -1, -1, false, false, false, false, false), y);
		}

		return props;
	}

	@Override
	public double getMaxHeight()
	{
		if(localBox == null || box == null)
			return 0.;

		final Item2 counterpart = Config2.findCounterpart(this);
		if(counterpart == null) 
			return 0;
		
		//  If we have a pair, then compute spacing between them.
		final Bounds frame = (counterpart != null ? counterpart.getBoundsAt(1) : null);
		
		if(frame == null) 
			return 0;
		
		// Use the world coordinate offset between this shape and its counterpart.
		Point3 start = isFlipped() ? localBox.getOrigin() : frame.getOrigin();
		Point3 end = isFlipped() ? frame.getOrigin() : localBox.getOrigin();
		
		final Bounds refFrame = isFlipped() ? box : counterpart.box;
		final Vector3 offset = Geometry2.vectorBetween(start, end);
		Vector3 offsetLocal = refFrame.toLocal(offset.x, offset.y, offset.z);

		double h = Math.abs(offsetLocal.z);
		return Math.min(h * Config2.minRatio, Config2.maxRatio);
	}

	@Override
	public boolean allowsSelection(MeasureOverlay l, Condition n) 
	{
		if(this.isHidden())
			return false;

		return true;
	}

	@Override 
	public boolean handleDrag(final MeasureOverlay l, final Condition n, final ClickEvent click,
			final int x, final int y, final Point3 point, final boolean atStart,
			final Entity entity)
	{
		boolean result = false;

		final Rotation view = new Rotation(n);
		final int axis = view.primaryAxis;
	 
		Bounds frame = view.hasConfig() ? view.resolveFrame(this) : localBox;
		
		final EndpointPair endpoints = new EndpointPair(n, new AngleRange(x, y), new AngleRange(click.mouse.getX(), click.mouse.getY()), getProject());

		Point3 start = endpoints.startPoint();
		final Point3 end = endpoints.endPoint();
		
		switch(axis)
		{
			case 2: 
				if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
					result = computeEndpoints(l, frame, start, end, false);
				break;
				
			default:
				if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
				{
					final MeasureOverlay h = l;
					boolean useScale = false;
							
					if(h.viewer != null && h.viewer.isEnabled)
						useScale = true;

					result = computeEndpoints(l, frame, start, end, useScale);
				}
				else
					result = computeEndpoints(l, frame, start, end);
		}

		if(result)
		{
			markDirty();
			updateLinks();
			rebuildGeometry();
		}

		return result;
	}

	@Override
	public Handle[] getHandles(Condition n)
	{
		return Handles.DEFAULT;
	}

	@Override
	public void rebuildGeometry()
	{
		super.rebuildGeometry();

		localBox = null;
		controlPoints = null;

		if(points == null || !useLocal)
			return;

		//  reset control points.
		final Vector3 norm = PlaneMath.normalOf(points);

		Vector3 lx, ly;
		ImperialUnits c;
		
		if(!getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
		{
			if(points.size() <= 2)
				return;
			
			// The center is the circumcenter of the first three points.
			c = new ImperialUnits(Samples.circumcenter(points.get(0), points.get(1), points.get(2)));
			sideLengthU = 2.0 * Geometry2.distance(c, points.get(0));
			sideLengthV = sideLengthU;

			lx = Geometry2.projectOntoPlane(box.getXAxis(), norm, false);
			lx.normalize();
			ly = Geometry2.projectOntoPlane(box.getYAxis(), norm, false);
			ly.normalize();
		}
		else
		{
			if(points.size() != 4)
				return;

			sideLengthU = Geometry2.distance(points.get(0), points.get(1));
			sideLengthV = Geometry2.distance(points.get(1), points.get(2));
			
			c = Geometry2.midpoint(points.get(0), points.get(2));
			final Vec3f dir1 = Geometry2.directionBetween(points.get(0), points.get(1));
			final Vec3f dir2 = Geometry2.directionBetween(points.get(1), points.get(2));

			lx = Geometry2.projectOntoPlane(dir1, norm, false);
			lx.normalize();
			ly = Geometry2.projectOntoPlane(dir2, norm, false);
			ly.normalize();
		}

		// Local coordinate system
		localBox = new Bounds();
		localBox.setOrigin((Tuple3f)c);
		localBox.setAxes(lx, ly, false, false);

		// Build control points.
		if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
			controlPoints = this.points;
		else
			controlPoints = Arrays.asList(SolidBuilder.createCircle(localBox, getLengthU() / 2.0, SEGMENT_COUNT));

		radius = HANDLE_RATIO * (float)Math.max(sideLengthU, sideLengthV);

		refreshTopology();
	}
	
	@Override
	public ClassInfo getShape()
	{
		return shape;
	}

	@Override
	public void buildScene(final BranchGroup branch, final Condition n, final SceneOptions options)
	{
		final int parentIndex = getIndexOf(true);
		String originName = getTitleFor(n.getName());

		final Rotation view = new Rotation(n);

		if(view.hasConfig()) 
		{
			// Outline only, when the view has a configuration.
			addOutline(branch, getControlPoints(), getBaseVertices(), box, n, Config2.flagG, 
					false, false, true, isLocked(), "", true, isDetailed(),
					getLabelFont(), parentIndex, getColor(), -1);
			
			addLabels(branch, n);

			return;
		}

		final String type = (parentIndex == 1 ? STRINGS[23] : (parentIndex == 0 ? STRINGS[28] : STRINGS[68]));
		final Color requestedColor = AppearanceStyles.toNamedColor(Condition.findStyle(SelectionState.UNSELECTED, type, null, n));

		// Bounding box
		if(Config2.flagG && shape != null)
		{
			Node node = shape.createNode(n, this).node;
			if(node != null)
				branch.addChild(node);

			ParamParser.drawPolyline(branch, getBaseVertices(), requestedColor, STRINGS[43],
					true, false, 0f, false, n, isDetailed(), this.getLabelFont(), originName);

			final double radius = 0.3 * Math.min(this.getWidthHint(), this.getHeightHint());

			addMarker(branch, n, box, radius, 1, STRINGS[2], getColor(), isDetailed(), getLabelFont(), originName);
		}

		// Control points
		if(useLocal &&
			getControlPoints() != null &&
			getControlPoints().size() >= 3) 
		{
			ParamParser.drawPolyline(branch, getControlPoints(), requestedColor, 
					type, true, false, 0f,
					false, n, isDetailed(), this.getLabelFont(), originName);
		}

		addLabels(branch, n);
	}

	@Override
	public void paintOverlay(final Condition n, final Graphics2D g)
	{
		final Color selectedColor = Condition.resolveColor(SelectionState.SELECTED_VERTEX, "", getColor(), null, n);

		final List<Point3> wpoints = toWorldPoints(points);
		if(CollectionUtils.isEmpty(wpoints) || box == null || getCount() <= 1)
		{
			paintDecorations(n, g);
			return;
		}

		final Rotation v = new Rotation(n);
		if(!v.hasConfig() && !isDetailed()) 
		{
			paintDecorations(n, g);
			return;
		}

		// Markers on the points, larger for the selected one.
		int i = 0;
		for(final Point3 tiguan: wpoints)
		{
			int style = (i == getSelectedIndex() ? 12 : 6);

			final Composite useComposite = (i != getSelectedIndex() ? AppearanceStyles.selectedComposite : AppearanceStyles.hoveredComposite);

			ThreadGuard.drawHandle(new Position2(wpoints.get(i)), style, n, g, getColor(), selectedColor, true, true, useComposite);
			i++;
		}

		paintDecorations(n, g);
	}
	
	@Override
	public List<String> getWarnings()
	{
		return super.getWarnings();
	}

	@Override
	public void loadFrom(final List<String> block, final ContextData w)
	{
		super.loadFrom(block, w);

		prepare(null);
		rebuildGeometry();
		flush();
	}
	
	@Override
	public int getTypeId() 
	{
		return TYPE_ID;
	}
	
	@Override
	public double distanceTo(final double x, final double y, final double z)
	{
		final Bounds frame = (useLocal ? localBox : box);
		
		double d = Double.POSITIVE_INFINITY;

		if(getProperty(STRINGS[74]).equals(STRINGS[11]))
		{
			final DataSet tiguan = (useLocal && cachedData != null ? cachedData : bounds);
			if(tiguan != null && tiguan.isValid())
				d = tiguan.distanceTo(x, y, z);
		}
		else
			d = Math.abs(Samples.distanceToCircle(frame.localX(x, y, z), frame.localY(x, y, z), 0., 0., getLengthU() / 2.0));

		if(shape != null)
		{
			final double d2 = shape.distanceTo(x, y, z);
			if(Math.abs(d2) < Math.abs(d))
				d = d2;
		}

		return d;
	}
	
	@Override
	public List<Point3> getSnapPoints(final Point3 wp)
	{
		return null;
	}

	/**
	 * Gets the shape name.
	 */
	@Override
	public String getDisplayName()
	{
		if(CollectionUtils.isEmpty(names))
			return fallbackText != null ? fallbackText : "";

		return names.get(0);
	}

	@Override
	public int getPriority()
	{
		int rank = getRank(FeatureName.toKey(STRINGS[126]));
		if(rank != 1)
			return rank;
		
		rank = getRank(FeatureName.toKey(STRINGS[31]));
		if(rank != 1)
			return rank;
		
		rank = getRank(FeatureName.toKey(STRINGS[66]));
		if(rank != 1)
			return rank;
		
		rank = getRank(FeatureName.toKey(STRINGS[129]));
		if(rank != 1)
			return rank;
		
		rank = getRank(FeatureName.toKey(STRINGS[41]));
		if(rank != 1)
			return rank;
		
		rank = getRank(FeatureName.toKey(STRINGS[117]));
		if(rank != 1)
			return rank;
		
		rank = getRank(FeatureName.toKey(STRINGS[39]));
		if(rank != 1)
			return rank;
		
		return 1;
	}

	@Override
	public String describe()
	{
		return super.describe();
	}

	@Override
	@Deprecated
	public String getKindName()
	{
		String recordType = getProperty(STRINGS[24]);
		if(recordType != null && STRINGS[30].equalsIgnoreCase(recordType))
			return STRINGS[21];

		final String shapeType = getProperty(STRINGS[130]);
		if(STRINGS[78].equalsIgnoreCase(shapeType))
			return KIND_CIRCLE;
		else if(KIND_RECTANGLE.equalsIgnoreCase(shapeType))
			return KIND_RECTANGLE;
		else
			return getDefaultKind();
	}

	/**
	 * Current date when the item is rendered and flipped, otherwise null.
	 */
	@Override
	public Date getStartDate()
	{
		if(isRendered()) 
		{
			if(isFlipped())
				return new Date();
		}

		return null;
	}

	/**
	 * Current date when the item is rendered and not flipped, otherwise null.
	 */
	@Override
	public Date getEndDate()
	{
		if(isRendered())
		{   
			if(!isFlipped()) 
				return new Date();
		}

		return null;
	}

	/**
	 * @return Whether the flipped version of a shape is to be used.
	 */
	public boolean isFlipped()
	{
		return this.getPath().endsWith(STRINGS[124]);
	}

	/**
	 * Feature keys kept only by the flipped item, and keys that the other item maps to a swapped key.
	 */
	private static final Map<String, String> flipOnlyNames = new HashMap<>();
	private static final Map<String, String> swappedNames = new HashMap<>();

	static
	{
		final String[] table = new String[144];
		int count = 0;

		// Two packed segments; each entry is preceded by its length and xor-masked with the segment key.
		String packed = "\u0019H5z+Y\u007F8K$d:\u00048\\,s\u00065X/b<H\r%X-s-YS2t/r+U\u000B\u0005X\"y Iw8Z-s\u0006\u0005I b;^\u000C\u0005X\"y Iy0[2s:\u0004&\\(d\u0006%I b;^\u000B\u0012X2u<DF\"T.x\u00042\\5s\t$X\"b/CQ:X\u0008;\\5s<DW:\u0005\u001AX7s\"\u00065T3u\"H\n\u001FS-s:lX1Q$\u00052X1b&\u000B2X2u<DF\"T.x\t\u0019H5z+Yq7M\u000C\u0005X\"y I~3T&~:\u0005\u0012T3O\u0016\u0008\"X,f\"LB3\u000B\u0005X\"y Iw8Z-s\u000C%U f+\u0003E3^.x*\n$X\"y<Ib/M$\u0005\u0012T3O\u0014\u0005\u0015R7s<\n\u001FS-s:z_2I)\u000B%U f+\u0003P?O2b\u000B\u0019H5z+Yu9K$d\u0008\"X,f\"LB3\u0005\u0012X1b&\u0005\u001AX7s\"\u0011%U f+\u0003]?S%8-DD5Q$\u0005:X7s\"\u0007\u001AX/q:E`\u0005\u0012T3L\u0014\u0006&R(x:^\u0006\u0005I b;^\u0008\u0012T {+YS$\u0005:X7s\"\u0006\u001EX(q&Y\u000B\u0005X\"y Ir3M5~\u00044\\2s\u000B\u0005X\"y Iz3K$z\u000B\u0005X\"y Iu9K$d\u001B\u0015\\/x!Y\u0016%X56:ESvM3y>HD\"Day(\r\u0005\u0005U f+\u000B\u0005X\"y Ie:R1s\u0005\u0012T3N\u0016\u0002l\u001D\u000B\u001FS-s:eS?Z)b\u0005\u0012X1b&\u000B2T2f\"LO\u0002D1s\u0005%U f+\u0006&R(x:^\u0005:X7s\"\u0005\u0012T3N\u0014\u0005\u0018R5s=\u0007\u0015X/b+_l\u0004\u0012\\5s\u0003\"E5\u0011vU enCYvM3y>HD\"Da\u00055R7s<\u000B\u0019H5z+Ya?Y5~\u0006$X/r+_\u0005\u0001T%b&\t\u0005X\"y Iq7M\u000C%U f+\u0003E?S&z+\u0004\u0002D1s\u0005\u0012T3N\u0017\u000C\u0005X\"y Iy0[2s:";
		int packedLength = packed.length();
		char entryLength = '\u000C';
		int key = 26;
		boolean lastSegment = false;
		int pos = -1;

		while(true)
		{
			pos++;
			final char[] chars = packed.substring(pos, pos + entryLength).toCharArray();

			int j = 0;
			do
			{
				int mask;
				switch(j % 7)
				{
					case 0:
						mask = 76;
						break;
					case 1:
						mask = 39;
						break;
					case 2:
						mask = 91;
						break;
					case 3:
						mask = 12;
						break;
					case 4:
						mask = 84;
						break;
					case 5:
						mask = 55;
						break;
					default:
						mask = 44;
						break;
				}
				chars[j] = (char)(chars[j] ^ (key ^ mask));
				j++;
			}
			while(j < chars.length);

			table[count++] = new String(chars).intern();

			pos += entryLength;
			if(pos < packedLength)
			{
				entryLength = packed.charAt(pos);
				continue;
			}

			if(lastSegment)
				break;

			packed = "\u001Fo\u001A\\\u00119g\u0005i\u001F\u0002\u0006ro\u0018f\u0015K\u0018r\u0007 b\u0015K\u0000\u007FY\u0005\u001Fo\u001A\\\u0011\u0013\u001Fo\u001A\\\u00119g\u0005i\u001F\u0002\u0000ra\u001Ck\u001AX\u0011\u0004(f\u000FI\t8o\u001E\u000C\u001Dci\u0001'\u0006\u000Fn\tO\u0018r\u0004\u001Cf\u0012^\n%i\u0017I\u0000Si\u001Cs\u0013\u0005(n\tv,\u0004\u0008f\u000FI\u000B#r\u000F@\u0011c@\tq\u001E@\u0010\u001Fo\u001A\\\u00119g\u0005i\u001F\u0002\u001Bcd\tu\u0004\"f\u0016I\n%i\u0017I\u0000Tc\u001Ab\t\u0005\u001Fo\u001A\\\u0011\u0005\u0008b\u000BX\u001C\u000B?b\u0018C\u001As@\tq\u001E@\u0005(n\tv-\u000B%i\u0017I\u0000^b\u001Ab\tX\u0005\u000Fh\rI\u0006\n%i\u0017I\u0000[i\u001Ab\u0017\u000C?b\u0018C\u001AsD\tn\u001CD\u0000\u0005\u0008b\u000BX\u001C\u0005/h\rI\u0006\u0006\u001Fs\u001AX\u0001d\u0003L([\u000E?b\u0018C\u001AsH\u0005f\u0016I\u0000r~\u000B#r\u000F@\u0011cM\u0002`\u0017I\u000B#r\u000F@\u0011cH\tw\u000FD\t\u001Eb\u0018X\u0015yk\u0000b\u0008\u001Ab\tX\u001Dtm\u0000\u0005\u0008b\u000BX\u001C\n%i\u0017I\u0000D`\u0003w\u001E\u0004\u0018~\u000BI\u0007/b\u0015X\u0011eU\u0005(b\u000BX\u001C\u00048~\u000BI\u0007#a\u001D_\u0011cT\u000C#r\u000F@\u0011cD\tn\u001CD\u0000\u0005(b\u000BX\u001C\u0005\u001Ck\u001AE\u001A\u0004\"f\u0016I\r%i\u0017I\u0000Se\rj\u001EX\u0011e\u0008%i\u0017I\u0000Pm\u001C\u0005-i\u001C@\u0011\u0003'b\u0002\u000B?b\u0018C\u001As_\u0000h\u000BI\u000B#r\u000F@\u0011c_\u0000h\u000BI\u0004\u0018~\u000BI\u000B?b\u0018C\u001AsO\u0003q\u001E^\u0007/b\u0015X\u0011eT\u000235\u0005\u0000f\u0019I\u0018\u0005 b\rI\u0018\u000B?b\u0018C\u001AsH\tw\u000FD\u0002\u0019w\u0005?k\u0014\\\u0011\u0005\u001Fo\u001A\\\u0011\u0004\u0008h\u000CB\u0006?o\u001A\\\u0011d\u0005(n\tu-\u0004?n\u0001I\u000B?b\u0018C\u001As[\u0005c\u000FD\u0005\u0000b\rI\u0018\u000B?b\u0018C\u001As[\u0005c\u000FD\u0005 b\rI\u0018\u0008\u0018b\u0016\\\u0018vx\t\u000E?b\u0018C\u001AsH\u0005f\u0016I\u0000r~\u000E#r\u000F@\u0011cH\u0005f\u0016I\u0000r~\u0007#a\u001D_\u0011cU\t?b\u0018C\u001AsK\rw";
			packedLength = "\u001Fo\u001A\\\u00119g\u0005i\u001F\u0002\u0006ro\u0018f\u0015K\u0018r\u0007 b\u0015K\u0000\u007FY\u0005\u001Fo\u001A\\\u0011\u0013\u001Fo\u001A\\\u00119g\u0005i\u001F\u0002\u0000ra\u001Ck\u001AX\u0011\u0004(f\u000FI\t8o\u001E\u000C\u001Dci\u0001'\u0006\u000Fn\tO\u0018r\u0004\u001Cf\u0012^\n%i\u0017I\u0000Si\u001Cs\u0013\u0005(n\tv,\u0004\u0008f\u000FI\u000B#r\u000F@\u0011c@\tq\u001E@\u0010\u001Fo\u001A\\\u00119g\u0005i\u001F\u0002\u001Bcd\tu\u0004\"f\u0016I\n%i\u0017I\u0000Tc\u001Ab\t\u0005\u001Fo\u001A\\\u0011\u0005\u0008b\u000BX\u001C\u000B?b\u0018C\u001As@\tq\u001E@\u0005(n\tv-\u000B%i\u0017I\u0000^b\u001Ab\tX\u0005\u000Fh\rI\u0006\n%i\u0017I\u0000[i\u001Ab\u0017\u000C?b\u0018C\u001AsD\tn\u001CD\u0000\u0005\u0008b\u000BX\u001C\u0005/h\rI\u0006\u0006\u001Fs\u001AX\u0001d\u0003L([\u000E?b\u0018C\u001AsH\u0005f\u0016I\u0000r~\u000B#r\u000F@\u0011cM\u0002`\u0017I\u000B#r\u000F@\u0011cH\tw\u000FD\t\u001Eb\u0018X\u0015yk\u0000b\u0008\u001Ab\tX\u001Dtm\u0000\u0005\u0008b\u000BX\u001C\n%i\u0017I\u0000D`\u0003w\u001E\u0004\u0018~\u000BI\u0007/b\u0015X\u0011eU\u0005(b\u000BX\u001C\u00048~\u000BI\u0007#a\u001D_\u0011cT\u000C#r\u000F@\u0011cD\tn\u001CD\u0000\u0005(b\u000BX\u001C\u0005\u001Ck\u001AE\u001A\u0004\"f\u0016I\r%i\u0017I\u0000Se\rj\u001EX\u0011e\u0008%i\u0017I\u0000Pm\u001C\u0005-i\u001C@\u0011\u0003'b\u0002\u000B?b\u0018C\u001As_\u0000h\u000BI\u000B#r\u000F@\u0011c_\u0000h\u000BI\u0004\u0018~\u000BI\u000B?b\u0018C\u001AsO\u0003q\u001E^\u0007/b\u0015X\u0011eT\u000235\u0005\u0000f\u0019I\u0018\u0005 b\rI\u0018\u000B?b\u0018C\u001AsH\tw\u000FD\u0002\u0019w\u0005?k\u0014\\\u0011\u0005\u001Fo\u001A\\\u0011\u0004\u0008h\u000CB\u0006?o\u001A\\\u0011d\u0005(n\tu-\u0004?n\u0001I\u000B?b\u0018C\u001As[\u0005c\u000FD\u0005\u0000b\rI\u0018\u000B?b\u0018C\u001As[\u0005c\u000FD\u0005 b\rI\u0018\u0008\u0018b\u0016\\\u0018vx\t\u000E?b\u0018C\u001AsH\u0005f\u0016I\u0000r~\u000E#r\u000F@\u0011cH\u0005f\u0016I\u0000r~\u0007#a\u001D_\u0011cU\t?b\u0018C\u001AsK\rw".length();
			entryLength = '\u0014';
			key = 32;
			pos = -1;
			lastSegment = true;
		}

		STRINGS = table;
		KIND_CIRCLE = STRINGS[14];
		LABEL_PREFIX = STRINGS[47];
		KIND_RECTANGLE = STRINGS[102];

		flipOnlyNames.put(STRINGS[89], STRINGS[44]);
		flipOnlyNames.put(STRINGS[42], STRINGS[127]);
		flipOnlyNames.put(STRINGS[45], STRINGS[122]);
		flipOnlyNames.put(STRINGS[137], STRINGS[135]);
		flipOnlyNames.put(STRINGS[94], STRINGS[19]);
		flipOnlyNames.put(STRINGS[22], STRINGS[4]);
		flipOnlyNames.put(STRINGS[140], STRINGS[99]);
		flipOnlyNames.put(STRINGS[6], STRINGS[71]);
		flipOnlyNames.put(STRINGS[119], STRINGS[48]);
		flipOnlyNames.put(STRINGS[67], STRINGS[143]);

		swappedNames.put(STRINGS[93], STRINGS[83]);
		swappedNames.put(STRINGS[80], STRINGS[101]);
		swappedNames.put(STRINGS[86], STRINGS[29]);
		swappedNames.put(STRINGS[27], STRINGS[64]);
		swappedNames.put(STRINGS[91], STRINGS[0]);
		swappedNames.put(STRINGS[51], STRINGS[111]);
		swappedNames.put(STRINGS[15], STRINGS[100]);
		swappedNames.put(STRINGS[115], STRINGS[141]);
		swappedNames.put(STRINGS[105], STRINGS[120]);
		swappedNames.put(STRINGS[116], STRINGS[18]);
	}

	/**
	 * @param rn
	 * @return Alternative name to use, or null if the feature is not shown for this item.
	 */
	@Override
	protected FeatureName mapFeature(final FeatureName rn)
	{
		if(rn == null)
			return null;

		final boolean flipped = isFlipped();

		FeatureName alt = rn;
		final String swappedKey = swappedNames.get(rn.key);

		if(swappedKey != null)
		{
			alt = (flipped ? null : new FeatureName(rn.rawName.replace(rn.key, swappedKey)));
		}
		else if(flipOnlyNames.containsKey(rn.key)) 
		{
			alt = (flipped ? rn : null);
		}

		if(alt == null)
			return null;

		return alt;
	}

	@Override
	public String getTitle()
	{
		final Item2 counterpart = Config2.findCounterpart(this);
		return joinText(getNameText(), counterpart != null ? counterpart.getNameText() : null, isFlipped(), STRINGS[98]);
	}

	@Override
	public String getNotes()
	{
		final boolean flipped = isFlipped();

		final Item2 counterpart = Config2.findCounterpart(this);
		String first = null;
		String second = null;

		if(flipped)
		{
			first = getLocalNotes();
			second = (counterpart != null ? counterpart.getLocalNotes() : null);
		}
		else
		{
			first = (counterpart != null ? counterpart.getLocalNotes() : null);
			second = getLocalNotes();
		}

		// Check for missing and empty fields first.
		if(first == null && second == null) 
			return null;

		if("".equals(first) && "".equals(second))
			return "";

		String result = "";

		if(!CollectionUtils.isBlank(first))
			result = first;

		if(!CollectionUtils.isBlank(second))
		{
			if(!CollectionUtils.isBlank(result))
			{
				result += "\n" + second;
			}
			else 
			{
				result = second;
			}
		}

		return result;
	}

	@Override
	public String getSummary()
	{
		final Item2 counterpart = Config2.findCounterpart(this);
		return joinText(getSummaryText(), counterpart != null ? counterpart.getSummaryText() : null, isFlipped(), "");
	}

	/**
	 * Joins two fields with a separator; the flag decides which one comes first.
	 */
	private static String joinText(String datum1, String datum2, boolean flipFlag, final String separator)
	{
		String first = null;
		String second = null;

		if(flipFlag) 
		{
			first = datum1;
			second = datum2;
		}
		else
		{
			first = datum2;
			second = datum1;
		}

		// Check for missing and empty fields first.
		if(first == null && second == null) 
			return null;

		if("".equals(first) && "".equals(second))
			return "";

		String t1 = first;
		String t2 = second;

		if(CollectionUtils.isBlank(t1))
			t1 = "";
		if(CollectionUtils.isBlank(t2))
			t2 = "";

		return t1 + separator + t2;
	}

	@Override
	@Annotation
	public String getCategory()
	{
		return STRINGS[132];
	}

	@Override
	@Annotation
	public String getLocalizedKind()
	{
		String pathParameter = getKindName();

		if(pathParameter.equals(STRINGS[139]))
			return Messages2.getMessage(STRINGS[75], new Object[0]);
		if(pathParameter.equals(KIND_CIRCLE))
			return Messages2.getMessage(STRINGS[33], new Object[0]);
		if(pathParameter.equals(KIND_RECTANGLE))
			return Messages2.getMessage(STRINGS[72], new Object[0]);

		return Messages2.getMessage(STRINGS[84], new Object[0]);
	}

	@Override
	public Item addPropertiesFor(final String label, final Item base)
	{
		if(box == null)
			return null;

		final Item map = super.addPropertiesFor(label, base);

		final ShapeProps tp = (ShapeProps)map.get(STRINGS[65]);

		tp.enabled = true;

		final Path shapeDir = Paths.get(Application.getSession().getDataDir(getProject()), Long.toString(getId()));
		tp.outputPath = shapeDir;

		tp.tag = STRINGS[87];

		tp.dataPath = shapeDir;
		
		final Bounds frame = new Bounds(box);
		
		// Origin moved by half the depth along the frame's z axis.
		frame.moveTo((Tuple3d)box.toWorld(0., 0., -0.5 * depth));

		tp.setFrame(frame);
		tp.setProjection(frame, getProject());

		// Height and depth limits
		tp.setMaxHeight(Config2.valueV);
		tp.setMinHeight(Config2.valueW);
		tp.setMaxDepth(Config2.valueX);
		tp.setMinDepth(Config2.valueY);

		tp.castShadow = true; 

		tp.flag = (isVariable() ? Config2.flagE : false);
		tp.minScale = Config2.countD;
		tp.maxScale = Config2.weightD;
		tp.depthScale = Config2.depthD;

		tp.renderOrder = 2;

		return map;
	}

	/**
	 * Creates the initial outline points from the image frame, then fits them to the image.
	 */
	@Override
	public boolean buildDefaultOutline()
	{
		if(box == null)
			return false;

		final Bounds frame = getImageFrame();
		if(frame == null) 
			return false;

		if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
		{
			points = frame.corners(0., 0., 0., width, height);
		}
		else
		{
			// Three points on the circle.
			double r = 0.5 * width;

			points = new ArrayList<>();

			double theta = 0.0;
			points.add(new ImperialUnits(frame.toWorld(r * Math.cos(theta), r * Math.sin(theta), 0.0)));

			theta = (2.0 * Math.PI / 3.0);
			points.add(new ImperialUnits(frame.toWorld(r * Math.cos(theta), r * Math.sin(theta), 0.0)));

			theta = (4.0 * Math.PI / 3.0);
			points.add(new ImperialUnits(frame.toWorld(r * Math.cos(theta), r * Math.sin(theta), 0.0)));
		}

		useLocal = true;
		rebuildGeometry();
		this.trimOutlineToImage();
		rebuildGeometry();

		defaultMode = MODE_LINE_ALPHA;
		useLocal = true;
		this.setMode(true);
		
		return true;
	}

	@Override
	public boolean trimOutlineToImage()
	{
		if(!isRendered())
			return false;

		if(localBox == null)
			return false;

		final Texture source = getSourceInfo();
		if(source == null)
			return false;

		final Bounds frame = getImageFrame();
		final ImageValue value = getImage(0);
		final BufferedImage img = (value == null ? null : value.getImage());

		if(img == null)
			return false;

		final int w = img.getWidth();
		final double scale = source.physicalWidth / w;

		List<?> results = null;

		if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
		{
			final AngleRange size = new AngleRange(width + 2.0 * Config2.fitMargin, height + 2.0 * Config2.fitMargin);

			results = ShapeAnalyser.fitRectangle(img, scale, frame, Config2.fitThreshold, null, size, null);
		}
		else
		{
			results = ShapeAnalyser.fitCircle(img, scale, frame, Config2.fitThreshold, null, 0.5 * width + Config2.fitMargin, 0.);
		}

		if(CollectionUtils.isEmpty(results))
			return false;

		final BestFit fit = BestFit.compute(results, ComponentWrapper.tolerance, true);
		if(fit.error > 1e-05 || fit.direction == null) 
			return false;

		final List<ImperialUnits> result = new ArrayList<>();

		for(final ImperialUnits point: points)
		{
			Point3 shift = Geometry2.mapPoint(fit.anchor, fit.direction, point, fit.direction);
			if(shift == null)
				return false;

			result.add(new ImperialUnits(shift));
		}

		this.points = result;

		rebuildGeometry();

		defaultMode = MODE_LINE_ALPHA;
		useLocal = true;
		this.setMode(true);
		this.updateLinks();

		return true;
	}

	@Override
	public int findVertexAt(final int x, final int y, final Condition n, final Point3 hit, final double width)
	{
		if(CollectionUtils.isEmpty(points))
			return -1;

		return HitTester.hitTest(x, y, toWorldPoints(points), null, n, width);
	}

	@Override
	public Item snapshot()
	{	
		final Item props = super.snapshot();

		final List<ImperialUnits> pointsArray = new ArrayList<>(this.points.size());
		for(final ImperialUnits point: this.points)
		{
			pointsArray.add(new ImperialUnits(point));
		}
		props.put(STRINGS[37], pointsArray);

		final FieldKind dt = getDisplayType();
		if(dt != null)
			props.put(STRINGS[53], Integer.valueOf(indexOf(dt.getCode())));

		return props;
	}

	@Override
	public void applyTransform(final ChangeEvent event, final Matrix2 t)
	{
		if(t == null || event == null)
			return;    

		final ArrayList<ImperialUnits> pointsArray = (ArrayList<ImperialUnits>)event.get(STRINGS[55]);
		if(pointsArray == null)
			return;
			
		final int selectedIndex = event.getInt(STRINGS[3], -1);
		final ClickEvent click = event.getClick();
		
		if(event.getSource() == null)
			return;
		
		boolean result = applyTransformTo(pointsArray, t, selectedIndex, -1, 
				!click.reversed, null, this.points);

		if(result)
		{
			updateLinks();
			rebuildGeometry();
			markDirty();
		}
	}

	private static boolean applyTransformTo(final List<ImperialUnits> base, final Matrix2 t, final int selectedIndex, final int secondIndex, 
			boolean moveAll, final PointSink sink, List<ImperialUnits> dest)
	{
		if(sink == null && dest == null)
			return false;

		boolean allIndices = (selectedIndex == -1 && secondIndex == -1);
		boolean useAll = moveAll || allIndices;

		final List<Integer> indices = new ArrayList<>();

		if(useAll) 
		{
			for(int i = 0; i < base.size(); i++)
				indices.add(i);
		}
		else
		{
			if(selectedIndex != -1)
				indices.add(selectedIndex);
			else if(secondIndex != -1) 
			{
				// Move the point and its successor.
				indices.add(secondIndex);
				indices.add((secondIndex + 1) % base.size());
			}
		}

		if(CollectionUtils.isEmpty(indices))
			return false;

		for(final int index: indices)
		{
			Point3 t2 =
					CoordinateConverter.transform(new Point3(base.get(index)), t);

			if(sink != null)
				sink.accept(index, t2);

			if(dest != null)
				dest.set(index, new ImperialUnits(t2));
		}

		return true;
	}

	@Override
	public boolean hasFrame()
	{
		if(box != null)
			return true;

		return false;
	}

	@Override
	public Bounds getFrame()
	{
		return box;
	}

	@Override
	public boolean load(final DataInputStream dis, String pt, String b)
	{
		String format = pt; 

		super.load(dis, pt, b);

		format = ( format == null ? STRINGS[61] : format); // Default

		format = format.trim().toLowerCase();  

		try
		{
			prepare(null);
			rebuildGeometry();
			flush();
			return true;  
		} 
		catch(final Exception ex)
		{
			Log.logger.debug(Log.describe(ex));
			return false;
		}
	}
	
	@Override
	public Map<DataSource, String> getAnchorKeys()
	{
		Map<DataSource, String> map = super.getAnchorKeys();
	
		map.put(FrameField.CENTER_X, STRINGS[123]);
		map.put(FrameField.CENTER_Y, STRINGS[107]);
		map.put(FrameField.CENTER_Z, STRINGS[59]);
		map.put(FrameField.LENGTH_U, STRINGS[73]);
		map.put(FrameField.LENGTH_V, STRINGS[35]);
		
		map.put(FrameField.DIR_X_X, STRINGS[49]);
		map.put(FrameField.DIR_X_Y, STRINGS[70]);
		map.put(FrameField.DIR_X_Z, STRINGS[57]);
	
		map.put(FrameField.DIR_Y_X, STRINGS[20]);
		map.put(FrameField.DIR_Y_Y, STRINGS[133]);
		map.put(FrameField.DIR_Y_Z, STRINGS[25]);
		
		map.put(FrameField.DIR_Z_X, STRINGS[81]);
		map.put(FrameField.DIR_Z_Y, STRINGS[90]);
		map.put(FrameField.DIR_Z_Z, STRINGS[36]);

		return map;
	}
	
	@Override
	public Map<DataSource, String> getAnchorValues()
	{
		Map<DataSource, String> map = super.getAnchorValues();

		Vector3 dx = null;
		Vector3 dy = null;
		Vector3 dz = null;
		Point3 c = null;
		
		Vec3f xLocal = null;
		Vec3f yLocal = null;
		Vec3f zLocal = null;

		final Project3 project = this.getProject();
		Bounds frame = this.getBoundsAt(1);

		if(frame != null)
		{
			final Point3 o = frame.getOrigin(); c = new Point3(project.toDisplay(o.x, o.y, o.z, true));
			
			xLocal = frame.getXAxis();
			yLocal = frame.getYAxis();
			zLocal = frame.getZAxis();
			
			dx = project.toOutputDirection(xLocal, true);
			dy = project.toOutputDirection(yLocal, true);
			dz = project.toOutputDirection(zLocal, true);

			ReportExport.putFormatted(FrameField.CENTER_X, Double.valueOf(c.x), map);
			ReportExport.putFormatted(FrameField.CENTER_Y, Double.valueOf(c.y), map);
			ReportExport.putFormatted(FrameField.CENTER_Z, Double.valueOf(c.z), map);
			
			ReportExport.putFormatted(FrameField.LENGTH_U, Double.valueOf(sideLengthU), map);
			ReportExport.putFormatted(FrameField.LENGTH_V, Double.valueOf(sideLengthV), map);
			
			ReportExport.putFormatted(FrameField.DIR_X_X, Double.valueOf(dx.x), map);
			ReportExport.putFormatted(FrameField.DIR_X_Y, Double.valueOf(dx.y), map);
			ReportExport.putFormatted(FrameField.DIR_X_Z, Double.valueOf(dx.z), map);
			
			ReportExport.putFormatted(FrameField.DIR_Y_X, Double.valueOf(dy.x), map);
			ReportExport.putFormatted(FrameField.DIR_Y_Y, Double.valueOf(dy.y), map);
			ReportExport.putFormatted(FrameField.DIR_Y_Z, Double.valueOf(dy.z), map);
			
			ReportExport.putFormatted(FrameField.DIR_Z_X, Double.valueOf(dz.x), map);
			ReportExport.putFormatted(FrameField.DIR_Z_Y, Double.valueOf(dz.y), map);
			ReportExport.putFormatted(FrameField.DIR_Z_Z, Double.valueOf(dz.z), map);
		}

		return map;
	}

	@Override
	public String getAlignment()
	{
		final Vector3 normal = getNormal();
		if(normal == null)
			return "";
		
		return (normal.y > 0.9999 ? STRINGS[128] : 
			(normal.y < -0.9999 ? STRINGS[131] : STRINGS[103]));
	}
	
	// -----------------------------------------------------------------
	// Properties
	// -----------------------------------------------------------------

	@Override
	public Stream<DataSource> propertyKeys() 
	{
		return Stream.concat(super.propertyKeys(), Stream.of(FrameField.values()));
	}

	@Override
	public Object getProperty(final DataSource key)
	{
		FrameField prop = key.as(FrameField.class);
		if(prop == null) 
			return super.getProperty(key);

		switch(prop)
		{
			default:
				Log.logger.error(STRINGS[77] + this.getClass().getSimpleName() + STRINGS[62] + key + "");
				return null;
		}
	}

	@Override
	public boolean setProperty(final DataSource key, final Object value, boolean edition)
	{
		FrameField prop = key.as(FrameField.class);
		if(prop == null) 
			return super.setProperty(key, value, edition);
		
		switch(prop)
		{
			default:
				Log.logger.error(STRINGS[46] + this.getClass().getSimpleName() + STRINGS[50] + key + "");
				return false;
		}
	}
	
	@Override
	public MeshFactory createMesh(boolean joinedEpoch, boolean offset,
			double extrusion, int criterion, double offsetSign, boolean trim, 
			boolean flipped)
	{
		return ShapeFactory.fromPoints (
			getControlPoints() != null ? getControlPoints() : getBaseVertices(), null);
	}
	
	public MeshFactory buildCapsule()
	{
		Bounds frame = isRendered() ? getBoundsAt(0) : getLocalBounds();

		if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
			return ShapeFactory.capsule(frame, getLengthU(), getLengthV());

		return ShapeFactory.disc(frame, getLengthU() / 2.0);
	}

	public MeshFactory buildJoinedCapsule()
	{
		if(!(Config2.findCounterpart(this) instanceof ShapeItem other))
			return null;

		final Bounds frame = new Bounds(localBox != null ? localBox : box);
		final Bounds otherFrame = new Bounds(other.localBox != null ? other.localBox : other.box);
		otherFrame.invert();

		if(getProperty(STRINGS[130]).equals(KIND_RECTANGLE))
			return ShapeFactory.joinedCapsule(frame, getLengthU(), getLengthV(), otherFrame, other.getLengthU(), other.getLengthV(), false);

		return ShapeFactory.joinedDisc(frame, getLengthU() / 2.0, otherFrame, other.getLengthU() / 2.0, false);
	}

	public double getLengthU()
	{
		return (useLocal ? sideLengthU : width);
	}
	
	public double getLengthV()
	{
		return (useLocal ? sideLengthV : height);
	}
	
	private static final String LABEL_PREFIX;

	@Override
	public List<Pair<String, String>> buildLabelRows(final String format)
	{
		final Item2 counterpart = Config2.findCounterpart(this);
		getKindName();

		final List<Pair<String, String>> result = new ArrayList<>();
		
		result.add(new Pair<>(STRINGS[118], getKey()));
	
		String relPath = STRINGS[130];
		result.add(new Pair<>(relPath, getProperty(relPath)));

		relPath = STRINGS[12];
		result.add(new Pair<>(relPath, getProperty(relPath)));

		result.add(new Pair<>(STRINGS[58], getNotes()));

		final String size = "" + (int)(1000.0 * depth) + " x " + (int)(1000.0 * width);
		result.add(new Pair<>(STRINGS[134], size));
		
		String description = formatValue(STRINGS[17]);
		if((useLocal == false && format.equals("")) || (counterpart != null && !counterpart.isRendered() && format.equals(STRINGS[79])))
			description = "";

		result.add(new Pair<>(STRINGS[9], description));

		if(format.equals(""))
		{
			result.add(new Pair<>(STRINGS[114], getNameText()));
			result.add(new Pair<>(STRINGS[32], formatValue(STRINGS[34])));
			result.add(new Pair<>(STRINGS[112], formatValue(STRINGS[104])));
			result.add(new Pair<>(STRINGS[96], formatValue(STRINGS[92])));
			result.add(new Pair<>(STRINGS[69], formatValue(STRINGS[106])));
			result.add(new Pair<>(STRINGS[5], formatValue(STRINGS[97])));
			result.add(new Pair<>(STRINGS[76], formatValue(STRINGS[82])));
			return result;
		}
		else if(format.equals(STRINGS[7]))
		{
			result.add(new Pair<>(STRINGS[85], counterpart != null ? counterpart.getNameText() : ""));
			result.add(new Pair<>(STRINGS[138], counterpart != null ? counterpart.formatValue(STRINGS[40]) : ""));
			result.add(new Pair<>(STRINGS[52], counterpart != null ? counterpart.formatValue(STRINGS[95]) : ""));
			result.add(new Pair<>(STRINGS[26], counterpart != null ? counterpart.formatValue(STRINGS[63]) : ""));
			result.add(new Pair<>(STRINGS[109], counterpart != null ? counterpart.formatValue(STRINGS[121]) : ""));
			result.add(new Pair<>(STRINGS[38], counterpart != null ? counterpart.formatValue(STRINGS[8]) : ""));
			result.add(new Pair<>(STRINGS[60], counterpart != null ? counterpart.formatValue(STRINGS[10]) : ""));
			return result;
		}
		else if(!format.equals(STRINGS[125]))
		{
			return result;
		}

		if(Config2.isListedFor(STRINGS[136], this) || Config2.isListedFor(STRINGS[88], this))
		{
			result.add(new Pair<>(STRINGS[85], getTitle()));
			
			if(Config2.isListedFor(STRINGS[136], this))
				result.add(new Pair<>(STRINGS[13], formatValue(STRINGS[56])));
			
			if(Config2.isListedFor(STRINGS[88], this))
				result.add(new Pair<>(STRINGS[108], formatValue(STRINGS[16])));
		}
		
		return result;
	}

	@Override
	public ScreenPoint pick(final Point3 s, final Vector3 d)
	{
		if(!isInteractive())
			return null;

		ScreenPoint hit = null;

		if(shape != null)
			hit = shape.pick(s, d);

		return hit;
	}
}

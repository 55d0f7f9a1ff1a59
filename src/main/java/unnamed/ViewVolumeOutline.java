package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

import org.jogamp.java3d.Group;
import org.jogamp.java3d.Shape3D;

/**
 * outline spanned between a near and a far point of a source object
 *
 */
public class ViewVolumeOutline {
	/**
	 * the outline is defined by two main points
	 */
	public Point3 nearPoint;
	public Point3 farPoint;
	/**
	 * each of the main points has three connected corners
	 */
	public Point3 nearX;
	public Point3 nearY;
	public Point3 nearZ;
	public Point3 farX;
	public Point3 farY;
	public Point3 farZ;
	/**
	 * tracks whether the outline has been initialized
	 */
	public boolean initialized=false;

	/**
	 * the bounds of the source's project
	 */
	public Bounds bounds;

	/**
	 * compute the outline from the bounds axes and two points of the source;
	 * the outline stays uninitialized unless the source qualifies
	 */
	public ViewVolumeOutline(SourceObject source)
	{
		if (!source.isReady() || source.getMode()!=2)
			return;
		bounds=AppContext2.boundsOf((Project3)source.getProject());

		Vector3 x=new Vector3(bounds.getXAxis());
		Vector3 y=new Vector3(bounds.getYAxis());
		Vector3 z=new Vector3(bounds.getZAxis());
		Matrix2 m=new Matrix2(source.getTransform());
		m.transform(x);
		m.transform(y);
		m.transform(z);

		List<ImperialUnits> list = source.getGeometry().getPoints(strings[2], null);
		ImperialUnits v1 = (ImperialUnits) list.get(0);
		ImperialUnits v2 = (ImperialUnits) list.get(1);
		if (Geometry2.project(v1,y)< Geometry2.project(v2,y)) {
			v1=(ImperialUnits)list.get(1);
			v2=(ImperialUnits)list.get(0);
		}
		nearPoint=new Point3(v1);
		farPoint=new Point3(v2);
		Vector3 len= Geometry2.difference(nearPoint,farPoint);
		double lenX = Geometry2.dot(len, x);
		double lenY = Geometry2.dot(len, y);
		double lenZ = Geometry2.dot(len, z);
		nearX = Geometry2.offset(nearPoint, x, lenX);
		nearY = Geometry2.offset(nearPoint, y, lenY);
		nearZ = Geometry2.offset(nearPoint, z, lenZ);
		farX = Geometry2.offset(farPoint, x, -lenX);
		farY = Geometry2.offset(farPoint, y, -lenY);
		farZ = Geometry2.offset(farPoint, z, -lenZ);
		initialized=true;
	}

	/**
	 * add the outline's lines to the given group
	 */
	public void addOutlineTo(Group graphics,Condition c,String color,Color awtColor,boolean thin, boolean inCoord)
	{
		if (!initialized)
			return;
		ViewMode mode = ViewMode.VIEW3D;
		if (c.getOwnerView()!=null)
			c.getOwnerView().getViewMode();

		Shape3D side=ParamParser.createLine(nearPoint.x,nearPoint.y, nearPoint.z,
                nearX.x, nearX.y, nearX.z,
					awtColor, strings[0],false,0,true,c,thin, inCoord, color);
		if (side!=null)
			graphics.addChild(side);
		side= ParamParser.createLine(nearPoint.x,nearPoint.y, nearPoint.z,
                 nearY.x, nearY.y, nearY.z,
				awtColor, strings[3],false,0,true,c,thin, inCoord, color);
		if (side!=null)
			graphics.addChild(side);
		side= ParamParser.createLine(nearPoint.x,nearPoint.y, nearPoint.z,
                 nearZ.x, nearZ.y, nearZ.z,
				awtColor, strings[3],false,0,true,c,thin, inCoord, color);
		if (side!=null)
			graphics.addChild(side);

		// add sides between the two pairs of points
		side= ParamParser.createLine( nearY.x, nearY.y, nearY.z,
                farX.x, farX.y, farX.z,
					awtColor, strings[3],false,0,true,c,thin, inCoord, color);
		if (side!=null)
			graphics.addChild(side);
		side= ParamParser.createLine( nearZ.x, nearZ.y, nearZ.z,
                farX.x, farX.y, farX.z,
					awtColor, strings[3],false,0,true,c,thin, inCoord, color);
		if (side!=null)
			graphics.addChild(side);
					side= ParamParser.createLine(  farPoint.x, farPoint.y, farPoint.z,
							farX.x, farX.y, farX.z,
						awtColor, strings[5],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
					side= ParamParser.createLine(  farPoint.x, farPoint.y, farPoint.z,
							farY.x, farY.y, farY.z,
						awtColor, strings[4],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
					side= ParamParser.createLine( farPoint.x, farPoint.y, farPoint.z,
                            farZ.x, farZ.y, farZ.z,
						awtColor, strings[1],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
					side= ParamParser.createLine( farY.x, farY.y, farY.z,
                            nearX.x, nearX.y, nearX.z,
						awtColor, strings[3],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
					side= ParamParser.createLine( farZ.x, farZ.y, farZ.z,
                            nearX.x, nearX.y, nearX.z,
						awtColor, strings[3],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
					side= ParamParser.createLine( nearZ.x, nearZ.y, nearZ.z,
                            farY.x, farY.y, farY.z,
						awtColor, strings[3],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
					side= ParamParser.createLine( nearY.x, nearY.y, nearY.z,
                            farZ.x, farZ.y, farZ.z,
						awtColor, strings[3],false,0,true,c,thin, inCoord, color);
					if (side!=null)
						graphics.addChild(side);
			// connecting line between near and far points
			side = ParamParser.createLine(
					nearPoint.x, nearPoint.y, nearPoint.z,
					farPoint.x, farPoint.y, farPoint.z,
					awtColor, "", true, 0, false, c, thin, inCoord, color);
			if (side != null)
				graphics.addChild(side);
	}

	/**
	 * "paint" the outlines using the supplied AWT graphics object
	 * @param matrix an optional matrix to use to transform the lines
	 */
	public void paintOutline(Condition condition,Graphics2D graphics,Matrix2 matrix)
	{
		if (!initialized)
			return;
		Point3 p1=new Point3(nearPoint);
		if (matrix!=null)
			matrix.transform(p1);
		Point3 p2=new Point3(farPoint);
		if (matrix!=null)
			matrix.transform(p2);
		Point3 f1=new Point3(farX);
		if (matrix!=null)
			matrix.transform(f1);
		Point3 f2=new Point3(farY);
		if (matrix!=null)
			matrix.transform(f2);
		Point3 f3=new Point3(farZ);
		if (matrix!=null)
			matrix.transform(f3);
		LineRenderer.drawLine(p2,f1,.01, Color.RED,condition,graphics,null);
		LineRenderer.drawLine(p2,f2,.01, Color.BLUE,condition,graphics,null);
		LineRenderer.drawLine(p2,f3,.01, Color.GREEN,condition,graphics,null);
		LineRenderer.drawPlainLine(p1,p2,0.01, Color.white, condition, graphics);
	}

	/**
	 * return a vector containing the width, height, and depth of the outline
	 * @param matrix an optional matrix (matrix will be applied if non-null)
	 */
	public Vector3 measureExtents(Matrix2 matrix)
	{
        Vector3 extents = new Vector3();
		if (!initialized)
			return extents;
		Point3 p1=new Point3(nearPoint);
		if (matrix!=null)
			matrix.transform(p1);
		Point3 p2=new Point3(farPoint);
		if (matrix!=null)
			matrix.transform(p2);
		Point3 f1=new Point3(farX);
		if (matrix!=null)
			matrix.transform(f1);
		Point3 f2=new Point3(farY);
		if (matrix!=null)
			matrix.transform(f2);
		Point3 f3=new Point3(farZ);
		if (matrix!=null)
			matrix.transform(f3);
		extents.x= Geometry2.distance(p2, f1);
		extents.z= Geometry2.distance(p2, f2);
		extents.y= Geometry2.distance(p2, f3);
		return extents;
	}

	/** decoded string table */
	private static final String[] strings;

	// decodes the string table
	static {
		String[] table = new String[6];
		int count = 0;
		String packed = "[\u0012\"pH\u0014hL.\u0008[\u0012\"p@\u0010{d\u0008H\u00137ao\u0012lM";
		int packedLength = "[\u0012\"pH\u0014hL.\u0008[\u0012\"p@\u0010{d\u0008H\u00137ao\u0012lM".length();
		char partLength = '\u0009';
		int position = -1;
		decode: while (true) {
			int key = 71;
			position++;
			String part = packed.substring(position, position + partLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int index = 0;
				boolean checkDone = charCount > 1;
				while (true) {
					if (checkDone) {
						if (charCount <= index) {
							String decoded = new String(chars).intern();
							switch (currentStage) {
								case 0:
									table[count++] = decoded;
									if ((position += partLength) < packedLength) {
										partLength = packed.charAt(position);
										break;
									}
									strings = table;
									break decode;
								default:
									table[count++] = decoded;
									if ((position += partLength) < packedLength) {
										partLength = packed.charAt(position);
										continue decode;
									}
									packed = ":sC\u0011\u0008:sC\u0011!q\u001A\u0006\u0008:sC\u0011!q\u001A\u0007";
									packedLength = ":sC\u0011\u0008:sC\u0011!q\u001A\u0006\u0008:sC\u0011!q\u001A\u0007".length();
									partLength = '\u0004';
									position = -1;
									break;
							}
							key = 38;
							position++;
							part = packed.substring(position, position + partLength);
							stage = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					int xorKey = key;
					int target = index;
					while (true) {
						char current = chars[target];
						int mask;
						switch (index % 7) {
							case 0:
								mask = 121;
								break;
							case 1:
								mask = 49;
								break;
							case 2:
								mask = 2;
								break;
							case 3:
								mask = 82;
								break;
							case 4:
								mask = 65;
								break;
							case 5:
								mask = 54;
								break;
							default:
								mask = 78;
								break;
						}
						chars[target] = (char) (current ^ (xorKey ^ mask));
						index++;
						if (key != 0) {
							checkDone = true;
							break;
						}
						xorKey = key;
						target = key;
					}
				}
			}
		}
	}
}

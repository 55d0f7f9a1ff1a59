package unnamed;

import geometry.AngleRange;
import geometry.ImperialUnits;
import geometry.Position2;
import geometry.Transform;
import geometry.Matrix2;
import geometry.TransformMatrix;
import geometry.Vec3f;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3f;

public class Sphere2 extends PrimitiveItem {
	public static final int TYPE_CODE = 3408;
	@Deprecated
	public static final String LABEL_ONE;
	@Deprecated
	public static final String LABEL_TWO;
	@Deprecated
	public static final String LABEL_THREE;
	@Deprecated
	public static final String LABEL_FOUR;
	@Deprecated
	public static final String LABEL_FIVE;
	@Deprecated
	public static final String LABEL_SIX;
	private static final int VARIANT_COUNT = 2;
	private static final String RESERVED_KEY;
	private static final String INNER_BOX_KIND;
	private String kind;
	private int stage = 0;
	private static final String[] STRINGS;

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[54];
		int count = 0;
		String data = "u4\\\u000B\u000Cu\u0008n;V\u0007\u000Bd$\u007F\u0006u4\\\u000B\u000Cu\u0008i:W\u0004\u001Fu.s\u000Bt%P\u0007\u000Bcef']\u0003\u0008D0V\u0016\u000Bcq'\u0008n;V\u0007\u000Bd$\u007F\rB;\\B\u0016`kt%P\u0007\u000Bc\u0001+\u000Ew'Q\u000F\u0010r\"q0\u0016\u0003\u000Bc*\u0007I:L\u0007\n<k\u0006D0V\u0016\u000Bc\nC<Y\u000F\u001Cr.uo\u0018\u0006T%P\u0007\u000Bc\tc'Y\u0005*r*u!\u0001:\u0004l<V\u0006\u0005T<B\u0007C\u0008D0V\u0016\u000Bcq'\u0010N;\u0018\u0010\u001Cv$u!\u0018\u0017\u0017o?to\u0006d0V\u0016\u001Ct\u000Bs,H\u0007Du;o0J\u0007\u0006U4\\\u000B\u000Cu\n'1Q\u0003\u0014c?b'\u0018\u0007T%P\u0007\u000Bck\u0008n;V\u0007\u000Bd$\u007F\u0002=u";
		int dataLength = "u4\\\u000B\u000Cu\u0008n;V\u0007\u000Bd$\u007F\u0006u4\\\u000B\u000Cu\u0008i:W\u0004\u001Fu.s\u000Bt%P\u0007\u000Bcef']\u0003\u0008D0V\u0016\u000Bcq'\u0008n;V\u0007\u000Bd$\u007F\rB;\\B\u0016`kt%P\u0007\u000Bc\u0001+\u000Ew'Q\u000F\u0010r\"q0\u0016\u0003\u000Bc*\u0007I:L\u0007\n<k\u0006D0V\u0016\u000Bc\nC<Y\u000F\u001Cr.uo\u0018\u0006T%P\u0007\u000Bc\tc'Y\u0005*r*u!\u0001:\u0004l<V\u0006\u0005T<B\u0007C\u0008D0V\u0016\u000Bcq'\u0010N;\u0018\u0010\u001Cv$u!\u0018\u0017\u0017o?to\u0006d0V\u0016\u001Ct\u000Bs,H\u0007Du;o0J\u0007\u0006U4\\\u000B\u000Cu\n'1Q\u0003\u0014c?b'\u0018\u0007T%P\u0007\u000Bck\u0008n;V\u0007\u000Bd$\u007F\u0002=u".length();
		char chunkLength = '\u0006';
		int position = -1;
		outer:
		while (true) {
			int key = 86;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0: {
							mask = 81;
							break;
						}
						case 1: {
							mask = 3;
							break;
						}
						case 2: {
							mask = 110;
							break;
						}
						case 3: {
							mask = 52;
							break;
						}
						case 4: {
							mask = 47;
							break;
						}
						case 5: {
							mask = 80;
							break;
						}
						default: {
							mask = 29;
							break;
						}
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
				} while (++index < chars.length);
				String value = new String(chars).intern();
				switch (mode) {
					case 0: {
						decoded[count++] = value;
						if ((position += chunkLength) < dataLength) {
							chunkLength = data.charAt(position);
							break;
						}
						break outer;
					}
					default: {
						decoded[count++] = value;
						if ((position += chunkLength) < dataLength) {
							chunkLength = data.charAt(position);
							continue outer;
						}
						data = "8I<kg\u000F\u0007\u0002W${a\u0008\u0019\\'kg\u001CB\u000F\n/P5cp\u001EB\u0019\u0003t\u0004*K1o\u0008\u000FK5iF\u0003]\u000E\u0012>W?`z\u001DIKJ;{g\tBKP:.\r\u0018I<kg\u000F\t\u001DV8{x\u000F\u0008\u0002W:kg\u0008H\u0013\u0007(\\:zg\u000F\u0007\t\u000FK5iF\u001EF\u0019M\u00089X0g`\u0019\u001DK\u00089X0g`\u0019\u001DK\r\u0002W:kg\u0008H\u0013_&ox\u000F\u0002Q\u0019\u0002Q\u0019\u0006=V8{x\u000F\u001B?Q1.f\u001AO\u000EK1.}\u000BTKW;.|\u0004I\u000EKtlz\u0012\u0010(\\:zg\u000F\u0007\nW0.f\u0003]\u000E\u0003\u0008\u000FK5iF\u0003]\u000E\u00068I<kg\u000F\u0007\u0019X0g`\u0019\u001A\u0017%Vtxt\u0006R\u000E\u00192agJT\u0004L&mpJN\u0005\u0019\u0008\u0002W:kg\u0008H\u0013\u00158I<kg\u000F\u0007\u001CP f5\u0003I\u0005\\&.w\u0005_\u0005\u001BP\"aa\u0007\u0008\\:zp\u0018\u001A\u0008/P5cp\u001EB\u0019";
						dataLength = "8I<kg\u000F\u0007\u0002W${a\u0008\u0019\\'kg\u001CB\u000F\n/P5cp\u001EB\u0019\u0003t\u0004*K1o\u0008\u000FK5iF\u0003]\u000E\u0012>W?`z\u001DIKJ;{g\tBKP:.\r\u0018I<kg\u000F\t\u001DV8{x\u000F\u0008\u0002W:kg\u0008H\u0013\u0007(\\:zg\u000F\u0007\t\u000FK5iF\u001EF\u0019M\u00089X0g`\u0019\u001DK\u00089X0g`\u0019\u001DK\r\u0002W:kg\u0008H\u0013_&ox\u000F\u0002Q\u0019\u0002Q\u0019\u0006=V8{x\u000F\u001B?Q1.f\u001AO\u000EK1.}\u000BTKW;.|\u0004I\u000EKtlz\u0012\u0010(\\:zg\u000F\u0007\nW0.f\u0003]\u000E\u0003\u0008\u000FK5iF\u0003]\u000E\u00068I<kg\u000F\u0007\u0019X0g`\u0019\u001A\u0017%Vtxt\u0006R\u000E\u00192agJT\u0004L&mpJN\u0005\u0019\u0008\u0002W:kg\u0008H\u0013\u00158I<kg\u000F\u0007\u001CP f5\u0003I\u0005\\&.w\u0005_\u0005\u001BP\"aa\u0007\u0008\\:zp\u0018\u001A\u0008/P5cp\u001EB\u0019".length();
						chunkLength = '\u000C';
						position = -1;
						break;
					}
				}
				key = 58;
				position++;
				chunk = data.substring(position, position + chunkLength);
				mode = 0;
			}
		}
		STRINGS = decoded;
		INNER_BOX_KIND = STRINGS[34];
		LABEL_TWO = STRINGS[11];
		LABEL_FOUR = STRINGS[53];
		RESERVED_KEY = STRINGS[28];
		LABEL_ONE = STRINGS[13];
		LABEL_SIX = STRINGS[42];
		LABEL_THREE = STRINGS[22];
		LABEL_FIVE = STRINGS[30];
	}

	@Override
	public int getTypeCode() {
		return 3408;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	@Override
	public Stream<DataSource> getDataSources() {
		return Stream.concat(super.getDataSources(), Stream.of(SphereSource.values()));
	}

	@Override
	public Map<DataSource, String> getSourceLabels() {
		Map<DataSource, String> labels = super.getSourceLabels();
		labels.put(PrimitiveSource.AREA, Messages.format(STRINGS[9], new Object[0]));
		labels.put(SphereSource.AREA, Messages.format(STRINGS[4], new Object[0]));
		labels.put(SphereSource.VOLUME, Messages.format(STRINGS[33], new Object[0]));
		return labels;
	}

	@Override
	public Map<DataSource, String> getSourceHints() {
		Map<DataSource, String> hints = super.getSourceHints();
		DataSource[] sources = new DataSource[] { PrimitiveSource.AREA, SphereSource.VOLUME };
		excludeSources(hints, sources);
		includeSource(SphereSource.VOLUME, hints);
		return hints;
	}

	@Override
	public int getCreationSteps() {
		return stage;
	}

	public Sphere2() {
		super();
	}

	public Sphere2(Application parent, Context container) {
		super(parent, container);
	}

	@Override
	public boolean isPlanar() {
		return false;
	}

	@Override
	public boolean isDefined() {
		if (initialized && halfSize != 0.0f) {
			return true;
		}
		return false;
	}

	@Override
	public void updateBounds() {
		setTransform(getBaseTransform());
		localBox = new ModelFitter();
		worldBox = new ModelFitter();
		if (halfSize == 0.0F) {
			halfSize = (float) ComponentWrapper.minimumSize;
		}
		boundingRadius = 1.1F * getScale() * halfSize;
		if (!isDefined()) {
			return;
		}
		localBox.add(-(halfSize), -(halfSize), -(halfSize));
		localBox.add(halfSize, halfSize, halfSize);
		ImperialUnits center = getCenter();
		double x = center.x;
		double y = center.y;
		double z = center.z;
		float radius = getSize(false);
		worldBox.add(x - radius, y - radius, z - radius);
		worldBox.add(x + radius, y + radius, z + radius);
		if (worldBox.isValid()) {
			boundingRadius = 1.1F * getScale() * (float) Math.min(localBox.getSizeX(), Math.max(localBox.getSizeY(), localBox.getSizeZ()));
		}
		notifyBoundsChanged();
	}

	@Override
	@Deprecated
	public boolean applyTemplate(String txt) {
		boolean cf = GlobalSettings.isFlagSet();
		if (txt != null && !"".equals(txt)) {
			Item params = TemplateParams.parse(txt);
			boolean recognized = true;
			if (params != null) {
				Iterator entries = params.entries().iterator();
				boolean checkNext = cf;
				while (true) {
					if (checkNext) {
						if (!entries.hasNext()) {
							invalidate();
							updateBounds();
							return recognized;
						}
						checkNext = false;
						continue;
					}
					Map.Entry entry = (Map.Entry) entries.next();
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					unmatched: {
						setKind: {
							String lowerKey = key.toLowerCase();
							if (lowerKey.equals(STRINGS[0])) {
								halfSize = Float.parseFloat(value);
								if (cf) {
									checkNext = true;
									continue;
								}
							} else if (lowerKey.equals(STRINGS[16])) {
								break setKind;
							} else if (!lowerKey.equals(STRINGS[51])) {
								break unmatched;
							}
							String[] parts = value.split(" ");
							setPivot(-Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[1].trim()));
							if (cf) {
								checkNext = true;
								continue;
							}
						}
						kind = value;
						if (cf) {
							checkNext = true;
							continue;
						}
					}
					recognized = false;
					checkNext = true;
				}
			}
			return recognized;
		}
		return true;
	}

	@Override
	public ActionEnablement getEnablement(DataSource dsrc, Object target) {
		SphereSource source = dsrc.as(SphereSource.class);
		if (source == null) {
			return super.getEnablement(dsrc, target);
		}
		ActionEnablement editable = isReadOnly() ? ActionEnablement.READ_ONLY : ActionEnablement.ENABLED;
		switch (source) {
			case AREA: {
				return ActionEnablement.READ_ONLY;
			}
			case VOLUME: {
				return editable;
			}
			default: {
				Log.logger.error(new StringBuilder(STRINGS[32]).append(getClass().getSimpleName()).append(STRINGS[40]).append(dsrc).append("").toString());
				return ActionEnablement.READ_ONLY;
			}
		}
	}

	@Override
	public Object getSourceValue(DataSource dsrc) {
		SphereSource source = dsrc.as(SphereSource.class);
		if (source == null) {
			return super.getSourceValue(dsrc);
		}
		boolean modelPivotStyle = false;
		switch (source) {
			case AREA: {
				return new Quantity<>(AreaUnit.PIVOT, getSurfaceArea(modelPivotStyle));
			}
			case VOLUME: {
				return new Quantity<>(VolumeUnit.PIVOT, getVolume(modelPivotStyle));
			}
			default: {
				Log.logger.error(new StringBuilder(STRINGS[48]).append(getClass().getSimpleName()).append(STRINGS[41]).append(dsrc).append("").toString());
				return null;
			}
		}
	}

	@Override
	public boolean setSourceValue(DataSource dsrc, Object target, boolean undoOrRedo) {
		boolean cf = GlobalSettings.isOptionSet();
		SphereSource source = dsrc.as(SphereSource.class);
		if (source == null) {
			return super.setSourceValue(dsrc, target, undoOrRedo);
		}
		Object oldValue = getSourceValue(dsrc);
		switch (source) {
			case AREA: {
				return false;
			}
			case VOLUME: {
				if (target instanceof Quantity amount) {
					if (amount.hasType(UnitType.VOLUME)) {
						// radius = cbrt(volume / (4/3 * PI))
						setSize(Math.pow(amount.valueIn(VolumeUnit.METRE3).doubleValue() / 4.1887902047863905, 0.3333333333333333), undoOrRedo);
						if (!cf) {
							fireSourceChanged(dsrc, oldValue, true, undoOrRedo, undoOrRedo);
							return true;
						}
					}
					return false;
				}
				return false;
			}
			default: {
				Log.logger.error(new StringBuilder(STRINGS[32]).append(getClass().getSimpleName()).append(STRINGS[26]).append(dsrc).append("").toString());
				return false;
			}
		}
	}

	@Override
	public void setSize(double rad, boolean maintainScale) {
		if (rad < 0.0) {
			rad = -rad;
		}
		if (rad < ComponentWrapper.minimumSize / 2.0) {
			rad = ComponentWrapper.minimumSize / 2.0;
		}
		Quantity origArea = new Quantity<>(AreaUnit.METRE2, getSurfaceArea(false));
		Quantity origVol = new Quantity<>(VolumeUnit.METRE3, getVolume(false));
		super.setSize(rad, maintainScale);
		storePreviousValue(SphereSource.AREA, origArea);
		storePreviousValue(SphereSource.VOLUME, origVol);
	}

	public double getSurfaceArea(boolean asFactor) {
		if (!isDefined()) {
			return 0.0;
		}
		double area = computeSurfaceArea();
		if (asFactor) {
			area /= ((double) ((getScale() * getScale())));
		}
		return area;
	}

	public double computeSurfaceArea() {
		if (!isDefined()) {
			return -(1.0);
		}
		double radius = getSize(false);
		return 4.0 * Math.PI * radius * radius;
	}

	public double getVolume(boolean asFactor) {
		if (!isDefined()) {
			return 0.0;
		}
		return asFactor ? (computeVolume() / ((getScale() * getScale()) * getScale())) : computeVolume();
	}

	@Override
	public double computeVolume() {
		if (!isDefined()) {
			return -(1.0);
		}
		double radius = getSize(false);
		return 4.0 * Math.PI * radius * radius * radius / 3.0;
	}

	public boolean placeAt(Position2 wp) {
		if (wp == null) {
			return false;
		}
		ImperialUnits center = getCenter();
		moveTo(wp);
		storePoint(PointRole.CENTER, center);
		return true;
	}

	@Override
	public void handleInput(MeasureOverlay overlay, Condition con, Position2 inputPoint, Vector3 inputMotion, Entity selectedEntity, boolean allowEdit) {
		boolean cf = GlobalSettings.isFlagSet();
		Position2 localPoint = Projection.toLocal(inputPoint, getContext());
		Log.logger.debug(STRINGS[27]);
		if (stage == 0) {
			placeAt(localPoint);
			++stage;
			if (cf) {
				return;
			}
		}

		if (stage == 1) {
			AngleRange ip = con.toScreen(inputPoint);
			fitRadiusToScreen(con, (int) ip.x, (int) ip.y);
			++stage;
			invalidate();
		}
	}

	@Override
	public void handleControlInput(MeasureOverlay overlay, Condition con, Position2 inputPoint, int control, Entity selectedEntity, boolean allowEdit) {
		boolean cf = GlobalSettings.isFlagSet();
		if (control != -1 && control < getCreationSteps()) {
			Position2 localPoint = Projection.toLocal(inputPoint, getContext());
			boolean innerBody = false;
			edit: {
				if (control == 0) {
					placeAt(localPoint);
					innerBody = true;
					if (cf) {
						break edit;
					}
				}

				if (control == 1) {
					AngleRange ip2 = con.toScreen(inputPoint);
					fitRadiusToScreen(con, (int) ip2.x, (int) ip2.y);
					innerBody = true;
				}
			}

			if (innerBody) {
				invalidate();
				if (STRINGS[34].equals(kind) && isDefined()) {
					createInnerBody();
				}
			}
		}
	}

	private void createInnerBody() {
		double overlap = 0.05;
		var model = getContext().getModel();
		if (model != null && isDefined()) {
			Item preferences = AppContext2.getInstance().getSettings();
			BoxItem innerItem = OctreeNode.fitInnerBox(overlap, this, new Position2(getCenter()), preferences);
			if (innerItem != null && innerItem.isDefined()) {
				Bounds b = innerItem.getBounds();
				double w = innerItem.getWidth(false);
				double h = innerItem.getHeight(false);
				double d = innerItem.getSize(false);
				Bounds b2 = new Bounds();
				b2.setOrigin(b.getOrigin());
				Vec3f b2h = b.getXAxis();
				Vec3f b2l = b.getZAxis();
				b2l.negate();
				b2.setAxes(b2h, b2l, false, false);
				BoxItem box2;
				if (getChild(STRINGS[1]) instanceof BoxItem) {
					box2 = (BoxItem) getChild(STRINGS[1]);
				} else {
					box2 = BoxItem.create(b2, getContext(), w, h, d, "", getMaterial(), false, false, getGroupKey(), getLayerKey(), getViewKey());
					box2.initialize();
					putChild(STRINGS[1], box2, false);
				}
				double cx = -0.5 * w;
				double cy = -0.5 * h;
				double cz = -0.5 * d;
				double dx = 0.5 * w;
				double dy = 0.5 * h;
				double dz = 0.5 * d;
				box2.setBox(b2, cx, cy, cz, dx, dy, dz);
				box2.updateBounds();
				box2.invalidate();
			}
		}
	}

	@Override
	public void loadReference(Object arg, ContextData cd) {
	}

	@Override
	public ImperialUnits getControlPoint(int idx, boolean local) {
		if (!isDefined()) {
			return null;
		}
		if (idx == 0) {
			return local ? new ImperialUnits() : getCenter();
		}
		if (idx == 1) {
			return null;
		}
		return getCornerPoint(idx - 2, local);
	}

	private ImperialUnits getCornerPoint(int idx, boolean local) {
		boolean cf = GlobalSettings.isFlagSet();
		Transform s = getPlacementTransform();

		float rad = halfSize;
		ImperialUnits res = new ImperialUnits();
		corner: {
			if (idx == 0) {
				res.set(-(rad), -(rad), -(rad));
				if (cf) {
					break corner;
				}
			}

			if (idx == 1) {
				res.set(rad, -(rad), -(rad));
				if (cf) {
					break corner;
				}
			}

			if (idx == 2) {
				res.set(rad, rad, -(rad));
				if (cf) {
					break corner;
				}
			}

			if (idx == 3) {
				res.set(-(rad), rad, -(rad));
				if (cf) {
					break corner;
				}
			}

			if (idx == 4) {
				res.set(-(rad), -(rad), rad);
				if (cf) {
					break corner;
				}
			}

			if (idx == 5) {
				res.set(rad, -(rad), rad);
				if (cf) {
					break corner;
				}
			}

			if (idx == 6) {
				res.set(rad, rad, rad);
				if (cf) {
					break corner;
				}
			}

			if (idx == 7) {
				res.set(-(rad), rad, rad);
			}
		}

		if (!(local)) {
			if (s != null) {
				s.transform(res);
			}
		}
		return res;
	}

	private List<ImperialUnits> getFacePoints(int side, boolean local) {
		Transform s = getPlacementTransform();
		float rad = halfSize;
		float f = side == 0 ? -1 : 1;
		new ImperialUnits();
		List<ImperialUnits> out = new ArrayList<ImperialUnits>();

		ImperialUnits p1 = new ImperialUnits(-(rad), -(rad), f * rad);
		if (!(local)) {
			if (s != null) {
				s.transform(p1);
			}
		}

		out.add(p1);

		ImperialUnits p2 = new ImperialUnits(rad, -(rad), f * rad);
		if (!(local)) {
			if (s != null) {
				s.transform(p2);
			}
		}

		out.add(p2);

		ImperialUnits p3 = new ImperialUnits(rad, rad, f * rad);
		if (!(local)) {
			if (s != null) {
				s.transform(p3);
			}
		}

		out.add(p3);

		ImperialUnits p4 = new ImperialUnits(-(rad), rad, f * rad);
		if (!(local)) {
			if (s != null) {
				s.transform(p4);
			}
		}

		out.add(p4);
		return out;
	}

	@Override
	public float getScaledSize() {
		return getSize(true);
	}

	@Override
	public Object getIssues() {
		List issues = new ArrayList<>();
		if ((!(STRINGS[49].equals(kind))) || (!(getChild(STRINGS[6]) instanceof BoxItem))) {
			issues = CollectionUtils.appendAll(issues, CollectionUtils.messageList(STRINGS[43]));
		}

		return issues;
	}

	@Override
	public BranchGroup createSceneGraph(Condition con) {
		if (con != null && getChild(STRINGS[1]) instanceof BoxItem) {
			BoxItem bounds = (BoxItem) getChild(STRINGS[1]);
			Transform childTransform = bounds.getModelTransform();
			Transform bItemE = MatrixUtils.invert(getModelTransform());
			Transform combined = MatrixUtils.multiply(new Transform[] { bItemE, childTransform });
			BranchGroup group = new BranchGroup();
			TransformGroup transformGroup = SceneUtils.createShapeGroup(combined, false);
			transformGroup.setUserData(this);
			group.addChild(transformGroup);

			Object geometry = bounds.getGeometry();
			if (geometry != null) {
				Shape3D shape = new Shape3D();
				CollectionUtils.applyGeometry(shape, geometry);
				shape.setCapability(13);
				shape.setCapability(15);
				shape.setUserData(this);
				shape.setPickable(isPickable());
				boolean wireframe = isWireframe();
				boolean shaded = isShaded();

				shape.setAppearance(Condition.createAppearance(resolveStyle(con), getAppearanceKey(), getMaterial(), shaded && !wireframe ? null : getTypeName(), getColor(), con, true));
				transformGroup.addChild(shape);
			}
			return group;
		}
		return null;
	}

	@Override
	public void paint(Condition con, Graphics2D graphics2d) {
		AppContext2 appContext = AppContext2.getInstance();
		boolean sel = isSelectedIn(con, false, true);
		boolean cf = GlobalSettings.isOptionSet();

		Color labelColor = Condition.resolveColor(SelectionState.SELECTED_VERTEX, "", getColor(), null, con);
		Color inactiveColor = Color.DARK_GRAY;
		Color handleColor = Condition.resolveColor(SelectionState.UNSELECTED, "", getColor(), null, con);
		MeasureOverlay selectionOverlay = MeasureOverlay.getInstance();

		Context context = getContext();
		if (isVisible() && isDefined() && !(STRINGS[34].equals(kind))) {
			Color vertColor = inactiveColor;
			Color c = Color.WHITE;
			if (sel) {
				c = getColor();
				vertColor = labelColor;
			}

			if (!(selectionOverlay.handlesHidden)) {
				for (int f = 0; f < 2; f += 1) {
					int offset = f * 4;
					for (int i = 0; i < 4; i += 1) {
						ImperialUnits vertex = getCornerPoint(offset + i, false);
						Position2 pos = Projection.toWorld(vertex, context);

						if (2 + i + offset != getActiveControl()) {
							ThreadGuard.drawHandle(pos, 6, con, graphics2d, c, vertColor, true, true, AppearanceStyles.selectedComposite);
							if (cf) {
								ThreadGuard.drawHandle(pos, 12, con, graphics2d, c, vertColor, true, true, AppearanceStyles.hoveredComposite);
							}
						} else {
							ThreadGuard.drawHandle(pos, 12, con, graphics2d, c, vertColor, true, true, AppearanceStyles.hoveredComposite);
						}
					}
				}
			}

			Position2 centerPos = Projection.toWorld(getCenter(), context);
			ThreadGuard.drawHandle(centerPos, 3, con, graphics2d, inactiveColor, handleColor, true, true, AppearanceStyles.selectedComposite);

			if (getActiveControl() > 1) {
				int precision = 3;
				int padding = 0;
				String position = ThreadGuard.format(new ImperialUnits(centerPos), null, appContext.getSettings());
				String label = new StringBuilder(STRINGS[35]).append(position).append(STRINGS[8]).toString();
				ThreadGuard.drawLabel(centerPos, new StringBuilder(String.valueOf(label)).append(STRINGS[23])
						.append(TextUtils.formatNumber((double) (2.0F * getSize(false)), precision, padding)).toString(), true, true, null, null, 0, 0, 5,
						null, con, graphics2d, true);
			}
		}

		if (ClassInfo.debugOverlay) {
			paintDebug(con, graphics2d);
		}

		paintLabels(con, graphics2d);
	}

	@Override
	public void readLines(List<String> lines, ContextData cd) {
		boolean cf = GlobalSettings.isFlagSet();
		setTransform(MatrixUtils.defaultTransform());
		boolean noOffset = false;
		Iterator<String> iterator = lines.iterator();
		boolean checkNext = cf;
		while (true) {
			if (checkNext) {
				if (!iterator.hasNext()) {
					updateBounds();
					setLoaded(true);
					return;
				}
				checkNext = false;
				continue;
			}
			String[] parts = iterator.next().split(STRINGS[15]);
			String key = parts[0];
			String value;
			if (parts.length == 2) {
				value = parts[1];
				if (!(cf)) {
					value = "";
				}
			} else {
				value = "";
			}
			position: {
				if (key.equals(STRINGS[3])) {
					noOffset = "".equals(value.trim());
					if (cf) {
						checkNext = true;
						continue;
					}
				} else if (key.equals(STRINGS[20])) {
					break position;
				} else if (!key.equals(STRINGS[2])) {
					checkNext = true;
					continue;
				}
				halfSize = Float.parseFloat(value.trim());
				if (cf) {
					checkNext = true;
					continue;
				}
			}
			moveTo(new Position2(Exporter.parseValue(value, noOffset ? null : cd.lookupOffset(originReference))));
			checkNext = true;
		}
	}

	@Override
	public List<String> writeLines() {
		List<String> lines = new ArrayList<String>();
		lines.add(STRINGS[21]);
		lines.add(new StringBuilder(STRINGS[47]).append(getSize(false)).toString());
		ImperialUnits center = getCenter();
		if (center == null) {
			center = new ImperialUnits();
		}
		lines.add(new StringBuilder(STRINGS[52]).append(String.format(java.util.Locale.ROOT, "%s %s %s", center.x, center.y, center.z)).toString());
		return lines;
	}

	@Override
	public void releaseChildren() {
		super.releaseChildren();
		if (getChild(STRINGS[1]) instanceof BoxItem) {
			BoxItem bd = (BoxItem) getChild(STRINGS[1]);
			removeChild(STRINGS[39], false);
			removeChild(STRINGS[1], false);
			bd.setCreationDate(new Date());
			bd.setTag(bd.getTag(), false);
			bd.setRole(STRINGS[1], false);
			Application app = this.getApp();
			if (app != null) {
				bd.setOwner(app.getName());
			}
			bd.setMaterial(getMaterial(), false);
			if (getContext() != null && getDocument() != null) {
				bd.assignLayer(getDocument(), null, getGroupKey(), getLayerKey(), getViewKey(), false);
			}
			bd.setNotes(getNotes());
			bd.setStatus(getStatus(), false);
			if (getLink() != null) {
				bd.setLink(getLink(), true, false);
			}
			BodyItem itemOwner = getDocument();
			bd.initialize();
			bd.invalidate();
			if (itemOwner != null) {
				itemOwner.add(bd);
			}
			bd.fireChange(ChangeKind.ITEM_ADDED, true);
			AppContext2.getInstance().select(bd);
			if (app != null) {
				app.dispatch(EventType.CREATE_ITEM, bd);
			}
			if (app != null) {
				app.dispatch(EventType.DELETE_ITEMS, this);
			}
		}
	}

	@Override
	public boolean isEditable() {
		if ((STRINGS[34].equals(kind)) && (isDefined())) {
			return false;
		}
		return true;
	}

	@Override
	public boolean needsInput(MeasureOverlay overlay, Condition con) {
		return !(isDefined());
	}

	@Override
	public boolean finishEdit(String entityKey, MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY, Position2 pos, boolean finalPass, Entity entity) {
		boolean handled = false;
		if (editPhase == 2) {
			handled = true;
			if ((STRINGS[34].equals(kind)) && (isDefined())) {
				createInnerBody();
			}
		}
		return handled;
	}

	@Override
	public boolean onCreateDrag(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY, Position2 pos, boolean finalPass, Entity entity) {
		Vector3 siteVec = con.toDirection(ev.mouse.getX(), ev.mouse.getY(), (Project3) null);
		con.toDirection(deltaX, deltaY, (Project3) null);
		handleInput(overlay, con, pos, siteVec, entity, false);
		boolean handled = true;
		updateBounds();
		return handled;
	}

	@Override
	public boolean onControlDrag(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY, Position2 pos, boolean finalPass, Entity entity) {
		handleControlInput(overlay, con, pos, getCreationSteps() - 1, entity, false);
		boolean handled = true;
		updateBounds();
		return handled;
	}

	@Override
	public boolean onDrag(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY, Position2 pos, boolean finalPass, Entity entity) {
		if (getActiveControl() == -1) {
			return false;
		}
		if (getActiveControl() == 1) {
			return false;
		}

		if ((getActiveControl() == 0) && (pos != null)) {
			moveTo(Projection.toLocal(pos, getContext()));
			boolean handled = true;
			updateBounds();
			return handled;
		}

		return dragCorner(overlay, con, ev, deltaX, deltaY, getActiveControl() >= 2 ? getActiveControl() - 2 : 0);
	}

	private boolean dragCorner(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY, int selectedCorner) {
		Item ms = overlay != null ? overlay.getDragState() : null;
		if (ms == null) {
			return false;
		}

		Context model = getContext();
		Position2 mouseStart = (Position2) ms.get(STRINGS[36]);
		float ogBase = ms.getFloat(STRINGS[31], 0.0f);

		// remember the grabbed corner and the starting size on the first drag step
		if (mouseStart == null) {
			mouseStart = new Position2(getCornerPoint(selectedCorner, false));
			ms.put(STRINGS[14], mouseStart);
			ogBase = getSize(true);
			ms.put(STRINGS[45], Float.valueOf(ogBase));
		}

		double percent = PickUtils.dragRatio(ev.mouse.getX(), ev.mouse.getY(), deltaX, deltaY, con, mouseStart, new Position2(getCenter()), model);

		boolean adjustedModel = false;
		if (percent > 0.0) {
			setSize(percent * ogBase, false);
			adjustedModel = true;
			fireSourceChanged(PrimitiveSource.RADIUS, Float.valueOf(ogBase), true, false, false);
		}
		return adjustedModel;
	}

	private boolean fitRadiusToScreen(Condition con, int deltaX, int deltaY) {
		Context model = getContext();
		Position2 rayOrigin = new Position2();
		Position2 rayEnd = new Position2();
		Vector3 rayDirection = new Vector3();
		Vector3 rayNormal = new Vector3();
		con.getPicker().computeRay(deltaX, deltaY, 0, 0, model, rayOrigin, rayEnd, rayDirection, rayNormal);

		Vector3 viewDir = new Vector3();
		Vector3 upVec = new Vector3();
		con.getCameraVectors(viewDir, new Position2(), upVec, new Position2());

		Position2 location = new Position2(getCenter());
		Position2 pos2 = Geometry2.projectOnRay(location, viewDir, rayOrigin, rayDirection);

		boolean adjusted = false;
		if (pos2 != null) {
			double previousSize = getSize(true);
			setSize(Geometry2.distance(location, pos2), false);
			adjusted = true;
			fireSourceChanged(PrimitiveSource.RADIUS, Double.valueOf(previousSize), true, false, false);
		}
		return adjusted;
	}

	@Override
	public boolean contains(double cx, double cy, double cz) {
		if (!isDefined()) {
			return false;
		}
		ImperialUnits pivotPoint = getCenter();
		double distanceSquared = Geometry2.distanceSquared(cx, cy, cz, pivotPoint.x, pivotPoint.y, pivotPoint.z);
		double radius = getSize(false);
		if (distanceSquared <= radius * radius) {
			return true;
		}
		return false;
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		if (!isDefined()) {
			return Double.MAX_VALUE;
		}
		Transform inverse = getInverseTransform();
		double distance = Geometry2.distance(MatrixUtils.transformX(x, y, z, 1.0, (Matrix4f) inverse), MatrixUtils.transformY(x, y, z, 1.0, inverse),
				MatrixUtils.transformZ(x, y, z, 1.0, inverse), 0.0, 0.0, 0.0);
		return getScale() * (distance - halfSize);
	}

	@Override
	public ScreenPoint intersect(Position2 camPos, Vector3 direction) {
		if (!isDefined()) {
			return null;
		}
		ScreenPoint hit = SphereFit.intersectRay(new geometry.Point3(camPos), direction, getWorldCenter(), getSize(false));
		if (hit == null) {
			return null;
		}
		hit.setColor(getColor() != null ? getColor().getRGB() : 0);
		return hit;
	}

	@Override
	public boolean intersects(ModelFitter box) {
		if (!isDefined()) {
			return false;
		}
		ImperialUnits c = getCenter();
		return SphereFit.isNearBox(box, c.getX(), c.getY(), c.getZ(), getSize(false));
	}

	@Override
	public String getTypeName() {
		if (getChild(STRINGS[25]) != null) {
			return STRINGS[50];
		}
		return STRINGS[46];
	}

	@Override
	public List<String> getReportLines(Matrix2 para, String matname, String measureUnits) {
		List<String> list = new ArrayList<String>();
		String diameter = ReportExport.formatScaledValue(2.0f * getSize(false), para);
		String radius = ReportExport.formatScaledValue(getSize(false), para);
		String material = new StringBuilder("").append(TextUtils.sanitize(TextUtils.isEmpty(getLabel()) ? TextUtils.isEmpty(measureUnits) ? "" : measureUnits : getLabel())).toString();
		list.add(new StringBuilder(STRINGS[24]).append(matname).append(" ").append(material).toString());
		if (!TextUtils.isEmpty(getNotes())) {
			list.add(new StringBuilder(STRINGS[10]).append(TextUtils.sanitize(getNotes())).append("").toString());
		}
		list.add(STRINGS[44]);
		list.add(new StringBuilder(STRINGS[18]).append(formatCoordinates(getCenter(), para, null)).toString());
		list.add(new StringBuilder(STRINGS[29]).append(diameter).toString());
		list.add(new StringBuilder(STRINGS[38]).append(radius).toString());
		list.add(STRINGS[19]);
		list.add(new StringBuilder(STRINGS[5]).append(formatCoordinates(getCenter(), para, null)).toString());
		list.add(STRINGS[17]);
		list.add(new StringBuilder(STRINGS[12]).append(diameter).toString());
		list.add(new StringBuilder(STRINGS[37]).append(radius).toString());
		list.add(STRINGS[7]);
		return list;
	}

	@Override
	public int getHandleCount() {
		return 9;
	}

	@Override
	public int pickControl(int x, int y, Condition con, Position2 pick, double d) {
		if (!isDefined()) {
			return -1;
		}
		Project3 project = getContext() != null ? getContext().getProject() : null;
		Matrix2 vt = project != null ? project.getMatrix(false) : null;
		int hit = PickUtils.pickPolygon(x, y, getFacePoints(0, false), vt, con, d);
		if (hit != -1) {
			return 2 + hit;
		}

		int hit2 = PickUtils.pickPolygon(x, y, getFacePoints(1, false), vt, con, d);
		if (hit2 != -1) {
			return 2 + hit2 + 4;
		}
		return -1;
	}

	@Override
	public ItemBuilder toItemBuilder() {
		Transform t = getBaseTransform();
		float s = getScaledSize();
		Transform tsPivot = new Transform(t);
		Transform s2Tr = MatrixAngles.identity();
		s2Tr.m00 *= s;
		s2Tr.m11 *= s;
		s2Tr.m22 *= s;
		tsPivot.mul(s2Tr);
		ItemBuilder body = ItemBuilders.create(3);
		body.setTransform(new TransformMatrix(tsPivot));
		return body;
	}

	@Override
	public ItemBuilder convert(boolean isExplodeCollection, boolean applyOffset, double d, int baseIndex, double scaleRetain, boolean isScaleExempted, boolean isCollectionAggregated) {
		return toItemBuilder();
	}

	@Override
	public boolean hasVolume() {
		return true;
	}

	@Override
	public boolean supportsBoolean() {
		return true;
	}

	@Override
	public boolean supportsMeasure() {
		return true;
	}

	@Override
	public BaseDetector createDetector(List<?> guardSite, List<AbstractSiteCriteria> keepOutBox, boolean isUseBase, int type, Map<?, ?> faceHolderResult, int siteLimit) {
		Sphere2 inSphereConstraint = new Sphere2(null, getContext());
		ImperialUnits center = getCenter();
		double radius = getSize(false);
		double outerRadius = radius + ComponentWrapper.clearance;
		inSphereConstraint.setCenter(new Position2(center));
		inSphereConstraint.setSize(outerRadius, false);
		inSphereConstraint.initialize();
		List guardConstraint = new ArrayList<>();
		guardConstraint.add(new Constraint(inSphereConstraint));

		List excludeConstraint = new ArrayList<>();
		if (keepOutBox != null) {
			excludeConstraint.addAll(keepOutBox);
		}

		Sphere2 constraintSphere = new Sphere2(null, getContext());
		double innerRadius = Math.max(ComponentWrapper.minimumSize, radius - ComponentWrapper.clearance);
		constraintSphere.setCenter(new Position2(center));
		constraintSphere.setSize(innerRadius, false);
		constraintSphere.initialize();
		excludeConstraint.add(new Constraint(constraintSphere, CollisionMode.EXCLUDE));

		double[] param = SphereFit.makeParams(center.x, center.y, center.z, radius);
		BaseDetector d = new SphereFit();
		d.setParameters(param);
		d.detect(guardSite, guardConstraint, excludeConstraint, isUseBase, type, getContext(), faceHolderResult, siteLimit);
		return d;
	}

	public ClassInfo scaledCopy(double scale) {
		double deltaR = scale * getScale();
		Sphere2 result = new Sphere2(null, getContext());
		result.resize(halfSize + deltaR, true);
		result.setTransform(getPlacementTransform());
		result.initialize();
		return result;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	/** Places the centre, given in the item's own context's coordinates; the views are told when notify. */
	public void setCenter(org.jogamp.vecmath.Tuple3d c, boolean notify) {
		setCenter(c, null, notify);
	}

	/**
	 * @param canvas the canvas the sphere is drawn on
	 * @param owner  the item the sphere is a handle of: a pick of the node finds it
	 * @return the sphere as a shape of the scene, in its colour and opacity; no node when it is not defined
	 */
	public ItemVisual createVisual(Condition canvas, Frame3D owner) {
		if (!isDefined()) {
			return new ItemVisual(null);
		}
		final int rings = 12, segments = 16;
		geometry.Point3 c = getWorldCenter();
		double r = getSize(false);
		org.jogamp.java3d.TriangleArray triangles = new org.jogamp.java3d.TriangleArray(rings * segments * 6,
				org.jogamp.java3d.GeometryArray.COORDINATES | org.jogamp.java3d.GeometryArray.NORMALS);
		int k = 0;
		for (int i = 0; i < rings; i++) {
			for (int j = 0; j < segments; j++) {
				int[][] quad = { { i, j }, { i + 1, j }, { i + 1, j + 1 }, { i, j }, { i + 1, j + 1 }, { i, j + 1 } };
				for (int[] q : quad) {
					double theta = Math.PI * q[0] / rings, phi = 2 * Math.PI * q[1] / segments;
					Vec3f n = new Vec3f((float) (Math.sin(theta) * Math.cos(phi)), (float) (Math.sin(theta) * Math.sin(phi)),
							(float) Math.cos(theta));
					triangles.setCoordinate(k, new org.jogamp.vecmath.Point3d(c.x + r * n.x, c.y + r * n.y, c.z + r * n.z));
					triangles.setNormal(k++, n);
				}
			}
		}
		ShapeNode node = new ShapeNode();
		node.setGeometry(triangles);
		org.jogamp.java3d.Appearance appearance = Condition.createAppearance(resolveStyle(canvas), getAppearanceKey(),
				getTypeName(), getTypeName(), getColor(), canvas, false);
		Double alpha = getStyle().getAlpha();
		if (alpha != null && alpha < 1.0) {
			appearance.setTransparencyAttributes(new org.jogamp.java3d.TransparencyAttributes(
					org.jogamp.java3d.TransparencyAttributes.NICEST, (float) (1.0 - alpha)));
		}
		node.setAppearance(appearance);
		node.setUserData(owner);
		node.setPickable(isPickable());
		return new ItemVisual(node);
	}

	/** @return the box the sphere fills, in its context's coordinates (as {@link #updateBounds()} made it) */
	public ModelFitter getBounds() {
		return worldBox;
	}

	/** @return the points of the sphere a snap near the point may go to: its centre and its surface point nearest the point */
	public List<Position2> getPointsNear(Position2 point) {
		List<Position2> points = new ArrayList<>();
		if (!isDefined()) {
			return points;
		}
		geometry.Point3 c = getWorldCenter();
		points.add(new Position2(c));
		Vector3 towards = Geometry2.difference(c, point);
		if (point != null && towards.length() > 0) {
			towards.normalize();
			points.add(new Position2(Geometry2.offset(c, towards, getSize(false))));
		}
		return points;
	}
}

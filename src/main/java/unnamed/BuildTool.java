package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

import geometry.Position2;

public class BuildTool extends SelectableTarget {
	public BuildTool() {
		super();
		tracker = new Tracker(this, messages[0]);
		useMargins = true;
		setActive(false);
	}

	public BuildTool(int position, List<AbstractButton> buttons) {
		super(position, buttons);
		tracker = new Tracker(this, messages[23]);
		useMargins = true;
		setActive(false);
	}

	public BuildTool(List<MenuItem> menu, int position) {
		this(menu, position, true);
	}

	public BuildTool(List<MenuItem> menu, int position, boolean frame) {
		super(menu, position);
		tracker = new Tracker(this, messages[0]);
		useMargins = true;
		useMargins = frame;
		setActive(false);
	}

	public BuildTool(JToolBar toolbar, int position) {
		super(toolbar, position);
		tracker = new Tracker(this, messages[0]);
		useMargins = true;
		setActive(false);
	}
	@Override
	public List<ClassListHolder> getFieldDescriptors() {
		if (!collecting) {
			ClassListHolder[] fields = {
				new ClassListHolder(ItemNode.class, new Messages2(messages[2]), null),
				new ClassListHolder(ItemNode.class, new Messages2(messages[12]), null),
				new ClassListHolder(ItemNode.class, new Messages2(messages[21]), null),
				new ClassListHolder(ItemNode.class, new Messages2(messages[14]), null)
			};
			return CollectionUtils.toList(fields);
		} else {
			ClassListHolder[] fields = {
				new ClassListHolder(ItemNode.class, new Messages2(messages[7]), null),
				new ClassListHolder(ItemNode.class, new Messages2(messages[21]), null)
			};
			return CollectionUtils.toList(fields);
		}
	}
	@Override
	public Messages2 getTitle() {
		return new Messages2(messages[8]);
	}
	@Override
	public String getKind() {
		return messages[11];
	}
	@Override
	public boolean accepts(Object dg) {
		Registry2[] ls = SelectableTarget.getRegistries();
		if (!super.accepts(dg))
			return false;
		Position2 pos = ((ItemNode)dg).getCandidate().getPosition();
		// without registries the first entry is checked before the bound
		for (int i=0;(i==0 && ls==null) || i<getCount();i++) {
			ItemNode pg = getItem(i);
			if (pg.getCandidate().getPosition().equals(pos)) {
				Log.logger.error(messages[25]);
				return false;
			}
		}
		return true;
	}
	@Override
	protected boolean acceptsItem(Object it) {
		if (!super.acceptsItem(it))
			return false;
		return true;
	}
	@Override
	protected boolean allowsMultiple() {
		return true;
	}
	@Override
	public void begin(Object payload, Function<Object, Output> action) {
		super.begin(payload, action);
		tracker.reset();
		collected = new ArrayList<>();
	}
	@Override
	protected void finish() {
		super.finish();
		tracker.close();
		collected = null;
	}
	@Override
	protected boolean processItem(ItemNode node) {
		try {
			targets.add(node);
		} catch (Exception ex) {
			Log.logger.error(Log.describe(ex));
		}
		return true;
	}
	@Override
	protected boolean collectItem(ItemNode node) {
		if (!collecting)
			return false;
		if (getCount()>0) {
			collected.add(new PointRecord(node.getCandidate().getPosition()));
			if (node.getTarget() instanceof ClassInfo)
				((ClassInfo) node.getTarget()).refresh();
		}
		return true;
	}
	@Override
	public Object execute() {
		Registry2[] ls = SelectableTarget.getRegistries();
		List<Element2> candidates = new ArrayList<>();
		if (!collecting) {
			Log.logger.debug(messages[1]);
			// without registries the first entry is read before the bound is checked
			for (int i=0;(i==0 && ls==null) || i<getCount();i++) {
				Position2 pos = getItem(i).getCandidate().getPosition();
				candidates.add(new PointRecord(pos));
			}
		} else
			candidates = collected;
		return computeResult(candidates);
	}
	private Sphere2 computeResult(List<Element2> inputs) {
		Registry2[] ls = SelectableTarget.getRegistries();
		Lifecycle lock = (Application.current() != null && Application.current().getActiveView() != null)?Application.current().getActiveView().getProgressPanel():null;
		Lifecycle.begin(lock, Messages2.getMessage(messages[26], new Object[] {  }));
		if (lock != null)
			lock.setBusy(true);
		Log.logger.debug(messages[9]);
		SphereFit detector = new SphereFit();
		boolean cofits = detector.fitFromPoints(inputs);
		Log.logger.debug(messages[6]);
		if ((!cofits)) {
			Log.logger.debug(messages[13]);
			DetectionEntry.reportFailure();
			Lifecycle.end(lock);
			return null;
		}
		if (Lifecycle.isCancelled(lock)) {
			DetectionEntry.reportFailure();
			Lifecycle.end(lock);
			return null;
		}
		double[] res = detector.getParameters();
		Position2 pos = new Position2(res[0], res[1], res[2]);
		double radius = res[3];
		if (radius>Config.maxRadius) {
			Log.logger.debug(messages[18]);
			DetectionEntry.reportFailure();
			Lifecycle.end(lock);
			return null;
		}
		BodyItem body = AppContext2.getBodyItem(true);
		if (body == null) {
			DetectionEntry.reportFailure();
			Lifecycle.end(lock);
			return null;
		}
		Context _ctx = AppContext2.getContext();
		Position2 projected = Projection.toLocal(pos, _ctx);
		Log.logger.debug(messages[16]);
		List<Element2> candidates = pointsOf(body);
		Sphere2 tem = new Sphere2(null, _ctx);
		tem.setCenter(projected, _ctx, false);
		tem.setRadius(radius, false);
		tem.setName(messages[17], false);
		tem.setVisible(true, false);
		tem.initialize();
		BaseDetector detection = tem.createDetector(candidates, null, false, 0, null, 2);
		if (detection != null)
			tem.setProperty(messages[22], detection.toString(), false);
		Sphere2 best = tem;
		Log.logger.debug(messages[20]);
		if (useMargins) {
			Log.logger.debug(messages[10]);
			Sphere2 larger = new Sphere2(null, _ctx);
			larger.setCenter(projected, _ctx, false);
			larger.setRadius(1.1*radius, false);
			larger.initialize();
			Sphere2 smaller = new Sphere2(null, _ctx);
			smaller.setCenter(projected, _ctx, false);
			smaller.setRadius(0.9*radius, false);
			smaller.initialize();
			List<Constraint> mustContain = new ArrayList<>();
			mustContain.add(new Constraint(larger));
			List<Constraint> mustNotContain = new ArrayList<>();
			mustNotContain.add(new Constraint(smaller, CollisionMode.EXCLUDE));
			List<Element2> points = Intersector.collectPoints(mustContain, candidates, mustNotContain, _ctx, 2, false, 0, null, 0, Candidate::new, null);
			List<Element2> filtered = new ArrayList<>();
			Iterator<Element2> iterator = points.iterator();
			// without registries the first element is taken before hasNext is checked
			for (boolean first=true;(first && ls==null) || iterator.hasNext();first=false) {
				Element2 cm = iterator.next();
				if (!smaller.contains(cm.getX(), cm.getY(), cm.getZ()))
					filtered.add(cm);
			}
			if (Lifecycle.isCancelled(lock)) {
				DetectionEntry.reportFailure();
				Lifecycle.end(lock);
				return null;
			}
			Log.logger.debug(messages[27]);
			Solution second = SphereFit.createPrimitive(new geometry.Point3(pos), radius, filtered, null);
			if (second != null) {
				Log.logger.debug(messages[24]);
				double[] values = second.getParameters();
				Position2 pos2 = new Position2(values[0], values[1], values[2]);
				double radius2 = values[3];
				Sphere2 second2 = new Sphere2(null, _ctx);
				second2.setCenter(pos2, _ctx, false);
				second2.setRadius(radius2, false);
				second2.setName(tem.getName(), false);
				second2.setVisible(true, false);
				second2.initialize();
				Log.logger.debug(messages[3]);
				BaseDetector detection2 = second2.createDetector(candidates, null, false, 0, null, 2);
				if (detection2 != null)
					second2.setProperty(messages[4], detection2.toString(), false);
				if (detection == null || detection2 != null && detection2.getError()<detection.getError()) {
					Log.logger.debug(messages[19]);
					best = second2;
					if (ls == null)
						Log.logger.debug(messages[5]);
				} else
					Log.logger.debug(messages[5]);
			}
		}
		Log.logger.debug(messages[15]);
		body.add(best);
		DetectionEntry.reportSuccess(2.0F * best.getSize(false));
		Lifecycle.end(lock);
		return best;
	}

	/** @return the points of the group's items, in the world */
	private static List<Element2> pointsOf(BodyItem body) {
		List<Element2> points = new ArrayList<>();
		for (org.jogamp.vecmath.Point3f p : body.getPoints(true))
			points.add(new PointRecord(p.x, p.y, p.z));
		return points;
	}

	public ItemNode getItem(int i) {
		Object item = targets.get(i);
		return item instanceof ItemNode ? (ItemNode) item : null;
	}

	public int getCount() {
		return targets.size();
	}

	static boolean collecting;
	private boolean useMargins;
	List<Element2> collected;
	private Tracker tracker;
	private static final String[] messages;
	static {
		String[] decoded = new String[28];
		int count = 0;
		String data = "AvVZ\u000B\u0001ottQRY\u0014 {hJL(PsWS\u001D\r!u&_\u001F\n\u0014'wt[\u001F\u001F\u0016 \u007F&JW\u001CD?{eUZ\u001DD?}oPK\n\u000CpsWS\u001DJ?}oPKH\u001CQn[\\\u0012\r!u&JW\u001CD=w`WK\r\u0001+2uNW\u001C\u0016*\u000F`cXV\rJ+wr[\\\r\r |\u0018Yc[O\u0010\n(2rVZY\u0002&`uJ\u001F\n\u0014'wt[\rAvVZ\u000B\u0001otoJK\u001C\u0000\u000CpsWS\u001DJ?}oPK\n\u000CpsWS\u001DJ<bn[M\u001C\u0010ToJK\u0010\n(2g\u001EL\t\u000C*`c)@cXV\r\u0010&|a\u001EH\u0010\u0010'2rVZY\u0014 {hJLY\n*st\u001EK\u0011\u0001oavVZ\u000B\u0001\u000CpsWS\u001DJ<bn[M\u001C\u000CpsWS\u001DJ?}oPKK\u0019\\i\u001EL\t\u000C*`c\u001EY\u0010\u0010<2rVZY\u0014 {hJL";
		int dataLength = "AvVZ\u000B\u0001ottQRY\u0014 {hJL(PsWS\u001D\r!u&_\u001F\n\u0014'wt[\u001F\u001F\u0016 \u007F&JW\u001CD?{eUZ\u001DD?}oPK\n\u000CpsWS\u001DJ?}oPKH\u001CQn[\\\u0012\r!u&JW\u001CD=w`WK\r\u0001+2uNW\u001C\u0016*\u000F`cXV\rJ+wr[\\\r\r |\u0018Yc[O\u0010\n(2rVZY\u0002&`uJ\u001F\n\u0014'wt[\rAvVZ\u000B\u0001otoJK\u001C\u0000\u000CpsWS\u001DJ?}oPK\n\u000CpsWS\u001DJ<bn[M\u001C\u0010ToJK\u0010\n(2g\u001EL\t\u000C*`c)@cXV\r\u0010&|a\u001EH\u0010\u0010'2rVZY\u0014 {hJLY\n*st\u001EK\u0011\u0001oavVZ\u000B\u0001\u000CpsWS\u001DJ<bn[M\u001C\u000CpsWS\u001DJ?}oPKK\u0019\\i\u001EL\t\u000C*`c\u001EY\u0010\u0010<2rVZY\u0014 {hJL".length();
		int segmentLength = '\u0012';
		int offset = -1;
		int seed = 59;
		boolean secondPart = false;
		// two runs of length-prefixed segments, each character masked with the seed and a seven-step key
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 41;
						break;
					case 1:
						mask = 61;
						break;
					case 2:
						mask = 5;
						break;
					case 3:
						mask = 4;
						break;
					case 4:
						mask = 66;
						break;
					case 5:
						mask = 95;
						break;
					default:
						mask = 116;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += segmentLength) < dataLength) {
				segmentLength = data.charAt(offset);
				continue;
			}
			if (secondPart)
				break;
			data = "nmIM\u0003T!cqNUS\u0011M|DH\t\u001DqxpE\u0001\u0014\n9ijE\u001DH}TD\u0004\u000E8b\u007F\u0000U\u000F\u001Fq\u007FhHD\u0015\u001Fv\u007F8PN\u000E\u0014%\u007F\u0006_hHD\u0015\u001F\u0017XpE\u0001\u0014\n9ijE\u0001\u000E\tqxwO\u0001\u000B\u001B#k}\u001BG}EQ\u000E\u00146,lHDG\u00084jqTU\u0002\u001Eq\u007FhHD\u0015\u001F\u000E_hHD\u0015\u001FqopEB\u000C\u001F5\u000CnmIM\u0003T!cqNUT\th}TD\u0004\u000E8cv\u0012_hHD\u0015\u001FqjjOLG\n>evTR\u000F_hHD\u0015\u001Fq~}FH\u0013\u000E4h\u001CXpE\u0001\u0017\u00158bl\u0000V\u0006\tq|qCJ\u0002\u001EqmtRD\u0006\u001E(\u0016\u007FhHD\u0015\u001F\u007Fh}TD\u0004\u000E\u007F|jOF\u0015\u001F\"\u007F\u0014^}FH\u0013\u000E8b\u007F\u0000U\u000F\u001Fq\u007FhHD\u0015\u001F";
			dataLength = "nmIM\u0003T!cqNUS\u0011M|DH\t\u001DqxpE\u0001\u0014\n9ijE\u001DH}TD\u0004\u000E8b\u007F\u0000U\u000F\u001Fq\u007FhHD\u0015\u001Fv\u007F8PN\u000E\u0014%\u007F\u0006_hHD\u0015\u001F\u0017XpE\u0001\u0014\n9ijE\u0001\u000E\tqxwO\u0001\u000B\u001B#k}\u001BG}EQ\u000E\u00146,lHDG\u00084jqTU\u0002\u001Eq\u007FhHD\u0015\u001F\u000E_hHD\u0015\u001FqopEB\u000C\u001F5\u000CnmIM\u0003T!cqNUT\th}TD\u0004\u000E8cv\u0012_hHD\u0015\u001FqjjOLG\n>evTR\u000F_hHD\u0015\u001Fq~}FH\u0013\u000E4h\u001CXpE\u0001\u0017\u00158bl\u0000V\u0006\tq|qCJ\u0002\u001EqmtRD\u0006\u001E(\u0016\u007FhHD\u0015\u001F\u007Fh}TD\u0004\u000E\u007F|jOF\u0015\u001F\"\u007F\u0014^}FH\u0013\u000E8b\u007F\u0000U\u000F\u001Fq\u007FhHD\u0015\u001F".length();
			segmentLength = '\u000C';
			offset = -1;
			seed = 37;
			secondPart = true;
		}
		messages = decoded;
		collecting = false;
	}
}

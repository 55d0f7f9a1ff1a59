package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

import geometry.Position2;

public class BuildTool extends SelectableTarget {
	public BuildTool() {
		super();
		tracker = new Tracker(this, messages[0]);
		useMargins = true;
		setActive(false);
	}

	public BuildTool(int position, List<ButtonFactory> buttons) {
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
	public List<ClassListHolder> getFields() {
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
	public Messages2 getIdentifier() {
		return new Messages2(messages[8]);
	}
	@Override
	public String getDisplayName() {
		return messages[11];
	}
	@Override
	public boolean isAcceptable(Object dg) {
		Registry2[] ls = SelectableTarget.getRegistries();
		if (!super.isAcceptable(dg))
			return false;
		Position2 pos = ((ItemNode)dg).getPosition();
		// without registries the first entry is checked before the bound
		for (int i=0;(i==0 && ls==null) || i<itemCount;i++) {
			ItemNode pg = getItem(i);
			if (pg.getPosition().equals(pos)) {
				Log.logger.error(messages[25]);
				return false;
			}
		}
		return true;
	}
	@Override
	protected boolean acceptsItem(Item3 it) {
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
			addItem((Item3)node);
		} catch (Exception ex) {
			Log.logger.error(Log.format(ex));
		}
		return true;
	}
	@Override
	protected boolean collectItem(ItemNode node) {
		if (!collecting)
			return false;
		if (getCount()>0) {
			collected.add(node.getElement());
			if (node.widget != null)
				node.widget.refresh();
		}
		return true;
	}
	@Override
	public Object buildResult() {
		Registry2[] ls = SelectableTarget.getRegistries();
		List<Element2> candidates = new ArrayList<>();
		if (!collecting) {
			Log.logger.debug(messages[1]);
			// without registries the first entry is read before the bound is checked
			for (int i=0;(i==0 && ls==null) || i<getCount();i++) {
				Position2 pos = getItem(i).getPosition();
				candidates.add(new PointRecord(pos));
			}
		} else
			candidates = collected;
		return computeResult(candidates);
	}
	private Sphere2 computeResult(List<Element2> inputs) {
		Registry2[] ls = SelectableTarget.getRegistries();
		Lifecycle lock = (Application.getSession() != null)?Application.getSession().getLifecycle():null;
		Lifecycle.start(lock, Messages2.format(messages[26], new Object[] {  }));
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
		double[] res = detector.getResult();
		Position2 pos = new Position2(res[0], res[1], res[2]);
		double radius = res[3];
		if (radius>Config.maxRadius) {
			Log.logger.debug(messages[18]);
			DetectionEntry.reportFailure();
			Lifecycle.end(lock);
			return null;
		}
		BodyItem body = AppContext2.getBody();
		if (body == null) {
			DetectionEntry.reportFailure();
			Lifecycle.end(lock);
			return null;
		}
		Context _ctx = body.getContext();
		Position2 projected = Project3.project(pos, _ctx);
		Log.logger.debug(messages[16]);
		List<Primitive> candidates = App2.getPrimitives();
		Sphere2 tem = new Sphere2(null, _ctx);
		tem.configure(projected, _ctx, false);
		tem.setRadius(radius, false);
		tem.setName(messages[17], false);
		tem.setVisible(true, false);
		tem.build();
		BaseDetector detection = tem.detect(candidates, null, false, 0, null, 2);
		if (detection != null)
			tem.addNote(messages[22], detection.toString(), false);
		Sphere2 best = tem;
		Log.logger.debug(messages[20]);
		if (useMargins) {
			Log.logger.debug(messages[10]);
			Sphere2 larger = new Sphere2(null, _ctx);
			larger.configure(projected, _ctx, false);
			larger.setRadius(1.1*radius, false);
			larger.build();
			Sphere2 smaller = new Sphere2(null, _ctx);
			smaller.configure(projected, _ctx, false);
			smaller.setRadius(0.9*radius, false);
			smaller.build();
			List<Constraint> mustContain = new ArrayList<>();
			mustContain.add(new Constraint(larger));
			List<Constraint> mustNotContain = new ArrayList<>();
			mustNotContain.add(new Constraint(smaller, CollisionMode.EXCLUDE));
			List<Element2> points = Intersector.intersect(mustContain, candidates, mustNotContain, _ctx, 2, false, 0, null, 0, Candidate::new, null);
			List<Element2> filtered = new ArrayList<>();
			Iterator<Element2> iterator = points.iterator();
			// without registries the first element is taken before hasNext is checked
			for (boolean first=true;(first && ls==null) || iterator.hasNext();first=false) {
				Element2 cm = iterator.next();
				if (!smaller.contains(cm.getKey()))
					filtered.add(cm);
			}
			if (Lifecycle.isCancelled(lock)) {
				DetectionEntry.reportFailure();
				Lifecycle.end(lock);
				return null;
			}
			Log.logger.debug(messages[27]);
			Solution second = SphereFit.createPrimitive(pos, radius, filtered, null);
			if (second != null) {
				Log.logger.debug(messages[24]);
				double[] values = second.getResult();
				Position2 pos2 = new Position2(values[0], values[1], values[2]);
				double radius2 = values[3];
				Sphere2 second2 = new Sphere2(null, _ctx);
				second2.configure(pos2, _ctx, false);
				second2.setRadius(radius2, false);
				second2.setName(tem.getName(), false);
				second2.setVisible(true, false);
				second2.build();
				Log.logger.debug(messages[3]);
				BaseDetector detection2 = second2.detect(candidates, null, false, 0, null, 2);
				if (detection2 != null)
					second2.addNote(messages[4], detection2.toString(), false);
				if (detection == null || detection2 != null && detection2.getValue()<detection.getValue()) {
					Log.logger.debug(messages[19]);
					best = second2;
					if (ls == null)
						Log.logger.debug(messages[5]);
				} else
					Log.logger.debug(messages[5]);
			}
		}
		Log.logger.debug(messages[15]);
		best.attach(body, (String)null);
		DetectionEntry.reportSuccess(2.0F * best.measure(false));
		Lifecycle.end(lock);
		return best;
	}

	public ItemNode getItem(int i) {
		Item3 item = items.get(i);
		return item instanceof ItemNode ? (ItemNode) item : null;
	}

	public int getCount() {
		return items.size();
	}

	static boolean collecting;
	private boolean useMargins;
	List<Element2> collected;
	private Tracker tracker;
	private static final String[] messages;
	static {
		String[] decoded = new String[28];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int segmentLength = '\u0004';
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
			data = "";
			dataLength = "".length();
			segmentLength = '\u001a';
			offset = -1;
			seed = 37;
			secondPart = true;
		}
		messages = decoded;
		collecting = false;
	}
}

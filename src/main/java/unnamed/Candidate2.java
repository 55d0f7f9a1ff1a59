package unnamed;

public class Candidate2 implements Comparable<Candidate2> {

	final Face source;
	final double weight;

	public Face getSource(){
		return source;
	}
	
	/**
	 * let the value to be in bounds [0.0,1.0]
	 */
	public Candidate2(Face x, double v) {
		this(x, v, 1.0);
	}

	public Candidate2(Face x, double v, double max) {
		source = x;
		weight = CollectionUtils.clamp(v, 0, max);
	}

	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int compareTo(Candidate2 another) {
		if (another.weight == this.weight) {
			return Long.compare(this.source.getId(), another.source.getId());
		} else {
			return Double.compare(another.weight, this.weight);
		}
	}

	@Override
	public int hashCode() {
		return source.hashCode()
				^ java.util.Objects.hashCode(group);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Candidate2 other) {
			boolean eqZones = java.util.Objects.equals(this.group, other.group);

			boolean eqSources = other.source != null ? other.source.equals(this.source)
					: this.source == null;
			if (eqSources && eqZones) {
				return true;
			}
		} else if (o instanceof Face e2 ) {
			return e2.equals(this.source);
		}
		return false;
	}

	private InclusionState inclusion = InclusionState.INCLUDED;
	CollisionSpace group;

	public CollisionSpace getGroup() {
		return group;
	}

	public InclusionState getInclusion() {
		return inclusion;
	}

	public void setInclusion(InclusionState inclusion) {
		this.inclusion = inclusion;
	}

	public void setGroup(CollisionSpace group) {
		this.group = group;
	}

}

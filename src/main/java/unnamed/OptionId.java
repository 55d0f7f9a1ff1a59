package unnamed;

/** The keys of the options and figures of the 3D scene's performance panel. */
public enum OptionId implements DataSource {
	METHOD,
	WALK_METHOD,
	OLD_SORT,
	RANGE_START,
	RANGE_END,
	OVERLAP,
	INFLATE,
	GO_BEHIND,
	BY_TAN,
	MAX_POINTS,
	HISTO_POINTS,
	HISTO_SPIKES,
	HISTO,
	FREEZE_UPDATE,
	SHOW_FRUSTUM,
	SHOW_BB,
	COLORIZE_NODES,
	PERF;

	/** @return the key as one of these, or null when it is another kind of key */
	public static OptionId fromKey(DataSource key) {
		return key == null ? null : key.as(OptionId.class);
	}
}

package unnamed;

/**
 * What a {@link ComponentBinding} shows: the source that stores the value, the key of the value and its kind,
 * the text shown and the tool tip.
 */
public class FieldModel {

	private final SourceFactory store;
	private final DataSource spec;
	private final ComponentBuilder context;
	private final Messages2 value;
	private final Messages2 tooltip;

	public FieldModel(SourceFactory store, DataSource spec, ComponentBuilder context, Messages2 value,
			Messages2 tooltip) {
		this.store = store;
		this.spec = spec;
		this.context = context;
		this.value = value;
		this.tooltip = tooltip;
	}

	/** @return the source that stores the value */
	public SourceFactory getStore() {
		return store;
	}

	/** @return the key of the value */
	public DataSource getSpec() {
		return spec;
	}

	/** @return the kind of the value */
	public ComponentBuilder getContext() {
		return context;
	}

	/** @return the text the field shows; null when none is set */
	public Messages2 getValue() {
		return value;
	}

	/** @return the tool tip of the field; null when none is set */
	public Messages2 getTooltip() {
		return tooltip;
	}

	/** @return whether the field can be changed, as the source tells for the value */
	public ActionEnablement getStatus() {
		return store.getState(spec, store.getValue(spec)) == AccessLevel.ENABLED ? ActionEnablement.ENABLED
			: ActionEnablement.READ_ONLY;
	}
}

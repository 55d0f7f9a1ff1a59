package unnamed;

/** Told when a panel of a window is opened, closed, resized, moved or hidden. */
public interface PanelListener {
	void onPanelOpened(PanelEvent event);

	void onPanelClosed(PanelEvent event);

	void onPanelResized(PanelEvent event);

	void onPanelMoved(PanelEvent event);

	void onPanelHidden(PanelEvent event);
}

package unnamed;

import java.util.EventListener;

/** Told of the progress of a {@link TaskChain}. */
public interface ProgressListener extends EventListener {

	/** @param event the chain's status; its data holds the chain, type, status, group index and progress */
	void onStateChanged(StatusEvent event);
}

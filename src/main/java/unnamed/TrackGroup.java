package unnamed;

import java.util.List;

/**
 * A group of tracks that Config2 searches for a track's counterpart (the other track of the same start name)
 * and for the tracks of a name.
 */
public interface TrackGroup {

	/** @return the group's tracks */
	List<Session> getItems();
}

package app.fisheye;

import java.util.Set;

/**
 * The outcome of checking evaluations against each other: the frames that agree, and how far they stray.
 */
public class MatchResult {
	/** The mean disagreement of the agreeing frames (lower is better); infinite if too few agree. */
	public final double score;
	/** The frame indices of the evaluations that agree. */
	public final Set<Integer> inliers;

	public MatchResult(double score, Set<Integer> inliers) {
		this.score = score;
		this.inliers = inliers;
	}
}

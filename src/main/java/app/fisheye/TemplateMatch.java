package app.fisheye;

/**
 * Where a template was found in an image: its offset, the normalised correlation there (up to 1), and the share
 * of the place the template covers that has distances in the frame's grid.
 */
public class TemplateMatch {
	public final int x;
	public final int y;
	public final double score;
	/** Percent of the template's place with distances. */
	public final int coverage;

	public TemplateMatch(int x, int y, double score, int coverage) {
		this.x = x;
		this.y = y;
		this.score = score;
		this.coverage = coverage;
	}

	/** Whether at least {@code minCoverage} percent of the place has distances and the score reaches {@code minScore}. */
	public boolean isAcceptable(int minCoverage, double minScore) {
		return coverage >= minCoverage && score >= minScore;
	}

	/** One line on the match. */
	public String summary() {
		return String.format("offset (%d, %d), score %.3f, %d%% with distances", x, y, score, coverage);
	}
}

package unnamed;

/**
 * The project a plan file is read against (its named reference frames place the plan's items).
 */
public final class AppContext4 {

	private AppContext4() {
	}

	/**
	 * @return the project whose named frames a plan's placements resolve against; none of the open project's
	 *         frames are named in this build, so a plan is read without one (null, as {@link Checks#load} takes it)
	 */
	public static ProjectRef current() {
		return null;
	}
}

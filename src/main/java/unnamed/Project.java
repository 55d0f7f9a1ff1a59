package unnamed;

import java.util.Calendar;

/**
 * The top group of a 4D plan: its start and its finish bound the dates of all its tasks.
 * Set them with applyStartDate and applyEndDate.
 */
public class Project extends Group2 {

	public Project(Preferences3 owner) {
		super(owner);
	}

	@Override
	public Project findProject() {
		return this;
	}

	public Calendar getStart() {
		return startDate;
	}

	public Calendar getFinish() {
		return endDate;
	}

	@Override
	public Calendar getEndDate() {
		return endDate;
	}
}

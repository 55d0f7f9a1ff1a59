/*
 * Holds one schedule's values for a Layout owner. The constructor sets defaults and then
 * overwrites the period with its argument.
 */
package unnamed;

public class Schedule
{
  Schedule(Layout owner, Period period)
  {
    // This MONTHLY default is replaced at the end, so getPeriod returns the passed period, even if
    // it is null.
    this.VALUES_period = Period.MONTHLY;
    this.VALUES_balance = 0.0D;
    this.VALUES_termCount = 0;
    this.VALUES_dueDay = 0;
    this.VALUES_extraPayments = 0;
    this.VALUES_skipCount = 0;
    this.VALUES_label = "";

    this.VALUES_note = "";
    this.N_owner = owner;
    this.VALUES_period = period;
  }

  final Layout N_owner;
  double VALUES_balance;
  int VALUES_termCount;
  public int VALUES_dueDay;
  public Period VALUES_period;
  String VALUES_label;
  String VALUES_note;
  int VALUES_extraPayments;
  int VALUES_skipCount;

  public Period getPeriod()
  {
    return this.VALUES_period;
  }


}

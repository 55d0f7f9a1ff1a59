/*
 * Mutable record of a visibility flag that starts true, a BranchGroup left null until assigned,
 * and the fixed CommandSource it belongs to.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;

class SlotHolder
{

    public SlotHolder(CommandSource commandSource)
    {
        visible = true;
        context = commandSource;
    }

    boolean visible;
    BranchGroup branch;
    final CommandSource context;
}

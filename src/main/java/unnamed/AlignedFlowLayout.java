package unnamed;

import java.awt.FlowLayout;

/**
 * A flow layout of tool bar buttons, aligned on their baseline.
 */
public class AlignedFlowLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;

    /** @param align one of {@link FlowLayout#LEFT}, {@link FlowLayout#CENTER}, {@link FlowLayout#RIGHT} */
    public AlignedFlowLayout(int align) {
        super(align, 2, 2);
        setAlignOnBaseline(true);
    }
}

package unnamed;

import net.miginfocom.swing.MigLayout;

/**
 * The constraints of a {@link MigLayout}, gathered step by step; each call makes a new layout.
 */
public class MigLayoutSpec {

    private String layoutConstraints = "";
    private String columnConstraints = "";
    private String rowConstraints = "";

    public MigLayoutSpec() {
    }

    public MigLayoutSpec(String layoutConstraints, String columnConstraints, String rowConstraints) {
        this.layoutConstraints = layoutConstraints;
        this.columnConstraints = columnConstraints;
        this.rowConstraints = rowConstraints;
    }

    public MigLayoutSpec setLayoutConstraints(String constraints) {
        layoutConstraints = constraints;
        return this;
    }

    public MigLayoutSpec setColumnConstraints(String constraints) {
        columnConstraints = constraints;
        return this;
    }

    public MigLayoutSpec setRowConstraints(String constraints) {
        rowConstraints = constraints;
        return this;
    }

    /** @return a new layout with the constraints */
    public MigLayout createLayout() {
        return new MigLayout(layoutConstraints, columnConstraints, rowConstraints);
    }
}

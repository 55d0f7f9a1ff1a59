package unnamed;

/**
 * A file extension implementation that has no dotted extension.
 */
class EmptyLabel extends FileExtension {

    EmptyLabel(String file) {
        super(file);
    }

    @Override
    public String getDottedExtension() {
        return "";
    }

}

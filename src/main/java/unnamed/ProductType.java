package unnamed;

/**
 * The products a licence can be issued for.
 */
public enum ProductType {
    MYSURVEYAPPLICATION("mysurvey"),
    MYSURVEYPROJECT("mysurvey-project"),
    MYSURVEYADMIN("mysurvey-admin");

    private final String filePrefix;

    ProductType(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    /** @return the name the product's licence files start with */
    public String getFilePrefix() {
        return filePrefix;
    }
}

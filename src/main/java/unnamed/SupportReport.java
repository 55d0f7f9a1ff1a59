package unnamed;

import java.net.URL;

/**
 * A report the user sends to the vendor (for example a licence activation request): its
 * text, its parts and the vendor page it goes to.
 */
public interface SupportReport {

    /** @return the name of what the report is about, for example the product */
    String getName();

    /** @return the report's first part, one line */
    String getSummary();

    /** @return the report's second part */
    String getDetails();

    /** @return the line of the report about the item */
    String getEntry(String item);

    /**
     * @param activation whether the report asks for an activation rather than a deactivation
     * @return the whole report, as the user pastes it into the vendor page
     */
    String getReportText(boolean activation);

    /**
     * @param activation whether the report asks for an activation rather than a deactivation
     * @return the vendor page the report is pasted into
     */
    URL getGuideUrl(boolean activation);

    /** The whole report: {@link #getReportText(boolean)}. */
    default String getText(boolean activation) {
        return getReportText(activation);
    }

    /** The vendor page: {@link #getGuideUrl(boolean)}. */
    default URL getUrl(boolean activation) {
        return getGuideUrl(activation);
    }

    /** Obfuscator predicate, one with {@link ErrorReport#flags()}: never null. */
    static String[] getCommercialKeys() {
        return ErrorReport.flags();
    }

    /** Obfuscator predicate, one with {@link ErrorReport#flags()}: never null. */
    static String[] collect() {
        return ErrorReport.flags();
    }
}

package unnamed;

/**
 * The part of the main window that shows a site page: the page it shows now.
 */
public class Viewport2 {
    private SitePageView page;

    public Viewport2(SitePageView page) {
        this.page = page;
    }

    /** @return the page shown, or null */
    public SitePageView getPage() {
        return page;
    }

    public void setPage(SitePageView page) {
        this.page = page;
    }
}

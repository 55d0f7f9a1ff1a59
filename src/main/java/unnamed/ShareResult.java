package unnamed;

/**
 * What came of handing an item to the shared folder: its state and a message for the user.
 */
public class ShareResult {

    /** The message that goes with the result. */
    public static class Details {

        private String message = "";

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private ShareState state = ShareState.CANCELED;
    private final Details details = new Details();

    public ShareState getState() {
        return state;
    }

    public void setState(ShareState state) {
        this.state = state;
    }

    public Details getDetails() {
        return details;
    }
}

/*
 * Reports a task's status on standard output, one line per message or progress update.
 */
package unnamed;

/**
 * Progress of a task, printed on the console.
 */
public class ConsoleStatusView implements StatusView {

    private final App app;

    public ConsoleStatusView(App app) {
        this.app = app;
    }

    @Override
    public void setMessage(String message) {
        System.out.println(message);
    }

    @Override
    public void setProgress(double percentage) {
        // Scales a fraction to whole percent: 0.456 prints "46 %".
        System.out.println(Math.round(percentage * 100) + " %");
    }

    @Override
    public void hideWindow() {
    }
}

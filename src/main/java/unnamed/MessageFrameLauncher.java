package unnamed;

/** Opens a {@link MessageFrame}. */
public class MessageFrameLauncher implements Runnable {

    @Override
    public void run() {
        new MessageFrame().setVisible(true);
    }
}

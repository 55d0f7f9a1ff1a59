package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class DialogBlockingTask<T> {
    private final Callable<T> callable;
    final NativeChooser owner;
    private static final String[] strings;

    static {
        // Decodes the class's string table
        String[] decoded = new String[2];
        int count = 0;
        String data = "+*Y\u0001|\u0013%\u001E\u0004d\u0001B\u0013 \u0014bXHRR=\u00106\u001CRB\u0013!\u000BbUO\u0016\u0006:\u0012'\u0016+*Y\u0001|\u0013%\u001E\u0004d\u0001B\u0013 \u0014bZ@_\u001E6\u001B";
        int dataLength = "+*Y\u0001|\u0013%\u001E\u0004d\u0001B\u0013 \u0014bXHRR=\u00106\u001CRB\u0013!\u000BbUO\u0016\u0006:\u0012'\u0016+*Y\u0001|\u0013%\u001E\u0004d\u0001B\u0013 \u0014bZ@_\u001E6\u001B".length();
        char chunkLength = '%';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 120;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 59;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 49;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 84;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (7 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        strings = decoded;
    }

    public DialogBlockingTask(NativeChooser owner, Callable task) {
        this.owner = owner;
        callable = task;
    }

    public T getWithTimeout(long timeout, TimeUnit unit) throws Exception {
        final String sharedLabel = TreeTableNavigator.getSharedLabel();
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean timedout = new AtomicBoolean(false);

        JDialog dialog = new JDialog();
        dialog.setModal(true);
        dialog.setUndecorated(true);
        // a window of no size is unseen where the screen has no translucency (Xvfb, X without compositing)
        if (java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .isWindowTranslucencySupported(java.awt.GraphicsDevice.WindowTranslucency.TRANSLUCENT))
            dialog.setOpacity(0.0f);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        CountDownLatch waitForClose = new CountDownLatch(1);
        FutureTask future = new FutureTask(() -> {
            synchronized (latch) {
                if (timedout.get()) return null;
                latch.countDown();
            }
            try {
                return callable.call();
            } finally {
                waitForClose.await();
                SwingUtilities.invokeLater(() -> dialog.setVisible(false));
            }
        });

        Platform.runLater(future);

        // Wait for the JavaFX task to begin running
        if (!latch.await(timeout, unit)) {
            synchronized (latch) {
                if (!latch.await(0, TimeUnit.MILLISECONDS)) {
                    timedout.set(true);
                    throw new IllegalStateException(strings[0]);
                }
            }
        }

        // Display a modal dialog until the FutureTask completes
        SwingUtilities.invokeLater(waitForClose::countDown);

        dialog.setVisible(true);
        dialog.dispose();
        T result;
        try {
            result = (T) future.get();
        } catch (ExecutionException ee) {
            Throwable cause = ee.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new AssertionError(strings[1], cause);
            }
        }
        if (Registry2.getCurrent() == null) TreeTableNavigator.setSharedLabel("");
        return result;
    }
}

package unnamed;

import static unnamed.Log.logger;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * Modal viewer for text files, with an action that writes the file's date to the application context
 */
public class FileViewer {

    private void confirmExit(final JDialog dialog) {

        final int confirm = JOptionPane.showOptionDialog(dialog,
                Messages.format(texts[15], new Object[0]), Messages.format(texts[4], new Object[0]), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null);
        if (confirm != JOptionPane.YES_OPTION) {
            return;
        }
        System.exit(-2);
    }

    private void writeDate(final Date date, final AppContext context) {
        if (context == null) {
            return;
        }
        final String dateString =  DateUtils.dateTimeFormatter().format(date);

        context.write(dateString);

    }

    /**
     * Looks for the log file in the log folder; shows an error dialog when none is found.
     */
    public static Path findLogFile(final AppContext context) {
        final Registry2[] currentPool = getPool();
        File file;
        if (DebugUtil.isDebug()) {
            file = logPath.toFile();
        } else {
            file = new File(context.getBaseDir() + logPath.toString());
        }

        logger.info(texts[11] + file.toString());
        if (file.isDirectory()) {
            final File[] fileList = file.listFiles();
            final int fileCount = fileList.length;
            int index = 0;
            // without a pool the first entry is read before the bounds check
            boolean checkBounds;
            if (currentPool == null) {
                Registry2.register(new Registry2[5]);
                checkBounds = false;
            } else {
                checkBounds = true;
            }
            while (!checkBounds || index < fileCount) {
                checkBounds = true;
                final File logFile = fileList[index];

                if ( context != null) {

                    if (logFile.getName().contains(AppContext.getFileMarker())) {
                        return logFile.toPath();
                    }
                }
                index++;
            }

        }
        logger.error(logPath + texts[12]);
        final JDialog dialog = new JOptionPane(Messages.format(texts[7], new Object[0]),
                JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, new String[]
                {
                        texts[14]
                },
                null)
                .createDialog(Messages.format(texts[13], new Object[0]));
        dialog.setModal(true);
        dialog.setVisible(true);
        dialog.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        return null;
    }
    private void showText(final Path path, final AppContext context) {
        final Registry2[] currentPool = getPool();

        if (path == null) {
            logger.error(texts[9]);
            return;
        }
        final JTextPane textPane = new JTextPane();
        textPane.setContentType(texts[1]);
        textPane.setFont(new Font(texts[10], Font.PLAIN, 15));
        textPane.setEditable(false);
        final String text = TextLoader.load(path);
        textPane.setText(text);

        final JScrollPane scrollPane = new JScrollPane(textPane);
        scrollPane.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(400,300));

        final String iconFolder = texts[16];
        final AtomicBoolean isClosed = new AtomicBoolean(false);
        final JButton button = new JButton(Messages.format(texts[8], new Object[0]));
        button.setIcon(IconLoader.loadIconFromParts(iconFolder, texts[0], 16));

        final JButton pasteButton = new JButton(Messages.format(texts[3], new Object[0]));
        pasteButton.setIcon(IconLoader.loadIconFromParts(iconFolder, texts[5], 16));

        final String title = Messages.format(texts[2], new Object[0]);

        final JOptionPane pane = new JOptionPane(scrollPane, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION, null, new Object[]{pasteButton, button}, null);

        final JDialog dialog = pane.createDialog(null, title);

        button.addActionListener(evt -> confirmExit(dialog));

        pasteButton.addActionListener(actionEvent -> {

            final Date date = AppEnvironment.getModified(path);
            if (date != null) {
                writeDate(date, context);
            }
            isClosed.set(true);
            dialog.setVisible(false);
        });

        dialog.setAutoRequestFocus(false);

        // the dialog is shown again until the paste button closes it
        boolean checkClosed = currentPool != null;
        while (true) {
            if (checkClosed && isClosed.get()) {
                return;
            }
            checkClosed = true;
            dialog.setVisible(true);
            dialog.toFront();
            dialog.setPreferredSize(new Dimension(400, 400));
            final Object object = pane.getValue();

            if (object == null) {
                continue;
            }
        }
    }

    public static void show(final Path path, final AppContext context) {
        new FileViewer().showText(path, context);
        if (Registry2.current() == null) {
            setPool(new Registry2[4]);
        }
    }

    private static Registry2[] pool;
    public static void setPool(final Registry2[] pool) {
        FileViewer.pool = pool;
    }

    public static Registry2[] getPool() {
        return FileViewer.pool;
    }

    private static final String[] texts;
    private static final Path logPath;

    static {
        final String[] decoded = new String[17];
        int count = 0;
        setPool(new Registry2[3]);
        String blob = "\u0016J\u0012\u0008(a\n\u0001N\u0004\u001Fb}\u0017\u0014B\u0012\u000C!N\u000E\u0006>-\u0014\u0013\u000B\t\u0018(\u00064H\u001F\u000E=y\u00111N\u001F\u0007$c\u001EU_\u0014\u000Emy\u001E\u0007F\u000F\u0002\u001A@\u0007\u0019B\u001F\u000E#n\u001E$!C\u0019K9h\t\u0018X\\\u0004+-\u000E\u0006N\\\u0008\"x\u0017\u0011\u000B\u0012\u00049-\u0019\u0010\u000B\u001A\u00048c\u001F[";
        int blobLength = "\u0016J\u0012\u0008(a\n\u0001N\u0004\u001Fb}\u0017\u0014B\u0012\u000C!N\u000E\u0006>-\u0014\u0013\u000B\t\u0018(\u00064H\u001F\u000E=y\u00111N\u001F\u0007$c\u001EU_\u0014\u000Emy\u001E\u0007F\u000F\u0002\u001A@\u0007\u0019B\u001F\u000E#n\u001E$!C\u0019K9h\t\u0018X\\\u0004+-\u000E\u0006N\\\u0008\"x\u0017\u0011\u000B\u0012\u00049-\u0019\u0010\u000B\u001A\u00048c\u001F[".length();
        int chunkLength = 6;
        int offset = -1;
        int key = 27;
        boolean lastBlob = false;
        while (true) {
            offset++;
            decoded[count++] = decode(blob.substring(offset, offset + chunkLength), key);
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "I6g\u007F\\\u001Bf\u0015C<$gP\u0007n~sbzY\u0010#y<$`]\u001At\u0006I:e\u007FZ\u0012\u000EY6v~FUeb?`vGO#\u00157sj|\u0015\u0001f\u007F>w3S\u001Cohsb|@\u001Bg\u000CY6v~FUlksq`P\u0002B\u00180I6g\u007F\\\u001Bjc4$g]\u0010#y6v~FU`a<wvFUwe6$cG\u001Ad\u007F2i=\u00151fn?m}PJ\u0005d0k}F";
            blobLength = "I6g\u007F\\\u001Bf\u0015C<$gP\u0007n~sbzY\u0010#y<$`]\u001At\u0006I:e\u007FZ\u0012\u000EY6v~FUeb?`vGO#\u00157sj|\u0015\u0001f\u007F>w3S\u001Cohsb|@\u001Bg\u000CY6v~FUlksq`P\u0002B\u00180I6g\u007F\\\u001Bjc4$g]\u0010#y6v~FU`a<wvFUwe6$cG\u001Ad\u007F2i=\u00151fn?m}PJ\u0005d0k}F".length();
            chunkLength = '\u0007';
            offset = -1;
            key = 99;
            lastBlob = true;
        }
        texts = decoded;
        logPath = Paths.get(texts[6]);
    }

    private static String decode(final String encoded, final int key) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        // a chunk of at most one char is decoded before its length is checked
        boolean checkLength = chars.length > 1;
        while (true) {
            if (checkLength && chars.length <= index) {
                break;
            }
            checkLength = true;
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 103;
                    break;
                case 3:
                    mask = 112;
                    break;
                case 4:
                    mask = 86;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 96;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}

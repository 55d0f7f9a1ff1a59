package unnamed;

class ShowReportTask implements Runnable {
    final MainFrame owner;
    private static final String[] strings;

    @Override
    public void run() {
        this.owner.options.setVisible(false);
        final Messages2 message = new Messages2(ShowReportTask.strings[5]);
        Log.logger.info(message.toString());
        final String formatNow = DateUtils.formatSeconds(DateUtils.roundMillis(System.currentTimeMillis() - this.owner.timestamp));
        this.owner.tracker.add(ShowReportTask.strings[3], ShowReportTask.strings[0] + formatNow);
        Log.logger.info(ShowReportTask.strings[2] + formatNow);
        final String summary = this.owner.tracker.toText();
        final ReportDialog reportDialog = new ReportDialog(Messages2.getMessage(ShowReportTask.strings[1]), message.toString(), summary, this.owner);
        reportDialog.setFooter(ShowReportTask.strings[4]);
        reportDialog.setVisible(true);
    }

    ShowReportTask(final MainFrame owner) {
        this.owner = owner;
    }

    static {
        // decodes the string table from two length-prefixed blobs
        final String[] decoded = new String[6];
        int count = 0;
        String blob = "}RE\u001DX_\u007F\u0002\u001E\u000CJ[T\u0002YN5LWP\u0001N\u0017hLK\u000ENIhQPCMMSuQML\u0008O\u001ArV\u001E";
        int length = blob.length();
        char partLength = '\u0009';
        int key = 80;
        int pos = -1;
        boolean lastBlob = false;
        while (true) {
            pos++;
            final char[] chars = blob.substring(pos, pos + partLength).toCharArray();
            int k = 0;
            do {
                final int mask;
                switch (k % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 75;
                        break;
                }
                chars[k] = (char)(chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                partLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "\u0012\u0013\u0001A\u0017(\u0018\u0002\u000E\u001C\u0011=[\u0011\u0008IH\u001F7\t]\u0003K\u001C\u00181\u0017\u000E\u0013+\u000F\u0008M\r\n+\u0012\u0013\u0000\u000E\u000E\u00106\u0012\u000E\u000FK\u000C";
            length = blob.length();
            partLength = '\u0004';
            key = 19;
            pos = -1;
            lastBlob = true;
        }
        strings = decoded;
    }
}

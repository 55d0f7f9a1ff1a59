package unnamed;

class OpenDialogTask implements Runnable
{
    final MainFrame2 owner;
    private static final String[] labels;
    static
    {
        String[] decoded = new String[8];
        int count = 0;
        // two packed tables of length-prefixed entries, each decoded with its own seed
        String[] packed = { "\u001B}\u0017\u0012\u0003\u000F212E\u0006\u000C|\u0004\u0007\u0002\u0015\u0008\u001B}\u0017\u0012\u0003\u000F21\u0017\u000Cm\u0000S\u0003\u000E8\u007Fd\n\u0014W\u00002-(\u0001\u0016\u0003\u000743{", "H=MWURiq!E\u0014DNuso\u0012u*F]Q\u000Fh}?MFD\u000Fnq;NQ\u0015u*F]Q\u000Fjj AQCRsv(\u000CP_O\u007F\u0008~&L]CI\u007F|" };
        int[] firstLengths = { 10, 16 };
        int[] seeds = { 27, 92 };
        for(int part = 0; part < packed.length; part++)
        {
            String data = packed[part];
            int chunkLength = firstLengths[part];
            int pos = 0;
            while(true)
            {
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                for(int index = 0; index < chars.length; index++)
                {
                    int mask;
                    switch(index % 7)
                    {
                    default:
                        mask = 70;
                        break;

                    case 0:
                        mask = 68;
                        break;

                    case 1:
                        mask = 19;
                        break;

                    case 2:
                        mask = 126;
                        break;

                    case 3:
                        mask = 104;
                        break;

                    case 4:
                        mask = 108;
                        break;

                    case 5:
                        mask = 125;
                        break;
                    }
                    chars[index] = (char)(chars[index] ^ (seeds[part] ^ mask));
                }
                decoded[count++] = new String(chars).intern();
                pos += chunkLength;
                if(pos >= data.length())
                    break;
                chunkLength = data.charAt(pos);
                pos++;
            }
        }

        labels = decoded;
    }

    OpenDialogTask(MainFrame2 item)
    {
        this.owner = item;
    }

    public void run()
    {
        owner.progressBar.setVisible(false);

        String allows[] = OpenDialogTask.labels;
        Messages2 messages2 = new Messages2(allows[6]);
        Log.logger.info(messages2.toString());

        String time = DateUtils.formatSeconds(DateUtils.roundMillis(System.currentTimeMillis() - owner.startTime));

        owner.log.add(allows[2], new StringBuilder(allows[0]).append(time).toString());
        Log.logger.info(new StringBuilder(allows[4]).append(time).toString());
        owner.log.add(allows[1], allows[7]);

        String file = owner.log.toText();
        ReportDialog vr = new ReportDialog(Messages2.getMessage(allows[5]), messages2.toString(), file, owner);
        vr.setFooter(allows[3]);
        vr.setVisible(true);
        if(owner.treeView != null)
            owner.treeView.onTaskFinished();
    }
}

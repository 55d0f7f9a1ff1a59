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
        String[] packed = { "", "" };
        int[] firstLengths = { 26, 39 };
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
        owner.session.getMessageLog().post(messages2, 3, null);

        String time = DateUtils.format3(DateUtils.roundMillis(owner.startTime));

        owner.log.put(allows[2], new StringBuilder(allows[0]).append(time).toString());
        Log.LOGGER.info(new StringBuilder(allows[4]).append(time).toString());
        owner.log.put(allows[1], allows[7]);

        String file = owner.log.getFile();
        ReportDialog vr = new ReportDialog(Messages2.format(allows[5], new Object[0]), messages2.toString(), file, owner);
        vr.setCategory(allows[3]);
        vr.setVisible(true);
        if(owner.treeView != null)
            owner.treeView.onTaskFinished();
    }
}

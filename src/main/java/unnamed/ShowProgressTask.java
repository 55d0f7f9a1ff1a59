package unnamed;

class ShowProgressTask implements Runnable
{
    final MainFrame2 owner;
    private static final String message;
    static 
    {
        char[] chars = "m=_[\u0012O$T!W\u0018\u0003T2\u001D<UT\u0012_#X+\u0010Q\u0003Y:N".toCharArray();
        for(int index = 0; index < chars.length; index++)
        {
            int mask;
            switch(index % 7)
            {
            default:
                mask = 93;
                break;

            case 1:
                mask = 69;
                break;

            case 2:
                mask = 58;
                break;

            case 3:
                mask = 50;
                break;

            case 4:
                mask = 125;
                break;

            case 5:
                mask = 54;
                break;

            case 0:
                mask = 55;
                break;
            }
            chars[index] = (char)(chars[index] ^ (10 ^ mask));
        }

        message = new String(chars).intern();
    }

    ShowProgressTask(MainFrame2 item)
    {
        this.owner = item;
    }

    public void run()
    {
        if(!owner.progressBar.isVisible())
        {
            owner.progressBar.setVisible(true);
            owner.progressBar.setMessage(ShowProgressTask.message);
            owner.progressBar.setActive(true);
        }
    }
}

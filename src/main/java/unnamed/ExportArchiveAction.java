package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ExportArchiveAction extends AbstractAction
{

  final MainFrame3 owner;
  private final MainFrame3 parent;

  ExportArchiveAction(MainFrame3 owner, String name, MainFrame3 parent)
  {
    super(name);
    this.owner = owner;
    this.parent = parent;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    FileChooser dialog = new FileChooser();
    dialog.setDialogTitle(Messages2.getMessage(messages[5], new Object[0]));
    dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    dialog.setAcceptAllFileFilterUsed(false);
    dialog.addChoosableFileFilter(MainFrame3.tertiaryFileFilter);
    dialog.setFileFilter(MainFrame3.tertiaryFileFilter);
    String openBtnText = Messages2.getMessage(messages[0], new Object[0]);
    int returnCode = dialog.showDialog(parent, openBtnText);
    if (returnCode == JFileChooser.APPROVE_OPTION)
    {
      String outputFileName = dialog.getSelectedFile().getAbsolutePath()
          + messages[3];

      try (FileOutputStream outputStream = new FileOutputStream(outputFileName))
      {
        ArchiveWriter writer = new ArchiveWriter(outputStream);
        MessageBundle bundle = MessageBundle.getInstance();
        bundle.show(Messages.get(messages[4]));
        owner.controller.writeArchive(writer,
            messages[6],
            messages[8],
            null,
            false, null, null);
        Log.logger.info(messages[2]);
        bundle = MessageBundle.getInstance();
        bundle.show(Messages.get(messages[7]));
      } catch (Exception ex)
      {
        Log.logger.error(new StringBuilder(messages[1]).append(Log.describe(ex))
            .toString());
      }
      owner.setVisible(true);
    }
  }
  private static final String[] messages;

  // decodes the message table from two encoded blocks
  static
  {
    String[] decoded = new String[9];
    int count = 0;
    String data = "~*E+{W\u0008 'V&}[\u000CkhF0aF\u0015`\u001FM'J+zFZy4M1p\u0012\u000Ef#\u00045yS\u0014.'V&}[\u000Ck|\u0004\u0014^*E+5S\u0008m.M3p\u0012\r|/P1p\\\u0004 +\u00105\u0017~*E+{W\u0008 'V&}[\u000CkhS7|F\u0013`!";
    int dataLength = data.length();
    char partLength = '\u0016';
    int index = -1;
    int key = 111;
    boolean lastBlock = false;
    while (true)
    {
      index++;
      char[] chars = data.substring(index, index + partLength).toCharArray();
      int i = 0;
      do
      {
        int mask;
        switch (i % 7)
        {
          case 0:
            mask = 97;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 75;
            break;
          case 3:
            mask = 42;
            break;
          case 4:
            mask = 122;
            break;
          case 5:
            mask = 93;
            break;
          default:
            mask = 21;
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((index += partLength) < dataLength)
      {
        partLength = data.charAt(index);
      } else if (!lastBlock)
      {
        data = "#w\u0018v&\nU}z\u000B{ \u0006Q65\rq<\u0003B\u0008#w\u0018vf\u0002\u0013#\u0014#w\u0018v&\nU}z\u000B{ \u0006Q65\u001Dw&\n\u0010\u001Eb*m:\u0019B*;M\\h\u001FK2u";
        dataLength = data.length();
        partLength = '\u0015';
        index = -1;
        key = 50;
        lastBlock = true;
      } else
      {
        break;
      }
    }
    messages = decoded;
  }
}

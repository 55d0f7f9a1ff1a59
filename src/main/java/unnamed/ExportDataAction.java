package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ExportDataAction extends AbstractAction
{
  final MainFrame3 owner;
  private final MainFrame3 parent;

  ExportDataAction(MainFrame3 owner, String name, MainFrame3 parent)
  {
    super(name);
    this.owner = owner;
    this.parent = parent;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    FileChooser dialog = new FileChooser();
    dialog.setDialogTitle(Messages2.getMessage(messages[1], new Object[0]));
    dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    dialog.setAcceptAllFileFilterUsed(false);
    dialog.addChoosableFileFilter(MainFrame3.quinaryFileFilter);
    dialog.addChoosableFileFilter(MainFrame3.senaryFileFilter);
    dialog.setFileFilter(MainFrame3.quinaryFileFilter);
    String openBtnText = Messages2.getMessage(messages[4], new Object[0]);
    int returnCode = dialog.showDialog(parent, openBtnText);
    if (returnCode == JFileChooser.APPROVE_OPTION)
    {
      String outputFileName = dialog.getSelectedFile().getAbsolutePath() + "";
      // the file extension depends on the selected file filter
      if (dialog.getFileFilter().getDescription().equals(messages[6]))
      {
        outputFileName = outputFileName.concat(messages[3]);
      } else
      {
        outputFileName = outputFileName.concat(messages[5]);
      }
      try
      {
        try (DataOutputStream writer = new DataOutputStream(new FileOutputStream(outputFileName)))
        {
          FormatUtil.writeHeader(writer);
          Iterator<?> iterator = this.owner.controller.getModel().getProperties().iterator();
          while (iterator.hasNext())
          {
            ((Property2) iterator.next()).writeTo(writer);
          }
          writer.flush();
          writer.close();
          MessageBundle bundle = MessageBundle.getInstance();
          bundle.show(Messages.get(messages[0]));
        }
      } catch (Exception ex)
      {
        Log.logger.error(new StringBuilder(messages[2]).append(Log.describe(ex))
            .toString());
      }
      this.owner.setVisible(true);
    }
  }
  private static final String[] messages;

  // decodes the message table from two encoded blocks
  static
  {
    String[] decoded = new String[7];
    int count = 0;
    String data = "\u0002\rQxKZd\\\u0004HfJMb\\\u0005_x@\u0014\u0002\rQxKZd\\\u0004HfJMb\\\u0015YbIZ\u00181\u0000^xJK6\u0017\u0019@yWK6\u0006\tU6USw\u001C[\u0010";
    int dataLength = data.length();
    char partLength = '\u0013';
    int index = -1;
    int key = 20;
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
            mask = 102;
            break;
          case 1:
            mask = 117;
            break;
          case 2:
            mask = 36;
            break;
          case 3:
            mask = 2;
            break;
          case 4:
            mask = 49;
            break;
          case 5:
            mask = 43;
            break;
          default:
            mask = 2;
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
        data = "V\u001FBh\u0015\u0008\u0007[rAPnV\u000EBl@GhV\tOh[Zr\u0004V\u0008Ij\u0012,\u000EBh\u000FSu\u0014\u000EI<\u0007\u001F2\u000C\u0013N5";
        dataLength = data.length();
        partLength = '\u0004';
        index = -1;
        key = 30;
        lastBlock = true;
      } else
      {
        break;
      }
    }
    messages = decoded;
  }

}

package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class ItemEditorDialog extends JDialog implements ValidationListener,
    KeyHandler
{
  private static final long serialVersionUID = 2627537664082565699L;
  private final JPanel contentPanel = new JPanel();
  private JPanel tablePanel;
  private JLabel titleLabel;
  private JButton cancelButton;
  private JButton saveButton;
  private JLabel countLabel;
  private LibraryItem selectedItem;
  private ItemLibrary model;
  private LibraryItemTable itemTable;
  ActionListener escapeAction = (event) -> cancel();
  private JButton addButton;
  private JButton deleteButton;
  private JPanel buttonPanel;
  private boolean accepted = false;
  private static final String[] STRINGS;

  // Decodes the dialog's string table from its two packed parts
  static
  {
    String[] table = new String[35];
    int count = 0;
    String packed = "\u0000Z`7\u0017\t\nUj8\u0016\u0001{\u0007^\u00062^}6\u0013r\u000C\u0000Z`7\u0017\u0000m\u0000U{<\u0016\u0005 Mj4D\u0008\u0000W|<\u0010\\+Y\u0010\u0000Mj4!Kb\u001DV}w\u0010F\u007F\u0005\\\u0011\u0000Mj4!Kb\u001DV}w\u0016Jf\u0006Oj\u0006 Mj4\u0017\u0015\u0007 Mj4\u0017\u0015+\u000E\u0000Mj4!Kb\u001DV}w\u0005Ko\r\u0000Mj4!Kb\u001DV}w\u000BD\u0008\n\\c5D\u001E+Y\n\nXa:\u0001C%\u0019Wh\u0008\n\\c5D\u001F+[\n2^}6\u0013rP4bR\u00062^}6\u0013r\u0004\u000EK`.\u0008\n\\c5D\u001F+Y\u0008\n\\c5D\u001E+Y\u0011\u0000Mj4!Kb\u001DV}w\u0007Ne\n\\c\n2dT>\u0016@|4bR\u00042dT\u0004\u0008\n\\c5D\u001D+Y\u0019\n\\c5D\u001E+[\u0019=yU\u0003j\u0005Ph7\u001C\u000Fy\u0000^g-\u0011\n\\c5D\u001F+X\u0019<yU\u0003l\u001BVx\u00062^}6\u0013r\u0007\u0007\\xw\u0014Al\u0006\u0006R!)\nH\u001F*Xa7\u000B[+\u0006Ij7D[c\u000C\u0019f-\u0001B+\u000C]f-\u000B]1IBr";
    int packedLength = packed.length();
    int chunkLength = '\u0005';
    int key = 53;
    int offset = 0;
    boolean lastPart = false;
    while (true)
    {
      char[] chars = packed.substring(offset, offset + chunkLength)
          .toCharArray();
      int pos = 0;
      do
      {
        int mask;
        switch (pos % 7)
        {
          case 0:
            mask = 92;
            break;
          case 1:
            mask = 12;
            break;
          case 2:
            mask = 58;
            break;
          case 3:
            mask = 108;
            break;
          case 4:
            mask = 81;
            break;
          case 5:
            mask = 26;
            break;
          default:
            mask = 62;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      table[count++] = new String(chars).intern();

      offset += chunkLength;
      if (offset < packedLength)
      {
        chunkLength = packed.charAt(offset);
        offset++;
        continue;
      }
      if (lastPart)
        break;

      lastPart = true;
      packed = "\u0005@k%\u0008\u0001Wh>O\u0014 R\u0012\u000BFa?*@i\u0016]v|\u0007Aa\u0006[j5\u0008\u000B\\w7\u001BW R\u0006&[e>\u0000C";
      packedLength = packed.length();
      chunkLength = '\u0004';
      key = 62;
      offset = 0;
    }
    STRINGS = table;
  }

  public boolean isAccepted()
  {
    return accepted;
  }

  public static void main(String[] args)
  {
    EventQueue.invokeLater(new EditorLauncher());
  }

  public ItemEditorDialog(@NotNull ItemLibrary model,
      @Nullable2 Window parentWindow)
  {
    super(parentWindow, Dialog.ModalityType.APPLICATION_MODAL);
    int[] flags = Application.getFlags();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    setTitle(Messages2.getMessage(STRINGS[6]));

    try
    {
      this.model = model;

      KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      rootPane.registerKeyboardAction(escapeAction, keyStroke,
          JComponent.WHEN_IN_FOCUSED_WINDOW);

      setSize(666, 418);
      getContentPane().setLayout(
          new MigLayout(STRINGS[33], STRINGS[26], STRINGS[16]));
      contentPanel
          .setBorder(new EmptyBorder(5, 5, 5, 5));
      getContentPane().add(contentPanel, STRINGS[30]);
      contentPanel
          .setLayout(new MigLayout(
              STRINGS[5],
              STRINGS[15],
              STRINGS[21]));

      titleLabel = new JLabel(Messages2.getMessage(STRINGS[32]));
      titleLabel.setFont(new Font(STRINGS[34], Font.BOLD, 12));
      contentPanel.add(titleLabel, STRINGS[18]);

      {
        saveButton = new JButton(Messages2.getMessage(STRINGS[7]));
        saveButton.addActionListener((event) -> {
          int sourceRow = modelRow(itemTable.getTable().getSelectedRow());
          ActionEnablement enablement = model.getRowEnablement(sourceRow);

          if (enablement == ActionEnablement.ENABLED)
            itemTable.getRowModel().removeRow(sourceRow);
          updateCountLabel();
        });
        saveButton.setIcon(IconLoader.loadIconFromParts(
            STRINGS[3],
            STRINGS[1],
            24));
        contentPanel.add(saveButton,
            STRINGS[23]);
      }

      {
        cancelButton = new JButton(" "
            + Messages2.getMessage(STRINGS[10]));
        cancelButton.setIcon(IconLoader.loadIconFromParts(
            STRINGS[0],
            STRINGS[27],
            16));
        cancelButton.addActionListener((event) -> {
          this.itemTable.addItem(new LibraryItem());
          updateCountLabel();

          JXTable table = this.itemTable.getTable();
          int row = table.convertRowIndexToView(table.getModel().getRowCount() - 1);
          int col = table.convertColumnIndexToView(ItemColumns.nameColumn
              .getIndex());

          this.itemTable.getTable().setRowSelectionInterval(row, row);
          startEditingCell(table, row, col);

        });
        contentPanel.add(cancelButton, STRINGS[12]);
      }

      tablePanel = new JPanel();
      tablePanel.setBounds(0, 115, 584, 326);
      contentPanel.add(tablePanel, STRINGS[25]);
      tablePanel.setLayout(new MigLayout(STRINGS[5], STRINGS[16], STRINGS[2]));

      JScrollPane scrollPane = new JScrollPane();
      tablePanel.add(scrollPane, STRINGS[17]);

      itemTable = new LibraryItemTable();
      scrollPane.setViewportView(itemTable.getTable());
      {
        countLabel =
            new JLabel(
                STRINGS[8]);
        contentPanel.add(countLabel, STRINGS[14]);
      }

      itemTable.getTable().getSelectionModel()
          .addListSelectionListener(createSelectionListener());

      itemTable.hideColumn(ItemColumns.idColumn.getIndex());
      itemTable.hideColumn(ItemColumns.editModeColumn.getIndex());

      TableColumnModel tcm = itemTable.getTable().getColumnModel();
      tcm.getColumn(ItemColumns.activeColumn.getIndex()).setPreferredWidth(10);
      tcm.getColumn(ItemColumns.idColumn.getIndex()).setPreferredWidth(20);
      tcm.getColumn(ItemColumns.nameColumn.getIndex()).setPreferredWidth(100);
      tcm.getColumn(ItemColumns.XColumn.getIndex()).setPreferredWidth(70);
      tcm.getColumn(ItemColumns.YColumn.getIndex()).setPreferredWidth(70);
      tcm.getColumn(ItemColumns.ZColumn.getIndex()).setPreferredWidth(70);
      tcm.getColumn(ItemColumns.commentColumn.getIndex()).setPreferredWidth(200);
      itemTable.getTable().setAutoCreateRowSorter(true);

      setLocationRelativeTo(parentWindow);

      Iterator<LibraryItem> iterator = this.model.getBaseItems().iterator();
      // Without flags the first item is taken before any hasNext check
      boolean checkNext = flags != null;
      while (true)
      {
        if (checkNext)
        {
          if (!iterator.hasNext())
            break;
          checkNext = false;
        } else
        {
          LibraryItem baseLibraryItem = iterator.next();
          itemTable.addItem(baseLibraryItem);
          checkNext = true;
        }
      }

      itemTable.setEditMode(this.model.getEditMode());
      saveButton.setEnabled(false);

      {
        buttonPanel = new JPanel();
        contentPanel.add(buttonPanel, STRINGS[24]);
        buttonPanel.setLayout(new MigLayout(STRINGS[5], STRINGS[22], STRINGS[16]));

        deleteButton = new JButton(Messages2.getMessage(STRINGS[20]));
        deleteButton.addActionListener((event) -> cancel());
        deleteButton.setIcon(IconLoader.loadIconFromParts(
            STRINGS[0],
            STRINGS[13],
            16));
        buttonPanel.add(deleteButton, STRINGS[31]);
      }

      {
        addButton = new JButton(Messages2.getMessage(STRINGS[11]));
        addButton.addActionListener((event) -> save());
        addButton.setIcon(IconLoader.loadIconFromParts(
            STRINGS[0],
            STRINGS[28],
            16));
        buttonPanel.add(addButton, STRINGS[19]);

      }

      App.getInstance().registerDialog(this);

    } catch (Exception ex)
    {
      Log.logger
          .error(STRINGS[29], ex.getMessage());
    }
  }

  private ListSelectionListener createSelectionListener()
  {
    return (event) -> {
      if (event.getValueIsAdjusting() == false)
        updateButtons();
    };
  }

  private void startEditingCell(JXTable table,
      int rowIndex, int columnIndex)
  {
    table.scrollRectToVisible(new Rectangle(table.getCellRect(rowIndex,
        columnIndex, true)));
    table.changeSelection(rowIndex, columnIndex, false, false);
    table.editCellAt(rowIndex, columnIndex);

    Component editorComponent = table.getEditorComponent();
    if (editorComponent instanceof JTextField)
    {
      editorComponent.requestFocusInWindow();
      JTextField textEditor = (JTextField) editorComponent;
      textEditor.setText(STRINGS[4] + (table.convertRowIndexToModel(rowIndex) + 1));
      textEditor.selectAll();
    }
  }

  /** @return the row of the model that the table's row shows (the table sorts); -1 for none */
  private int modelRow(int row) {
    return row < 0 ? row : itemTable.getTable().convertRowIndexToModel(row);
  }

  protected void updateButtons()
  {
    int selectedModelIndex = modelRow(itemTable.getTable().getSelectedRow());
    selectedItem = itemTable.getItemModel().getItem(selectedModelIndex);

    boolean enableSave =
        selectedItem != null && model.isEditingAllowed()
            && selectedItem.isEditable();

    cancelButton.setEnabled(model.isEditingAllowed());
    saveButton.setEnabled(enableSave);
  }

  public void cancel()
  {
    accepted = false;
    dispose();
  }

  public void save()
  {
    List<LibraryItem> modelItems = itemTable.getItems();
    int baseItemCount = model.getBaseItemCount();
    int[] flags = Application.getFlags();
    int modelSize = modelItems.size();
    int userDefinedItemCount = 0;
    int i = 0;

    // Without flags the first bounds check is skipped
    boolean checkBounds;
    if (flags == null)
    {
      StateHolder.store(new StateHolder[2]);
      checkBounds = false;
    } else
      checkBounds = true;

    while (true)
    {
      if (checkBounds)
      {
        if (i >= modelSize)
          break;
        checkBounds = false;
        continue;
      }

      LibraryItem modelItem = modelItems.get(i);

      if (i < baseItemCount)
      {
        LibraryItem baseLibraryItem = model.getBaseItem(i);

        if (baseLibraryItem.isEditable())
        {
          baseLibraryItem.copyFrom(modelItem);
          if (flags == null)
            model.addUserItem(modelItem.copy());
        }

      } else
      {
        model.addUserItem(modelItem.copy());
      }

      if (modelItem.getOrigin() == ItemOrigin.USER_DEFINED)
        userDefinedItemCount++;
      i++;
      checkBounds = true;
    }

    model.setUserDefinedCount(userDefinedItemCount);
    model.setItemData(itemTable.getItemData(), true);
    model.setModified(false);

    accepted = true;
    dispose();
  }

  @Override
  public void validationChanged(ValidationEvent event)
  {
    itemTable.refresh();
  }

  private void updateCountLabel()
  {
    countLabel.setText(STRINGS[9]
        + itemTable.getTable().getRowCount());
  }

  @Override
  public boolean acceptKey(KeyEvent keyEvent)
  {
    return true;
  }

  @Override
  public void dispose()
  {
    App.getInstance().unregisterDialog(this);
    super.dispose();
  }
}

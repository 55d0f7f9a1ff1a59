package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The library of items the item editor ({@link ItemEditorDialog}) edits: the items it starts from, and the items
 * users added to it. Items of the library itself cannot be taken out in the editor; those a user added can.
 * This is the item editor's meaning of the name "ClassInfo" (the built {@link ClassInfo} is an item of a project).
 */
public class ItemLibrary {

    private final List<LibraryItem> items = new ArrayList<>();
    private final List<LibraryItem> userItems = new ArrayList<>();
    private final boolean editingAllowed;
    private int userDefinedCount;
    private boolean modified;

    /**
     * @param items          the items of the library, in their order
     * @param editingAllowed whether items may be edited, added and taken out
     */
    public ItemLibrary(List<LibraryItem> items, boolean editingAllowed) {
        this.items.addAll(items);
        this.editingAllowed = editingAllowed;
    }

    /** @return the items an editing starts from, in their order */
    public List<LibraryItem> getBaseItems() {
        return items;
    }

    public int getBaseItemCount() {
        return items.size();
    }

    public LibraryItem getBaseItem(int index) {
        return items.get(index);
    }

    /** Keeps an item a user added in the editor. */
    public void addUserItem(LibraryItem item) {
        userItems.add(item);
    }

    /**
     * @return whether the editor's row may be taken out: not where editing is not allowed, nor an item of the
     * library itself; a row a user added may
     */
    public ActionEnablement getRowEnablement(int row) {
        if (!editingAllowed || row < 0)
            return ActionEnablement.READ_ONLY;
        if (row >= items.size() || items.get(row).getOrigin() == ItemOrigin.USER_DEFINED)
            return ActionEnablement.ENABLED;
        return ActionEnablement.READ_ONLY;
    }

    /** @return whether the editor's table takes changes to its cells */
    public boolean getEditMode() {
        return editingAllowed;
    }

    /** @return whether items may be added and taken out */
    public boolean isEditingAllowed() {
        return editingAllowed;
    }

    /** @param count how many of the library's items users added */
    public void setUserDefinedCount(int count) {
        this.userDefinedCount = count;
    }

    /**
     * Takes the rows the editor kept as the library's items.
     *
     * @param rows    the rows, in their order
     * @param replace whether they replace the items (else they are added after them)
     */
    public void setItemData(List<LibraryItem> rows, boolean replace) {
        if (replace)
            items.clear();
        items.addAll(rows);
    }

    /** @param modified whether the library has changes not saved */
    public void setModified(boolean modified) {
        this.modified = modified;
    }
}

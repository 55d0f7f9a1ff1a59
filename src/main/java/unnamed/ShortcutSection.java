package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import modifiers.Shortcut;
import net.miginfocom.swing.MigLayout;

/**
 * One titled group of mouse shortcuts in the settings: an editor a shortcut; two editors of the
 * group set to the same buttons and keys are an error, shown in red.
 */
public class ShortcutSection extends JPanel {

    private static final long serialVersionUID = 1L;

    private final List<Shortcut> shortcuts;
    private final List<ModelEditorPanel> editors = new ArrayList<>();

    public ShortcutSection(List<Shortcut> shortcuts, String title, Runnable onChange) {
        super(new MigLayout("wrap 1, insets 2", "[grow,fill]", "[]"));
        this.shortcuts = shortcuts;
        setBorder(new TitledBorder(title));
        Runnable changed = () -> {
            countErrors();
            if (onChange != null)
                onChange.run();
        };
        for (Shortcut shortcut : shortcuts) {
            ModelEditorPanel editor = new ModelEditorPanel(shortcut, changed);
            editors.add(editor);
            add(editor);
        }
    }

    /** @return how many editors are set like another one of the group; they are shown in red */
    public int countErrors() {
        List<OptionsPanel2> all = new ArrayList<>();
        for (ModelEditorPanel editor : editors)
            all.addAll(editor.getEditors());
        int errors = 0;
        for (OptionsPanel2 panel : all) {
            boolean same = false;
            for (OptionsPanel2 other : all) {
                if (other != panel && panel.isSameAs(other))
                    same = true;
            }
            panel.setHighlighted(same);
            if (same)
                errors++;
        }
        return errors;
    }

    /** Shows the shortcuts in the editors. */
    public boolean loadValues() {
        for (ModelEditorPanel editor : editors) {
            if (!editor.allChildrenValid())
                return false;
        }
        return true;
    }

    /** Sets the shortcuts to the editors, and keeps them in the settings. */
    public boolean saveValues() {
        for (ModelEditorPanel editor : editors) {
            if (!editor.allChildrenComplete())
                return false;
        }
        ShortcutStore.store(shortcuts);
        return true;
    }
}

package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Selects the initial language when the language dialog is shown.
 */
class LanguageDialogComponentListener extends ComponentAdapter {

    final LanguageDialog dialog;

    LanguageDialogComponentListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        dialog.selectInitialLanguage();
    }
}

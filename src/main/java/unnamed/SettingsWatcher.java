package unnamed;

/**
 * Marks the settings dialog changed when a unit is switched while it is open.
 */
class SettingsWatcher implements UnitListener {

    private final SettingsDialog2 owner;

    SettingsWatcher(SettingsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void unitChanged(ListItem unit) {
        if (owner.isDisplayable())
            owner.markDirty();
    }
}

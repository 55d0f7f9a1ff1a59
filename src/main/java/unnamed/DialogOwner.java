package unnamed;

/** The dialog whose commit and roll-back buttons run {@link CommitAction} and {@link RollbackAction}. */
public class DialogOwner {
}

/*
 * Lets the user pick a path in a validate/cancel dialog, keeping the chosen file in a handle
 * loaded from and saved to preferences under the subclass's storage key, with onFileChanged run on
 * each change or refresh.
 */
package unnamed;

import annotations.NotNull;

import java.nio.file.Path;

public abstract class PathDialog extends ButtonDialog {
	@NotNull protected FileHandle file;
	protected String name;

	protected PathDialog() {
		// getStorageKey runs here during construction, before subclass fields are set, so it must
		// not depend on them.
		file = Preferences.loadFile(getStorageKey());
	}

	protected abstract String getStorageKey();

	public Path getPath() {
		return file.toPath();
	}

	public boolean setPath(final Path directoryPath) {
		final FileHandle handle = new FileHandle(directoryPath);
		file = handle;
		onFileChanged();
		Preferences.storePath(getStorageKey(), handle.toPath());
		return true;
	}

	public String getName() {
		return name;
	}

	public boolean setName(final String name) {
		this.name = name;
		return true;
	}

@Override
protected ButtonType getButtonType() {
	return ButtonType.VALIDATE_CANCEL;
}

@Override
protected void refreshDialog() {
	// Runs first so canAccept, read while the buttons are rebuilt, sees the updated file.
	onFileChanged();
	super.refreshDialog();
}

	@Override
	protected abstract boolean isValid();
	
	@Override
	protected boolean canAccept() {
		return isFileUsable() && FileCheck.PATH_CHECK.accepts(file.toPath());
	}

protected abstract void onFileChanged();


protected boolean isFileUsable() {
	return !CollectionUtils.isEmpty(file.toPath()) && file.toFile().exists();
}

}

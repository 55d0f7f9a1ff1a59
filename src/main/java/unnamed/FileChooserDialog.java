/*
 * Base for modal file-choosing dialogs that use a native chooser. Subclasses supply the filters,
 * starting directory and file, default filter and help text, and receive the outcome through
 * acceptFile and acceptFilter. chooseFiles gathers those settings, sorts the filters unless
 * shouldSortFiles says no, shows the chooser, and on approval stores the selection in files before
 * calling the hooks. resolveFile is a separate static helper that picks a file to start from.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;

public abstract class FileChooserDialog extends JDialog {
	private static final long serialVersionUID = -5460344758856904363L;

	@NotNull
	protected Application model;

	@NotNull
	protected List<File> files = new ArrayList<>();

	public @NotNull List<File> getFiles() {
		return files;
	}

	protected FileChooserDialog(final Window owner, final Application model) {
		super(owner, ModalityType.APPLICATION_MODAL);
		this.model = Objects.requireNonNull(model);
	}

	public abstract @Nullable List<ExtensionFilter> getExtensionFilters();
	public abstract @NotNull Directory getInitialDirectory();
	public abstract @Nullable File getInitialFile();
	protected abstract boolean acceptFile(@Nullable File file);

	public abstract @Nullable ExtensionFilter getDefaultFilter();
	protected abstract boolean acceptFilter(@Nullable ExtensionFilter selectedFilter);

	protected Messages2 getHelpText(){
		return Messages2.EMPTY;
	}

	protected boolean shouldSortFiles() {
		return true;
	}

	public boolean chooseFiles() {
		final List<ExtensionFilter> extensionFilters = getExtensionFilters();
		if (shouldSortFiles()) {
			ListSorter.sort(extensionFilters);
		}
		final ChooserResult result = NativeChooser.chooseWithFilters(
				getInitialDirectory(), getInitialFile(), "",
				extensionFilters, getDefaultFilter(),
				getHelpText());
		// A null or unapproved result returns false and leaves files and both hooks untouched.
		if ((result == null) || !result.isApproved()) {
			return false;
		}
		files = result.getSelectedFiles();
		// Only the first selected file is passed to acceptFile and used to look up the filter.
		acceptFile(AppPaths.normalize(getFiles().get(0)));
		acceptFilter(filterOf(extensionFilters, getFiles().get(0)));
		return true;
	}

	/** @return the first of the filters whose patterns ({@code *.ext}) the file matches, or null */
	private static @Nullable ExtensionFilter filterOf(@Nullable List<ExtensionFilter> filters, File file) {
		String name = file.getName().toLowerCase();
		// A null filter list is handled as an empty one, so the lookup returns null.
		for (ExtensionFilter filter : filters == null ? List.<ExtensionFilter>of() : filters) {
			for (String pattern : filter.getExtensions()) {
				// For example, the pattern "*.TXT" yields the suffix ".txt", so "Notes.txt"
				// matches; "*.*" matches any name.
				if (pattern.equals("*.*") || name.endsWith(pattern.substring(pattern.lastIndexOf('.')).toLowerCase())) {
					return filter;
				}
			}
		}
		return null;
	}

	public static File resolveFile(
			@Nullable File requestedFile,
			final @NotNull AppContext context,
			final @NotNull Project3 project) {
		if (CollectionUtils.isNull(requestedFile)) {
			requestedFile = new File(context.getDataDir(project));
		}
		// The fallback project path is returned even if it does not exist either.
		if (!requestedFile.exists()) {
			requestedFile = context.getProjectPath(project, false).toFile();
		}
		return requestedFile;
	}
}

package unnamed;

import annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

public class ExportOptionsPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	@NotNull
	protected final Project2 project;
	private ColorSlider qualitySpinner;
	private ColorSlider precisionSpinner;
	private ColorSlider widthSpinner;
	private ColorSlider heightSpinner;
	private ColorSlider scaleSpinner;
	private JButton exportButton;
	private JButton saveButton;
	MemorySettings currentSettings;
	MemorySettings settings;
	private static final String[] strings;
	
	static {
		// Decodes the panel's texts from two packed segments
		final String[] decoded = new String[17];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = '(';
		int position = -1;
		int key = 23;
		boolean lastSegment = false;
		while (true) {
			++position;
			final char[] chars = packed.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
					case 0:
						mask = 24;
						break;
					case 1:
						mask = 2;
						break;
					case 2:
						mask = 64;
						break;
					case 3:
						mask = 108;
						break;
					case 4:
						mask = 50;
						break;
					case 5:
						mask = 25;
						break;
					default:
						mask = 97;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				++index;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (lastSegment) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			partLength = '(';
			position = -1;
			key = 101;
			lastSegment = true;
		}
		strings = decoded;
	}
	
	public ExportOptionsPanel(@NotNull final Project2 project) {
		this.project = Objects.requireNonNull(project);
		this.buildPanel();
	}
	
	public final JPanel buildPanel() {
		final Path path = this.project.getWorkspace().getSettingsDirectory().resolve(ExportOptionsPanel.strings[11]);
		final boolean settingActive = OptionsDialog2.getCurrentSetting() != null;
		final File file = path.toFile();
		this.settings = MemorySettings.load();
		this.currentSettings = MemorySettings.load();
		String[] qualityNames = { Quality.NONE.getLabel().toString(), Quality.MEDIUM.getLabel().toString(), Quality.HIGH.getLabel().toString() };
		if (MemorySettings.fallbackQuality.ordinal() < Quality.HIGH.ordinal()) {
			qualityNames = Arrays.copyOfRange(qualityNames, 0, MemorySettings.fallbackQuality.ordinal() + 1);
		}
		this.qualitySpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[6]), qualityNames, this.settings.getQuality().ordinal());
		String[] levelNames = { Messages.get(ExportOptionsPanel.strings[8]), Messages.get(ExportOptionsPanel.strings[15]), Messages.get(ExportOptionsPanel.strings[14]) };
		if (MemorySettings.fallbackLevel.ordinal() < DetailLevel.MEDIUM.ordinal()) {
			levelNames = Arrays.copyOfRange(levelNames, 0, MemorySettings.fallbackLevel.ordinal() + 1);
		}
		this.precisionSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[4]), levelNames, this.settings.getLevel().ordinal());
		this.widthSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[3]), 1, DisplayOptions.maxSize, Preferences4.getSize(false));
		this.heightSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[2]), 1, DisplayOptions.maxSize, Preferences4.getSize(true));
		this.scaleSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[16]), 1, 15, 15);
		final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
		this.widthSpinner.setEnabled(this.precisionSpinner.getValue() > 1);
		this.heightSpinner.setEnabled(this.precisionSpinner.getValue() > 0);
		this.exportButton = new JButton(Messages2.format(ExportOptionsPanel.strings[13], new Object[0]));
		this.exportButton.setToolTipText(ExportOptionsPanel.strings[5]);
		this.saveButton = new JButton(Messages2.format(ExportOptionsPanel.strings[12], new Object[0]));
		this.saveButton.setToolTipText(ExportOptionsPanel.strings[7]);
		final ActionListener actionListener = listener -> {
			final boolean hasSetting = OptionsDialog2.getCurrentSetting() != null;
			if (atomicBoolean.get()) {
				return;
			}
			this.currentSettings.set(Quality.fromIndex(this.qualitySpinner.getValue()), DetailLevel.fromIndex(this.precisionSpinner.getValue()), false, this.widthSpinner.getValue(), this.heightSpinner.getValue());
			final Integer level = this.precisionSpinner.getValue();
			this.widthSpinner.setEnabled(level > 0);
			this.heightSpinner.setEnabled(level > 1);
			boolean sizeChanged = false;
			if (listener.getSource() == this.widthSpinner) {
				sizeChanged = true;
				Preferences4.setSize(false, this.widthSpinner.getValue());
			}
			if (listener.getSource() == this.heightSpinner) {
				sizeChanged = true;
				Preferences4.setSize(true, this.heightSpinner.getValue());
			}
			if (listener.getSource() == this.scaleSpinner) {
				final Iterator<CommandSource> iterator = this.getDocument().getSources(ViewMode.VIEW3D).iterator();
				boolean checkNext = !hasSetting;
				while (true) {
					if (checkNext && !iterator.hasNext()) {
						break;
					}
					final CommandSource commandSource = iterator.next();
					commandSource.setScale(this.scaleSpinner.getValue());
					commandSource.setUpToDate(false);
					checkNext = true;
				}
			}
			if (sizeChanged) {
				final Runnable runnable = this.getDocument()::refreshView;
				this.getDocument().refreshView();
				final Timer timer = new Timer(2000, listener2 -> runnable.run());
				timer.setRepeats(false);
				timer.start();
			}
			this.applySettings(this.currentSettings);
			this.exportButton.setEnabled(this.isReady());
			return;
		};
		this.qualitySpinner.addActionListener(actionListener);
		this.precisionSpinner.addActionListener(actionListener);
		this.widthSpinner.addActionListener(actionListener);
		this.heightSpinner.addActionListener(actionListener);
		this.scaleSpinner.addActionListener(actionListener);
		this.exportButton.addActionListener(listener2 -> {
			this.settings.copyFrom(this.currentSettings);
			this.writeSettingsTo(this.settings, file);
			return;
		});
		this.saveButton.addActionListener(listener3 -> {
			final MemorySettings memorySettings = MemorySettings.createDefaults();
			this.settings.copyFrom(memorySettings);
			this.applySettings(this.currentSettings);
			this.writeSettingsTo(this.settings, file);
			try {
				atomicBoolean.set(true);
				this.precisionSpinner.setValue(this.settings.getLevel().ordinal());
				this.qualitySpinner.setValue(this.settings.getQuality().ordinal());
				this.widthSpinner.applyValue(this.settings.minSize);
				this.heightSpinner.setValue(this.settings.maxSize);
				return;
			} finally {
				atomicBoolean.set(false);
			}
		});
		this.setLayout(new MigLayout(ExportOptionsPanel.strings[9], ExportOptionsPanel.strings[1], ""));
		if (!MemorySettings.isOverride()) {
			this.add(this.qualitySpinner);
			this.add(this.precisionSpinner);
			this.add(this.widthSpinner);
			this.add(this.heightSpinner);
			this.add(this.exportButton);
			this.add(this.saveButton);
			this.exportButton.setEnabled(this.isReady());
			this.addComponentListener(new ResizeListener(this));
			if (!settingActive) {
				return this;
			}
		}
		this.setEnabled(false);
		this.add(new JLabel(ExportOptionsPanel.strings[0]));
		return this;
	}
	
	private boolean isReady() {
		return true;
	}
	
	@Override
	public void doLayout() {
		this.precisionSpinner.doLayout();
		this.qualitySpinner.doLayout();
		this.widthSpinner.doLayout();
		this.heightSpinner.doLayout();
		this.scaleSpinner.doLayout();
		super.doLayout();
	}
	
	@NotNull
	private App getDocument() {
		return this.project.getApp();
	}
	
	private void writeSettingsTo(final MemorySettings memorySettings, final File file) {
		try {
			final PrintWriter printWriter = new PrintWriter(file);
			Throwable primary = null;
			try {
				memorySettings.dumpTo(printWriter);
			}
			catch (Throwable thrown) {
				primary = thrown;
				throw thrown;
			}
			finally {
				if (printWriter != null) {
					if (primary != null) {
						try {
							printWriter.close();
						}
						catch (Throwable suppressed) {
							primary.addSuppressed(suppressed);
						}
					}
					else {
						printWriter.close();
					}
				}
			}
		}
		catch (IOException ex) {
			Log.logger.debug(ExportOptionsPanel.strings[10]);
			Log.logger.debug(Log.stackTrace(ex));
		}
	}
	
	private void applySettings(final MemorySettings memorySettings) {
		boolean checkNext = OptionsDialog2.getCurrentSetting() == null;
		memorySettings.apply(true);
		final Iterator<CommandSource> iterator = this.getDocument().getAllSources().iterator();
		while (true) {
			if (checkNext && !iterator.hasNext()) {
				break;
			}
			iterator.next().setNeedsUpdate(true);
			checkNext = true;
		}
	}
}

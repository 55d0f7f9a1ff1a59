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
		String packed = "[}2[Hk\u001B`g.[Vk\u0002{|9\u001CV.\u0017}pw\u001DLv\u0013k51\u0014W.\u0002g|$[W{\u0018!\u000BTr%\u0014R\"\u0010fy;&\u000CFx6\u001C@.\u001Ej|0\u0013Q\u000BFx6\u001C@.\u0001fq#\u0013\rFx6\u001C@.\u0007zt;\u0012Qw&Dp2\u000B\u0005z\u001Ejf2[Vk\u0002{|9\u001CV.\u0010`gw\u000FMkVap/\u000F\u0005}\u0002ng#\u0013_z>\u0015Q.\u0015cz\"\u001F\u0005\u007F\u0003ny>\u000F\\\u001FHzw\u0019Dm\u001D/a8[Qf\u0013/q2\u001DD{\u001A{5$\u001EQz\u001Far$\u0008Yp%\u0002\u0005b\u0019x";
		int packedLength = packed.length();
		char partLength = '+';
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
			packed = "\n\u0015DywM(\u0014\tVl#\u000F$H%)\u000F@):\u0019i\u0012\u0015\\)$\u0019p\t\u000EKn$\\g\u001C\tKf#\\f\u0018GR{>\u0008p\u0018\t\u0011\u0010\u0002Hf%\u0005*\r\u0015Jy2\u000Ep\u0014\u0002V\u00089\u0002Ch\"\u0010p\u000E\u0004.\u0006Sl\u00060\u0002A`\"\u0011\u00031\u0008R\n/\u0002Vf;\tp\u0014\u0008K";
			packedLength = packed.length();
			partLength = '\u000F';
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
		final Path path = this.project.getContext().getWorkspace().getSettingsDirectory().resolve(ExportOptionsPanel.strings[11]);
		final boolean settingActive = OptionsDialog2.getCurrentSetting() != null;
		final File file = path.toFile();
		this.settings = MemorySettings.getActive();
		this.currentSettings = MemorySettings.getActive();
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
		this.widthSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[3]), 1, DisplayOptions.maxSize, Preferences4.getValue(false));
		this.heightSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[2]), 1, DisplayOptions.maxSize, Preferences4.getValue(true));
		this.scaleSpinner = new ColorSlider(Messages.get(ExportOptionsPanel.strings[16]), 1, 15, 15);
		final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
		this.widthSpinner.setEnabled(this.precisionSpinner.getValue() > 1);
		this.heightSpinner.setEnabled(this.precisionSpinner.getValue() > 0);
		this.exportButton = new JButton(Messages2.getMessage(ExportOptionsPanel.strings[13], new Object[0]));
		this.exportButton.setToolTipText(ExportOptionsPanel.strings[5]);
		this.saveButton = new JButton(Messages2.getMessage(ExportOptionsPanel.strings[12], new Object[0]));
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
				Preferences4.setValue(false, this.widthSpinner.getValue());
			}
			if (listener.getSource() == this.heightSpinner) {
				sizeChanged = true;
				Preferences4.setValue(true, this.heightSpinner.getValue());
			}
			if (listener.getSource() == this.scaleSpinner) {
				final Iterator<CommandSource> iterator = CommandSource.getViews().stream().filter(view -> view.getViewMode() == ViewMode.VIEW3D).iterator();
				boolean checkNext = !hasSetting;
				while (true) {
					if (checkNext && !iterator.hasNext()) {
						break;
					}
					final CommandSource commandSource = iterator.next();
					commandSource.setScale(this.scaleSpinner.getValue());
					commandSource.updateView();
					checkNext = true;
				}
			}
			if (sizeChanged) {
				final Runnable runnable = CommandSource::updateAll;
				CommandSource.updateAll();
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
			this.currentSettings.copyFrom(memorySettings);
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
		return this.project.getContext();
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
			Log.logger.debug(Log.describe(ex));
		}
	}
	
	private void applySettings(final MemorySettings memorySettings) {
		boolean checkNext = OptionsDialog2.getCurrentSetting() == null;
		memorySettings.apply(true);
		final Iterator<CommandSource> iterator = CommandSource.getViews().iterator();
		while (true) {
			if (checkNext && !iterator.hasNext()) {
				break;
			}
			iterator.next().updateView();
			checkNext = true;
		}
	}
}

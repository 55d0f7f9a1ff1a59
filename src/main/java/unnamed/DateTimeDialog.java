package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimeDialog extends JDialog {
	
	public static final int MODE_DATE = 0;
	public static final int MODE_TIME = 1;

	public static final int MODE_DATE_TIME = 2;

	private boolean confirmed;

	private Calendar calendar;

	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JSpinner secondSpinner;

	public DateTimeDialog(int dateEdit) {
		this(dateEdit, new Date());
	}
	public DateTimeDialog(int dateEdit, boolean insertScripts) {
		this(dateEdit, new Date(), insertScripts);
	}
	public DateTimeDialog(int dateEdit, Date date) {
		this(dateEdit, date, true);
	}
	public DateTimeDialog(int dateEdit, Date date,
			boolean diff) {

		String[] langParameters = ResourceStrings.getEntries();

		confirmed = false;

		if (dateEdit == MODE_DATE) {
			setTitle(strings[8]);
		}
		if (dateEdit != MODE_DATE || langParameters != null) {
			if (dateEdit == MODE_TIME) {
				setTitle(strings[1]);
				if (langParameters != null) {
					setTitle(strings[6]);
				}
			} else {
				setTitle(strings[6]);
			}
		}
		setModal(true);
		final JPanel statsPanel = new JPanel();
		statsPanel.setLayout(new MigLayout("", strings[5], strings[15]));
		setContentPane(statsPanel);

		final JPanel calStuffPanel = new JPanel();
		statsPanel.add(calStuffPanel, strings[0]);

		final JButton calculate = new JButton(strings[13]);
		calStuffPanel.setLayout(new MigLayout("", strings[11], strings[2]));

		calStuffPanel
		.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[16], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		calendar = Calendar.getInstance();
		calendar.setTime(date);

		final JPanel datePanel = new JPanel();
		final JXDatePicker chooser = new JXDatePicker();

		chooser.setDate(calendar.getTime());
		chooser.setFormats(new DateFormat[] { new SimpleDateFormat(strings[3]) });

		datePanel.add(chooser);

		if (dateEdit != MODE_TIME) {
			calStuffPanel.add(datePanel, strings[17]);
		}

		final JPanel timePanel = new JPanel();
		timePanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		timePanel.add(new JLabel(strings[18]));

		SpinnerModel hmodel = new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY));
		hourSpinner = new JSpinner(hmodel);
		timePanel.add(hourSpinner);

		timePanel.add(new JLabel(strings[9]));

		SpinnerModel mmodel = new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE));
		minuteSpinner = new JSpinner(mmodel);
		timePanel.add(minuteSpinner);

		timePanel.add(new JLabel(strings[4]));

		SpinnerModel smodel = new SecondSpinnerModel(this, calendar.get(Calendar.SECOND));
		secondSpinner = new JSpinner(smodel);
		timePanel.add(secondSpinner);

		if (dateEdit != MODE_DATE) {
			calStuffPanel.add(timePanel, strings[14]);
		}

		final JPanel conf = new JPanel();
		statsPanel.add(conf, strings[20]);
		
		

		final JButton okButton = new JButton(strings[22]);
		
		okButton.addActionListener(e4 -> {
			confirmed = true;

			Calendar janvier = Calendar.getInstance();
			janvier.setTime(chooser.getDate());

			calendar.set(janvier.get(Calendar.YEAR), janvier.get(Calendar.MONTH), janvier.get(Calendar.DATE),
					((Number) hourSpinner.getValue()).intValue(), ((Number) minuteSpinner.getValue()).intValue(),
					((Number) secondSpinner.getValue()).intValue());
			calendar.set(Calendar.MILLISECOND, 0);

			dispose();
		});
		conf.setLayout(new MigLayout("", strings[19], strings[12]));
		conf.add(okButton, strings[21]);

		final JButton cancelButton = new JButton(strings[10]);
		cancelButton.addActionListener(e3 -> {
			confirmed = false;
			dispose();
		});
		conf.add(cancelButton, strings[7]);
		pack();

		final Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((dimension.width - getWidth()) / 2, (dimension.height - getHeight()) / 2);
		// the close box is Cancel: a dialog shown again after an OK keeps no answer from it
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				confirmed = false;
			}
		});

		setAlwaysOnTop(true);
		setVisible(diff);

		if (Registry2.getOverride() == null)
			ResourceStrings.setEntries(new String[3]);
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public Date getDate() {

		return calendar.getTime();
	}
	
	private static final String[] strings;
	// Decodes the XOR-encoded string table, read as length-prefixed chunks from two blocks
	static {
		String[] decoded = new String[23];
		int count = 0;
		String data = "R=\u000C\u0015\u001E\u0008KG.\u0013\u0004a&\u000E\u0007\u0004n\u00128?\nL6\u001A\u001B\u001Feq\u0018+\u0007\u0001\u000F\u0006n(\u0011\rEu\rq.\u0017\u0007\u0012IRQo\u0017\u000B_M\u0008V*\u000F\u000E\u0012\u0019\u001C\u0005\u0004q.\u0017\u0007\u0001\u000F\u0006v.\r\u0001WD\u0006n(\u0011\rEu";
		int length = data.length();
		int chunk = 10;
		int pos = -1;
		int key = 28;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunk).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0:
					mask = 41;
					break;
				case 1:
					mask = 83;
					break;

				case 2:
					mask = 127;
					break;

				case 3:
					mask = 126;
					break;

				case 4:
					mask = 46;
					break;

				case 5:
					mask = 52;
					break;

				default:
					mask = 32;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunk;
			if (pos < length) {
				chunk = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			data = "4H\t,tU[\u001D\u001E\u0007\u001Bp\u0008\u000CpUTHBF^\u00084rKW\u001F/=2\u0014?|ZSH\u0013F\u000BtM]H\u0013\u0008\u000B5MQ\u0005\u0017\u0008\u000CpUTHBF_\u0005;|T]R\u00084rKW\u001F/=2\u0005\u0008gVO\u0010\u000F\u000CpUTHBF_9\u0019J\u0001\u0015\u000E\u001B\u0002 ^";
			length = data.length();
			chunk = 2;
			pos = -1;
			key = 70;
		}
		strings = decoded;
	}

}

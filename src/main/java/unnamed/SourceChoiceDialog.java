package unnamed;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class SourceChoiceDialog extends ShareDialog {

	public SourceChoiceDialog(JDialog parent, boolean isMod, String stacktrace, String log, SupportReport report) {
		super(parent, isMod, stacktrace, log, report);
	}

	@Override
	protected void buildContent(boolean isMod, String stacktrace, SupportReport report) {
		GuardToken[] tokens = GuardState.tokens();
		setBounds(100, 100, 672, 425);
		getContentPane().setLayout(new BorderLayout());

		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, texts[0]);
		contentPanel.setLayout(new MigLayout("", texts[18], texts[14]));
		String topMessageTxt = Messages.get(texts[16]);
		if(!isMod) topMessageTxt =  Messages.get(texts[10]);
		contentPanel.add(new JLabel(topMessageTxt), texts[20]);

		JLabel lblError = new JLabel(Messages.get(texts[4]));
		contentPanel.add(lblError, texts[8]);

		buildOptions(isMod, report);
		buildActions(isMod, stacktrace, report);
		buildButtons();
		if(tokens == null) {
			GuardToken.setTokens(new GuardToken[1]);
		}
	}

	@Override
	protected void buildOptions(boolean isMod, SupportReport report) {
		GuardState.tokens();
		String autoSendTxt  = texts[9];
		if(isMod) autoSendTxt = texts[12];

		JRadioButton secRadioBtn = new JRadioButton(Messages.get(autoSendTxt));
		secRadioBtn.setSelected(true);
		buttonGroup.add(secRadioBtn);

		contentPanel.add(secRadioBtn, texts[5]);
		URL reportUrl = report.getUrl(isMod);
		String link = (new StringBuilder(texts[22])).append(Messages.get(texts[11])).append(texts[21])
				.append(reportUrl.getHost()).append(texts[1]).toString();
		JButton btnSecReport = new JButton(link);
		btnSecReport.setVerticalAlignment(SwingConstants.TOP);
		btnSecReport.addActionListener(e->{
			copyAndBrowse(reportUrl, report.getText(isMod));
		});
		contentPanel.add(btnSecReport, texts[23]);
		if(GuardToken.current() == null) {
			GuardState.setTokens(new GuardToken[4]);
		}
	}

	@Override
	protected void buildActions(boolean isMod, String stacktrace, SupportReport report) {
		//RadioButton
		String anonymTxt = isMod ? Messages.get(texts[19]) : Messages.get(texts[2]);
		JRadioButton anoRadioBtn = new JRadioButton(anonymTxt);
		buttonGroup.add(anoRadioBtn);

		contentPanel.add(anoRadioBtn, texts[15]);

		String buttonTxt = isMod ? Messages.get(texts[6]) : Messages.get(texts[7]);

		JButton anonymousBtn = new JButton(buttonTxt);
		anonymousBtn.addActionListener(e->{
			sendReport(isMod, stacktrace, report);
		});
		contentPanel.add(anonymousBtn, texts[13]);
	}

	@Override
	public String buildReport(boolean isMod, String stacktrace, SupportReport report) {
			String postLink = super.buildReport(isMod, stacktrace, report);
			StringBuilder sb = new StringBuilder(postLink);
			sb.append(texts[17]);
			sb.append(report.getText(isMod));
			sb.append(texts[3]);
			return sb.toString();
		
	}

	private static final String[] texts;
	static{
		String[] pieces = new String[24];
		int count = 0;
		// Two packed blobs: each segment is XOR-masked, the char after a segment holds the next segment's length
		String packed = "&5 _>\u0014\u000BY\u007F,\u0015gIE\u0011=\"\u0015)65 O{\u0012E\u0000p*N:\u0005Y\u000C&/_2\tCE\"+Z.\u0003^\u0011p/E4\u0008T\u0008?;X7\u001F\u0001o\u001F&8!D(\u0003\r\r?9\u000B/\t\r\u00165 O{\u0012E\u0000p<N*\u0013H\u0016$t\u000C\u00065\"G{V\rWp|\u000Bj\u001765 O{\u0007N\u001198J/\u000FB\u000Bp<N*\u0013H\u0016$\u001965 O{\u0002H\u00043:B-\u0007Y\u000C? \u000B)\u0003\\\u00105=_\u000C\u00065\"G{V\rTp|\u000Bj\u001A!5/H/\u000F[\u0004$+\u000B4\u0008\r\u00118+\u000B,\u0003OE /L>/!5/H/\u000F[\u0004$+\u000B/\u000EHE<'H>\u0008N\u0000p!M{\u0012E\u000C#nH4\u000B]\u0010$+Y{\tC\t9 Nu%&?>R{\u0012E\u0000p<N*\u0013H\u0016$nJ5\u0002\r\n +E{\u0012E\u0000p>J<\u0003\r\n>";
		int segmentLength = 6;
		int seed = 58;
		boolean lastBlob = false;
		int pos = -1;
		while(true){
			pos++;
			char[] cs = packed.substring(pos, pos + segmentLength).toCharArray();
			int i = 0;
			do{
				cs[i] = (char)(cs[i]^(seed^(i%7==0?95:i%7==1?106:i%7==2?116:i%7==3?17:i%7==4?97:i%7==5?92:23)));
				i++;
			}while(i<cs.length);
			pieces[count++] = new String(cs).intern();
			pos += segmentLength;
			if(pos<packed.length()){
				segmentLength = packed.charAt(pos);
				continue;
			}
			if(lastBlob) break;
			packed = "&18@/\u0005[\u0002r#Gy\u0010G\u0002r;L;D_\u00065)\u0008\u00047 EyU\u000FR\u000C<\u000F\u0017t\u00029t:\t\u0011r\u0004\u000C\u00047 EyT\u000FSr~\th-&18@/\u0005[\u0002r8A<DC\u000E1)G:\u0001\u000F\u00084l]1\r\\G1#D)\u0011[\u0002 lF7\u0008F\t7b\u0011m\u001E%J<\nL\u0002r>L)\u000B]\u0013hF\u000C<`|Y!9t\u0000 #^\u0004'47\"My\u0010G\u0002r-J-\rY\u0006&%F7D]\u0002#9L*\u0010\u000F\u0006<#G \t@\u0012! P\u000C\u00047 EyT\u000FWr~\th\u0004Gn.\u0017\u0006[:8D5Z\u0008\u00047 EyU\u000FT";
			segmentLength = 24;
			seed = 56;
			pos = -1;
			lastBlob = true;
		}
		texts = pieces;
	}
	
}

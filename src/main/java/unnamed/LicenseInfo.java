package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseInfo {
	private License license;
	private File licenseFile = null;
	private Component parentComponent = null;
	private ProductType productType;

	public boolean forceOnlineCheck = true;

	LicenseStatus status = LicenseStatus.UNDEFINED;

	private boolean ready = false;
	private File primaryLicenseFile = null;
	private File backupLicenseFile = null;
	private String licenseFilePath = null;
	private String ownerName = "";
	private String currentPath = "";

	private LicenseStatus loadedStatus = null;
	private LicenseStatus previousStatus = null;
	private LicenseStatus currentStatus = null;
	private boolean outdated = false;
	private boolean expired = false;
	private String licenseContent;

	private boolean trialMode = false;

	private String country = null;
	private String address = null;
	private String organization = null;
	private String email = null;
	private String phone = null;

	private boolean applied;

	public void setLicense(License license) {
		this.license = license;
	}

	public License getLicense() {
		return this.license;
	}

	public void setLicenseFile(File licenseFile) {
		this.licenseFile = licenseFile;
	}

	public File getLicenseFile() {
		return this.licenseFile;
	}

	public ProductType getProductType() {
		return this.productType;
	}

	public LicenseStatus getStatus() {
		return this.status;
	}

	public void setStatus(LicenseStatus status) {
		this.status = status;
		LicenseChecker.check(this.status);
	}

	public boolean isReady() {
		return this.ready;
	}

	public File getPrimaryLicenseFile() {
		return this.primaryLicenseFile;
	}

	public File getBackupLicenseFile() {
		return this.backupLicenseFile;
	}

	public String getOwnerName() {
		return this.ownerName;
	}

	public String getCurrentPath() {
		return this.currentPath;
	}

	public LicenseStatus getPreviousStatus() {
		return this.previousStatus;
	}

	public LicenseStatus getCurrentStatus() {
		return this.currentStatus;
	}

	public void setCurrentStatus(LicenseStatus status) {
		this.currentStatus = status;
	}

	public boolean isOutdated() {
		return this.outdated;
	}

	public String getLicenseContent() {
		return this.licenseContent;
	}

	public LicenseInfo(ProductType productType, License license, File licenseFile) {
		this.productType = productType;
		this.license = license;
		this.licenseFile = licenseFile;
	}

	public LicenseInfo(ProductType productType) {
		this.productType = productType;
	}

	public boolean verifyLicense(AppContext fl, boolean showDialog) {
		boolean checkPassed = true;
		boolean reason = showDialog;
		JFrame frame = new JFrame();
		this.parentComponent = frame;

		prepareLicenseFiles(frame, fl);

		this.license = loadLicense(frame);
		if (this.license != null) {
			String licenseString = this.license.getLicenseString();
			if (licenseString == null) {
				licenseString = stringTable[5];
			} else if (licenseString.indexOf("\n") > -1) {
				licenseString = licenseString.substring(0, licenseString.indexOf("\n") + 1);
			}
			Log.logger.info(new StringBuilder().append(stringTable[1]).append(licenseString).toString());

			if (!StringTable.isAccepted(fl.getSettings())) {
				return false;
			}

			if (this.license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
				if ((this.license.isActivationRequired()) || (this.license.getLicenseActivationDaysRemaining(null) == 0)) {
					reason = true;

					Log.logger.info(stringTable[37]);

					JOptionPane.showMessageDialog(frame,
							Messages.get(stringTable[46]),
							Messages.get(stringTable[52]),
							2);
				}
			} else if (this.license.getValidationStatus() == null) {
				Log.logger.info(stringTable[10]);
				JOptionPane.showMessageDialog(frame,
						Messages.get(stringTable[27]),
						Messages.get(stringTable[62]),
						0);
				reason = true;
			} else {
				String dialogText = "";
				String dialogTitle = "";
				if ((this.license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED)
						|| (this.license.getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED)) {
					String expirationDate = new SimpleDateFormat(stringTable[8]).format(this.license.getLicenseText().getLicenseExpireDate());
					dialogText = Messages.get(stringTable[28]) + " " + expirationDate +
							stringTable[60];
					dialogTitle = Messages.get(stringTable[56]);
					Log.logger.info(new StringBuilder().append(stringTable[18]).append(expirationDate).toString());
				} else {
					dialogText = new StringBuilder().append(Messages.get(stringTable[44])).append(this.license.getValidationStatus()).append("").toString();
					dialogTitle = Messages.get(stringTable[58]);
					Log.logger.info(dialogText);
				}
				Log.logger.info(stringTable[36]);
				JOptionPane.showMessageDialog(frame, new StringBuilder().append(dialogText).append(Messages.get(stringTable[15])).toString(), dialogTitle, 2);
				reason = true;
			}
		} else if (fl.isLicenseDialogRequested()) {
			reason = true;
		}
		if (reason) {
			LicenseDialog.show(frame, fl);
		}

		boolean validity = fl.getErrorReport().isValid();
		if ((getStatus() == null) || (getStatus() == LicenseStatus.UNDEFINED) || (!validity)) {
			checkPassed = false;
			Log.logger.info(stringTable[47]);
		}
		return checkPassed;
	}

	public boolean prepareLicenseFiles(Component parentComponent, AppContext fl) {
		this.parentComponent = parentComponent;
		this.previousStatus = LicenseStatus.UNDEFINED;
		Path defaultPath = DirUtils.DEFAULT_PATH;

		String licensePrefix;
		Path licenseDirectory;
		String objectPrefix = "";
		switch (getProductType()) {
			case MYSURVEYADMIN:
				licensePrefix = ProductType.MYSURVEYADMIN.getFilePrefix();
				licenseDirectory = fl.getProjectDir();
				break;
			default:
				licensePrefix = fl.getFilePrefix();
				licenseDirectory = fl.getProjectDir();

				if (detectLocalLicense(fl)) {
					objectPrefix = stringTable[42];
				}
				break;
		}

		File f = licenseDirectory.toFile();
		this.ready = true;
		if (!f.exists()) {
			boolean result = f.mkdirs();
			if (!result) {
				JOptionPane.showMessageDialog(parentComponent,
						Messages.get(stringTable[11]) + licenseDirectory,
						Messages.get(stringTable[19]),
						0);
				this.ready = false;
			}
		}

		this.primaryLicenseFile = licenseDirectory.resolve(new StringBuilder().append(licensePrefix).append(objectPrefix).append(stringTable[49]).toString()).toFile();
		this.backupLicenseFile = licenseDirectory.resolve(new StringBuilder().append(licensePrefix).append(objectPrefix).append(stringTable[50]).toString()).toFile();

		return isReady();
	}

	public boolean detectLocalLicense(AppContext fl) {
		this.licenseFilePath = (fl.getBaseDir() + licenseFileSuffix);
		if (new File(this.licenseFilePath).exists()) {
			this.previousStatus = LicenseStatus.EDFSTANDARD;
			return true;
		}
		return false;
	}

	public License loadLicense(Component parentComponent) {
		try {
			String sourceStatusText = "";
			boolean licenseFileLoaded = false;
			boolean localLicenseUsed = false;
			String licenseString = "";
			this.currentPath = "";
			if (LicenseStatus.isValid(this.previousStatus)) {
				localLicenseUsed = true;
				licenseFileLoaded = true;
				this.currentPath = this.licenseFilePath;
				licenseString = FileUtils.readFileToString(new File(this.licenseFilePath));
				this.currentStatus = this.previousStatus;
				if (this.backupLicenseFile.exists()) {
					String simpleLicenseFile = FileUtils.readFileToString(this.backupLicenseFile);
					this.loadedStatus = LicenseStatus.EDFSTANDARD;
					if (simpleLicenseFile.startsWith(stringTable[30])) {
						this.loadedStatus = LicenseStatus.parse(simpleLicenseFile);
						if (!LicenseStatus.isValid(this.loadedStatus)) {
							this.loadedStatus = LicenseStatus.EDFSTANDARD;
						}
					} else {
						licenseString = simpleLicenseFile;
					}

					this.currentStatus = this.loadedStatus;

					Log.logger.info(new StringBuilder().append(stringTable[51]).append(this.currentStatus.getName()).append(stringTable[24]).append(this.currentPath).toString());
				}
			} else {
				this.loadedStatus = LicenseStatus.UNDEFINED;
				this.currentPath = this.backupLicenseFile.getAbsolutePath();
				if (this.backupLicenseFile.exists()) {
					licenseFileLoaded = true;
					String simpleLicenseFile = FileUtils.readFileToString(this.backupLicenseFile);
					if (simpleLicenseFile.startsWith(stringTable[30])) {
						this.loadedStatus = LicenseStatus.parse(simpleLicenseFile);
						int firstBlankPos = simpleLicenseFile.lastIndexOf(stringTable[30]);
						int fromIndex = firstBlankPos + 4;
						if (simpleLicenseFile.length() > fromIndex) {
							licenseString = simpleLicenseFile.substring(fromIndex);
						} else {
							licenseString = "";
						}
					} else {
						licenseString = simpleLicenseFile;
					}
					this.currentStatus = this.loadedStatus;
					Log.logger.info(new StringBuilder().append(stringTable[38]).append(this.currentStatus.getName()).append(stringTable[7]).append(this.currentPath).toString());
				}
			}
			if (licenseFileLoaded) {
				if (licenseString.startsWith("")) {
					String[] licenseStringSplit = licenseString.split(" ");
					if ((licenseStringSplit.length > 4) &&
							(licenseStringSplit[1].equals(stringTable[32]))) {
						this.ownerName = (licenseStringSplit[2] + " " + licenseStringSplit[3]);
					}
				}

				if (licenseString.equals("")) {
					this.license = null;
				} else {
					this.license = new LicenseReader(licenseString, this.productType).read(false);

					if (!localLicenseUsed) {
						LicenseStatus licenseType = LicenseReader.getStatus(this.license);
						if (licenseType != this.currentStatus) {
							if (licenseType != null) {
								Log.logger.error(stringTable[23] + this.currentStatus.getName() +
										stringTable[35] + licenseType.getName() +
										"");
							} else {
								Log.logger.error(stringTable[2]);
							}

							if ((this.license == null) || (this.license.getLicenseText() == null)) {
								Log.logger.error(stringTable[26] + licenseString);
							} else {
								Long timestampInMillis = this.license.getLicenseText().getLicenseGenerationDateTime();
								if (timestampInMillis != null) {
									Date creationDate = new Date(timestampInMillis.longValue());
									Log.logger.error(stringTable[59] + creationDate);

									Date buildDate = new Date();
									try {
										buildDate = DateUtils.dateTimeFormatter().parse(buildDatePattern);
									} catch (ParseException e) {
										Log.logger.error(stringTable[57] + buildDatePattern);
									}
									this.outdated = true;
									this.expired = (creationDate.compareTo(buildDate) > 0);
								}
								if (this.expired) {
									String dialogTitle = Messages.get(stringTable[17]);
									JOptionPane.showMessageDialog(parentComponent,
											MessageFormat.format(Messages.get(stringTable[20]), new Object[] { this.currentStatus, licenseType }),
											dialogTitle, 2, warningIcon);

									Log.logger.error(MessageFormat.format(stringTable[43], new Object[] { this.currentStatus, licenseType }));

									this.currentStatus = licenseType;
									writeLicenseFile(this.backupLicenseFile, this.currentStatus.getName(), this.license.getLicenseString());
								} else {
									String dialogTitle = Messages.get(stringTable[21]);
									JOptionPane.showMessageDialog(parentComponent,
											Messages.get(stringTable[12]), dialogTitle, 1, warningIcon);
								}
							}
						}
					}
					if (this.primaryLicenseFile.exists()) {
						String simpleLicenseFile = FileUtils.readFileToString(this.primaryLicenseFile);
						this.licenseContent = extractLicenseContent(simpleLicenseFile);
					}
				}

				if (this.license == null) {
					setLicense(null);

					if (this.previousStatus != LicenseStatus.UNDEFINED) {
						this.previousStatus = LicenseStatus.UNDEFINED;
						this.currentStatus = LicenseStatus.UNDEFINED;
					}
					setStatus(this.currentStatus);
				} else {
					setStatus(this.currentStatus);
					LicenseReader.check(this.license, this.forceOnlineCheck);
					setLicense(this.license);
				}
				return this.license;
			}
		} catch (IOException ie) {
			Log.logger.warn(ie);
		}
		try {
			if (this.primaryLicenseFile.exists()) {
				String licenseFileContent = FileUtils.readFileToString(this.primaryLicenseFile);
				this.loadedStatus = LicenseStatus.parse(licenseFileContent);
				this.currentStatus = this.loadedStatus;
				this.licenseContent = extractLicenseContent(licenseFileContent);
				Log.logger.info(new StringBuilder().append(stringTable[3]).append(this.currentStatus.getName()).append(stringTable[7]).append(this.primaryLicenseFile).toString());

				this.license = new LicenseReader(this.licenseContent, 3, LicenseReader.publicKey, getProductType()).read();
				setStatus(this.currentStatus);
			}
			return this.license;
		} catch (IOException ie) {
			Log.logger.error(ie);
		}
		return null;
	}

	public void applyLicense(License newLicense, LicenseStatus newStatus) {
		this.license = newLicense;
		this.previousStatus = newStatus;
		this.currentStatus = newStatus;
		this.loadedStatus = newStatus;
		setStatus(newStatus);
		this.applied = true;
	}

	public boolean writeLicenseFile(File targetFile, String newStatus, String newContent) {
		if (this.applied) {
			return true;
		}
		try (FileWriter fw = new FileWriter(targetFile, false)) {
			PrintWriter out = new PrintWriter(fw);
			out.println(wrapLicenseText(newStatus));
			out.print(newContent);
			out.close();
			Log.logger.info(new StringBuilder().append(stringTable[33]).append(newStatus).append(stringTable[29]).append(targetFile.getAbsolutePath()).toString());

			return true;
		} catch (IOException ie) {
			Log.logger.error(new StringBuilder().append(stringTable[13]).append(newStatus).append(stringTable[45]).append(targetFile.getAbsolutePath()).toString());
			Log.logger.error(ie);

			String dialogText = Messages.get(stringTable[6]) + "\n" + targetFile.getAbsolutePath();
			String dialogTitle = Messages.get(stringTable[55]);
			JOptionPane.showMessageDialog(this.parentComponent, dialogText, dialogTitle, 0);
		}
		return false;
	}

	public static String wrapLicenseText(String statusName) {
		return stringTable[9] + statusName + stringTable[53];
	}

	public static String extractLicenseKey(String content) {
		String delimiter = stringTable[25];
		int fromIndex = delimiter.length();
		return content.substring(fromIndex, content.indexOf(stringTable[40], fromIndex));
	}

	public String extractLicenseContent(String simpleLicenseFile) {
		String licenseString = "";
		if (simpleLicenseFile == null) {
			return "";
		}
		// Strip the status header line when present
		if (simpleLicenseFile.startsWith(stringTable[22])) {
			int firstBlankPos = simpleLicenseFile.lastIndexOf(stringTable[30]);
			int fromIndex = firstBlankPos + 4;
			if (simpleLicenseFile.length() > fromIndex) {
				licenseString = simpleLicenseFile.substring(fromIndex);
			} else {
				return "";
			}
		} else {
			licenseString = simpleLicenseFile;
		}
		return licenseString;
	}

	public boolean isTrialMode() {
		return this.trialMode;
	}

	public void setTrialMode(boolean trialMode) {
		this.trialMode = trialMode;
	}

	public static final String productName;
	public static final String companyName;
	public static final String supportEmail;
	public static final String websiteUrl;
	private static String licenseFileSuffix;

	private static String buildDatePattern;
	private static Icon warningIcon;

	public String getOrganization() {
		return this.organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getUserDetail(UserDataKey userDataKey) {
		if (this.license == null) {
			return "";
		}
		LicenseText licenseData = this.license.getLicenseText();
		if (licenseData == null) {
			return "";
		}
		switch (userDataKey) {
			case USER_NAME:
				return licenseData.getUserFullName() != null ? licenseData.getUserFullName() : "";
			case USER_MAIL:
				return licenseData.getUserEMail() != null ? licenseData.getUserEMail() : "";
			case USER_COMPANY:
				return licenseData.getUserCompany() != null ? licenseData.getUserCompany() : "";
		}
		return "";
	}

	public License loadLicenseFromString(String pastedLicense) {
		this.outdated = false;
		this.currentStatus = LicenseStatus.UNDEFINED;
		String licenseString = pastedLicense.trim();
		return new LicenseReader(licenseString, 3, LicenseReader.publicKey, getProductType()).read();
	}

	public void activateLicense() {
		License myLicense = getLicense();
		if (myLicense != null) {
			License newLicense = LicenseValidator.autoActivate(myLicense);
			if ((newLicense.isActivationCompleted()) || (!newLicense.isActivationRequired())) {
				setLicense(newLicense);

				LicenseStatus licenseType = LicenseReader.getStatus(newLicense);
				if (licenseType != getCurrentStatus()) {
					Log.logger.error(stringTable[0] + getCurrentStatus().getName() +
							stringTable[48] + licenseType.getName() +
							"");

					Log.logger.error(stringTable[16] + licenseType.getName());
					setCurrentStatus(licenseType);
				}
				setStatus(getCurrentStatus());

				String licenseString = stringTable[41];
				if (newLicense.isActivationCompleted()) {
					licenseString = this.license.getLicenseString();
				}
				writeLicenseFile(getBackupLicenseFile(), getCurrentStatus().getName(), licenseString);

				LicenseReader.check(this.license, this.forceOnlineCheck);
			}
		}
	}

	// Decodes the packed string table: two segments of length-prefixed chunks, each XOR-masked
	static {
		String[] strings = new String[64];
		int count = 0;
		String packed = "I\u0008l$&^N%\rj7-Q\u000Bf\tn//XO%\u000Eaa)^_l\u0017n5!RE%\u0007}.%\u001D\u0010I\u0008l$&^N%\r` ,XO?A\u001AQ\tja$TH`\u000Fl$hSJh\u0004|a&R\u000Bi\u0004y$$\u000EI\u0008l$&^N%\rj7-Q\u000B\u0007r\u0000}/!SL\u0011-\u000F`a$TH`\u000Fl$hIN}\u0015&&Q\tja$TH`\u000Fl$h[Bi\u0004/\"'HGaAa.<\u001DI`Ax3!I_`\u000F5\u000B%\u0013j ,\u001DMw\u000Eba\n|\u0018v8epf(\u0005k\u0003&B,$Q\tja$TH`\u000Fl$hUJvAa.hKJi\u0008k <TDkA|5)I^v)Q\tja$TH`\u000Fl$h[Di\u0005j3h^Dp\rka&R_%\u0003ja+ONd\u0015j%r\u001D^Q\tja$TH`\u000Fl$hTX%\u0007`3h\\Ej\u0015g$:\u001DG`\u0017j-hICd\u000F/5 X\u000Bj\u000Fja!S\u000Bp\u0012johmG`\u0000|$h\\XnA{)-\u001D]`\u000Fk.:\u001DMj\u0013/ hSNrAc(+XEf\u0004!\"F\u000Ez-,\u001DEj\u0015/6:T_`A{)-\u001DGl\u0002j/+X\u000Bi\u0004y$$\u001D\u0011H\u0018\\4:KN|A\\..I\\d\u0013j)\u000F1c$)NN%\r` ,\u001DDwAn\"<T]d\u0015ja)\u001D]d\rf%hQBf\u0004a\"-\u0013\u0013I\u0008l$&^N%\rj7-Q\u000Bk\u000Ex{h\u0015I\u0008l$&^N%\rj7-Q\u000Bf\tn//XO\u0013I\u0008l$&^N%\u0004w1!ONaA`/h\u000EI\u0008l$&^N%\u0007`-,XY*Q\tja$TH`\u000Fl$hQNs\u0004ca+UJk\u0006j%h[Yj\u000C/:x@\u000Bq\u000E/:y@\u0005\rI\u0008l$&^N%\rj7-Q\u0003&B,\u0015I\u0008l$&^N%\rj7-Q\u000Bl\u000F/4;X\u000B\u0006%\u0007}.%\u001D\u0001^\u0016I\u0008l$&^N%\u0016f5 R^qA{$0I\u0011%#Q\tja$TH`\u000Fl$h^Dp\rka&R_%\u0003ja>\\Gl\u0005n5-Y\u0005\u0016Q\tja$TH`\u000Fl$hXSu\u0008}$,\u001DDk\u000C%\u0016}(<INkA{.h\u0003&B,\u00137Q=ue\r\u001D(Q>ax\r\u00115Q5qx";
		int packedLength = packed.length();
		char chunkLength = ')';
		int index = -1;
		int key = 82;
		boolean lastSegment = false;
		while (true) {
			index++;
			char[] c = packed.substring(index, index + chunkLength).toCharArray();
			int i = 0;
			do {
				int n;
				switch (i % 7) {
					case 0:
						n = 87; break;
					case 1:
						n = 51; break;
					case 2:
						n = 93; break;
					case 3:
						n = 19; break;
					case 4:
						n = 26; break;
					case 5:
						n = 111; break;
					default:
						n = 121;
				}
				c[i] = (char) (c[i] ^ (key ^ n));
				i++;
			} while (i < c.length);
			strings[count++] = new String(c).intern();

			index += chunkLength;
			if (index < packedLength) {
				chunkLength = packed.charAt(index);
				continue;
			}
			if (lastSegment) {
				break;
			}
			packed = "x$S\u0016\u00085\u000E{:^\u0016\u0014l|\u0017?X\u0005\u001Fc9\u0007R7[]\u0016fz\"\u00177T\u0015\u001CjkDs[\u0001\u0015b9C;XS\u0016fzR=^\u0016]|9[6K\u0016\u0016/.{:^\u0016\u0014l|\u0017=R\u0007Zyx[:YIZ{qRsQ\u001A\u0019jwT6\u001D\u0004\u0013a}X$\u001D\u001A\t/j_<J\u001D\u001Dc;XS\u0016fzR=^\u0016ZblD'\u001D\u0011\u001F/xT'T\u0005\u001B{|S\u0015d'R\u0001\u001Fk9[:^\u0016\u0014l|\u0017?X\u0005\u001Fc9\u0013D&M\u0003\u0015}mw6E\u0012\u0017\u007FuR}^\u001C\u0017\u0001j\u000F\u001F=R\u0007ZnzC:K\u0012\u000Ej}\u001E\u0004\u001A6Y\u0015%{:^\u0016\u0014l|\u0017?X\u0005\u001Fc9T;\\\u001D\u001Dj}\u00175O\u001C\u0017/b\u0007.\u001D\u0007\u0015/b\u0006.\u001Ac;XS\u0016fzR=^\u0016Zfj\u0017=R\u0007Zyx[:YIZ\u0004\u0017'RSHc;XS\u0016fzR=^\u0016ZblD'\u001D\u0011\u001F/xT'T\u0005\u001B{|Si\u001D\u0003\u0016jxD6\u001D\u0012\u0019{pA2I\u0016Zfm\u0017:SS\u000Eg|\u0017?T\u0010\u001FazRsJ\u001A\u0014kv@}\u0014{:^\u0016\u0014l|\u00170U\u0016\u0019d9Q2T\u001F\u001Fk\u0004\u0017'RS\u0004\u0019?T\u0010\u0004\u00191\\\u0018\u0014{<^\u0012\u0016/u^0X\u001D\u0019j9[6K\u0016\u0016/\u0012{:^\u0016\u0014l|\u00172^\u0007\u0013yxC:R\u001D\u0003\u0014p\u001E\u0008z*n\u0006\u0008y|N\u000C{:^\u0016\u0014l|\u00175T\u001F\u001F\u000F{:^\u0016\u0014l|\u00176E\u0003\u0013}|S\u001Au&T\u001F\u001E/}V'XS\u0019nw\u0010'\u001D\u0011\u001F/kR2YIZ\u0011{:^\u0016\u0014l|\u0017=R\u0007Zyx[:Y\u0013{:^\u0016\u0014l|\u00170O\u0016\u001B{|SsR\u001DZ\u0001\u0019\u0005^0R\u001D\t\u0015{:^\u0016\u0014l|\u0017=R\u0007Zyx[:Y\u0012\u000Ej}(_'I\u0003\t56\u0018$J\u0004TjaV>M\u001F\u001F!zX>\u0012\u001E\u0003|lE%X\nUcpT6S\u0010\u001F";
			packedLength = packed.length();
			chunkLength = '\u0006';
			index = -1;
			key = 96;
			lastSegment = true;
		}
		stringTable = strings;
		supportEmail = strings[39];
		websiteUrl = strings[63];
		companyName = strings[14];
		productName = strings[54];
		licenseFileSuffix = strings[34];
		buildDatePattern = strings[31];

		warningIcon = IconLoader.loadIconFromParts(strings[61], strings[4], 24);
	}

	private static final String[] stringTable;
}

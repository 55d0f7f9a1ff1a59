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
	private Product productType;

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

	public Product getProductType() {
		return this.productType;
	}

	public LicenseStatus getStatus() {
		return this.status;
	}

	public void setStatus(LicenseStatus status) {
		this.status = status;
		LicenseChecker.statusChanged(this.status);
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

	public LicenseInfo(Product productType, License license, File licenseFile) {
		this.productType = productType;
		this.license = license;
		this.licenseFile = licenseFile;
	}

	public LicenseInfo(Product productType) {
		this.productType = productType;
	}

	public boolean verifyLicense(FileLocator fl, boolean showDialog) {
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
			} else if (licenseString.indexOf("") > -1) {
				licenseString = licenseString.substring(0, licenseString.indexOf("") + 1);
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
							Localizer.translate(stringTable[46]),
							Localizer.translate(stringTable[52]),
							2);
				}
			} else if (this.license.getValidationStatus() == null) {
				Log.logger.info(stringTable[10]);
				JOptionPane.showMessageDialog(frame,
						Localizer.translate(stringTable[27]),
						Localizer.translate(stringTable[62]),
						0);
				reason = true;
			} else {
				String dialogText = "";
				String dialogTitle = "";
				if ((this.license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED)
						|| (this.license.getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED)) {
					String expirationDate = new SimpleDateFormat(stringTable[8]).format(this.license.getLicenseText().getLicenseExpireDate());
					dialogText = Localizer.translate(stringTable[28]) + " " + expirationDate +
							stringTable[60];
					dialogTitle = Localizer.translate(stringTable[56]);
					Log.logger.info(new StringBuilder().append(stringTable[18]).append(expirationDate).toString());
				} else {
					dialogText = new StringBuilder().append(Localizer.translate(stringTable[44])).append(this.license.getValidationStatus()).append("").toString();
					dialogTitle = Localizer.translate(stringTable[58]);
					Log.logger.info(dialogText);
				}
				Log.logger.info(stringTable[36]);
				JOptionPane.showMessageDialog(frame, new StringBuilder().append(dialogText).append(Localizer.translate(stringTable[15])).toString(), dialogTitle, 2);
				reason = true;
			}
		} else if (fl.isLicenseDialogRequested()) {
			reason = true;
		}
		if (reason) {
			LicenseDialog.show(frame, fl);
		}

		boolean validity = fl.getLicenseState().isValid();
		if ((getStatus() == null) || (getStatus() == LicenseStatus.UNDEFINED) || (!validity)) {
			checkPassed = false;
			Log.logger.info(stringTable[47]);
		}
		return checkPassed;
	}

	public boolean prepareLicenseFiles(Component parentComponent, FileLocator fl) {
		this.parentComponent = parentComponent;
		this.previousStatus = LicenseStatus.UNDEFINED;
		Path defaultPath = DirUtils.defaultPath;

		String licensePrefix;
		Path licenseDirectory;
		String objectPrefix = "";
		switch (getProductType()) {
			case MYSURVEYADMIN:
				licensePrefix = Product.MYSURVEYADMIN.getFilePrefix();
				licenseDirectory = fl.getLicenseDirectory();
				break;
			default:
				licensePrefix = fl.getFilePrefix();
				licenseDirectory = fl.getLicenseDirectory();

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
						Localizer.translate(stringTable[11]) + licenseDirectory,
						Localizer.translate(stringTable[19]),
						0);
				this.ready = false;
			}
		}

		this.primaryLicenseFile = licenseDirectory.resolve(new StringBuilder().append(licensePrefix).append(objectPrefix).append(stringTable[49]).toString()).toFile();
		this.backupLicenseFile = licenseDirectory.resolve(new StringBuilder().append(licensePrefix).append(objectPrefix).append(stringTable[50]).toString()).toFile();

		return isReady();
	}

	public boolean detectLocalLicense(FileLocator fl) {
		this.licenseFilePath = (fl.getInstallPath() + licenseFileSuffix);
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
										buildDate = DateFormats.dateTimeFormatter().parse(buildDatePattern);
									} catch (ParseException e) {
										Log.logger.error(stringTable[57] + buildDatePattern);
									}
									this.outdated = true;
									this.expired = (creationDate.compareTo(buildDate) > 0);
								}
								if (this.expired) {
									String dialogTitle = Localizer.translate(stringTable[17]);
									JOptionPane.showMessageDialog(parentComponent,
											MessageFormat.format(Localizer.translate(stringTable[20]), new Object[] { this.currentStatus, licenseType }),
											dialogTitle, 2, warningIcon);

									Log.logger.error(MessageFormat.format(stringTable[43], new Object[] { this.currentStatus, licenseType }));

									this.currentStatus = licenseType;
									writeLicenseFile(this.backupLicenseFile, this.currentStatus.getName(), this.license.getLicenseString());
								} else {
									String dialogTitle = Localizer.translate(stringTable[21]);
									JOptionPane.showMessageDialog(parentComponent,
											Localizer.translate(stringTable[12]), dialogTitle, 1, warningIcon);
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

			String dialogText = Localizer.translate(stringTable[6]) + "\n" + targetFile.getAbsolutePath();
			String dialogTitle = Localizer.translate(stringTable[55]);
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
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u001c';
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
			packed = "";
			packedLength = packed.length();
			chunkLength = '&';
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

		warningIcon = IconLoader.load(strings[61], strings[4], 24);
	}

	private static final String[] stringTable;
}

package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import annotations.Nullable2;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * Loads a license file and checks it against the running environment.
 */
public class LicenseGuard {
    private final long expiryWarningDays = 10L;
    private static final ProductType product;

    static {
        String[] decoded = new String[47];
        int count = 0;
        String encoded = "Zvz!xp9uEY]S|m%[_TSqz`\u0017P^Zz9rVE\u0017PplkS\u000E\u007Fk9`OF^Dzj%^X\u0017\u0011zvz`YUR\u0016qvq\u0017@VZv}\u001Fbw|%[_TSqz`\u0017P^Zz9fVX\u0010B?{`\u0017DRW{7\u0004\u0016vw%\u000Cbw|%[_TSqz`\u0017\u000EamvkP\u0016TYripCSE\u0008Xpm%ESVR\u000Cbw|%[_TSqz`\u0017\u0005bMPD{\u0006\u0016{x|D\u0018\u000Czvz`YUR\u0016ypiR\u0001\u0018\u0017\u0016pk%_WD\u0016qv%RNG_m`%SWCS1\u0003wQ@\u0014zvz`YUR\u0016zau^DRE?jjXX\u0015zvz`YUR\u0016qvq\u0017WTBvodCSS\namvkP\u0016S_lr\u0002\u000C?\u0003wQ@\u0014_k9kV[RE?wj\u0017FEYu|fC\u0018\u000FfmvoRUC\u0016spfRXTS";
        int encodedLength = "Zvz!xp9uEY]S|m%[_TSqz`\u0017P^Zz9rVE\u0017PplkS\u000E\u007Fk9`OF^Dzj%^X\u0017\u0011zvz`YUR\u0016qvq\u0017@VZv}\u001Fbw|%[_TSqz`\u0017P^Zz9fVX\u0010B?{`\u0017DRW{7\u0004\u0016vw%\u000Cbw|%[_TSqz`\u0017\u000EamvkP\u0016TYripCSE\u0008Xpm%ESVR\u000Cbw|%[_TSqz`\u0017\u0005bMPD{\u0006\u0016{x|D\u0018\u000Czvz`YUR\u0016ypiR\u0001\u0018\u0017\u0016pk%_WD\u0016qv%RNG_m`%SWCS1\u0003wQ@\u0014zvz`YUR\u0016zau^DRE?jjXX\u0015zvz`YUR\u0016qvq\u0017WTBvodCSS\namvkP\u0016S_lr\u0002\u000C?\u0003wQ@\u0014_k9kV[RE?wj\u0017FEYu|fC\u0018\u000FfmvoRUC\u0016spfRXTS".length();
        char chunkLength = '\u0003';
        int position = -1;
        chunks:
        while (true) {
            int key = 122;
            String chunk = encoded.substring(++position, position + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 76;
                            break;
                        case 1:
                            mask = 101;
                            break;
                        case 2:
                            mask = 99;
                            break;
                        case 3:
                            mask = 127;
                            break;
                        case 4:
                            mask = 77;
                            break;
                        case 5:
                            mask = 76;
                            break;
                        default:
                            mask = 77;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);

                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        messages = decoded;
                        product = ProductType.MYSURVEYPROJECT;
                        licenseFileFilter = new FileExtension(decoded[0]);
                        break chunks;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue chunks;
                        }
                        encoded = "\u0005\t\u0005\u001F&*-i\u0005\u001E\n!;-- \u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh/!%\u0005F\u0019)'o=@\u0004\u001Fh;-(\u0004\\Z\u0014\u0000\u0014F\u001F09!;\u0005\u0015Z<&%&\u0012\u0014\u0015?g\u000F\u0019\u0012\t\u0010-*<i\u000C\u000F\u0019-'+,!C-\t\u000C-i<!\u0005F\u001E)=)i\u0002\u0007\u0019#i<&@\u0012\u0012)=h-\t\u0015\u0011f$\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh ;i\u0006\t\u0008h(&&\u0014\u000E\u001F:i+&\r\u0016\u000F<,:g\u001E\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh ;i\u000E\t\u000Eh(+=\t\u0010\u001B<,,s@\u000C\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh\u000F\u0019\u0012\t\u0010-*<i\u000C\u000F\u0019-'+,\ri\u0008\u0007\th,09\t\u0014\u001F,g2C#\t\n1i<!\u0005F\n:&\",\u0003\u0012];i$ \u0003\u0003\u0014+,h/\t\n\u001Fh &=\u000FF\u000E (<i\u0006\t\u0016,,:g(\u0019\u000C\u0003\u001B;,h(\u0013\rZ<!-i\u0016\u0003\u0014,&:i\u0006\t\u0008h(h'\u0005\u0011Z$ +,\u000E\u0005\u001Ff\u0014i\t\u0015Z)''=\u0008\u0003\u0008h9:&\n\u0003\u0019<g#\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh ;i\u000E\t\u000Eh/';@\u0012\u0012!:h9\u0012\t\u0010-*<\u0004\r%+5(\u0019\u000C\u0003\u001B;,h(\u0013\rZ<!-i\u0016\u0003\u0014,&:i\u0006\t\u0008h(h'\u0005\u0011Z$ +,\u000E\u0005\u001Ff\u001E\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh/!%\u0005F\u0019)'o=@\u0004\u001Fh;-(\u0004\u0001C\n?\u000F\n\u000F%,r?\u0013\u0008\u000C\u0005\t\u0005\u001F&*-i\u0006\u000F\u0016-0C!\u0015\u0011h= ,@\u0010\u001F&-';@\u0000\u0015:i)i\u000C\u000F\u0019-'+,@\u0000\u0015:i<!\t\u0015Z+&%9\u0015\u0012\u001F:g\u000Ei\t\u0015Z&&<i\u0016\u0007\u0016!-f\u000Ei\u0005\u001E\n!;-:@\u0015\u0015''f8\u001D\u0008\u0003Z8;'#\u0005\u0005\u000Eh-)=\u0001F\u001B:,h'\u000F\u0012Z''h=\u0008\u0003Z, ;\"@\u0012\u0012-i$ \u0003\u0003\u0014+,h \u0013F\u001C';f";
                        encodedLength = "\u0005\t\u0005\u001F&*-i\u0005\u001E\n!;-- \u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh/!%\u0005F\u0019)'o=@\u0004\u001Fh;-(\u0004\\Z\u0014\u0000\u0014F\u001F09!;\u0005\u0015Z<&%&\u0012\u0014\u0015?g\u000F\u0019\u0012\t\u0010-*<i\u000C\u000F\u0019-'+,!C-\t\u000C-i<!\u0005F\u001E)=)i\u0002\u0007\u0019#i<&@\u0012\u0012)=h-\t\u0015\u0011f$\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh ;i\u0006\t\u0008h(&&\u0014\u000E\u001F:i+&\r\u0016\u000F<,:g\u001E\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh ;i\u000E\t\u000Eh(+=\t\u0010\u001B<,,s@\u000C\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh\u000F\u0019\u0012\t\u0010-*<i\u000C\u000F\u0019-'+,\ri\u0008\u0007\th,09\t\u0014\u001F,g2C#\t\n1i<!\u0005F\n:&\",\u0003\u0012];i$ \u0003\u0003\u0014+,h/\t\n\u001Fh &=\u000FF\u000E (<i\u0006\t\u0016,,:g(\u0019\u000C\u0003\u001B;,h(\u0013\rZ<!-i\u0016\u0003\u0014,&:i\u0006\t\u0008h(h'\u0005\u0011Z$ +,\u000E\u0005\u001Ff\u0014i\t\u0015Z)''=\u0008\u0003\u0008h9:&\n\u0003\u0019<g#\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh ;i\u000E\t\u000Eh/';@\u0012\u0012!:h9\u0012\t\u0010-*<\u0004\r%+5(\u0019\u000C\u0003\u001B;,h(\u0013\rZ<!-i\u0016\u0003\u0014,&:i\u0006\t\u0008h(h'\u0005\u0011Z$ +,\u000E\u0005\u001Ff\u001E\u001D\u0008\u0003Z$ +,\u000E\u0005\u001Fh/!%\u0005F\u0019)'o=@\u0004\u001Fh;-(\u0004\u0001C\n?\u000F\n\u000F%,r?\u0013\u0008\u000C\u0005\t\u0005\u001F&*-i\u0006\u000F\u0016-0C!\u0015\u0011h= ,@\u0010\u001F&-';@\u0000\u0015:i)i\u000C\u000F\u0019-'+,@\u0000\u0015:i<!\t\u0015Z+&%9\u0015\u0012\u001F:g\u000Ei\t\u0015Z&&<i\u0016\u0007\u0016!-f\u000Ei\u0005\u001E\n!;-:@\u0015\u0015''f8\u001D\u0008\u0003Z8;'#\u0005\u0005\u000Eh-)=\u0001F\u001B:,h'\u000F\u0012Z''h=\u0008\u0003Z, ;\"@\u0012\u0012-i$ \u0003\u0003\u0014+,h \u0013F\u001C';f".length();
                        chunkLength = '\u000F';
                        position = -1;
                        break;
                }
                key = 5;
                chunk = encoded.substring(++position, position + chunkLength);
                mode = 0;
            }
        }
    }

    /**
     * Whether the license passed all checks.
     */
    private boolean activated = false;
    public boolean isActivated() {
        return activated;
    }
    private void setActivated(boolean value) {
        activated = value;
    }

    private LicenseInfo license;
    public LicenseInfo getLicense() {
        return license;
    }
    public void setLicense(LicenseInfo value) {
        license = value;
    }

    /**
     * Locates and validates the license file, showing a dialog for each failed
     * check.
     */
    public LicenseGuard(Window parentWindow, AppEnvironment provider, Platform2 platform) {
        final String[] flags = ErrorReport.flags();
        if (parentWindow == null) {
            parentWindow = new JFrame();
        }

        setActivated(false);

        if (!platform.isLicenseCheckEnabled()) {
            setActivated(true);
            return;
        }

        // Look up the license file in the license directory.
        final File licenseDirectory = platform.getLicenseDirectory().toFile();
        final File licenseFile = findLicenseFile(licenseDirectory);
        if (licenseFile == null) {
            final String preMsg = messages[1] + messages[5];
            final String errorMessage = preMsg + licenseDirectory + messages[13];
            JOptionPane.showMessageDialog(
                    parentWindow,
                    errorMessage + messages[33],
                    messages[26],
                    JOptionPane.ERROR_MESSAGE,
                    ResourceLocator.getDefaultIcon());
            return;
        }
        license = loadLicense(parentWindow, licenseFile);
        if (license == null) {
            return;
        }

        if (license.getAddress() == null || !license.getAddress()
                .equals(platform.getId())) {
            String msg = messages[36] + messages[19];
            if (license.getAddress() == null) {
                msg += messages[21];
                if (flags != null) {
                    JOptionPane.showMessageDialog(
                            parentWindow,
                            msg,
                            messages[22],
                            JOptionPane.ERROR_MESSAGE,
                            ResourceLocator.getDefaultIcon());
                    return;
                }
            }
            msg += license.getAddress() + messages[35];
            JOptionPane.showMessageDialog(
                    parentWindow,
                    msg,
                    messages[22],
                    JOptionPane.ERROR_MESSAGE,
                    ResourceLocator.getDefaultIcon());
            return;
        }

        final License lic = license.getLicense();
        if (lic.getLicenseText() == null || lic.getLicenseText()
                .getLicenseExpireDate() == null) {
            String errorMessage = messages[39];
            JOptionPane.showMessageDialog(
                    parentWindow,
                    errorMessage + messages[14],
                    messages[31],
                    JOptionPane.ERROR_MESSAGE,
                    ResourceLocator.getDefaultIcon());
            return;
        }

        final long serno = lic.getLicenseText().getLicenseID();

        if (!lic.getValidationStatus()
            .equals(ValidationStatus.LICENSE_VALID)
        ) {
            String preMsg = messages[9] + serno + messages[44] + messages[40] + messages[40];
            JOptionPane.showMessageDialog(
                    parentWindow,
                    preMsg + messages[34],
                    messages[3],
                    JOptionPane.ERROR_MESSAGE,
                    ResourceLocator.getDefaultIcon());
            return;
        }

        final Date expireDate = lic.getLicenseText().getLicenseExpireDate();
        final Date today = new Date();

        final int daysLeft = daysBetween(today, expireDate);
        if (daysLeft <= 10L) {
            if (daysLeft >= 0) {
                String errorMessage = messages[30] + serno + messages[45] + messages[40] + messages[40];
                if (daysLeft == 1) {
                    errorMessage += messages[25];
                }
                if (daysLeft != 1 || flags == null) {
                    errorMessage += messages[2] + daysLeft + messages[11] + messages[40];
                }
                JOptionPane.showMessageDialog(
                        parentWindow,
                        errorMessage,
                        messages[16],
                        JOptionPane.WARNING_MESSAGE,
                        ResourceLocator.getDefaultIcon());
            }
            // A license that has not expired yet continues activation after the warning.
            if (daysLeft < 0 || flags == null) {
                String errorMessage = messages[6] + serno + messages[32] + messages[40] + messages[40];
                JOptionPane.showMessageDialog(
                        parentWindow, errorMessage + messages[38], messages[
                                23], JOptionPane.ERROR_MESSAGE, ResourceLocator.getDefaultIcon());
                return;
            }
        }

        if (license.getOrganization() != null &&
                !license.getOrganization().equals("") &&
                !license.getOrganization().equals(messages[15])) {
            platform.getInstallDir().substring(0, 2);
            final String volumeSerial = volumeSerial(platform.getPath());
            if (volumeSerial == null ||
                    !license.getOrganization().equals(volumeSerial)) {
                String preMsg = messages[46];
                JOptionPane.showMessageDialog(
                        parentWindow,
                        preMsg + messages[27],
                        messages[18],
                        JOptionPane.ERROR_MESSAGE,
                        ResourceLocator.getDefaultIcon());
                return;
            }
        }

        if (license.getEmail() != null && !license.getEmail().equals("") &&
                !license.getEmail().equals(messages[20])) {
            String email = provider.getEmail();
            if (email == null) {
                email = "";
            }
            if (!license.getEmail().equalsIgnoreCase(email)) {
                String preMsg = messages[28];
                JOptionPane.showMessageDialog(
                        parentWindow,
                        preMsg + messages[43],
                        messages[7],
                        JOptionPane.ERROR_MESSAGE,
                        ResourceLocator.getDefaultIcon());
                return;
            }
        }

        if (license.isTrialMode()) {
            String preMsg = "";
            preMsg = new PasswordDialog(parentWindow).askPassword();
            if (preMsg == null || preMsg.equals("")) {
                return;
            }
            license.setCountry(preMsg);
        }
        setActivated(true);
    }

    public LicenseGuard(File licenseFile) {
        setLicense(loadLicense(null, licenseFile));
    }

    /**
     * Returns the number of days from the first date to the second, rounded up.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) Math.ceil(((d2.getTime() - d1.getTime()) / 86400000.0));
    }

    private static File findLicenseFile(File directory) {
        List<File> files = AppPaths.list(directory, licenseFileFilter, false);
        return files.isEmpty() ? null : files.get(0);
    }

    /**
     * Reads a license file and wraps it in a LicenseInfo; returns null after
     * showing an error dialog when the file cannot be read or is not activated.
     */
    public static LicenseInfo loadLicense(Component parentComponent, File licenseFile) {
        License license = null;
        if (licenseFile != null) {
            try {
                String state = messages[8];
                String licStr = FileUtils.readFileToString(licenseFile);
                license = new LicenseReader(licStr, product)
                        .getLicense();
                if (license != null) {
                    state = license.getActivationStatus()
                            .toString();
                }
                if (!state.equals(
                        ActivationStatus.ACTIVATION_COMPLETED.toString())
                        && !state.equals(
                        ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())
                ) {
                    String errorMsg = messages[29] + state + messages[40];
                    JOptionPane.showMessageDialog(parentComponent, errorMsg,
                                                  messages[17],
                                                  JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            } catch (IOException e1) {
                JOptionPane.showMessageDialog(parentComponent, messages[4], messages[12],
                                              JOptionPane.ERROR_MESSAGE);
                return null;
            } catch (Exception e) {
                JOptionPane.showMessageDialog(parentComponent, messages[24] + Log.describe(e), messages[42],
                                              JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }

        final String project = LicenseReader.getValue(license,
                                                        LicenseField.PROJECTID
                                                                .name());
        final String code = LicenseReader.getValue(license,
                                                      LicenseField.LICCODE
                                                              .name());
        final String dns = LicenseReader.getValue(license,
                                                     LicenseField.LICDNS.name());
        final String hwid = LicenseReader.getValue(license,
                                                      LicenseField.LICHWID
                                                              .name());
        final String verification = LicenseReader.getValue(license,
                                                                             LicenseField.KEYSTRING
                                                                                     .name());

        license.getValidationStatus()
                .toString();

        LicenseInfo result = null;
        if (license.getLicenseText() != null) {
            result = new LicenseInfo(ProductType.MYSURVEYPROJECT,
                                                 license, licenseFile);
            result.setAddress(project);

            boolean isTrialMode =
                    code.equalsIgnoreCase(messages[10])
                            || code.equalsIgnoreCase(messages[37]);

            result.setTrialMode(isTrialMode);

            if (hwid != null) {
                result.setEmail(hwid);
            }

            if (dns != null) {
                result.setOrganization(dns);
            }

            result.setPhone(padToLength(verification));
        }

        LicenseReader.setActive(license, false);
        return result;
    }

    /**
     * Pads the string to a length of 44 characters.
     */
    public static String padToLength(String str) {
        if (str == null) {
            return null;
        }
        while (str.length() < 44) {
            str = str + " ";
        }
        return str;
    }

    /**
     * @return the file store attribute of the path's root as an upper-case hex
     *         string of at least 8 characters, or null if it cannot be read.
     */
    @Nullable2
    public static String volumeSerial(
            Path path) {
        final String[] flags = ErrorReport.flags();
        if (PathChecks.isUnsupported(path)) {
            return null;
        }
        String tentative = null;
        try {
            FileStore store = Files.getFileStore(path.getRoot());
            if (store == null) return null;
            tentative = store.getAttribute(messages[41])
                    .toString();
            if (tentative == null) return null;
            String formatted = Integer.toHexString(
                    Integer.parseInt(tentative.trim()))
                    .toUpperCase();
            if (flags == null) {
                final StringBuilder builder = new StringBuilder();
                formatted = builder.append("")
                        .append(formatted)
                        .toString();
            }
            while (formatted.length() < 8) {
                final StringBuilder builder = new StringBuilder();
                formatted = builder.append("0")
                        .append(formatted)
                        .toString();
            }
            return formatted;
        }
        catch (IOException e1) {
            Log.logger.error(e1);
            return null;
        }
    }

    public static final boolean DEBUG = false;

    public static final AppConstants licenseFileFilter;

    /**
     * Decoded strings used for dialog messages and lookups.
     */
    private static final String[] messages;
}

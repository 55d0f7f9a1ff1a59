package unnamed;

import annotations.Nullable2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * date routines
 */
public class DateUtils {

    public static final String DATE_PATTERN;
    public static final String TIME_PATTERN;
    public static final String DATETIME_PATTERN;
    public static final String DATE_SHORT_PATTERN;
    public static final String TIME_SHORT_PATTERN;
    public static final String MONTH_PATTERN;
    public static final String WEEK_PATTERN;
    public static final String YEAR_PATTERN;

    public static final String[] FORMATS;

    protected static String defaultPattern;

    private static final String[] STRINGS;

    public static String getDefaultPattern() {
        return defaultPattern;
    }

    /**
     * stringa formattata, con la data attuale
     *
     * @param pattern pattern desiderato
     * @return stringa formattata
     */
    public static String formatNow(String pattern) {
        Date now = new Date();
        return formatter(pattern).format(now);
    }

    /**
     * provo i vari formati
     *
     * @param d stringa, data o timestamp
     * @return data, o null se non convertibile
     */
    @Nullable2
    public static Date parseDate(@Nullable2 Object d) {

        Date result;

        if (d instanceof String) {

            String lastMsg = "";

            // skip empty input
            if (((String) d).isEmpty()) return null;

            for (String f : FORMATS) {
                SimpleDateFormat fmt = new SimpleDateFormat(f);
                try {
                    result = fmt.parse((String) d);
                    return result;
                } catch (ParseException e) {
                    lastMsg = e.getMessage();
                    continue;
                }
            }

            Log.logger.error(lastMsg);
            result = null;
        } else if (d instanceof Date) {
            result = (Date) d;
        } else if (d instanceof Long) {
            result = new Date((long) d);

        } else {
            result = null;
        }

        return result;
    }

    /**
     * formatter default
     *
     * @param pattern Pattern to use
     * @return generico formatter da usare
     */
    public static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static SimpleDateFormat dateFormatter() {
        return new SimpleDateFormat(DATE_SHORT_PATTERN);
    }

    public static SimpleDateFormat dateTimeFormatter() {
        return new SimpleDateFormat(DATETIME_PATTERN);
    }

    public static SimpleDateFormat timeFormatter() {
        return new SimpleDateFormat(STRINGS[18]);
    }

    public static SimpleDateFormat shortFormatter() {
        return new SimpleDateFormat(STRINGS[23]);
    }

    public static String formatCurrent() {
        Date today = new Date();
        return format3(today);
    }

    public static String formatToday() {
        return formatNow(DATE_PATTERN);
    }

    public static String formatWeek() {
        return formatNow(STRINGS[22]);
    }

    public static String formatDay() {
        return formatNow(TIME_SHORT_PATTERN);
    }

    public static String formatTime() {
        return formatNow(DATETIME_PATTERN);
    }

    /**
     * formatter generico
     *
     * @return generico formatter da usare
     */
    public static SimpleDateFormat defaultFormatter() {
        return new SimpleDateFormat(getDefaultPattern());
    }

    /**
     * formatta quella data
     *
     * @param d data di input
     * @return stringa formattata con la data d'ingresso
     */
    public static String format3(Date d) {
        return defaultFormatter().format(d);
    }

    private DateUtils() {
    }

    /**
     * date string with the format istituted as default
     *
     * @return string containing the current date
     */
    public static String nowAsDefault() {
        return formatNowWith(getDefaultPattern());
    }

    /**
     * date string with the given pattern
     *
     * @return string containing the current date
     */
    public static String formatNowWith(String pattern) {
        Date now = now();
        return format2(now, pattern);
    }

    /**
     * ritorna la data attuale
     *
     * @return data attuale
     */
    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    /**
     * ritorna i millisecondi dell'istante attuale
     *
     * @return millisecondi
     */
    public static long currentMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * formatta una data
     *
     * @param date data
     * @return stringa formattata, vuota se la data manca
     */
    public static String format2(Date date, String pattern) {
        if (date == null) {
            return "";
        } else {
            return new SimpleDateFormat(pattern).format(date);
        }
    }

    /**
     * formatta quella data in un oggetto Date
     *
     * @param d data in ingresso, stringa
     * @param f formato della data in ingresso
     * @return data, o null se non leggibile
     */
    public static Date parse(String d, String f) {
        DateFormat df = new SimpleDateFormat(f, Locale.getDefault());

        Date ret = null;

        try {
            ret = df.parse(d);
        } catch (ParseException e) {
            Log.logger.error(STRINGS[14] + d + STRINGS[20] + f + "'");
        }

        return ret;
    }

    /**
     * differenza di date, in giorni interi
     *
     * @param date1 data di partenza
     * @param date2 data di arrivo
     * @return giorni fra le due
     */
    public static double daysBetween(Date date1, Date date2) {
        return (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 *
                24);
    }

    /**
     * versione di formatSeconds() che parte da millisecondi, é il metodo pubblico
     *
     * @param elapsedMillis quanti millisecondi sono passati dall'inizio
     * @return stringa, con i secondi formattati
     */
    public static String formatElapsed(long elapsedMillis) {
        long secs = roundMillis(elapsedMillis);
        return formatSeconds(secs);
    }

    /**
     * formatta un certo numero di secondi, con un pattern scelto secondo la durata
     *
     * @param time secondi, ad esempio 3680
     * @return stringa formattata
     */
    public static String formatSeconds(long time) {

        String underOneDayPattern = STRINGS[4];
        String underTwoDaysPattern = STRINGS[11];
        String longerPattern = STRINGS[10];

        String result;

        long millis = time;

        if (millis < 0) {
            millis = 0;
        }

        millis = millis * 1000;

        if (time < 24 * 60 * 60) {
            result = DurationFormatUtils.formatDuration(millis, underOneDayPattern, true);
        } else {

            if (time < 24 * 60 * 60 * 2) {
                result = DurationFormatUtils.formatDuration(millis, underTwoDaysPattern, true);
            } else {
                result = DurationFormatUtils.formatDuration(millis, longerPattern, true);
            }
        }

        return result;
    }

    /**
     * splits the elapsed time
     *
     * @param time elapsed time, in seconds
     * @return days, hours, minutes and seconds
     */
    public static long[] splitSeconds(long time) {

        long sec;
        long min;
        long hour;
        long day;

        long tempDuration = time;

        if (tempDuration >= 60) {
            sec = tempDuration % 60;
        } else {
            sec = tempDuration;
        }
        tempDuration /= 60;
        if (tempDuration >= 60) {
            min = tempDuration % 60;
        } else {
            min = tempDuration;
        }
        tempDuration /= 60;

        if (tempDuration >= 24) {
            hour = tempDuration % 24;
        } else {
            hour = tempDuration;
        }
        tempDuration /= 24;
        day = tempDuration;
        long[] result = {day, hour, min, sec};
        return result;
    }

    /**
     * ritorna direttamente la stringa formattata del tempo
     *
     * @param tokens quantità di tokens da unire in formattazione
     * @return stringa formattata
     */
    public static String joinDuration(long[] tokens) {
        String[] units = {STRINGS[9], STRINGS[1], STRINGS[6], STRINGS[21]};
        StringBuilder result = new StringBuilder(100);
        for (int i = 0; i < units.length; i++) {
            if (tokens[i] > 0) {
                result.append(" " + tokens[i] + units[i] + pluralSuffix(tokens[i]));
            }
        }
        // nothing to show
        if (result.length() == 0) {
            result.append(STRINGS[17]);
        }
        return result.toString();
    }

    public static String pluralSuffix(long value) {
        return value != 1L ? "s" : "";
    }

    /**
     * testo formattato con la durata, partendo da millisecondi
     *
     * @return testo formattato
     */
    public static String formatMillisDuration(long value) {

        long[] fields = splitMillis(value);

        return joinDuration(fields);
    }

    /**
     * testo formattato con la durata, partendo da millisecondi
     *
     * @return testo formattato
     */
    public static String formatSecondsFloat(long timeStamp) {

        long parsedTime = (long) (timeStamp / 1000f);
        long[] fields = splitSeconds(parsedTime);

        return joinDuration(fields);
    }

    /**
     * scompone i millisecondi in secondi;
     * inoltre approssima
     *
     * @param currTime millisecondi
     * @return valore di tempo corrente
     */
    public static long roundMillis(long currTime) {
        double curr = Log.millisToSeconds(currTime);
        return Math.round(curr);
    }

    /**
     * @param value millisecondi
     * @return valore composto, suddiviso
     */
    public static long[] splitMillis(long value) {
        long secs = roundMillis(value);
        return splitSeconds(secs);
    }

    public static String formatDifference(long from, long to) {
        long dx = to - from;
        int partie = (int) (dx * 0.000001);
        String parteint = "" + partie;
        long partefra = dx - 1000000L * partie;
        String result = parteint + "." + String.format("%06d", partefra);
        return result;
    }

    public static String timeAgo(long millis) {

        Date targetDate = new Date(currentMillis() - millis - 60 * 60 * 1000);

        DateFormat dateFormat = DateFormat.getTimeInstance();

        String targetTime = dateFormat.format(targetDate);

        return targetTime;
    }

    static {
        String[] texts = new String[24];
        int count = unpack("9\\*?\t\u0005Q|\u007F'\u0016\u0008\u0008mi+)j@\u0015\n\u0015p?\u001F)\u0008]\u0008mi\u00079.}?^TW\n\u0008mi+Iji\\pt\u0007Qyy<\u0011SA\u0013\u0015p?\u001F)\u0008]\u0008mir,o\u001E\u001Cy*!\u0017\n(MI\u000BI\u0000sVcg\u0004Qpq+\u0012\u0015306\u0005^W]47\u001A,\u001DI\u001C.c!\u0011\u0015306\u0005^\u0008Q3X\u001A^JIKgc", 5, 23, texts, 0);
        unpack(";^Z\u0018\u0007;^Z\u0018zYZ\u0013\u0001FM\u000F8`72FQ\u001224s#SFAp\u0008\no\u0019\u000C:.d1\u0015;^Z\u0018zYZoCGF\u00033_\n\u001DN\u000Cmgd\tr\u0007P\u00044{y&T\u000C\no\u0019\u000C:.d1\tp2\u0004\u0013;^Z\u0018zYZoCGA\u001F\\-/J\u0019\u0012$\u0010e\u0007T\u0008#|72FW\u00152fyb\u0000\u0007bTF\u00028zs\u000E\u0007bfA3p8\u000Fj\u000C\u0018.mn\u0008&C\u000C,\u001A;n;", 4, 36, texts, count);
        STRINGS = texts;

        DATE_PATTERN = STRINGS[5];
        TIME_SHORT_PATTERN = STRINGS[0];
        MONTH_PATTERN = STRINGS[13];
        DATE_SHORT_PATTERN = STRINGS[3];
        DATETIME_PATTERN = STRINGS[19];
        TIME_PATTERN = STRINGS[15];
        WEEK_PATTERN = STRINGS[8];
        YEAR_PATTERN = STRINGS[12];

        FORMATS = new String[]{
                STRINGS[7],
                STRINGS[3],
                STRINGS[16],
                STRINGS[5],
                STRINGS[2],
        };

        defaultPattern = STRINGS[3];
    }

    // splits a packed literal into length-prefixed chunks and decodes each one
    private static int unpack(String packed, int firstLength, int key, String[] out, int index) {
        int length = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            out[index++] = decode(packed.substring(pos, pos + length), key);
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
        }
    }

    // reverses the XOR encoding of a string literal
    private static String decode(String encoded, int key) {
        char[] data = encoded.toCharArray();
        for (int i = 0; i < data.length; i++) {
            data[i] = (char) (data[i] ^ (key ^ mask(i)));
        }
        return new String(data).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 102;
            case 1:
                return 3;
            case 2:
                return 7;
            case 3:
                return 69;
            case 4:
                return 115;
            case 5:
                return 48;
            default:
                return 51;
        }
    }
}

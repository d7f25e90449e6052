package pp.library.DateTime;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: parsing of the server's date strings and formatting for display. Formats that
 * print am/pm follow setIsAMPMLowerCase.
 */
public class DateTime {

    /**
     * The server sends and expects local times without zone or millis, e.g. "2019-03-18T18:34:50".
     */
    public static final SimpleDateFormat serverDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("d MMM yyyy, hh:mma", Locale.ENGLISH);

    private static boolean isAMPMLowerCase = false;

    /**
     * true prints "am"/"pm" instead of "AM"/"PM" in every format given to this class.
     */
    public static void setIsAMPMLowerCase(boolean lowerCase) {
        isAMPMLowerCase = lowerCase;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns null when the string is null or does not parse with the format.
     */
    public static Date stringToDate(String string, SimpleDateFormat format) {
        if (string == null) {
            return null;
        }
        try {
            return format.parse(string);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateFromServer(String string) {
        return stringToDate(string, serverDateTimeFormat);
    }

    /**
     * Returns 0 when the string does not parse.
     */
    public static long parseDateFromServerToLong(String string) {
        Date date = parseDateFromServer(string);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A null date gives an empty string.
     */
    public static String dateTimeString(Date date, SimpleDateFormat format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat f = (SimpleDateFormat) format.clone();
        if (isAMPMLowerCase) {
            DateFormatSymbols symbols = f.getDateFormatSymbols();
            String[] amPm = symbols.getAmPmStrings();
            for (int i = 0; i < amPm.length; i++) {
                amPm[i] = amPm[i].toLowerCase(Locale.ENGLISH);
            }
            symbols.setAmPmStrings(amPm);
            f.setDateFormatSymbols(symbols);
        }
        return f.format(date);
    }

    public static String dateTimeString(long time, SimpleDateFormat format) {
        return dateTimeString(new Date(time), format);
    }

    /**
     * e.g. "18 Mar 2019, 06:34pm"
     */
    public static String dateTimeString(Date date) {
        return dateTimeString(date, dateTimeFormat);
    }

    /**
     * e.g. "18 Mar 2019"
     */
    public static String dateString(Date date) {
        return dateTimeString(date, dateFormat);
    }

    public static String dateString(long time) {
        return dateString(new Date(time));
    }

    /**
     * e.g. "06:34pm"
     */
    public static String timeString(long time) {
        return dateTimeString(new Date(time), timeFormat);
    }

    public static int GetDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * January is 1.
     */
    public static int GetMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return getGapDaysCount(date1, date2) == 0;
    }

    /**
     * Counts calendar days, not 24-hour periods: 23:59 to 00:01 the next day is 1. Negative when
     * endDate is the earlier day.
     */
    public static int getGapDaysCount(Date startDate, Date endDate) {
        Calendar start = startOfDay(startDate);
        Calendar end = startOfDay(endDate);
        // Daylight saving can make a day 23 or 25 hours, so the division is rounded.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}

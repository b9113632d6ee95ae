// Stand-in for B4A's DateTime keyword: the clock and a process-wide time format.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getTimeFormat() {
        return timeFormat.toPattern();
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern);
    }

    public static String Time(long ticks) {
        return timeFormat.format(ticks);
    }

    /** The time in the time format, on today's date. */
    public static long TimeParse(String time) throws ParseException {
        Calendar c = Calendar.getInstance(), now = Calendar.getInstance();
        c.setTime(timeFormat.parse(time));
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return c.getTimeInMillis();
    }
}

// Stand-in for the B4J runtime's DateTime keywords: ticks are milliseconds, as in the JDK.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }
}

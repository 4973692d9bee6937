/*
 * Formats epoch-millisecond times as clock time, calendar date, or a relative Arabic phrase that
 * falls back to the date.
 */
package com.galtalio.carmasrclub.layers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormating {

    /**
     * 60,000 ms; HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String timeFormating(long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static String dateFormating(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(millis));
    }

    // How long ago, in Arabic; a week or older shows the date.
    public static String getFriendlyTime(Date date) {
        // A date in the future gives a negative diff and so takes the first branch.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "الآن";
        } else if (diff < HOUR) {
            return "منذ " + diff / MINUTE + " دقيقة";
        } else if (diff < DAY) {
            // Division truncates: 90 minutes is 5,400,000 ms, past HOUR, and 5,400,000 / 3,600,000
            // gives 1.
            return "منذ " + diff / HOUR + " ساعة";
        } else if (diff < 7 * DAY) {
            return "منذ " + diff / DAY + " يوم";
        }
        return dateFormating(date.getTime());
    }
}

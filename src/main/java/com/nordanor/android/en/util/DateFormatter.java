package com.nordanor.android.en.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * @param date a date as the backend sends it, yyyy-MM-dd, possibly followed by a time
     * @return the date in the given pattern
     */
    public static String format(String date, String pattern) {
        return LocalDate.parse(date.substring(0, 10)).format(DateTimeFormatter.ofPattern(pattern));
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}

/*
 * Formats a publish time relative to now: parse accepts digit-only timestamps or three date
 * patterns, and getChangeChengTime buckets the elapsed whole minutes into a label.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 发布时间转成相对时间：刚刚、N分钟前、N小时前、N天前，一周以上为日期
 */
public class MXUTimeFormatUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * time 为秒或毫秒时间戳，或 "yyyy-MM-dd HH:mm:ss" 等日期文本；认不出时原样返回，null 返回 ""
     */
    public static String getChangeChengTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Whole minutes rounded down; a time in the future gives a negative count and shows "刚刚".
        // Example: 125 minutes lands in the hour branch as 125 / 60 = 2, giving "2小时前"; a week or
        // more shows "MM-dd" within the current year, otherwise "yyyy-MM-dd".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        if (text.matches("\\d{1,13}")) {
            long value = Long.parseLong(text);
            // Up to 10 digits are read as seconds and multiplied by 1000; 11 to 13 digits are
            // taken as milliseconds.
            return new Date(text.length() <= 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text, position);
            // The parse position must reach the end of the text, so trailing characters reject a
            // pattern instead of being ignored; patterns are tried longest first.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }
}

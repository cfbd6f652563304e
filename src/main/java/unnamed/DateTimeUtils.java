/*
 * Static helpers for date handling and formatting fixed to the UTC zone: every formatter built
 * here has its time zone set to UTC, and every calendar returned carries the UTC zone. The current
 * time comes from getTimeSource, which reads a process-wide override set with setConfig and
 * otherwise falls back to TimeSource.system(). removeYearFromPattern and its scanner
 * findUnquotedChar strip the year field from a locale's medium pattern for getYearlessDateFormat.
 * The android.icu formatters need API level N and build their patterns from skeletons.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.icu.util.TimeZone;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class DateTimeUtils {
    public static final String UTC_ID = "UTC";

    /**
     * Holds an optional TimeSource override; the atomic reference lets setConfig and getTimeSource
     * run on different threads without locking. Null means the system source is used.
     */
    public static AtomicReference<TimeSource> timeSourceOverride = new AtomicReference<>();

    @NonNull
    public static String removeYearFromPattern(@NonNull String pattern) {
        String yearSegment;
        int startPos = findUnquotedChar(pattern, "yY", 1, 0);

        if (startPos >= pattern.length()) {
            return pattern;
        }

        int dayPos = findUnquotedChar(pattern, "EMd", 1, startPos);
        // When a field follows the year, the backward scan also stops at a comma, so a comma
        // before the year is kept. Example: "y MMM d" gives dayPos 2, the backward scan runs off
        // the start to -1, and the segment "y " is removed, leaving "MMM d".
        int endPos = dayPos < pattern.length() ? findUnquotedChar(pattern, "EMd,", -1, startPos) : findUnquotedChar(pattern, "EMd", -1, startPos);

        yearSegment = pattern.substring(endPos + 1, dayPos);
        // replace swaps every occurrence of the segment, not only the one found.
        return pattern.replace(yearSegment, " ").trim();
    }

    // Walks from start in steps of step until a char of charSet is met, skipping quoted text.
    public static int findUnquotedChar(@NonNull String pattern, @NonNull String charSet, int step, int start) {
        // Returns the index of the match, or an out-of-range index when none is found (-1 walking
        // backward, pattern.length() walking forward); callers compare against the length to
        // detect no match.
        int pos = start;

        for (; pos >= 0 && pos < pattern.length() && charSet.indexOf(pattern.charAt(pos)) == -1; pos += step) {
            // On a quote the inner loop moves to the closing quote and the outer step then passes
            // it, so letters inside quoted text are never matched.
            if (pattern.charAt(pos) == '\'') {
                do {
                    pos += step;
                } while (pos >= 0 && pos < pattern.length() && pattern.charAt(pos) != '\'');
            }
        }

        return pos;
    }

    public static void setConfig(@Nullable TimeSource timeSource) {
        // Passing null removes the override, so getTimeSource returns to the system source.
        DateTimeUtils.timeSourceOverride.set(timeSource);
    }

    public static TimeSource getTimeSource() {
        TimeSource timeSource = DateTimeUtils.timeSourceOverride.get();
        return timeSource == null ? TimeSource.system() : timeSource;
    }

    /**
     * Drops the time of day in UTC. Example: 142200000 ms (1970-01-02 15:30 UTC) becomes 86400000
     * (1970-01-02 00:00 UTC).
     */
    public static long normalizeToUtc(long date) {
        Calendar utcValue = createUtcCalendar();
        utcValue.setTimeInMillis(date);
        return getUtcDateOnly(utcValue).getTimeInMillis();
    }

    public static Calendar getTodayUtcMidnight() {
        // The time fields are zeroed in whatever zone now() returned, and only after that is the
        // zone switched to UTC.
        Calendar calendar = getTimeSource().now();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(getUtcTimeZone());
        return calendar;
    }

    public static Calendar getUtcDateOnly(Calendar calendar) {
        // The copy is read in UTC so year, month and day are the UTC date; they are set on a
        // cleared calendar, which leaves hour, minute, second and millisecond at zero.
        Calendar utcCalendar = copyUtcCalendar(calendar);
        Calendar utcDateOnlyCalendar = createUtcCalendar();
        utcDateOnlyCalendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH));
        return utcDateOnlyCalendar;
    }

    public static Calendar copyUtcCalendar(@Nullable Calendar calendar) {
        Calendar utcCalendar = Calendar.getInstance(getUtcTimeZone());

        // A null input gives a cleared calendar, which reads as the epoch, 1970-01-01 00:00 UTC.
        if (calendar == null) {
            utcCalendar.clear();
        } else {
            utcCalendar.setTimeInMillis(calendar.getTimeInMillis());
        }

        return utcCalendar;
    }

    public static Calendar createUtcCalendar() {
        return copyUtcCalendar(null);
    }

    public static DateFormat getFullDateFormat() {
        return getFullDateFormat(Locale.getDefault());
    }

    public static DateFormat getFullDateFormat(Locale locale) {
        return getUtcDateFormat(DateFormat.FULL, locale);
    }

    public static DateFormat getMediumUtcDateFormat() {
        return getMediumUtcDateFormat(Locale.getDefault());
    }

    public static DateFormat getMediumUtcDateFormat(Locale locale) {
        return getUtcDateFormat(DateFormat.MEDIUM, locale);
    }

    public static SimpleDateFormat getYearMonthFullFormat() {
        return getYearMonthFullFormat(Locale.getDefault());
    }

    public static SimpleDateFormat getYearMonthFullFormat(Locale locale) {
        return getUtcSimpleDateFormat("LLLL, yyyy", locale);
    }

    public static DateFormat getYearlessDateFormat() {
        return getYearlessDateFormat(Locale.getDefault());
    }

    public static DateFormat getYearlessDateFormat(Locale locale) {
        // The cast relies on getDateInstance returning a SimpleDateFormat; the yearless pattern is
        // applied to that same object, so it keeps its UTC zone.
        SimpleDateFormat mediumFormat = (SimpleDateFormat) getMediumUtcDateFormat(locale);
        String yearlessPattern = removeYearFromPattern(mediumFormat.toPattern());
        mediumFormat.applyPattern(yearlessPattern);
        return mediumFormat;
    }

    public static DateFormat getUtcDateFormat(int style, Locale locale) {
        DateFormat dateFormat = DateFormat.getDateInstance(style, locale);
        dateFormat.setTimeZone(getUtcTimeZone());
        return dateFormat;
    }

    public static SimpleDateFormat getUtcSimpleDateFormat(String pattern) {
        return getUtcSimpleDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat getUtcSimpleDateFormat(String pattern, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        dateFormat.setTimeZone(getUtcTimeZone());
        return dateFormat;
    }

    public static java.util.TimeZone getUtcTimeZone() {
        return java.util.TimeZone.getTimeZone(UTC_ID);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getYearMonthDayWeekdayFormat(Locale locale) {
        return getIcuDateFormat("yMMMEd", locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getMonthWeekdayDayFormat(Locale locale) {
        return getIcuDateFormat("MMMEd", locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getYearMonthDayFormat(Locale locale) {
        return getIcuDateFormat("yMMMd", locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getMonthDayFormat(Locale locale) {
        return getIcuDateFormat("MMMd", locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getIcuDateFormat(String pattern, Locale locale) {
        // getInstanceForSkeleton lets the locale choose field order and separators for the
        // requested fields, so a skeleton such as yMMMd yields year, abbreviated month and day in
        // that locale's own arrangement.
        android.icu.text.DateFormat dateFormat = android.icu.text.DateFormat.getInstanceForSkeleton(pattern, locale);
        dateFormat.setTimeZone(getUtcIcuTimeZone());
        return dateFormat;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static TimeZone getUtcIcuTimeZone() {
        return TimeZone.getTimeZone(UTC_ID);
    }

    public static SimpleDateFormat getFormatWithoutYear() {
        // Takes the locale's short date pattern and removes all whitespace; setLenient(false) then
        // makes parsing reject out-of-range values, such as a month of 13, instead of rolling them
        // over.
        String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())).toLocalizedPattern().replaceAll("\\s+", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(getUtcTimeZone());
        dateFormat.setLenient(false);
        return dateFormat;
    }

    public static String getLocalizedInputPattern(Resources resources, SimpleDateFormat dateFormat) {
        String pattern = dateFormat.toLocalizedPattern();

        String yearPattern = resources.getString(R.string.mtrl_picker_text_input_year_abbr);
        String monthPattern = resources.getString(R.string.mtrl_picker_text_input_month_abbr);
        String dayPattern = resources.getString(R.string.mtrl_picker_text_input_day_abbr);

        // Each field letter is replaced one by one with a localized abbreviation, so "yy" becomes
        // the year abbreviation twice. The d, M, y order matters because text inserted by one call
        // is scanned again by the later calls.
        return pattern.replaceAll("d", dayPattern)
                .replaceAll("M", monthPattern)
                .replaceAll("y", yearPattern);
    }
}

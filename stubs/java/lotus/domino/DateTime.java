// Stand-in for the document-server API: a date-time value (date only, time only, or both).
package lotus.domino;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;

public class DateTime implements Base, Comparable<DateTime> {
    Date date;
    boolean dateOnly, timeOnly;
    private int zone = Integer.MIN_VALUE;
    private boolean dst;

    DateTime(Date date) { this.date = date; }

    private static final String[] DATE_TIME = {
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "MM/dd/yy hh:mm:ss a", "MM/dd/yy hh:mm a",
        "MM/dd/yy HH:mm:ss", "MM/dd/yy HH:mm"};
    private static final String[] DATE = {"yyyy-MM-dd", "MM/dd/yy", "MMMM d, yyyy", "MMM d, yyyy", "d MMMM yyyy"};
    private static final String[] TIME = {"hh:mm:ss a", "hh:mm a", "HH:mm:ss", "HH:mm"};

    /** Parses the forms the stand-in accepts: ISO and month/day/year dates, times, both, and Today/Tomorrow/Yesterday. */
    static DateTime parse(Session s, String text) throws NotesException {
        String t = text == null ? "" : text.trim();
        int rel = t.equalsIgnoreCase("today") ? 0 : t.equalsIgnoreCase("tomorrow") ? 1 : t.equalsIgnoreCase("yesterday") ? -1 : 99;
        if (rel != 99) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, rel);
            DateTime d = new DateTime(c.getTime());
            d.setAnyTime();
            return d;
        }
        Date d;
        if ((d = tryParse(t, DATE_TIME)) != null) return new DateTime(d);
        if ((d = tryParse(t, DATE)) != null) { DateTime r = new DateTime(d); r.dateOnly = true; return r; }
        if ((d = tryParse(t, TIME)) != null) { DateTime r = new DateTime(d); r.timeOnly = true; return r; }
        throw new NotesException(NotesError.BAD_DATE, "Unable to interpret time or date: " + text);
    }

    private static Date tryParse(String t, String[] patterns) {
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(t, pos);
            if (d != null && pos.getIndex() == t.length() && pos.getErrorIndex() < 0) return d;
        }
        return null;
    }

    public Date toJavaDate() throws NotesException { return date; }

    public void setNow() throws NotesException { date = new Date(); dateOnly = timeOnly = false; }

    public void setAnyTime() throws NotesException {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        date = c.getTime();
        dateOnly = true;
        timeOnly = false;
    }

    public void setAnyDate() throws NotesException { timeOnly = true; dateOnly = false; }

    private void adjust(int field, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, n);
        date = c.getTime();
    }

    public void adjustDay(int n) throws NotesException { adjust(Calendar.DATE, n); }
    public void adjustMonth(int n) throws NotesException { adjust(Calendar.MONTH, n); }
    public void adjustYear(int n) throws NotesException { adjust(Calendar.YEAR, n); }
    public void adjustHour(int n) throws NotesException { adjust(Calendar.HOUR_OF_DAY, n); }
    public void adjustMinute(int n) throws NotesException { adjust(Calendar.MINUTE, n); }
    public void adjustSecond(int n) throws NotesException { adjust(Calendar.SECOND, n); }

    /** Seconds from the other date-time to this one. */
    public double timeDifferenceDouble(DateTime other) throws NotesException { return (date.getTime() - other.date.getTime()) / 1000.0; }
    public int timeDifference(DateTime other) throws NotesException { return (int) timeDifferenceDouble(other); }

    /** Chooses the zone for display; the instant stays the same. Zones count hours west of GMT, as the callers pass them. */
    public void convertToZone(int zone, boolean dst) throws NotesException {
        this.zone = zone;
        this.dst = dst;
    }

    public int getTimeZone() throws NotesException {
        return zone != Integer.MIN_VALUE ? zone : -TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public boolean isDST() throws NotesException { return zone != Integer.MIN_VALUE ? dst : TimeZone.getDefault().inDaylightTime(date); }

    private String format(String dPat, String tPat, TimeZone tz) {
        String p = dateOnly ? dPat : timeOnly ? tPat : dPat + " " + tPat;
        SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
        if (tz != null) f.setTimeZone(tz);
        return f.format(date);
    }

    private TimeZone displayZone() {
        if (zone == Integer.MIN_VALUE) return TimeZone.getDefault();
        int minutes = -((zone % 100) * 60 + zone / 100) + (dst ? 60 : 0);   // hours in the last two digits, minutes above
        return new SimpleTimeZone(minutes * 60000, "zone");
    }

    /**
     * These getters use fixed US patterns such as 01/31/2024 09:30:00 AM. The real DateTime
     * formats by the client's regional date and time settings.
     */
    public String getLocalTime() throws NotesException { return format("MM/dd/yyyy", "hh:mm:ss a", null); }
    public String getGMTTime() throws NotesException { return format("MM/dd/yyyy", "hh:mm:ss a", TimeZone.getTimeZone("GMT")) + (dateOnly ? "" : " GMT"); }
    public String getZoneTime() throws NotesException { return format("MM/dd/yyyy", "hh:mm:ss a", displayZone()); }
    public String getDateOnly() throws NotesException { return timeOnly ? "" : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date); }
    public String getTimeOnly() throws NotesException { return dateOnly ? "" : new SimpleDateFormat("hh:mm:ss a", Locale.US).format(date); }

    public int compareTo(DateTime o) {
        if (dateOnly || o.dateOnly) return dayKey(this).compareTo(dayKey(o));
        return date.compareTo(o.date);
    }

    private static String dayKey(DateTime d) { return new SimpleDateFormat("yyyyMMdd").format(d.date); }

    public boolean equals(Object o) { return o instanceof DateTime && compareTo((DateTime) o) == 0; }
    public int hashCode() { return dayKey(this).hashCode(); }

    public String toString() { return format("MM/dd/yyyy", "hh:mm:ss a", zone == Integer.MIN_VALUE ? null : displayZone()); }

    public void recycle() throws NotesException { }
}

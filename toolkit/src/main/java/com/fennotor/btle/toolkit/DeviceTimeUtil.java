/*
 * Converts between Joda DateTime values and the device's time fields. Those fields are minutes
 * counted from 2013-01-01 UTC, seconds within the minute, the current UTC offset in minutes, and
 * the next zone change with its offset. getDeviceTime reads these fields from any zone, and
 * getDateTime(DeviceTime) rebuilds the instant and attaches a GenericDateTimeZone that reproduces
 * the one stored transition. Birthdays are counted separately, as whole days from 1900-01-01.
 */
package com.fennotor.btle.toolkit;

import com.fennotor.btle.packet.DeviceTime;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.format.ISODateTimeFormat;

public class DeviceTimeUtil {
    private static final DateTime GECKO_EPOCH_DATE = new LocalDate(2013, 1, 1).toDateTimeAtStartOfDay(DateTimeZone.UTC);
    private static final LocalDate GECKO_BIRTHDAY_EPOCH_DATE = new LocalDate(1900, 1, 1);

    public static DateTime getDateTime(DeviceTime deviceTime)
    {
        // withSecondOfMinute replaces the seconds rather than adding them, and withZone changes
        // only the displayed zone, not the instant. Offsets are stored in minutes, so 60 becomes
        // 3,600,000 ms, and the transition minute count becomes an instant through
        // getDateTime(int).
        return GECKO_EPOCH_DATE.plusMinutes(deviceTime.getMinutesSinceEpoch())
                .withSecondOfMinute(deviceTime.getSecondsInMinute())
                .withZone(new GenericDateTimeZone(deviceTime.getTimezoneOffset() * 60 * 1000,
                        getDateTime(deviceTime.getNextTimezoneChange()).getMillis(),
                        deviceTime.getNextTimezoneOffset() * 60 * 1000));
    }

    public static DeviceTime getDeviceTimeNow() {
        return getDeviceTime(new DateTime());
    }

    public static DeviceTime getDeviceTimeNow(DateTimeZone timezone) {
        return getDeviceTime(new DateTime(timezone));
    }

    public static int getMinutesSinceEpoch() {
        return getMinutesSinceEpoch(new DateTime(DateTimeZone.UTC));
    }

    public static int getMinutesSinceEpoch(DateTime start) {
        // Counts whole minutes between instants, so the zone of start does not matter; instants
        // before the epoch give negative counts.
        return Minutes.minutesBetween(GECKO_EPOCH_DATE, start).getMinutes();
    }

    public static LocalDate getBirthday(int daysSinceJan11900)
    {
        // A value of 0 gives the epoch day itself, and 365 gives exactly one calendar year later,
        // because 1900 is not a leap year.
        return GECKO_BIRTHDAY_EPOCH_DATE
                .toDateTimeAtStartOfDay()
                .plusDays(daysSinceJan11900)
                .toLocalDate();
    }

    public static int getBirthday(LocalDate birthday)
    {
        return Days.daysBetween(GECKO_BIRTHDAY_EPOCH_DATE, birthday).getDays();
    }

    /**
     * Zone with one offset up to nextTransition and another offset from then on; a transition of 0
     * marks it as fixed, and it reports no earlier transition.
     */
    public static class GenericDateTimeZone extends DateTimeZone {
        private int offset = 0;
        private long nextTransition = 0;
        private int nextOffset = 0;

        public GenericDateTimeZone(int offset, long nextTransition, int nextOffset) {
            super("gecko");

            this.offset = offset;
            this.nextTransition = nextTransition;
            this.nextOffset = nextOffset;
        }

        @Override
        public String getNameKey(long instant) {
            return null;
        }

        @Override
        public int getOffset(long instant) {
            // The switch is inclusive: at exactly nextTransition the new offset already applies.
            return instant >= nextTransition ? nextOffset : offset;
        }

        @Override
        public int getStandardOffset(long instant) {
            return offset;
        }

        @Override
        public boolean isFixed() {
            return nextTransition == 0;
        }

        @Override
        public long nextTransition(long instant) {
            return nextTransition;
        }

        @Override
        public long previousTransition(long instant) {
            return 0;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof GenericDateTimeZone)) {
                return false;
            }
            GenericDateTimeZone other = (GenericDateTimeZone) object;
            // Zones are equal when all three values match; every instance shares the id "gecko".
            return offset == other.offset && nextTransition == other.nextTransition && nextOffset == other.nextOffset;
        }
    }

    public static DateTime getDateTime(int minutesSinceEpoch)
    {
        return GECKO_EPOCH_DATE.plusMinutes(minutesSinceEpoch) .toDateTime();
    }

    public static DateTime getDateTime(int minutesSinceEpoch, DateTimeZone dateTimeZone)
    {
        return GECKO_EPOCH_DATE.plusMinutes(minutesSinceEpoch).toDateTime(dateTimeZone);
    }

    /**
     * For a zone without transitions, Joda's nextTransition returns the instant passed in, so the
     * next change equals the current minute and the next offset equals the current offset.
     */
    public static DeviceTime getDeviceTime(DateTime dateTime) {
        // Get data we need from DateTime
        DateTimeZone zone = dateTime.getZone();
        int minutes = Minutes.minutesBetween(GECKO_EPOCH_DATE, dateTime).getMinutes();
        int seconds = dateTime.getSecondOfMinute();
        // Determine current offset of zone
        int offsetSince19700101 = zone.getOffset(dateTime.getMillis());
        // Integer division truncates toward zero, so -18,000,000 ms becomes -300 minutes and any
        // leftover seconds are dropped.
        int offsetInMinutes = (offsetSince19700101/1000) / 60;

        // Find the next timezone change
        long nextTransition = zone.nextTransition(dateTime.getMillis());
        int nextOffset = zone.getOffset(nextTransition);
        int nextOffsetInMinutes = (nextOffset / 1000 / 60);
        int nextTimezoneChange = Minutes.minutesBetween(GECKO_EPOCH_DATE, new DateTime(nextTransition)).getMinutes();

        DeviceTime deviceTime = new DeviceTime();
        deviceTime.setMinutesSinceEpoch(minutes);
        deviceTime.setSecondsInMinute(seconds);
        deviceTime.setTimezoneOffset(offsetInMinutes);
        deviceTime.setNextTimezoneChange(nextTimezoneChange);
        deviceTime.setNextTimezoneOffset(nextOffsetInMinutes);

        return deviceTime;
    }

    /**
     * Always returns "gecko", because getDateTime(DeviceTime) always attaches a
     * GenericDateTimeZone.
     */
    public static String getTimeZone(DeviceTime deviceTime) {
        DateTime dateTime = getDateTime(deviceTime);
        return  dateTime.getZone().getID();
    }

    /**
     * Parses text in the pattern yyyy-MM-dd'T'HH:mm:ssZZ, then shows the same instant in the given
     * zone; text that does not match throws IllegalArgumentException.
     */
    public static DateTime getTimeFromString(DateTimeZone dateTimeZone, String time)
    {
        return ISODateTimeFormat.dateTimeNoMillis()
                    .parseDateTime(time)
                    .withZone(dateTimeZone);
    }

}

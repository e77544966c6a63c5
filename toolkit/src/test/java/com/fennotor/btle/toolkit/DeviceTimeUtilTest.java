package com.fennotor.btle.toolkit;

import static org.junit.Assert.assertEquals;

import com.fennotor.btle.packet.DeviceTime;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;

public class DeviceTimeUtilTest {

    private static final DateTimeZone NEW_YORK = DateTimeZone.forID("America/New_York");

    @Test
    public void dateTimeToDeviceTimeAndBackKeepsInstantOffsetAndNextChange() {
        DateTime local = new DateTime(2024, 1, 15, 10, 30, 45, NEW_YORK);

        DeviceTime deviceTime = DeviceTimeUtil.getDeviceTime(local);

        // 2024-01-15T15:30:45Z is 5805570 minutes after 2013-01-01T00:00Z.
        assertEquals(5805570, deviceTime.getMinutesSinceEpoch());
        assertEquals(45, deviceTime.getSecondsInMinute());
        assertEquals(-300, deviceTime.getTimezoneOffset());
        // Daylight saving starts 2024-03-10T07:00Z.
        assertEquals(5884260, deviceTime.getNextTimezoneChange());
        assertEquals(-240, deviceTime.getNextTimezoneOffset());

        DateTime back = DeviceTimeUtil.getDateTime(deviceTime);
        assertEquals(local.getMillis(), back.getMillis());
        assertEquals(-5 * 3600000, back.getZone().getOffset(back.getMillis()));
        assertEquals(1710054000000L, back.getZone().nextTransition(back.getMillis()));
        assertEquals(-4 * 3600000, back.getZone().getOffset(1710054000000L));
    }

    @Test
    public void minutesSinceEpoch() {
        assertEquals(1440, DeviceTimeUtil.getMinutesSinceEpoch(new DateTime(2013, 1, 2, 0, 0, DateTimeZone.UTC)));
        assertEquals(new DateTime(2013, 1, 2, 0, 0, DateTimeZone.UTC).getMillis(),
                DeviceTimeUtil.getDateTime(1440).getMillis());

        // EpochUtils counts from midnight 2013-01-01 in the default zone.
        assertEquals(1440 + 90, EpochUtils.getMinutesSinceEpoch(new DateTime(2013, 1, 2, 1, 30).toDate()));
        assertEquals(new DateTime(2013, 1, 2, 1, 30).toDate(), EpochUtils.getDateSinceEpoch(1440 + 90));
    }

    @Test
    public void birthdaysCountDaysSince1900() {
        // 1900 to 2000 holds 24 leap years: 100 * 365 + 24 days.
        LocalDate y2k = new LocalDate(2000, 1, 1);
        assertEquals(36524, DeviceTimeUtil.getBirthday(y2k));
        assertEquals(y2k, DeviceTimeUtil.getBirthday(36524));

        assertEquals(36524, EpochUtils.getDaysSinceBirthdayEpoch(y2k.toDate()));
        assertEquals(y2k.toDate(), EpochUtils.getDateSinceBirthdayEpoch(36524));
    }

    @Test
    public void timeFromStringIsShownInTheGivenZone() {
        DateTimeZone paris = DateTimeZone.forID("Europe/Paris");

        DateTime time = DeviceTimeUtil.getTimeFromString(paris, "2024-06-01T12:00:00Z");

        assertEquals(paris, time.getZone());
        assertEquals(14, time.getHourOfDay());
        assertEquals(new DateTime(2024, 6, 1, 12, 0, DateTimeZone.UTC).getMillis(), time.getMillis());
    }
}

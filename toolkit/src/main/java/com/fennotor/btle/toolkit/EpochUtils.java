package com.fennotor.btle.toolkit;

import java.util.Date;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Minutes;

public final class EpochUtils {
    // this values correspond to the Epoch and the base day
    // that the device uses for its Epoch time and BC calculations
	// use DateMidnight class because we want to use entire 
	// days as source and target of our operations
	private static final DateMidnight EPOCH = new DateMidnight(2013,1,1);
	private static final DateMidnight BIRTHDAY_EPOCH = new DateMidnight(1900,1,1);

	private EpochUtils(){
		
	}
	
	public static int getMinutesSinceEpoch(Date date){
		DateTime jodaDate = new DateTime(date);
		return Minutes.minutesBetween(EPOCH, jodaDate).getMinutes();
	}
        
    public static Date getDateSinceEpoch(int minutes){
		DateTime jodaDate = new DateTime(EPOCH);
		return jodaDate.plusMinutes(minutes).toDate();
	}

    public static int getDaysSinceBirthdayEpoch(Date date){
        DateTime jodaDate = new DateTime(date);
        return Days.daysBetween(BIRTHDAY_EPOCH, jodaDate).getDays();
    }

    public static Date getDateSinceBirthdayEpoch(int days){
        DateTime jodaDate = new DateTime(BIRTHDAY_EPOCH);
        return jodaDate.plusDays(days).toDate();
    }
}

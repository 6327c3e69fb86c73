/*
 * Represents an instant as epoch milliseconds together with the time-zone offset, in minutes, that
 * was in force for it. The static of factories all end in of(long, TimeZone), which computes that
 * offset for the instant. The conversion methods go the other way, turning the stored offset back
 * into a TimeZone and a lazily cached GregorianCalendar. Ordering uses only the instant, while
 * equality and hashing also take in the offset.
 */
package com.pelmeria.android.resources.time;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Class representing date and time.
 *
 */
public class DateTime implements Comparable<DateTime>
{

	@SerializableField(position = 0, type = 10)
    private long _timestampMillis;
	
	@SerializableField(position = 1, type = 3)
    private short _timeZoneOffsetMin;

	/**
	 * Not serialized; it is built on the first call to toCalendar and reused afterwards.
	 */
	private GregorianCalendar _calendar;
	
	public DateTime() {
	}
	
    public DateTime(long timestampMillis, short timeZoneOffsetMin)
    {
        _timestampMillis = timestampMillis;
        _timeZoneOffsetMin = timeZoneOffsetMin;
    }
    
	@Override
	public int compareTo(DateTime dateTime)
	{
        // Compares instants only, so two values at the same moment with different offsets order as
        // equal even though equals returns false.
        return Long.compare(getTimestampMillis(), dateTime.getTimestampMillis());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
        	return true;
        }
        if (o == null || getClass() != o.getClass())
        {
        	return false;
        }

        DateTime dateTime = (DateTime) o;

        if (_timestampMillis != dateTime._timestampMillis)
         {
        	return false;
        }
        if (_timeZoneOffsetMin != dateTime._timeZoneOffsetMin)
        {
        	return false;
        }

        return true;
    }
	
    @Override
    public int hashCode()
    {
        // Folds the 64-bit timestamp into an int by XOR of its halves, then mixes in the offset,
        // matching the two fields equals checks.
        return (int) (_timestampMillis ^ (_timestampMillis >>> 32)) * 31 + _timeZoneOffsetMin;
    }
    
    @Override
    public String toString()
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append(getTimestampMillis());
    	
    	short timeZoneOffsetM = getTimeZoneOffsetM();
        // A zero offset prints nothing, so timestamp 1000 with offset -90 gives "1000-90min", with
        // 60 gives "1000+60min" and with 0 just "1000".
        if(timeZoneOffsetM < 0)
        {
        	sb.append(timeZoneOffsetM);
        	sb.append("min");
        }
        else if(timeZoneOffsetM > 0)
        {
        	sb.append("+");
        	sb.append(timeZoneOffsetM);
        	sb.append("min");
        }
        
        return sb.toString();
    }

    //----------------------------------------------------------------------------------------------
    public static DateTime now()
    {
        return of(System.currentTimeMillis());
    }

    //----------------------------------------------------------------------------------------------
    public static DateTime of(Date date)
    {
        return of(date.getTime());
    }

    //----------------------------------------------------------------------------------------------
    public static DateTime of(XMLGregorianCalendar xmlCalendar)
    {
        return of(xmlCalendar.toGregorianCalendar());
    }

    //----------------------------------------------------------------------------------------------
    public static DateTime of(Calendar calendar)
    {
        return of(calendar.getTimeInMillis(), calendar.getTimeZone());
    }

    //----------------------------------------------------------------------------------------------
    public static DateTime of(long timestampMillis)
    {
        // Uses the JVM default zone, so the same instant gets different offsets on machines set to
        // different zones.
        return of(timestampMillis, TimeZone.getDefault());
    }

    //----------------------------------------------------------------------------------------------
    public static DateTime of(long timestampMillis, TimeZone timeZone)
    {
        // getOffset includes any daylight saving in force at that instant, and converting to
        // minutes truncates leftover seconds, so an offset of 19800000 ms becomes 330.
        long timeZoneOffset = timeZone.getOffset(timestampMillis);
        short timeZoneOffsetMin = (short)TimeUnit.MILLISECONDS.toMinutes(timeZoneOffset);
        return new DateTime(timestampMillis, timeZoneOffsetMin);
    }

    //----------------------------------------------------------------------------------------------
    private static TimeZone getTimeZone(short timeZoneOffsetMin)
    {
        // Lists zone ids whose raw offset equals the stored one; for example, 330 minutes looks up
        // 19800000 ms.
        int timeZoneOffsetMillis = (int)TimeUnit.MINUTES.toMillis(timeZoneOffsetMin);
        String[] availableIDs = TimeZone.getAvailableIDs(timeZoneOffsetMillis);

        String id = null;
        for (String availableID : availableIDs)
        {
            // Prefer an `Etc` time zone for this offset.
            if (availableID.startsWith("Etc"))
            {
                id = availableID;
                break;
            }
        }

        // If no `Etc` time zone, pick any of them.
        if (id == null && availableIDs.length > 0)
        {
            id = availableIDs[0];
        }

        // If not available, fabricate.
        if (id == null)
        {
            // For -90 minutes, h is abs(-1) = 1 and m is abs(-30) = 30, giving "GMT-01:30".
            int h = Math.abs(timeZoneOffsetMin / 60);
            int m = Math.abs(timeZoneOffsetMin % 60);

            id = String.format("GMT%s%02d:%02d",
                timeZoneOffsetMin >= 0 ? "+" : "-", h, m);
        }

        return TimeZone.getTimeZone(id);
    }

    //----------------------------------------------------------------------------------------------
    public TimeZone getTimeZone()
	{
		return getTimeZone(getTimeZoneOffsetM());
	}
    
	public short getTimeZoneOffsetM()
    {
        return _timeZoneOffsetMin;
    }

    public long getTimestampMillis()
    {
        return _timestampMillis;
    }

    //----------------------------------------------------------------------------------------------
    public boolean isTimeZero()
    {
        // Checks for midnight in the zone rebuilt from the stored offset, not in the JVM default
        // zone.
        Calendar calendar = toCalendar();

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int millis = calendar.get(Calendar.MILLISECOND);

        return hours == 0 && minutes == 0 && seconds == 0 && millis == 0;
    }

    //----------------------------------------------------------------------------------------------
	public GregorianCalendar toCalendar()
	{
        // The cached calendar itself is returned, so changes a caller makes to it persist in later
        // calls to this method, toDate and isTimeZero.
        if (_calendar == null)
        {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeZone(getTimeZone(getTimeZoneOffsetM()));
            gc.setTimeInMillis(getTimestampMillis());
            _calendar = gc;
        }
        return _calendar;
    }

    //----------------------------------------------------------------------------------------------
    public Date toDate()
    {
        return toCalendar().getTime();
    }

    //----------------------------------------------------------------------------------------------
    public Date toLocalDate()
    {
        GregorianCalendar localCalendar = new GregorianCalendar();
        long timeMillis = getTimestampMillis();
        // Shifts the instant by the stored offset minus the default zone's offset, so the Date,
        // shown in the default zone, reads as the stored wall-clock time; a stored +120 with a
        // local +60 shifts it forward 3600000 ms.
        int offsetMillis = getTimeZoneOffsetM() * 60 * 1000;
        offsetMillis -= localCalendar.getTimeZone().getOffset(timeMillis);
        localCalendar.setTimeInMillis(timeMillis + offsetMillis);
        return localCalendar.getTime();
    }

}

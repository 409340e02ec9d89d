/*
 * Schedules and cancels broadcast alarms with AlarmManager at a chosen hour and minute of the
 * current day. An alarm can repeat daily and inexactly, fire once, repeat daily with a random
 * minute offset, or repeat every given number of minutes. Each method builds its PendingIntent
 * with request code 0, so alarms are told apart only by their intents, and cancelAlarm undoes any
 * of them when given an equal intent. Nothing is scheduled when the alarm service is unavailable.
 */
package mobi.cylerix.instafood.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public final class AlarmUtils
{
    public static void setAlarmRTCWakeupAtHour(Context context,
                                               int hourOfDay,
                                               int minute,
                                               Intent intent)
    {
        AlarmManager alarmManager =
            (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
        {
            // The trigger is today at the given hour and minute, with seconds and milliseconds
            // left as they are now; if that moment has already passed, AlarmManager treats it as
            // due at once.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            // With flags 0, an existing PendingIntent for an equal intent is reused as it is,
            // keeping its old extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                             calendar.getTimeInMillis(),
                                             AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public static void setAlarmExactRTCWakeupAtHour(Context context,
                                                    int hourOfDay,
                                                    int minute,
                                                    Intent intent)
    {
        AlarmManager alarmManager =
            (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for an equal
            // intent with those of this one.
            PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context,
                                           0,
                                           intent,
                                           PendingIntent.FLAG_UPDATE_CURRENT);

            // set fires once; unlike the other methods, it does not repeat.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                             calendar.getTimeInMillis(),
                             pendingIntent);
        }
    }

    public static void setAlarmRTCWakeupAtHourAndDistribute(Context context,
                                                            int hourOfDay,
                                                            int minute,
                                                            int timeBound,
                                                            Intent intent)
    {
        AlarmManager alarmManager =
            (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            // Adds a random 0 to timeBound - 1 minutes; the lenient Calendar carries any overflow
            // into the hour, so hour 9, minute 50 and an offset of 25 give 10:15.
            calendar.set(Calendar.MINUTE, minute + (int)(Math.random() * timeBound));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                             calendar.getTimeInMillis(),
                                             AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public static void setAlarmRTCWakeupAtHourAndRepeating(Context context,
                                                           int hourOfDay,
                                                           int minute,
                                                           int minuteInterval,
                                                           Intent intent)
    {
        AlarmManager alarmManager =
            (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            // The interval is given in minutes and converted to milliseconds, so 15 becomes
            // 900000.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                                      calendar.getTimeInMillis(), 60000 * minuteInterval,
                                      pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, Intent intent)
    {
         // Matches any alarm whose PendingIntent has request code 0 and an intent equal to this
         // one by action, data, type, class and categories.
         PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

         AlarmManager alarmManager =
             (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

         if (alarmManager != null)
             alarmManager.cancel(pendingIntent);
    }
}

/*
 * Schedules and cancels exact wake-up alarms for work specs. Each alarm has a system id that also
 * serves as the PendingIntent request code. scheduleAlarm reuses the id already stored for a work
 * spec, or takes the next id from a stored counter and saves the mapping from work spec to id, and
 * then sets the alarm. cancelAlarm acts only when a matching intent already exists.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import logging.Logger;

import roomdb.RoomDatabase;

import workmanager.WorkManagerImpl;

import workmodel.Preference;
import workmodel.PreferenceDao;
import workmodel.PreferenceDaoImpl;
import workmodel.SystemIdInfo;
import workmodel.SystemIdInfoDao;

import workutils.IdLock;

public final class AlarmScheduler {
  public static final int DEFAULT_ALARM_ID = 0;

  static {
    Logger.e("Alarms");
  }

  /**
   * alarmId must be the id the alarm was set with, because the request code is what makes the
   * PendingIntent match.
   */
  public static void cancelAlarm(final int alarmId, final Context context, final String workSpecId) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // With FLAG_NO_CREATE, getService returns null instead of creating an intent, so nothing
    // happens when no alarm exists for this id and work spec.
    int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
    PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId), flags);

    if (pendingIntent != null && alarmManager != null) {
      Logger logger = Logger.c();
      String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId, alarmId);
      logger.a();

      alarmManager.cancel(pendingIntent);
    }
  }

  public static void scheduleAlarm(final Context context, final WorkManagerImpl workManager, final String workSpecId, final long alarmTime) {
    WorkDatabase workDatabase = workManager.c;
    SystemIdInfoDao dao = (SystemIdInfoDao) workDatabase.r();

    SystemIdInfo info = dao.a(workSpecId);

    // A work spec that already has an id keeps it: its old alarm is cancelled and then set again
    // at the new time.
    if (info != null) {
      cancelAlarm(info.b, context, workSpecId);

      int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
      int alarmId = info.b;
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId), flags);

      // When the AlarmManager service is unavailable, no alarm is set and no error is raised.
      if (alarmManager != null) {
        int type = AlarmManager.RTC_WAKEUP;
        alarmManager.setExact(type, alarmTime, pendingIntent);
      }
    } else {
      int uniqueId;

      // The counter is read and its successor written under one class-wide lock, so two callers in
      // this process cannot take the same id.
      synchronized (IdLock.class) {
        workDatabase.c();

        try {
          Long currentId = ((PreferenceDaoImpl) workDatabase.q()).a("next_alarm_manager_id");
          // Example: a stored value of 7 gives this work spec id 7 and stores 8; with no stored
          // value the id is 0 and 1 is stored.
          uniqueId = (currentId != null) ? currentId.intValue() : DEFAULT_ALARM_ID;

          // Stores the following id, wrapping to zero before overflowing
          int nextId = (uniqueId == Integer.MAX_VALUE) ? DEFAULT_ALARM_ID : uniqueId + 1;

          PreferenceDao preferenceDao = workDatabase.q();
          Preference preference = new Preference(nextId, "next_alarm_manager_id");
          ((PreferenceDaoImpl) preferenceDao).b(preference);

          workDatabase.n();
        } finally {
          // Runs even when the counter read or write throws.
          workDatabase.j();
        }
      }

      // The mapping is saved before the alarm is set, so a later call for this work spec takes the
      // reuse branch. It is saved even when no AlarmManager is available.
      SystemIdInfo systemIdInfo = new SystemIdInfo(workSpecId, uniqueId);

      RoomDatabase roomDatabase = dao.a;
      roomDatabase.b();

      roomDatabase.c();

      try {
        dao.b.e(systemIdInfo);

        roomDatabase.n();
      } finally {
        roomDatabase.j();
      }

      int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      PendingIntent pendingIntent = PendingIntent.getService(context, uniqueId, androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId), flags);

      if (alarmManager != null) {
        int type = AlarmManager.RTC_WAKEUP;
        alarmManager.setExact(type, alarmTime, pendingIntent);
      }
    }
  }
}

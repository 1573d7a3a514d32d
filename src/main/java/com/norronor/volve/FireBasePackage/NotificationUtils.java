/*
 * Checks whether the app's own process is in the foreground by scanning the running processes, and
 * plays the device's default notification sound through the Context given at construction.
 */
package com.norronor.volve.FireBasePackage;

import android.app.ActivityManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import java.util.List;

/**
 * Push helpers: whether the app is out of sight, and the notification sound.
 */
public class NotificationUtils {
    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * True unless this app's process is running in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list skips the loop, so the app counts as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Both tests must hold: a foreground process with another name, or this package's
                // process at a lower importance, does not count.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void playNotificationSound() {
        try {
            // Nothing plays when no ringtone resolves; any exception is printed and swallowed so
            // the caller carries on.
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

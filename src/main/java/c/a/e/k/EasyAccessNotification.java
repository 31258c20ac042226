/*
 * Posts or removes one ongoing, low-importance notification whose tap opens the app's launch
 * activity. The user's choice is stored in private preferences under easy_access.
 */
package c.a.e.k;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.peltetia.secondnumberapps.R;

/**
 * The easy-access notification: an ongoing notification that opens the app.
 */
public class EasyAccessNotification {
    public static final int NOTIFICATION_ID = 1;

    /** Stores the choice and posts (true) or cancels (false) the notification. */
    public static void setEnabled(Context context, boolean enabled) {
        // The choice is saved before anything else, so it is stored on both the enable and the
        // disable path. apply writes it in the background.
        context.getSharedPreferences("notif_helper_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("easy_access", enabled).apply();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Cancelling uses the same NOTIFICATION_ID that notify uses, so only this notification
        // goes.
        if (!enabled) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // From API 26 a notification needs its channel to exist before it is posted. Creating the
        // existing channel again on each enable does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "easy_access", context.getString(R.string.easy_access), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Posting again with the same id replaces the earlier copy, so enabling twice still shows
        // one notification. Being ongoing keeps the user from swiping it away.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, "easy_access")
                .setSmallIcon(android.R.drawable.ic_menu_compass)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.easy_access))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}

/*
 * Converts a StatusBarNotification into the app's NotificationEntity. It takes the large icon, the
 * title and text extras, and the post time formatted in the device's time format.
 */
package galnolio.lockscreen.fingerprint.notification.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;

import galnolio.lockscreen.fingerprint.notification.entity.NotificationEntity;

import java.util.Date;

public class Utils {

    /**
     * Builds the lock screen's entity from a posted notification: a missing title or text becomes
     * "", a missing large icon null.
     */
    public static NotificationEntity parseNotification(StatusBarNotification sbn, Context context) {
        Notification n = sbn.getNotification();
        Bundle extras = n.extras;
        Bitmap icon = n.largeIcon;
        // From API 23 the large icon is read from its Icon form instead of the legacy bitmap. An
        // Icon that does not load as a BitmapDrawable yields null rather than falling back to the
        // legacy field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && n.getLargeIcon() != null) {
            Drawable d = n.getLargeIcon().loadDrawable(context);
            icon = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        }
        // The time follows the user's 12/24-hour setting, so a post at 14:05 shows as 2:05 PM in
        // one setting and 14:05 in the other.
        return new NotificationEntity(sbn.getId(), sbn.getPackageName(), sbn.getTag(), sbn.getKey(),
                text(extras.getCharSequence(Notification.EXTRA_TITLE)),
                text(extras.getCharSequence(Notification.EXTRA_TEXT)),
                DateFormat.getTimeFormat(context).format(new Date(sbn.getPostTime())), icon);
    }

    /**
     * Title and text may be null or styled. This drops the styling and turns null into "".
     */
    private static String text(CharSequence s) {
        return s == null ? "" : s.toString();
    }
}

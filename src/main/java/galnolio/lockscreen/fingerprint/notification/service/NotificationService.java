/*
 * Listens for posted system notifications, turns each into a NotificationEntity and rebroadcasts
 * it inside the app to NotificationReceiver. The receiver is registered when the service is
 * created. The static instance lets the adapter cancel notifications through this service and
 * stays null until onCreate runs.
 */
package galnolio.lockscreen.fingerprint.notification.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import galnolio.lockscreen.fingerprint.notification.broadcast.NotificationReceiver;
import galnolio.lockscreen.fingerprint.notification.entity.NotificationEntity;
import galnolio.lockscreen.fingerprint.notification.util.Utils;

public class NotificationService extends NotificationListenerService {

    public static String KEY_NOTI = "noti";

    static NotificationService instance = null;

     /**
     * When the Service is created, We set the instance to the service object
     */
    @Override
    public void onCreate(){
        super.onCreate();
        Log.d("tttt","service created");
        // Set before registering, so getInstance returns this service by the time any broadcast
        // can arrive.
        instance = this;
        // LocalBroadcastManager delivers only within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(NotificationReceiver.getInstance(),
                new IntentFilter(NotificationReceiver.INTENT_FILTER));
    }

    public static NotificationService getInstance(){
        return instance;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("tttt","noti received");
        NotificationEntity noti = Utils.parseNotification(sbn, getBaseContext());

        Intent i = new Intent();

        i.setAction(NotificationReceiver.INTENT_FILTER);
        i.putExtra(KEY_NOTI, noti);

        Log.d("tttt", noti.getTitle() + " " + noti.getText());
        // A notification whose title and text are both empty strings is not forwarded.
        if (!noti.getText().equals("") || !noti.getTitle().equals("")) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


}

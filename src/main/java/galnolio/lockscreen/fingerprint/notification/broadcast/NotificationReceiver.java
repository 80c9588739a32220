/*
 * Receives the notification broadcasts that NotificationService sends inside the app and adds each
 * carried entity to the shared list adapter. One receiver instance is kept, so the service
 * registers that same object.
 */
package galnolio.lockscreen.fingerprint.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import galnolio.lockscreen.fingerprint.notification.adapter.NotificationListAdapter;
import galnolio.lockscreen.fingerprint.notification.entity.NotificationEntity;
import galnolio.lockscreen.fingerprint.notification.service.NotificationService;

public class NotificationReceiver extends BroadcastReceiver {

    public static NotificationReceiver instance = null;

    public static NotificationListAdapter adapter = null;

    public static String INTENT_FILTER = "receive_notification";

    public static NotificationReceiver getInstance(){
        if(instance==null){
            instance = new NotificationReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The entity travels as a Serializable extra under NotificationService.KEY_NOTI.
        NotificationEntity ne = (NotificationEntity) intent.getSerializableExtra(NotificationService.KEY_NOTI);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Log.d("tttt","in receiver: " + ne.toString());

        // Items are stored only while the lock is enabled (default true) and the phone is not
        // marked unlocked (default false).
        if (prefs.getBoolean("activate_lock", true)) {
            Log.d("tttt","under lock");
            if (!prefs.getBoolean("is_unlocked", false)) {
                // Uses the lock screen registered last; with none set, addItem stores the item
                // without refreshing.
                NotificationListAdapter.getInstance().addItem(ne);
                Log.d("tttt","receiver + hehe " + ne.toString());
            }
        }
    }
}

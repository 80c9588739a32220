/*
 * Base of the lock screens. onCreate applies the saved background, sets is_unlocked to false in
 * the default shared preferences, fills the shared NotificationListAdapter with whatever the
 * listener service currently has active, and adds FragmentLock. Subclasses decide in onUnlockClick
 * what the unlock button does and call unlock once access is granted. unlock sets the flag back to
 * true, empties the list and finishes the screen. The adapter is obtained with this activity in
 * onCreate and released with it in onDestroy, so those two calls pair up for each screen.
 */
package galnolio.lockscreen.fingerprint.notification.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import galnolio.lockscreen.fingerprint.notification.R;
import galnolio.lockscreen.fingerprint.notification.adapter.NotificationListAdapter;
import galnolio.lockscreen.fingerprint.notification.entity.NotificationEntity;
import galnolio.lockscreen.fingerprint.notification.fragment.FragmentLock;
import galnolio.lockscreen.fingerprint.notification.service.NotificationService;
import galnolio.lockscreen.fingerprint.notification.util.Utils;

import java.util.ArrayList;

/**
 * What the three lock screens share: the chosen background, FragmentLock with the notifications
 * already in the shade, the unlock control, and unlocking.
 */
public abstract class LockActivity extends FragmentActivity {

    /**
     * Default shared preferences, shared with subclasses. They are set in onCreate, so a subclass
     * must call super.onCreate before reading them.
     */
    protected SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With no background chosen yet, the lock screen uses the first gallery image.
        findViewById(R.id.lock_root).setBackgroundResource(prefs.getInt("background", MainActivity.BACKGROUNDS[0]));
        // Every lock screen starts in the locked state, and the flag stays false until unlock
        // runs.
        prefs.edit().putBoolean("is_unlocked", false).apply();

        NotificationListAdapter adapter = NotificationListAdapter.getInstance(this);
        NotificationService srv = NotificationService.getInstance();
        // With no running service instance the shade is not read, and the list holds only what the
        // adapter already has.
        if (srv != null) {
            ArrayList<NotificationEntity> shown = new ArrayList<>();
            for (StatusBarNotification sbn : srv.getActiveNotifications()) {
                shown.add(Utils.parseNotification(sbn, this));
            }
            adapter.addItems(shown);
        }
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // FragmentLock, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, FragmentLock.newInstance()).commit();
        }
        findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnlockClick();
            }
        });
    }

    /**
     * What the screen's unlock control does.
     */
    protected abstract void onUnlockClick();

    @Override
    protected void onDestroy() {
        // Releases the adapter that was obtained with this activity in onCreate.
        NotificationListAdapter.release(this);
        super.onDestroy();
    }

    /**
     * Called by subclasses once access is granted. It clears only the on-screen list, and the
     * notifications themselves stay posted in the shade.
     */
    public void unlock() {
        prefs.edit().putBoolean("is_unlocked", true).apply();
        NotificationListAdapter.getInstance().removeAll();
        finish();
    }
}

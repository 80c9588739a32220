/*
 * Launcher screen. Tapping a gallery image stores its drawable id under "background". The two
 * fingerprint buttons open the set and disable screens for a result, and onActivityResult stores
 * the returned passcode and its type. "Lock now" reads those two preferences to choose which lock
 * screen to start.
 */
package galnolio.lockscreen.fingerprint.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import galnolio.lockscreen.fingerprint.notification.R;
import galnolio.lockscreen.fingerprint.notification.adapter.AdapterGalery;
import galnolio.lockscreen.fingerprint.notification.entity.BackEntity;

import java.util.ArrayList;

/**
 * The launcher: the background gallery, the fingerprint passcode screens and "Lock now".
 */
public class MainActivity extends Activity {

    /**
     * The order matters: the gallery lists the images in this order, and index 0 is the lock
     * screen's default background.
     */
    public static final int[] BACKGROUNDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};

    /**
     * Request codes that tell onActivityResult which screen answered, and so which extra holds the
     * passcode's type.
     */
    private static final int REQUEST_SET = 1;
    private static final int REQUEST_DISABLE = 2;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ArrayList<BackEntity> backgrounds = new ArrayList<>();
        for (int id : BACKGROUNDS) {
            backgrounds.add(new BackEntity(id));
        }
        Gallery gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new AdapterGalery(this, 0, backgrounds));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the drawable resource id rather than the position, so LockActivity can
                // apply it directly.
                prefs.edit().putInt("background", backgrounds.get(position).getResources()).apply();
            }
        });

        findViewById(R.id.btn_set_finger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, Change_Finger_passcode_Activity.class), REQUEST_SET);
            }
        });
        findViewById(R.id.btn_disable_finger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, Disable_Finger_Pass.class), REQUEST_DISABLE);
            }
        });
        findViewById(R.id.btn_lock_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = prefs.getString("passcode_type", null);
                // Type "finger" is checked first and wins even without a passcode. Otherwise, no
                // passcode or type "-1" gives LockNoPasscode, and any other type with a passcode
                // gives LockHasPasscode. Example: passcode "1234" with type "0" opens
                // LockHasPasscode. After disabling, type "-1" opens LockNoPasscode even though
                // "1234" is still stored.
                Class<?> lock = "finger".equals(type) ? LockHasPasscode_finger.class
                        : prefs.getString("passcode", null) == null || "-1".equals(type) ? LockNoPasscode.class
                        : LockHasPasscode.class;
                startActivity(new Intent(MainActivity.this, lock));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing. data is read only on RESULT_OK, where it is expected
        // to be non-null.
        if (resultCode == RESULT_OK) {
            // The two screens send the passcode's type under different keys.
            String type = data.getStringExtra(requestCode == REQUEST_SET ? "passcode_type" : "type");
            // Both values are written together. A missing "result" extra gives a null passcode,
            // which removes the key, so Lock now then falls back to LockNoPasscode unless the type
            // is "finger".
            prefs.edit().putString("passcode", data.getStringExtra("result")).putString("passcode_type", type).apply();
        }
    }
}

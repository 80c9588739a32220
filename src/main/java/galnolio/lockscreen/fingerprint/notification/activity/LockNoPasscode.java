package galnolio.lockscreen.fingerprint.notification.activity;

import android.os.Bundle;
import android.view.View;

import galnolio.lockscreen.fingerprint.notification.R;

/**
 * Lock screen without a passcode: its unlock control unlocks at once.
 */
public class LockNoPasscode extends LockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock();
            }
        });
    }
}

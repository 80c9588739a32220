/*
 * Passcode lock. The unlock button only reveals the passcode panel. The OK button compares the
 * typed text with the stored passcode: a match unlocks, and anything else shows a toast and clears
 * the field for another try.
 */
package galnolio.lockscreen.fingerprint.notification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import galnolio.lockscreen.fingerprint.notification.R;

/**
 * Lock screen that unlocks only on the stored passcode.
 */
public class LockHasPasscode extends LockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText passcode = findViewById(R.id.et_passcode);
                // With no stored passcode the right side is null, equals is false for every entry,
                // and the screen cannot be unlocked. An empty entry never matches a non-empty
                // passcode.
                if (passcode.getText().toString().equals(prefs.getString("passcode", null))) {
                    unlock();
                } else {
                    Toast.makeText(LockHasPasscode.this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
                    passcode.setText("");
                }
            }
        });
    }

    @Override
    protected void onUnlockClick() {
        showPasscodeScreen();
    }

    public void showPasscodeScreen() {
        findViewById(R.id.passcode_screen).setVisibility(View.VISIBLE);
    }
}

/*
 * Fingerprint lock. The unlock button shows the fingerprint panel and starts a scan through
 * FingerPrintAuthHelper, with this activity as the callback. A recognised finger unlocks. A
 * failure, a help message or an error is shown as a toast, and the screen stays open.
 */
package galnolio.lockscreen.fingerprint.notification.activity;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import galnolio.lockscreen.fingerprint.notification.R;
import galnolio.lockscreen.fingerprint.notification.lib.fingerprint.FingerPrintAuthCallback;
import galnolio.lockscreen.fingerprint.notification.lib.fingerprint.FingerPrintAuthHelper;

/**
 * Lock screen that unlocks on a recognised fingerprint.
 */
public class LockHasPasscode_finger extends LockActivity implements FingerPrintAuthCallback {

    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the helper starts nothing. The scan begins only once the panel is shown.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
    }

    @Override
    protected void onUnlockClick() {
        showPasscodeScreen();
    }

    public void showPasscodeScreen() {
        findViewById(R.id.finger_screen).setVisibility(View.VISIBLE);
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a running scan when the screen leaves the foreground. Nothing restarts it on
        // resume, so the user must press unlock again.
        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * A missing sensor, no enrolled finger or an older platform is ignored: the panel stays
     * visible, but no scan runs and no message appears.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {
    }

    @Override
    public void onNoFingerPrintRegistered() {
    }

    @Override
    public void onBelowMarshmallow() {
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        unlock();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}

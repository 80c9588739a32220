/*
 * Shows a fingerprint prompt and returns the outcome to the activity that started it. onCreate
 * builds the helper with this activity as both context and callback, so the helper's results
 * arrive in the onAuth methods below. Listening starts in onResume and stops in onPause, which
 * ties the scan to the time the screen is in front. A match returns RESULT_OK with result and
 * passcode_type extras. The three failure codes handled below return RESULT_CANCELED and close the
 * screen.
 */
package galnolio.lockscreen.fingerprint.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import galnolio.lockscreen.fingerprint.notification.R;
import galnolio.lockscreen.fingerprint.notification.lib.fingerprint.AuthErrorCodes;
import galnolio.lockscreen.fingerprint.notification.lib.fingerprint.FingerPrintAuthCallback;
import galnolio.lockscreen.fingerprint.notification.lib.fingerprint.FingerPrintAuthHelper;

public class Change_Finger_passcode_Activity extends Activity implements
        FingerPrintAuthCallback{

    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lock_passcode_finger_set);
        // The helper must exist before onResume calls startAuth, so it is created here rather than
        // later.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
    }

    private void setpassword() {
    }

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
    protected void onResume() {
        super.onResume();
        // Any exception from starting the scan is only printed, and the screen stays shown.
        try {
            mFingerPrintAuthHelper.startAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopAuth is called only on Jelly Bean or newer; on older devices the pause skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                mFingerPrintAuthHelper.stopAuth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "123456");
        // A caller can read passcode_type to learn that the value came from the fingerprint path.
        returnIntent.putExtra("passcode_type", "finger");

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "123456");
        returnIntent.putExtra("passcode_type", "finger");
        // The canceled result is set before the switch, so it is what gets returned whenever a
        // case below calls finish.
        setResult(RESULT_CANCELED, returnIntent);
        switch (errorCode) {

            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                // An unrecognized print gets a fixed message instead of the helper's text, and the
                // screen still closes.
                Toast.makeText(this, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:
            case AuthErrorCodes.RECOVERABLE_ERROR:
                // Appending an empty string turns a null message into the text null instead of
                // passing null to the toast.
                Toast.makeText(this, errorMessage + "", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Codes outside the three cases keep the canceled result set but do not close the
            // screen.
            default:
                break;
        }
    }


}

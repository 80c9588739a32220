/*
 * Shows a fingerprint prompt and returns the outcome to the calling activity. The helper is
 * created in onCreate with this activity as its callback, listening begins in onResume and ends in
 * onPause. A match returns RESULT_OK with result set to 0 and type set to -1. The three failure
 * codes handled below return RESULT_CANCELED with the result and passcode_type extras and close
 * the screen.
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

public class Disable_Finger_Pass extends Activity implements
        FingerPrintAuthCallback{

    private FingerPrintAuthHelper mFingerPrintAuthHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lock_passcode_finger_set);
        // Passing this twice makes the activity both the helper's context and the receiver of its
        // callbacks.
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
        // Errors from starting the scan are printed rather than rethrown, so the screen stays
        // shown.
        try {
            mFingerPrintAuthHelper.startAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopAuth is called only on Jelly Bean or newer; older devices skip it.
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
        returnIntent.putExtra("result", "0");
        // The success extras use the key type, not passcode_type, so a caller reading
        // passcode_type gets no value from this path.
        returnIntent.putExtra("type", "-1");

        setResult(RESULT_OK, returnIntent);
        finish();

    }


    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "123456");
        returnIntent.putExtra("passcode_type", "finger");
        // Setting the canceled result first means any case below that calls finish returns it.
        setResult(RESULT_CANCELED, returnIntent);
        switch (errorCode) {

            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                // An unrecognized print closes the screen after a fixed message rather than the
                // helper's own text.
                Toast.makeText(this, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:
            case AuthErrorCodes.RECOVERABLE_ERROR:
                // Appending an empty string turns a null message into the text null.
                Toast.makeText(this, errorMessage + "", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Other codes leave the screen open for another try.
            default:
                break;
        }

    }


}

/*
 * Reports the outcome of a fingerprint check: missing hardware, no enrolled prints, a version
 * below Marshmallow, success or failure.
 */
package galnolio.lockscreen.fingerprint.notification.lib.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);

}

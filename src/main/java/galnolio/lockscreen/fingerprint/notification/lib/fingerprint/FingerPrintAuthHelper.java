/*
 * Runs one fingerprint scan. startAuth checks the platform level, the sensor and the enrolled
 * fingers in that order and reports the first one missing to the callback. Otherwise it cancels
 * any running scan, starts a new one and maps the platform's results onto the callback's success
 * and failure methods. stopAuth cancels through the stored CancellationSignal, which is the only
 * state kept between calls.
 */
package galnolio.lockscreen.fingerprint.notification.lib.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Runs one fingerprint scan on the platform's FingerprintManager and reports it to a
 * FingerPrintAuthCallback.
 */
public class FingerPrintAuthHelper {

    private final Context mContext;
    private final FingerPrintAuthCallback mCallback;
    /**
     * Non-null only while a scan started here may be running. It is replaced on each start and
     * cleared by stopAuth.
     */
    private CancellationSignal mCancellationSignal;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Each call builds a new helper, so separate screens never share a signal.
     */
    public static FingerPrintAuthHelper getHelper(Context context, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(context, callback);
    }

    public void startAuth() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mCallback.onBelowMarshmallow();
            return;
        }
        FingerprintManager manager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        // Hardware is checked before enrollment, so a device without a sensor reports only the
        // missing hardware.
        if (manager == null || !manager.isHardwareDetected()) {
            mCallback.onNoFingerPrintHardwareFound();
        } else if (!manager.hasEnrolledFingerprints()) {
            mCallback.onNoFingerPrintRegistered();
        } else {
            // Cancels the previous scan first, so repeated starts never leave two scans listening.
            stopAuth();
            mCancellationSignal = new CancellationSignal();
            // Authenticates with no crypto object, so the result passed to onAuthSuccess carries
            // none.
            manager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    mCallback.onAuthSuccess(result.getCryptoObject());
                }

                @Override
                public void onAuthenticationFailed() {
                    // The finger was not recognised, but the scan keeps listening, so more results
                    // can follow.
                    mCallback.onAuthFailed(AuthErrorCodes.CANNOT_RECOGNIZE_ERROR, "Cannot recognize the fingerprint.");
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // An error ends the scan. The platform's own message is passed on, with its
                    // code replaced by NON_RECOVERABLE_ERROR.
                    mCallback.onAuthFailed(AuthErrorCodes.NON_RECOVERABLE_ERROR, String.valueOf(errString));
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    // Help hints from the sensor are also reported as failures, marked
                    // recoverable, with the platform's text.
                    mCallback.onAuthFailed(AuthErrorCodes.RECOVERABLE_ERROR, String.valueOf(helpString));
                }
            }, null);
        }
    }

    public void stopAuth() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            // Cleared so that a second stop, or stopping before any start, does nothing.
            mCancellationSignal = null;
        }
    }
}

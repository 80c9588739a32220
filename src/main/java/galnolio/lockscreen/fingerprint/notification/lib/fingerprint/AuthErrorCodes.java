package galnolio.lockscreen.fingerprint.notification.lib.fingerprint;

/**
 * Codes passed as errorCode to FingerPrintAuthCallback.onAuthFailed.
 */
public class AuthErrorCodes {

    /**
     * In case a fingerprint cannot be recognized but there is no error
     * */
    public static final int CANNOT_RECOGNIZE_ERROR = 456;

    /**
     * Error which are non recoverable
     * */
    public static final int NON_RECOVERABLE_ERROR = 566;

    /**
     * Error which are recoverable
     * */
    public static final int RECOVERABLE_ERROR = 843;

}

package galnolio.lockscreen.fingerprint.notification.activity;

/**
 * Lock screen without a passcode: its unlock control unlocks at once.
 */
public class LockNoPasscode extends LockActivity {

    @Override
    protected void onUnlockClick() {
        // Unlocks on the first tap, with no check.
        unlock();
    }
}

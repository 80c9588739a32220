/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package galnolio.lockscreen.fingerprint.notification;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="galnolio.lockscreen.fingerprint.notification.permission.C2D_MESSAGE";
    }
}

/*
 * Robolectric tests that drive the app as a user or the system would. They click MainActivity's
 * buttons, post notifications through the listener service, and feed outcomes from a shadowed
 * fingerprint sensor. setUp clears the static singletons and the broadcast manager, so each test
 * starts with a fresh service, a fresh launcher and a sensor with one enrolled finger. Helpers
 * open whatever activity a click started, hand a finished screen's result back to MainActivity,
 * post notifications and lay out a list to reach its rows.
 */
package galnolio.lockscreen.fingerprint.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.*;
import android.widget.*;

import galnolio.lockscreen.fingerprint.notification.activity.*;
import galnolio.lockscreen.fingerprint.notification.adapter.NotificationListAdapter;
import galnolio.lockscreen.fingerprint.notification.broadcast.NotificationReceiver;
import galnolio.lockscreen.fingerprint.notification.lib.fingerprint.*;
import galnolio.lockscreen.fingerprint.notification.service.NotificationService;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Each job from the app's start, MainActivity, or from the service as the system calls it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenAppTest {

    /**
     * Package of the notifying app. doubleTapOpensAppThenActsByLockType also registers a launcher
     * entry for it.
     */
    private static final String APP = "com.example.mail";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Shadow of the system fingerprint service. authenticationSucceeds and authenticationFails
     * drive whatever scan is running and throw IllegalStateException when none is.
     */
    private final ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
    private NotificationService service;
    private MainActivity main;

    @Before
    public void setUp() {
        // The app's singletons would otherwise keep an earlier test's application.
        NotificationListAdapter.instance = null;
        NotificationReceiver.instance = null;
        // LocalBroadcastManager also caches one static instance, which holds the earlier
        // application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        service = Robolectric.setupService(NotificationService.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Default state is a sensor with one enrolled finger. Individual tests lower these values
        // as needed.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void startShowsGalleryAndButtons() {
        // One gallery item for each of the three BACKGROUNDS entries.
        assertEquals(3, ((Gallery) main.findViewById(R.id.gallery)).getCount());
        View screen = main.getWindow().getDecorView();
        assertEquals("Set fingerprint passcode", text(screen, R.id.btn_set_finger));
        assertEquals("Disable fingerprint passcode", text(screen, R.id.btn_disable_finger));
        assertEquals("Lock now", text(screen, R.id.btn_lock_now));
    }

    @Test
    public void setFingerPasscodeOnlyOnRecognisedFinger() throws Exception {
        Activity scan = open(main, R.id.btn_set_finger);
        // A failed scan shows a toast. The set screen still finishes, but its result must leave
        // Lock now on LockNoPasscode.
        sensor.authenticationFails();
        assertEquals("Cannot recognize your finger print. Please try again.", ShadowToast.getTextOfLatestToast());
        returnResult(scan);
        assertTrue(open(main, R.id.btn_lock_now) instanceof LockNoPasscode);

        // A successful scan returns type "finger", which Lock now turns into the fingerprint lock.
        returnResult(scanSucceeds(R.id.btn_set_finger));
        assertTrue(open(main, R.id.btn_lock_now) instanceof LockHasPasscode_finger);
    }

    @Test
    public void disableFingerPasscodeLocksWithoutPasscode() throws Exception {
        // Starts from a stored fingerprint passcode. Disabling must store type "-1", which makes
        // Lock now choose LockNoPasscode even though "123456" is still stored.
        prefs.edit().putString("passcode", "123456").putString("passcode_type", "finger").apply();
        returnResult(scanSucceeds(R.id.btn_disable_finger));
        assertEquals("-1", prefs.getString("passcode_type", null));
        assertTrue(open(main, R.id.btn_lock_now) instanceof LockNoPasscode);
    }

    @Test
    public void fingerScanNeedsSensorAndFingerAndStopsOnPause() throws Exception {
        List<String> calls = new ArrayList<>();
        // A proxy callback that records the name of each method called, so the test can check
        // which report startAuth gave.
        FingerPrintAuthCallback callback = (FingerPrintAuthCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FingerPrintAuthCallback.class}, (p, method, args) -> calls.add(method.getName()));
        sensor.setDefaultFingerprints(0);
        FingerPrintAuthHelper.getHelper(app, callback).startAuth();
        sensor.setIsHardwareDetected(false);
        FingerPrintAuthHelper.getHelper(app, callback).startAuth();
        // The order follows the two calls: no enrolled finger first, then no hardware. Neither
        // call starts a scan, so the sensor has no scan to complete.
        assertEquals(List.of("onNoFingerPrintRegistered", "onNoFingerPrintHardwareFound"), calls);
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);

        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        main.findViewById(R.id.btn_set_finger).performClick();
        // Pausing the set-passcode screen must cancel the scan it started, so a later success has
        // nothing to reach.
        Robolectric.buildActivity(Change_Finger_passcode_Activity.class, shadowOf(main).getNextStartedActivity()).setup().pause();
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
    }

    @Test
    public void chosenBackgroundShowsOnLockScreen() throws Exception {
        ((Gallery) main.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        View root = open(main, R.id.btn_lock_now).findViewById(R.id.lock_root);
        assertEquals(R.drawable.bg_2, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void capturesNotificationsOnlyWhileLocked() {
        // Title only, text only, and neither. A notification with no title and no text is expected
        // to be skipped, so three posts give two rows.
        post(1, "Mail", null);
        post(2, null, "only text");
        post(3, null, null);
        assertEquals(2, NotificationListAdapter.getInstance().getCount());
        // Once unlocked, new posts must not reach the list.
        prefs.edit().putBoolean("is_unlocked", true).apply();
        post(4, "Later", "after unlocking");
        assertEquals(2, NotificationListAdapter.getInstance().getCount());
    }

    @Test
    public void lockScreenListsShadeAndRepostsOnce() throws Exception {
        // Already in the shade before locking and carrying a large icon, so LockActivity.onCreate
        // lists it as row 0 with a bitmap icon.
        shadowOf(service).addActiveNotification(APP, 7, new Notification.Builder(app, "c").setSmallIcon(1)
                .setContentTitle("Photo").setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build());
        post(1, "First", "one");
        ListView list = open(main, R.id.btn_lock_now).findViewById(R.id.lv_noti);
        post(2, "Second", "two");
        // Reposting id 1 must not add a row. The count stays 3 (shade item, id 2, id 1), and the
        // last row shows the new text "again", so the old entry is dropped and the new one
        // appended.
        post(1, "First", "again");

        assertEquals(3, list.getCount());
        assertEquals("Photo", text(row(list, 0), R.id.tv_title));
        assertTrue(((ImageView) row(list, 0).findViewById(R.id.iv_ic)).getDrawable() instanceof BitmapDrawable);
        View last = row(list, 2);
        // Id 1 has no large icon, so its row is expected to show ic_notification.
        assertEquals(R.drawable.ic_notification,
                shadowOf(((ImageView) last.findViewById(R.id.iv_ic)).getDrawable()).getCreatedFromResId());
        assertEquals("again", text(last, R.id.tv_text));
        assertFalse(text(last, R.id.tv_time).isEmpty());
    }

    @Test
    public void swipeDismissesAndCancelsEveryRow() throws Exception {
        post(1, "First", "one");
        post(2, "Second", "two");
        Activity lock = open(main, R.id.btn_lock_now);
        ListView list = lock.findViewById(R.id.lv_noti);
        // Two passes: swipe position 1, which holds id 2, then position 0, which holds id 1. After
        // each pass, the list and the service's active notifications both shrink by one, and only
        // id 1 can remain.
        for (int left = 1; left >= 0; left--) {
            // The list reuses the first row's view for the last one, as it does while scrolling.
            View row = list.getAdapter().getView(left, row(list, 0), list);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Down at x=10, then move and up at x=400. The 390 px drag is past a third of the
                // 480 px row width (160 px), so the row opens and is dismissed.
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 400, 10, 0));
            }
            assertEquals(left, list.getCount());
            assertEquals(left, service.getActiveNotifications().length);
            assertTrue(Arrays.stream(service.getActiveNotifications()).allMatch(n -> n.getId() == 1));
        }
        // After the last swipe the clear button is expected to be GONE.
        assertEquals(View.GONE, lock.findViewById(R.id.btn_clear).getVisibility());
    }

    @Test
    public void clearAllCancelsEverything() throws Exception {
        Activity lock = open(main, R.id.btn_lock_now);
        View clear = lock.findViewById(R.id.btn_clear);
        // Posting after the lock screen is open must make the clear button visible.
        post(1, "First", "one");
        post(2, "Second", "two");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(0, ((ListView) lock.findViewById(R.id.lv_noti)).getCount());
        // After Clear all the button is expected to be INVISIBLE, unlike GONE after the last
        // swipe.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void doubleTapOpensAppThenActsByLockType() throws Exception {
        // Launcher entry for APP, so a double tap on its row can resolve an activity to start.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = APP;
        launcher.activityInfo.name = APP + ".Inbox";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP), launcher);
        // A second app's notification in the shade, so the mail row is not alone and its position
        // in the adapter varies.
        shadowOf(service).addActiveNotification("com.example.other", 9, new Notification.Builder(app, "c").setSmallIcon(1).build());

        // With no passcode, opening the app also finishes the lock screen.
        assertTrue(doubleTap().isFinishing());
        prefs.edit().putString("passcode", "1234").putString("passcode_type", "0").apply();
        // With a passcode the lock screen stays open and shows the passcode panel. With type
        // "finger" it shows the fingerprint panel instead.
        Activity lock = doubleTap();
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.passcode_screen).getVisibility());
        prefs.edit().putString("passcode_type", "finger").apply();
        assertEquals(View.VISIBLE, doubleTap().findViewById(R.id.finger_screen).getVisibility());
    }

    @Test
    public void unlocksByPasscodeType() throws Exception {
        post(1, "Mail", "hello");
        Activity lock = open(main, R.id.btn_lock_now);
        // Opening a lock screen resets is_unlocked to false.
        assertFalse(prefs.getBoolean("is_unlocked", true));
        lock.findViewById(R.id.btn_unlock).performClick();
        assertTrue(lock.isFinishing());
        assertTrue(prefs.getBoolean("is_unlocked", false));
        assertEquals(0, NotificationListAdapter.getInstance().getCount());
        // Unlocking empties the list but leaves the notification posted.
        assertEquals(1, service.getActiveNotifications().length);
        new Instrumentation().callActivityOnDestroy(lock);
        // Destroying the screen must clear the adapter's static context.
        assertNull(ReflectionHelpers.getStaticField(NotificationListAdapter.class, "context"));

        prefs.edit().putString("passcode", "1234").putString("passcode_type", "0").apply();
        lock = open(main, R.id.btn_lock_now);
        lock.findViewById(R.id.btn_unlock).performClick();
        EditText passcode = lock.findViewById(R.id.et_passcode);
        // The empty entry and the wrong one must each show a toast and clear the field. Only
        // "1234" finishes the screen.
        for (String entered : new String[] {"", "4321", "1234"}) {
            assertFalse(lock.isFinishing());
            assertEquals("", passcode.getText().toString());
            passcode.setText(entered);
            lock.findViewById(R.id.btn_ok).performClick();
        }
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());

        prefs.edit().putString("passcode_type", "finger").apply();
        lock = open(main, R.id.btn_lock_now);
        lock.findViewById(R.id.btn_unlock).performClick();
        // A failed scan keeps the screen open, and the following success finishes it.
        sensor.authenticationFails();
        assertFalse(lock.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(lock.isFinishing());
    }

    /**
     * Adds the notification to the shadow's active list, then hands that entry to
     * onNotificationPosted as the system would. It then idles the main looper, so queued
     * broadcasts and list updates run before the next assertion.
     */
    private void post(int id, String title, String text) {
        shadowOf(service).addActiveNotification(APP, id, new Notification.Builder(app, "c").setSmallIcon(1)
                .setContentTitle(title).setContentText(text).build());
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getId() == id) {
                service.onNotificationPosted(sbn);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button and opens the screen that it starts. */
    private static Activity open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click's start is read once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds the activity class named by the intent, with that intent, and runs it through to
        // resume.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    private Activity scanSucceeds(int button) throws Exception {
        Activity scan = open(main, button);
        sensor.authenticationSucceeds();
        return scan;
    }

    private void returnResult(Activity scan) {
        // The screen must already have finished. Its result code and intent are then delivered to
        // MainActivity's onActivityResult.
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scan.getIntent(),
                shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    private Activity doubleTap() throws Exception {
        post(1, "Mail", "hello");
        Activity lock = open(main, R.id.btn_lock_now);
        ListView list = lock.findViewById(R.id.lv_noti);
        // The other app's row is reused for the mail, as while scrolling.
        int mail = NotificationListAdapter.getInstance().getItem(0).getPkg().equals(APP) ? 0 : 1;
        View row = list.getAdapter().getView(mail, row(list, 1 - mail), list);
        // A single click must start nothing. Only the second click, completing the double tap,
        // opens APP.
        row.performClick();
        assertNull(shadowOf(lock).getNextStartedActivity());
        row.performClick();
        assertEquals(APP, shadowOf(lock).getNextStartedActivity().getComponent().getPackageName());
        return lock;
    }

    private static View row(ListView list, int position) {
        // Measuring and laying out the list at 480 px wide makes it create its child rows, which
        // getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

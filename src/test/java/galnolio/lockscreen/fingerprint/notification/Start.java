package galnolio.lockscreen.fingerprint.notification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import galnolio.lockscreen.fingerprint.notification.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, not a test: Robolectric opens the launcher screen and prints what
 * it shows. Run by name only: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() runs create, start and resume, so the views exist to print.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View v) {
        // Gallery must be tested before ViewGroup, which it extends. Only its item count is
        // printed, not its children.
        if (v instanceof Gallery) {
            System.out.println("[gallery of " + ((Gallery) v).getCount() + " backgrounds]");
        } else if (v instanceof TextView) {
            // Buttons are TextViews too; the clickable ones get the prefix.
            System.out.println((v.isClickable() ? "[button] " : "") + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

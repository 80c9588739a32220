/*
 * Holds the notifications shown on the lock screen as a swipeable list. One shared adapter is
 * reached through getInstance. The static Activity field names the lock screen now showing, and is
 * used to inflate rows, launch apps and unlock. clearButton is shown or hidden as items come and
 * go. Items arrive through addItem or addItems and leave by a swipe or by clear, which also
 * cancels the system notification when NotificationService is running. generateView builds a row
 * and wires its listeners once, and fillValues stores the row's current position in the
 * SwipeLayout tag, which those listeners read back.
 */
package galnolio.lockscreen.fingerprint.notification.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import galnolio.lockscreen.fingerprint.notification.R;
import galnolio.lockscreen.fingerprint.notification.activity.LockHasPasscode;
import galnolio.lockscreen.fingerprint.notification.activity.LockHasPasscode_finger;
import galnolio.lockscreen.fingerprint.notification.activity.LockNoPasscode;
import galnolio.lockscreen.fingerprint.notification.entity.NotificationEntity;
import galnolio.lockscreen.fingerprint.notification.service.NotificationService;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseSwipeAdapter {

    /**
     * Static and shared by every caller; the constructor writes this same field.
     */
    static Activity context = null;

    public static NotificationListAdapter instance = null;

    Button clearButton;

    /**
     * Kept in arrival order; an update to an existing id moves that entry to the end.
     */
    ArrayList<NotificationEntity> list = new ArrayList<>();

    public NotificationListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * One instance for all callers; the Activity passed last, the lock screen that shows, becomes
     * the one the rows act on.
     */
    public static NotificationListAdapter getInstance(Activity context) {
        if (instance == null) {
            instance = new NotificationListAdapter(context);
        }
        NotificationListAdapter.context = context;
        return instance;
    }

    public Button getClearButton() {
        return clearButton;
    }

    public void setClearButton(Button clearButton) {
        this.clearButton = clearButton;
    }

    /**
     * Reuses the Activity stored last, which is null after release until another lock screen calls
     * getInstance(Activity).
     */
    public static NotificationListAdapter getInstance() {
        return getInstance(context);
    }

    /**
     * Lets go of a destroyed lock screen and its clear button, unless a newer one took its place.
     */
    public static void release(Activity context) {
        // Compared by reference, so a newer screen that already registered keeps its place.
        if (NotificationListAdapter.context == context) {
            NotificationListAdapter.context = null;
            instance.clearButton = null;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library uses this id to find the SwipeLayout inside each row.
        return R.id.swipeLayout;
    }

    @Override
    public void openItem(int position) {
        super.openItem(position);
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.notification_list_item, parent,
                false);

        final SwipeLayout sl = view.findViewById(R.id.swipeLayout);

        sl.setOnClickListener(new View.OnClickListener() {

            // Each row has its own listener, so the one-second double-tap window is tracked per
            // row.
            public boolean isClicked = false;

            @Override
            public void onClick(View v) {
                Log.d("tttt","clicked");
                // A second tap within one second opens the notification's app
                if (isClicked) {
                    PackageManager pg = context.getPackageManager();

                    // The tag set in fillValues gives the item's current position;
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity, and then nothing happens.
                    Intent intent = pg.getLaunchIntentForPackage(getItem((Integer) v.getTag()).getPkg());

                    if (intent != null) {
                        context.startActivity(intent);

                        // After the app starts, the lock screen reacts: a screen without a
                        // passcode unlocks, and the others show their passcode entry.
                        if (NotificationListAdapter.context instanceof Activity) {
                            Activity mAct = NotificationListAdapter.context;
                            if (mAct instanceof LockNoPasscode) {
                                ((LockNoPasscode) mAct).unlock();
                            } else if (mAct instanceof LockHasPasscode) {
                                ((LockHasPasscode) mAct).showPasscodeScreen();
                            }
                            else if(mAct instanceof LockHasPasscode_finger){
                                ((LockHasPasscode_finger)mAct).showPasscodeScreen();
                            }
                        }
                    }
                } else {
                    isClicked = true;
                    // The Handler posts to the calling thread's looper and clears the flag after
                    // 1000 ms, so two taps more than a second apart count as two first taps.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);

                }

            }
        });

        sl.close();
        sl.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // The row is closed at once, so a swipe acts as a dismiss rather than revealing
                // anything behind it.
                layout.close();
                // A swipe dismisses the item; once the last one is gone the clear button hides.
                if (list.size()>0){
                clear((Integer) layout.getTag());
                    if (list.size()==0)
                    {
                        // GONE removes the button from the layout, while clear() only makes it
                        // INVISIBLE.
                        clearButton.setVisibility(View.GONE);
                    }
                }
            }
        });


        return view;
    }

    @Override
    public void fillValues(int i, View view) {

        final NotificationEntity ne = getItem(i);
        // set image
        ImageView iv = view.findViewById(R.id.iv_ic);

        TextView tv_title = view.findViewById(R.id.tv_title);

        TextView tv_time = view.findViewById(R.id.tv_time);

        TextView tv_text = view.findViewById(R.id.tv_text);


        if (ne.getIcon() != null) {
            iv.setImageBitmap(ne.getIcon());
        } else {
            iv.setImageResource(R.drawable.ic_notification);
        }


        tv_title.setText(ne.getTitle());
        tv_text.setText(ne.getText());

        // The time is shown as the already formatted string stored on the entity.
        tv_time.setText(ne.getDatetime());
        SwipeLayout sl = view.findViewById(R.id.swipeLayout);
        // Rows are reused, so the swipe state is reset and the row's position is kept whenever a
        // row is bound to a new item.
        sl.close(true);
        // The position stored here is what the click and swipe listeners read.
        sl.setTag(i);
    }


    /**
     * The list refreshes and the clear button shows only while a lock screen is set; otherwise the
     * item is stored silently.
     */
    public void addItem(NotificationEntity ne) {
        // A repeated id replaces the earlier entry rather than adding a second row.
        updateOrAddItem(ne);
        if (context != null) {
            notifyDataSetChanged();
            if (clearButton != null) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateOrAddItem(NotificationEntity ne) {
        int id = ne.getId();
        // Only the first entry with a matching id is removed; for ids [3, 5] and a new 3 the list
        // becomes [5, 3].
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                list.remove(i);
                break;
            }
        }
        list.add(ne);
    }

    /**
     * The row leaves the list even when the service is not running, in which case the system
     * notification stays.
     */
    public void clear(int i) {
        NotificationEntity ne = list.get(i);
        NotificationService srv = NotificationService.getInstance();
        if (srv != null) {
            // Before Lollipop a notification is cancelled by package, tag and id; from Lollipop
            // on, by its key.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                srv.cancelNotification(ne.getPkg(), ne.getTag(), ne.getId());
            else
                srv.cancelNotification(ne.getKey());
        }
        list.remove(i);
        notifyDataSetChanged();
    }

    public void clear() {
        NotificationService srv = NotificationService.getInstance();
        if (srv != null) {
            // Cancels the app's clearable system notifications, not just the ones listed here.
            srv.cancelAllNotifications();
        }
        list.clear();
        notifyDataSetChanged();
        if (clearButton != null) {
            clearButton.setVisibility(Button.INVISIBLE);
        }
    }

    /**
     * Only empties the local list; nothing is cancelled and the clear button is left as it is.
     */
    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Incoming entries whose id is already listed are dropped from the caller's own list, and
     * existing entries are kept. For existing id 2 and incoming [1, 2, 4], the 2 is removed, i
     * steps back so 4 is still checked, and [1, 4] is appended.
     */
    public void addItems(ArrayList<NotificationEntity> list) {

        for (int i = 0; i < list.size(); i++) {
            for (NotificationEntity ne : this.list) {
                if (list.get(i).getId() == ne.getId()) {
                    list.remove(i);
                    i--;
                    break;
                }
            }
        }

        this.list.addAll(list);
        notifyDataSetChanged();
    }

}

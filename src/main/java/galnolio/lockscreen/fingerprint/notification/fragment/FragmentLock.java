/*
 * Makes the hosting Activity the adapter's current screen by calling getInstance with it, and
 * hands the adapter this layout's clear button so that adding and removing items can show or hide
 * it.
 */
package galnolio.lockscreen.fingerprint.notification.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import galnolio.lockscreen.fingerprint.notification.R;
import galnolio.lockscreen.fingerprint.notification.adapter.NotificationListAdapter;

/**
 * Fragment that inflates the lock layout holding the notification ListView, shown through the
 * shared NotificationListAdapter together with its clear button.
 */
public class FragmentLock extends Fragment {
    public static FragmentLock newInstance() {
        return new FragmentLock();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock, container, false);
        ListView view = v.findViewById(R.id.lv_noti);
        final NotificationListAdapter adapter = NotificationListAdapter.getInstance(getActivity());
        view.setAdapter(adapter);
        Button clearButton = v.findViewById(R.id.btn_clear);
        // Items may have been stored while no screen was showing, so the starting visibility comes
        // from the current count.
        clearButton.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels all notifications and empties the list, which also hides this button.
                adapter.clear();
            }
        });
        // Replaces any button from an earlier lock screen.
        adapter.setClearButton(clearButton);

        Log.d("tttt", "fragment");

        return v;
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}

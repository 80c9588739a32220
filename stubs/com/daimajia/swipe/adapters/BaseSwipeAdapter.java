/*
 * Stand-in for the swipe library's BaseSwipeAdapter, which no registry serves: a row is made once
 * with generateView and bound with fillValues; openItem opens the swipe layout of a shown row.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Map<SwipeLayout, Integer> positions = new HashMap<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView == null ? generateView(position, parent) : convertView;
        fillValues(position, v);
        positions.put(v.findViewById(getSwipeLayoutResourceId(position)), position);
        return v;
    }

    /**
     * Only rows already bound open here; the library also remembers the position and opens it when
     * bound.
     */
    public void openItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> row : positions.entrySet()) {
            if (row.getValue() == position) {
                row.getKey().open(1);
            }
        }
    }
}

/*
 * Builds one list row per AppTO: a horizontal LinearLayout with the app's icon and black name text
 * on a background parsed from the app's colour string. Rows handed back by the list are reused,
 * and only the colour, icon and name are set again for the new position.
 */
package com.pe.photo.multi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the settings app list: the app's icon and name on its background colour.
 */
public class AppAdapter extends BaseAdapter {
    private Context context;
    private List<AppTO> apps;

    public AppAdapter(Context context, List<AppTO> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its ImageView at child 0 and its TextView at child 1, as built
        // below, and the casts further down rely on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(10, 10, 10, 10);
            row.addView(new ImageView(context));
            TextView name = new TextView(context);
            name.setPadding(20, 0, 0, 0);
            name.setTextColor(Color.BLACK);
            row.addView(name);
        }
        AppTO app = apps.get(position);
        // Color.parseColor throws IllegalArgumentException on a bg string it cannot parse, and
        // nothing here catches it.
        row.setBackgroundColor(Color.parseColor(app.bg));
        ((ImageView) row.getChildAt(0)).setImageResource(app.ic);
        ((TextView) row.getChildAt(1)).setText(app.name);
        return row;
    }
}

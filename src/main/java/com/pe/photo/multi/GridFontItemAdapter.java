/*
 * Fills a grid with one TextView per typeface, each showing the same black sample text set in that
 * typeface.
 */
package com.pe.photo.multi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows a sample text in each typeface. Position i holds typeFaces[i].
 */
public class GridFontItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Position i of the grid shows typeFaces[i], and the array's length is the item count.
     */
    private Typeface[] typeFaces;

    public GridFontItemAdapter(Context context, Typeface[] typeFaces) {
        this.context = context;
        this.typeFaces = typeFaces;
    }

    @Override
    public int getCount() {
        return typeFaces.length;
    }

    @Override
    public Object getItem(int position) {
        return typeFaces[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // A recycled view already has its gravity, colour, size and sample text, so only the
        // typeface is set again for the new position.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(20);
            textView.setText("Abc");
        }
        textView.setTypeface(typeFaces[position]);
        return textView;
    }
}

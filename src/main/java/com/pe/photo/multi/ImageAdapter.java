package com.pe.photo.multi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows the sticker drawables of one category in a grid. Position i holds items[i].
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private int[] items;

    /**
     * type names the kind of item shown ("S" for stickers), the only kind there is.
     */
    public ImageAdapter(Context context, int[] items, String type) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return items[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(items[position]);
        return imageView;
    }
}

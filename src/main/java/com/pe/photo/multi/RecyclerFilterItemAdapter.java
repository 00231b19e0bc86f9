/*
 * RecyclerView adapter that shows one row per FilterTO and reports taps to a single listener. Each
 * row shows the item's image, label background, caption colour and text. Selection is kept per
 * position in a SparseBooleanArray and applied to the row's selected state on bind. The
 * constructor keeps a reference to the caller's list, so callers change that list themselves and
 * then call removeData or addItem to notify the view.
 */
package com.pe.photo.multi;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RecyclerFilterItemAdapter extends RecyclerView.Adapter<RecyclerFilterItemAdapter.ViewHolder> {
    private List<FilterTO> data;
    /**
     * Positions with no entry count as unselected.
     */
    private SparseBooleanArray selectedItems;
    // Define listener member variable
    OnItemClickListener mItemClickListener;

    public RecyclerFilterItemAdapter(List<FilterTO> data) {
        selectedItems = new SparseBooleanArray();
        this.data = data;
    }

    @Override
    public RecyclerFilterItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {
        View rowView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.filter_item, parentViewGroup, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerFilterItemAdapter.ViewHolder viewHolder, int position) {
        viewHolder.itemView.setSelected(selectedItems.get(position, false));
        viewHolder.imageView.setImageResource(data.get(position).resID);
        viewHolder.labelBox.setBackgroundColor(data.get(position).bottomColor);
        viewHolder.textView.setTextColor(data.get(position).captionColor);
        viewHolder.textView.setText(data.get(position).captionText);
        // Tags the row with the position it was bound at.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final ImageView imageView;
        private final View labelBox;
        private final TextView textView;
        private final ImageView checker;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            labelBox     = itemView.findViewById(R.id.item_label_box);
            textView = (TextView) itemView.findViewById(R.id.item_label);
            checker     = (ImageView) itemView.findViewById(R.id.item_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped before setOnItemClickListener is called or while the listener is
            // null.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    // Notify that the item at the given position was removed
    public void removeData(int position) {
        // Only notifies the view; the item must already be gone from the list, otherwise
        // getItemCount and the notification disagree.
        notifyItemRemoved(position);
    }

    // Notify that an item was inserted at the given position
    public void addItem(int positionToAdd) {
        notifyItemInserted(positionToAdd);
    }

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

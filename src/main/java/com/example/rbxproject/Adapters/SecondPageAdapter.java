/*
 * Binds SecondPageItem rows to the beat_item layout, showing a title and a description, and gives
 * every row its own copy of one background drawable supplied at construction. Taps reach the
 * single listener as adapter positions. BellController adds its first ID to that position, so row
 * order must match the order of the list it passes in.
 */
package com.example.rbxproject.Adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.Items.SecondPageItem;
import com.example.rbxproject.R;

import java.util.ArrayList;

//Shows a category's presets, each row on the given background
public class SecondPageAdapter extends RecyclerView.Adapter<SecondPageAdapter.SecondPageViewHolder> {
    /**
     * Serves only as a template: rows receive new drawables built from its constant state and
     * never this instance. It must be non-null, because onCreateViewHolder dereferences it for
     * every row.
     */
    private Drawable mBackground;
    /**
     * Held by reference, not copied; the index of an item here is the position handed to the click
     * listener.
     */
    private ArrayList<SecondPageItem> mSecondPageList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static class SecondPageViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mDescription;

        public SecondPageViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.text_view_title);
            mDescription = itemView.findViewById(R.id.text_view_description);
        }
    }

    public SecondPageAdapter(Drawable background, ArrayList<SecondPageItem> secondPageList) {
        mBackground = background;
        mSecondPageList = secondPageList;
    }

    @NonNull
    @Override
    public SecondPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.beat_item, parent, false);
        // Each row gets its own copy, since one drawable can't be the background of several views.
        v.setBackground(mBackground.getConstantState().newDrawable());
        final SecondPageViewHolder holder = new SecondPageViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the tap happens so it follows moved items. Taps at NO_POSITION are
                // dropped, and so is every tap while no listener is set.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION)
                    mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecondPageViewHolder holder, int position) {
        // Only the text views are rebound; the background was fixed when the row was created and
        // stays with it as the row is reused.
        SecondPageItem currentItem = mSecondPageList.get(position);
        holder.mTitle.setText(currentItem.getSecondPageTitle());
        holder.mDescription.setText(currentItem.getSecondPageDescription());
    }

    @Override
    public int getItemCount() {
        return mSecondPageList.size();
    }
}

/*
 * Binds a list of CardItems to RecyclerView rows inflated from card_item, each row showing an
 * image, a title and a description. Taps are passed on as adapter positions to a single listener.
 * The click handler reads that listener field at tap time, so setOnItemClickListener works whether
 * it is called before or after rows are created.
 */
package com.example.rbxproject.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.Items.CardItems;
import com.example.rbxproject.R;

import java.util.ArrayList;

//Shows the home grid's category cards
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    /**
     * This is the caller's own list object and is never copied, so changes made to it show only
     * once the adapter is notified of them.
     */
    private ArrayList<CardItems> mCardList;
    /**
     * Stays null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the three child views once per row, so binding doesn't search the view tree each
     * time a row is reused.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTitle;
        public TextView mDescription;

        public CardViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.card_image);
            mTitle = itemView.findViewById(R.id.card_title);
            mDescription = itemView.findViewById(R.id.card_description);
        }
    }

    public CardAdapter(ArrayList<CardItems> cardList) {
        mCardList = cardList;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        final CardViewHolder holder = new CardViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured when the holder is made,
                // so it stays correct after items move. NO_POSITION means the row is not currently
                // bound, and such taps are ignored.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION)
                    mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // The position comes from RecyclerView and is below getItemCount, so get stays in range as
        // long as the list only changes with a notification.
        CardItems currentItem = mCardList.get(position);
        holder.mImageView.setImageResource(currentItem.getImageResource());
        holder.mTitle.setText(currentItem.getTitle());
        holder.mDescription.setText(currentItem.getDescription());
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }
}

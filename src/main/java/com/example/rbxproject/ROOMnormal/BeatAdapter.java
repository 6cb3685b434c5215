/*
 * Binds a list of Beat rows to beat_item views, showing each title and description. It reports
 * taps by adapter position, so the owner can fetch the row with getBeatAt.
 */
package com.example.rbxproject.ROOMnormal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.R;

import java.util.ArrayList;
import java.util.List;

//Shows the stored favourites
public class BeatAdapter extends RecyclerView.Adapter<BeatAdapter.BeatHolder> {
    /**
     * Starts empty, so the list shows no rows until setBeats supplies data.
     */
    private List<Beat> beats = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class BeatHolder extends RecyclerView.ViewHolder {
        private TextView textViewTitle;
        private TextView textViewDescription;

        BeatHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.text_view_title);
            textViewDescription = itemView.findViewById(R.id.text_view_description);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, as rows shift after inserts and deletes. NO_POSITION
                    // means the holder is being removed or is not yet laid out, so that tap is
                    // dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public BeatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beat_item, parent, false);
        return new BeatHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BeatHolder holder, int position) {
        Beat currentBeat = beats.get(position);
        holder.textViewTitle.setText(currentBeat.getTitle());
        holder.textViewDescription.setText(currentBeat.getDescription());
    }

    @Override
    public int getItemCount() {
        return beats.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row. A later change to
     * that list shows only after another notify call.
     */
    public void setBeats(List<Beat> beats) {
        this.beats = beats;
        notifyDataSetChanged();
    }

    /**
     * The position must lie between 0 and getItemCount() minus one, or List.get throws.
     */
    public Beat getBeatAt(int position) {
        return beats.get(position);
    }
}

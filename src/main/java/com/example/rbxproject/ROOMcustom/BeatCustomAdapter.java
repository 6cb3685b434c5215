/*
 * Binds BeatCustom rows to the beat_item layout, showing each beat's title and description. The
 * list starts empty and is replaced whole by setBeats, which redraws every row. getBeatAt maps a
 * position reported to the single click listener back to the entity shown in that row.
 */
package com.example.rbxproject.ROOMcustom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rbxproject.R;

import java.util.ArrayList;
import java.util.List;

//Shows the saved custom beats
public class BeatCustomAdapter extends RecyclerView.Adapter<BeatCustomAdapter.BeatCustomHolder> {
    /**
     * Starts empty so getItemCount returns 0 before the first setBeats. After that it is the
     * caller's list, not a copy.
     */
    private List<BeatCustom> beats = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, not static, because the click handler reads the adapter's listener field at
     * tap time.
     */
    class BeatCustomHolder extends RecyclerView.ViewHolder {
        private TextView textViewTitle;
        private TextView textViewDescription;

        BeatCustomHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.text_view_title);
            textViewDescription = itemView.findViewById(R.id.text_view_description);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at tap time, so the position stays right after changes. Taps at
                    // NO_POSITION, and taps before a listener is set, are dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public BeatCustomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beat_item, parent, false);
        return new BeatCustomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BeatCustomHolder holder, int position) {
        BeatCustom currentBeat = beats.get(position);
        holder.textViewTitle.setText(currentBeat.getTitle());
        holder.textViewDescription.setText(currentBeat.getDescription());
    }

    @Override
    public int getItemCount() {
        return beats.size();
    }

    /**
     * No diff is computed, so all rows are rebound. The argument must not be null, because
     * getItemCount calls size on it.
     */
    public void setBeats(List<BeatCustom> beats) {
        this.beats = beats;
        notifyDataSetChanged();
    }

    /**
     * Reads the same list that binding uses, so a position from the click listener returns the
     * beat shown in that row.
     */
    public BeatCustom getBeatAt(int position) {
        return beats.get(position);
    }
}

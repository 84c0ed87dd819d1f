/*
 * Shows a list of strings in a RecyclerView, one item_media row each, and reports taps to one
 * listener with the row's current position. setmList replaces the whole list and redraws every
 * row, so callers pass the full set each time.
 */
package com.app.zzqx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per picked video or audio file, showing its name. setmList copies the names.
 */
public class VideoOrAudioAdapter extends RecyclerView.Adapter<VideoOrAudioAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so later changes to the
     * caller's list do not show here.
     */
    private final List<String> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setmList(List<String> list) {
        mList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so a row that
            // moved since binding still reports its current index; NO_POSITION means the row is
            // being removed or not laid out yet, and the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Shows one row per Vod with its title, marks the row at currentIndex as selected and reports taps
 * through onPlayListClick. Callers set both public fields directly, and nothing here notifies the
 * list, so a new currentIndex shows only once rows are bound again.
 */
package com.garredex.news.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garredex.news.R;
import com.garredex.news.common.data.Vod;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** The playlist player's list: a row per video, the playing one marked; a tap hands on its index. */
public class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Function1<Integer, ?> onPlayListClick;
    public int currentIndex;

    private final List<Vod> vods;
    private final int rowLayout;

    public PlayListAdapter(List<Vod> vods) {
        this(vods, R.layout.item_play_list);
    }

    /**
     * Package-private so a subclass can choose the row layout; that layout's root must be a
     * TextView, because binding casts itemView to one.
     */
    PlayListAdapter(List<Vod> vods, int rowLayout) {
        this.vods = vods;
        this.rowLayout = rowLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(vods.get(position).getTitle());
        row.setSelected(position == currentIndex);
        row.setOnClickListener(v -> {
            if (onPlayListClick != null) {
                // The position is read at tap time, so it stays right after rows move; it is -1
                // (NO_POSITION) while the row is being removed.
                onPlayListClick.invoke(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return vods.size();
    }
}

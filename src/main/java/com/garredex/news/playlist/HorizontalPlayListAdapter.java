package com.garredex.news.playlist;

import com.garredex.news.R;
import com.garredex.news.common.data.Vod;

import java.util.List;

/** The playlist as the landscape player shows it: the same rows, side by side. */
public final class HorizontalPlayListAdapter extends PlayListAdapter {
    public HorizontalPlayListAdapter(List<Vod> vods) {
        super(vods, R.layout.item_play_list_horizontal);
    }
}

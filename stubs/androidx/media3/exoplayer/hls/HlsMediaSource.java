/*
 * Stand-in for media3's HLS module (androidx.media3:media3-exoplayer-hls is not served at the
 * version of the other media3 modules): a media playlist's segments play one after another.
 * The playlist is read on the loader thread by HlsPlaylistDataSource; master playlists use
 * their first variant.
 */
package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;

public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource.Factory(
                    new HlsPlaylistDataSource.Factory(dataSourceFactory), new DefaultExtractorsFactory())
                    .createMediaSource(mediaItem);
        }
    }
}

/*
 * Part of the HLS stand-in (see HlsMediaSource): opened on a playlist, it reads the playlist and
 * then serves its segments' bytes one after another as one stream (MPEG-TS and ADTS segments
 * join that way). Any other URI is read as it is.
 */
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class HlsPlaylistDataSource implements DataSource {
    static final class Factory implements DataSource.Factory {
        private final DataSource.Factory upstream;

        Factory(DataSource.Factory upstream) {
            this.upstream = upstream;
        }

        @Override
        public DataSource createDataSource() {
            return new HlsPlaylistDataSource(upstream.createDataSource());
        }
    }

    private final DataSource upstream;
    private final List<Uri> segments = new ArrayList<>();
    private int next;
    private boolean open;
    private Uri uri;

    HlsPlaylistDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        segments.clear();
        next = 0;
        if (!uri.getPath().endsWith(".m3u8")) {
            segments.add(uri);
            openNext(dataSpec.position);
            return C.LENGTH_UNSET;
        }
        Uri playlist = uri;
        List<String> lines = readLines(playlist);
        // a master playlist names variant playlists: take the first
        for (int i = 0; i < lines.size(); i++) {
            // Only the first variant listed is followed. Media3's HLS source reads all variants
            // and switches between them by bandwidth.
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.size()) {
                playlist = resolve(playlist, lines.get(i + 1));
                lines = readLines(playlist);
                break;
            }
        }
        for (String line : lines) {
            // Tags such as #EXT-X-KEY are skipped, so encrypted segments are passed on as read.
            // Media3's HLS source decrypts AES-128 segments.
            if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(resolve(playlist, line));
            }
        }
        if (segments.isEmpty()) {
            throw new IOException("no segments in " + playlist);
        }
        // The requested position is ignored for a playlist, which always plays from its first
        // segment. Media3's HLS source can seek to any segment.
        openNext(0);
        return C.LENGTH_UNSET;
    }

    private List<String> readLines(Uri playlist) throws IOException {
        upstream.open(new DataSpec(playlist));
        try {
            String text = new String(DataSourceUtil.readToEnd(upstream), StandardCharsets.UTF_8);
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                lines.add(line.trim());
            }
            return lines;
        } finally {
            upstream.close();
        }
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference).toString());
    }

    private void openNext(long position) throws IOException {
        upstream.open(new DataSpec.Builder().setUri(segments.get(next++)).setPosition(position).build());
        open = true;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        while (true) {
            int read = upstream.read(buffer, offset, length);
            if (read != C.RESULT_END_OF_INPUT) {
                return read;
            }
            upstream.close();
            open = false;
            if (next >= segments.size()) {
                return C.RESULT_END_OF_INPUT;
            }
            openNext(0);
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        if (open) {
            upstream.close();
            open = false;
        }
    }
}

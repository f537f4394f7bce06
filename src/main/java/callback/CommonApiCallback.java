package callback;

import android.text.TextUtils;
import android.widget.TextView;

import com.garredex.jtbcplayer.data.VodSource;
import com.garredex.news.R;
import com.garredex.news.common.data.StreamingData;
import com.garredex.news.onair.OnAirActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The live-info answer of the live TV screen (null when it could not be had): the programme's
 * title, its comment page in the web part (also what the screen reloads on its result codes) and
 * its stream, with its ad, in the player.
 */
public final class CommonApiCallback implements Function1<StreamingData, Unit> {
    private final OnAirActivity activity;

    public CommonApiCallback(OnAirActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(StreamingData data) {
        if (data == null || TextUtils.isEmpty(data.getStream_url()) || activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        ((TextView) activity.findViewById(R.id.ONAIR_TV_TITLE)).setText(data.getTitle());
        activity.strOnAirUrl = data.getComment_url();
        activity.loadWebUrl(activity.getBindingOnair().ONAIRWBWEB, activity.strOnAirUrl, false);
        activity.getBindingOnair().ONAIRJPVPLAYER.loadSource(new VodSource(data.getStream_url(), data.getAd_url(), ""));
        return Unit.INSTANCE;
    }
}

package k8;

import android.text.TextUtils;

import com.garredex.news.common.data.response.ResBase;

import base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The old widget's button: opens the news-room page of the base config in a sub-view. */
public final class OpenNewsRoomTask implements Function1<Object, Unit> {
    private final BaseActivity activity;

    public OpenNewsRoomTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object config) {
        if (config != null && !TextUtils.isEmpty(((ResBase) config).getWeb().getNewsroom())) {
            activity.openSubView(((ResBase) config).getWeb().getNewsroom());
        }
        return Unit.INSTANCE;
    }
}

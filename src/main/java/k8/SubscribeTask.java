package k8;

import android.text.TextUtils;

import com.garredex.news.common.data.response.ResBase;

import base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The old widget's button: opens the subscribe page of the base config in a sub-view. */
public final class SubscribeTask implements Function1<Object, Unit> {
    private final BaseActivity activity;

    public SubscribeTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object config) {
        if (config != null && !TextUtils.isEmpty(((ResBase) config).getWeb().getSubscribe())) {
            activity.openSubView(((ResBase) config).getWeb().getSubscribe());
        }
        return Unit.INSTANCE;
    }
}

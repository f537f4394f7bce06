package notification;

import android.widget.Toast;

import com.garredex.news.JTBCNewsApplication;

import base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer of a push registration: keeps the push setting, tells the user when [showToast],
 * and sends the page the new access level.
 */
public final class NotificationState implements Function1<Boolean, Unit> {
    private final BaseActivity activity;
    private final boolean showToast;
    private final boolean available;

    public NotificationState(BaseActivity activity, boolean showToast, boolean available) {
        this.activity = activity;
        this.showToast = showToast;
        this.available = available;
    }

    @Override
    public Unit invoke(Boolean registered) {
        JTBCNewsApplication.PrefsHelper.putBoolean("PREF_PUSH_NOTI_AVAILABLE", available);
        if (showToast) {
            Toast.makeText(activity, available ? "알림을 받습니다." : "알림을 받지 않습니다.", Toast.LENGTH_SHORT).show();
        }
        activity.sendAccessLevel();
        return Unit.INSTANCE;
    }
}

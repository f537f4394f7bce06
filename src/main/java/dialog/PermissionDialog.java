package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.garredex.news.R;

/** Asks the user to allow a permission in the system settings. */
public final class PermissionDialog {
    private final Activity activity;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    /** [confirmText] empty: the common confirm text; [cancelable]: a cancel button closes it. */
    public void show(String title, String message, String confirmText, boolean cancelable, DialogInterface.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? activity.getString(R.string.dialog_common_confirm) : confirmText, onConfirm);
        if (cancelable) {
            builder.setNegativeButton(R.string.dialog_common_cancel, null);
        }
        builder.show();
    }
}

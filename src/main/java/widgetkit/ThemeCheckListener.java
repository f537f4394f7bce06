/*
 * Handles a change of the configure screen's theme radio selection. It stores white for the white
 * button and black for any other checked id, including -1 when the selection is cleared, in the
 * widget's preferences. It then redraws that widget at once through WidgetUpdater.updateWidget, so
 * the choice shows while the screen is still open. The stored strings are the values
 * WidgetUpdater.views compares against.
 */
package widgetkit;

import android.appwidget.AppWidgetManager;
import android.widget.RadioGroup;

import com.garredex.news.R;
import com.garredex.news.widget.JTBCNewsWidget.WidgetPrefs;
import com.garredex.news.widget.JTBCNewsWidgetConfigureActivity;

import updater.WidgetUpdater;

/** The configure screen's theme choice: keeps black or white and redraws the widget. */
public final class ThemeCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final JTBCNewsWidgetConfigureActivity activity;

    public ThemeCheckListener(JTBCNewsWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String color = checkedId == R.id.widget_configure_white
                ? "com.garredex.news.widget.JTBCNewsWidget.WHITE" : "com.garredex.news.widget.JTBCNewsWidget.BLACK";
        WidgetPrefs.setColor(activity, activity.appWidgetId, color);
        WidgetUpdater.updateWidget(activity, AppWidgetManager.getInstance(activity), activity.appWidgetId);
    }
}

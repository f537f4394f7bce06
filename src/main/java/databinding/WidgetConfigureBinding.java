/*
 * Holds typed references to the views of the widget_configure layout, so a screen can use them
 * without looking each one up. The only way to build it is inflate, which inflates the layout and
 * then resolves every field once in the private constructor; getRoot returns the inflated view, to
 * be set as the screen's content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garredex.news.R;

/** Views of widget_configure, the older widget's theme and opacity screen. */
public final class WidgetConfigureBinding {
    private final View root;
    public final LinearLayout buttonLayout;
    public final RadioButton blackButton;
    public final RadioButton whiteButton;
    public final RadioGroup radioGroup;
    public final SeekBar seekBar;
    public final TextView valueView;
    public final TextView closeView;

    private WidgetConfigureBinding(View root) {
        this.root = root;
        buttonLayout = root.findViewById(R.id.widget_configure_buttons);
        blackButton = root.findViewById(R.id.widget_configure_black);
        whiteButton = root.findViewById(R.id.widget_configure_white);
        radioGroup = root.findViewById(R.id.widget_configure_radio);
        seekBar = root.findViewById(R.id.widget_configure_seek);
        valueView = root.findViewById(R.id.widget_configure_value);
        closeView = root.findViewById(R.id.widget_configure_close);
    }

    public static WidgetConfigureBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, so the
        // caller must place it, for example with setContentView(getRoot()).
        return new WidgetConfigureBinding(inflater.inflate(R.layout.widget_configure, null, false));
    }

    public View getRoot() {
        return root;
    }
}

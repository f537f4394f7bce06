/*
 * Stand-in for the view binding runtime's ViewBindings (not served): finds a view by id among a
 * root view's descendants.
 */
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}

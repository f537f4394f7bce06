/*
 * Stand-in for the data binding runtime's DataBindingUtil (see ViewDataBinding): inflates a layout and binds
 * it with the class named after the layout, as the data binding compiler names it
 * (fragment_main -> databinding.FragmentMainBinding), or with the class that the layout's root
 * names in its tag ("databinding.X"), as <data class="X"> would. That class has a static bind(View).
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        Object tag = root.getTag();
        String name = tag instanceof String && ((String) tag).startsWith("databinding.")
                ? (String) tag
                : "databinding." + className(root.getResources().getResourceEntryName(layoutId));
        try {
            return (T) Class.forName(name).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding " + name + " for layout " + layoutId, e);
        }
    }

    private static String className(String layoutName) {
        StringBuilder out = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return out.append("Binding").toString();
    }
}

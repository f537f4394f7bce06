/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime binds through the
 * mapper and binding classes that the data binding compiler generates, and a Maven build has no such
 * compiler): only the members the app calls. A binding holds the root view of its layout and the lifecycle
 * owner it was given; the app's bindings in package "databinding" look their views up themselves.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Bindings here set their views at once, so nothing is pending. */
    public void executePendingBindings() {
    }
}

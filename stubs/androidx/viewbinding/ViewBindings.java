/*
 * Stand-in for androidx.viewbinding (not served by the registries here): looks a child view up by
 * id, as the generated bindings in ralleren.ncs.databinding call it.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view below rootView (rootView itself excluded) with the given id, or null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}

/*
 * Stand-in for androidx.viewbinding (not served by the registries here): the one member that the
 * generated bindings in ralleren.ncs.databinding call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

/*
 * Binds the activity_brightness layout, a LinearLayout root holding one SeekBar with id brightbar.
 * inflate builds the view tree and hands it to bind, which returns the binding or throws
 * NullPointerException naming the id when the SeekBar is absent.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ActivityBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar brightbar;

  private ActivityBrightnessBinding(@NonNull LinearLayout rootView, @NonNull SeekBar brightbar) {
    this.rootView = rootView;
    this.brightbar = brightbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The view is added to it only when
    // attachToParent is true, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.activity_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrightnessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.brightbar;
      SeekBar brightbar = ViewBindings.findChildViewById(rootView, id);
      if (brightbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityBrightnessBinding((LinearLayout) rootView, brightbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tab_spec_layout layout: a RelativeLayout root holding an icon image and a text label,
 * both required. bind looks up tab_icon first and then tab_text, and returns a binding only if
 * both are found; otherwise it throws a NullPointerException naming the first id that was missing.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class TabSpecLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabText;

  /**
   * Reached only from bind, so both views are always non-null here.
   */
  private TabSpecLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabIcon,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSpecLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSpecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_spec_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSpecLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The icon is looked up first, so if both views are missing the exception names tab_icon.
      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException even when both children were found.
      return new TabSpecLayoutBinding((RelativeLayout) rootView, tabIcon, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_affiliate layout. inflate builds the tree and hands its top view to bind. bind
 * finds three TextViews and one RadioGroup by ID, in field order. The first absent view aborts
 * with a NullPointerException naming its ID. Otherwise the private constructor stores the
 * references for callers to read, and getRoot returns the LinearLayout root.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogAffiliateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYES;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Looked up by the ID rg_dfs_fontSelection. Because the field is typed as RadioGroup, callers
   * can use RadioGroup methods on it without casting.
   */
  @NonNull
  public final RadioGroup rgDfsFontSelection;

  private DialogAffiliateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYES, @NonNull TextView dialogTitle,
      @NonNull RadioGroup rgDfsFontSelection) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYES = btnYES;
    this.dialogTitle = dialogTitle;
    this.rgDfsFontSelection = rgDfsFontSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAffiliateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAffiliateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's top view and not the parent. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_affiliate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAffiliateBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the ID of the missing view behind for the
    // message below.
    missingId: {
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYES;
      TextView btnYES = ViewBindings.findChildViewById(rootView, id);
      if (btnYES == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rg_dfs_fontSelection;
      RadioGroup rgDfsFontSelection = ViewBindings.findChildViewById(rootView, id);
      if (rgDfsFontSelection == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups succeed. A root of the
      // wrong type therefore throws a ClassCastException only when every child was found.
      return new DialogAffiliateBinding((LinearLayout) rootView, btnNo, btnYES, dialogTitle,
          rgDfsFontSelection);
    }
    // Converts the ID to its package:type/name form. For example, a missing dialog_title yields a
    // message ending in id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

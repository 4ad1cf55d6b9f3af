/*
 * Binds the dialog_font layout, exposing two action text views, a title, five radio buttons and
 * their RadioGroup as final fields beneath a LinearLayout root. Both inflate overloads pass the
 * new hierarchy to bind. bind resolves the ten children one after another and builds the binding
 * only when all are present. Otherwise it throws with the name of the first missing ID, so callers
 * never see a binding with unset views.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogFontBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * btnNo and btnYES are declared as TextView, so the layout may use any TextView subclass at
   * those IDs; a different view type there fails with ClassCastException in bind.
   */
  public final TextView btnNo;

  public final TextView btnYES;

  public final TextView dialogTitle;

  public final RadioButton rbFsdLarge;

  public final RadioButton rbFsdNormal;

  public final RadioButton rbFsdSmall;

  public final RadioButton rbFsdXlarge;

  public final RadioButton rbFsdXsmall;

  /**
   * The group and the five radio buttons are looked up independently by ID; bind does not check
   * how they are nested.
   */
  public final RadioGroup rgDfsFontSelection;

  private DialogFontBinding(LinearLayout rootView, TextView btnNo, TextView btnYES,
      TextView dialogTitle, RadioButton rbFsdLarge, RadioButton rbFsdNormal,
      RadioButton rbFsdSmall, RadioButton rbFsdXlarge, RadioButton rbFsdXsmall,
      RadioGroup rgDfsFontSelection) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYES = btnYES;
    this.dialogTitle = dialogTitle;
    this.rbFsdLarge = rbFsdLarge;
    this.rbFsdNormal = rbFsdNormal;
    this.rbFsdSmall = rbFsdSmall;
    this.rbFsdXlarge = rbFsdXlarge;
    this.rbFsdXsmall = rbFsdXsmall;
    this.rgDfsFontSelection = rgDfsFontSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives this layout's root; attaching is done
    // manually below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the absent view's ID; the
      // lookups after it are not attempted.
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

      id = R.id.rb_fsd_large;
      RadioButton rbFsdLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbFsdLarge == null) {
        break missingId;
      }

      id = R.id.rb_fsd_normal;
      RadioButton rbFsdNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbFsdNormal == null) {
        break missingId;
      }

      id = R.id.rb_fsd_small;
      RadioButton rbFsdSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbFsdSmall == null) {
        break missingId;
      }

      // For example, if the radio buttons through rb_fsd_small resolve but rb_fsd_xlarge does not,
      // id is left at R.id.rb_fsd_xlarge and the message names it.
      id = R.id.rb_fsd_xlarge;
      RadioButton rbFsdXlarge = ViewBindings.findChildViewById(rootView, id);
      if (rbFsdXlarge == null) {
        break missingId;
      }

      id = R.id.rb_fsd_xsmall;
      RadioButton rbFsdXsmall = ViewBindings.findChildViewById(rootView, id);
      if (rbFsdXsmall == null) {
        break missingId;
      }

      id = R.id.rg_dfs_fontSelection;
      RadioGroup rgDfsFontSelection = ViewBindings.findChildViewById(rootView, id);
      if (rgDfsFontSelection == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the LinearLayout cast on the root is the one
      // remaining way construction can fail.
      return new DialogFontBinding((LinearLayout) rootView, btnNo, btnYES, dialogTitle, rbFsdLarge,
          rbFsdNormal, rbFsdSmall, rbFsdXlarge, rbFsdXsmall, rgDfsFontSelection);
    }
    // Only a break reaches this; getResourceName maps the numeric ID to a readable resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

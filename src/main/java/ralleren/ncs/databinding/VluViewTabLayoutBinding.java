/*
 * View binding for vlu_view_tab_layout. It inflates the layout, finds its single required WebView
 * by id, and wraps that view together with the root RelativeLayout. A missing WebView produces a
 * NullPointerException whose message names the resource id.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class VluViewTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webViewVluTab;

  private VluViewTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView webViewVluTab) {
    this.rootView = rootView;
    this.webViewVluTab = webViewVluTab;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VluViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the layout's root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VluViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so the parent only supplies
    // layout params; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.vlu_view_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VluViewTabLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.webView_vlu_tab;
    WebView webViewVluTab = ViewBindings.findChildViewById(rootView, id);
    if (webViewVluTab == null) {
      // The numeric id is turned into its package:type/entry name so the message shows which view
      // is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root is a RelativeLayout; any other root throws
    // ClassCastException.
    return new VluViewTabLayoutBinding((RelativeLayout) rootView, webViewVluTab);
  }
}

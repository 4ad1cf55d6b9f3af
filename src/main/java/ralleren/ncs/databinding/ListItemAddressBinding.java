/*
 * Binds the address list item's layout: inflate or bind yields an object that holds the root and
 * two text views, a header and the full address. Construction fails unless both views are found
 * under the root.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ListItemAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAddressHeader;

  @NonNull
  public final TextView tvCompleteAddress;

  private ListItemAddressBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAddressHeader,
      @NonNull TextView tvCompleteAddress) {
    this.rootView = rootView;
    this.tvAddressHeader = tvAddressHeader;
    this.tvCompleteAddress = tvCompleteAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the item's own top view; attaching, if
    // requested, happens separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // The header is looked up first, so if both text views are absent the error names
    // tv_address_header; the message uses whichever ID id held at the break.
    missingId: {
      id = R.id.tv_address_header;
      TextView tvAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressHeader == null) {
        break missingId;
      }

      id = R.id.tv_complete_address;
      TextView tvCompleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteAddress == null) {
        break missingId;
      }

      return new ListItemAddressBinding((RelativeLayout) rootView, tvAddressHeader,
          tvCompleteAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

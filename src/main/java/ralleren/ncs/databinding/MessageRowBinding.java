/*
 * Binds a row layout rooted in a RelativeLayout with three text views. After either inflate
 * overload builds R.layout.message_row, bind finds the three views by id. A binding exists only
 * when all three ids resolve; otherwise bind throws, naming the first missing one.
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

public final class MessageRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView type;

  private MessageRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTime,
      @NonNull TextView message, @NonNull TextView type) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.message = message;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. This method adds root to parent itself, so attachToParent set to
   * true needs a non-null parent.
   */
  @NonNull
  public static MessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run dateTime, message, then type. If only type is absent, id is R.id.type at the break
   * and the error names it. rootView must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static MessageRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new MessageRowBinding((RelativeLayout) rootView, dateTime, message, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout-rooted screen holding a text input, a top RelativeLayout, a ListView and a
 * button. Either inflate overload builds R.layout.message_view_tab_layout_new and passes the root
 * to bind. bind resolves the four children by id, in order, and constructs the binding only when
 * all are found. Every public field on a returned binding is therefore non-null.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class MessageViewTabLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText composeMsg;

  @NonNull
  public final RelativeLayout messageviewTopView;

  @NonNull
  public final ListView msgsListView;

  @NonNull
  public final Button sendBtn;

  private MessageViewTabLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText composeMsg, @NonNull RelativeLayout messageviewTopView,
      @NonNull ListView msgsListView, @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.composeMsg = composeMsg;
    this.messageviewTopView = messageviewTopView;
    this.msgsListView = msgsListView;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, so the root comes back rather than parent; parent only
   * provides layout params. Attaching then calls addView on parent, which must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static MessageViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_view_tab_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The assignment enforces each lookup's declared type, so a view with the right id but a
   * different class throws a ClassCastException instead of the missing-view error. For example, if
   * msgsListView is absent, id is R.id.msgsListView when the block is left, and the message names
   * it.
   */
  @NonNull
  public static MessageViewTabLayoutNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.composeMsg;
      EditText composeMsg = ViewBindings.findChildViewById(rootView, id);
      if (composeMsg == null) {
        break missingId;
      }

      id = R.id.messageview_topView;
      RelativeLayout messageviewTopView = ViewBindings.findChildViewById(rootView, id);
      if (messageviewTopView == null) {
        break missingId;
      }

      id = R.id.msgsListView;
      ListView msgsListView = ViewBindings.findChildViewById(rootView, id);
      if (msgsListView == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new MessageViewTabLayoutNewBinding((LinearLayout) rootView, composeMsg,
          messageviewTopView, msgsListView, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

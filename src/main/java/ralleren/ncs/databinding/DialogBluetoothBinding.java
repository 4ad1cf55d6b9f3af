/*
 * Binds the dialog_bluetooth layout, which holds a ProgressBar, a ListView and a title TextView.
 * inflate builds the tree and passes its top view to bind. bind looks up the three children by ID
 * and throws a NullPointerException naming the first one that is absent. Otherwise it stores them,
 * together with the root for getRoot, through the private constructor.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar fragmentSelectDeviceProgressBar;

  /**
   * The binding only holds this ListView reference and sets no adapter; filling the list is left
   * to the caller.
   */
  @NonNull
  public final ListView lvBluetoothDevices;

  @NonNull
  public final TextView tvBlueoothListTitle;

  private DialogBluetoothBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar fragmentSelectDeviceProgressBar, @NonNull ListView lvBluetoothDevices,
      @NonNull TextView tvBlueoothListTitle) {
    this.rootView = rootView;
    this.fragmentSelectDeviceProgressBar = fragmentSelectDeviceProgressBar;
    this.lvBluetoothDevices = lvBluetoothDevices;
    this.tvBlueoothListTitle = tvBlueoothListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's top view only because attachToRoot is false. Attaching is
    // then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBluetoothBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // The lookups run in the order of the fields. The id assigned just before a failed lookup is
    // the one reported after the break.
    missingId: {
      id = R.id.fragment_select_device_progress_bar;
      ProgressBar fragmentSelectDeviceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectDeviceProgressBar == null) {
        break missingId;
      }

      id = R.id.lv_bluetooth_devices;
      ListView lvBluetoothDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvBluetoothDevices == null) {
        break missingId;
      }

      id = R.id.tvBlueoothListTitle;
      TextView tvBlueoothListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueoothListTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new DialogBluetoothBinding((LinearLayout) rootView, fragmentSelectDeviceProgressBar,
          lvBluetoothDevices, tvBlueoothListTitle);
    }
    // For example, if the progress bar and list are found but the title is not, id is
    // R.id.tvBlueoothListTitle and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a row layout whose LinearLayout root holds nine text views. The inflate
 * overloads build R.layout.manifestwall_row and pass the root to bind, which finds each text view
 * by id. The binding is constructed only after all nine are present. The root itself is exposed
 * twice, through getRoot and as llManifestItemBg, so both refer to one view.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ManifestwallRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amulatory;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView endZone;

  /**
   * Same object as rootView: bind assigns it from the root instead of looking it up by id, so it
   * can never be the missing view.
   */
  @NonNull
  public final LinearLayout llManifestItemBg;

  @NonNull
  public final TextView manifestNumber;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startZone;

  @NonNull
  public final TextView totalDistance;

  @NonNull
  public final TextView totalTrips;

  @NonNull
  public final TextView weelchair;

  private ManifestwallRowBinding(@NonNull LinearLayout rootView, @NonNull TextView amulatory,
      @NonNull TextView endTime, @NonNull TextView endZone, @NonNull LinearLayout llManifestItemBg,
      @NonNull TextView manifestNumber, @NonNull TextView startTime, @NonNull TextView startZone,
      @NonNull TextView totalDistance, @NonNull TextView totalTrips, @NonNull TextView weelchair) {
    this.rootView = rootView;
    this.amulatory = amulatory;
    this.endTime = endTime;
    this.endZone = endZone;
    this.llManifestItemBg = llManifestItemBg;
    this.manifestNumber = manifestNumber;
    this.startTime = startTime;
    this.startZone = startZone;
    this.totalDistance = totalDistance;
    this.totalTrips = totalTrips;
    this.weelchair = weelchair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManifestwallRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater whatever attachToParent is, so the returned view is the row root;
   * parent, when given, only supplies layout params. When attachToParent is true, parent must be
   * non-null for the addView call below.
   */
  @NonNull
  public static ManifestwallRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manifestwall_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Text views are searched among the root's descendants in field order. The root must be a
   * LinearLayout because it is cast twice below.
   */
  @NonNull
  public static ManifestwallRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.amulatory;
      TextView amulatory = ViewBindings.findChildViewById(rootView, id);
      if (amulatory == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.endZone;
      TextView endZone = ViewBindings.findChildViewById(rootView, id);
      if (endZone == null) {
        break missingId;
      }

      // Unlike the other fields, this is the root itself, cast without a lookup. No id is assigned
      // before it, and a ClassCastException here happens before any later lookup runs.
      LinearLayout llManifestItemBg = (LinearLayout) rootView;

      id = R.id.manifestNumber;
      TextView manifestNumber = ViewBindings.findChildViewById(rootView, id);
      if (manifestNumber == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startZone;
      TextView startZone = ViewBindings.findChildViewById(rootView, id);
      if (startZone == null) {
        break missingId;
      }

      id = R.id.totalDistance;
      TextView totalDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalDistance == null) {
        break missingId;
      }

      id = R.id.totalTrips;
      TextView totalTrips = ViewBindings.findChildViewById(rootView, id);
      if (totalTrips == null) {
        break missingId;
      }

      // If weelchair is absent, all eight earlier lookups succeed. id is R.id.weelchair when the
      // break occurs, and the error names that resource.
      id = R.id.weelchair;
      TextView weelchair = ViewBindings.findChildViewById(rootView, id);
      if (weelchair == null) {
        break missingId;
      }

      // rootView and llManifestItemBg are the same reference, so both fields of the result point
      // at one view.
      return new ManifestwallRowBinding((LinearLayout) rootView, amulatory, endTime, endZone,
          llManifestItemBg, manifestNumber, startTime, startZone, totalDistance, totalTrips,
          weelchair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

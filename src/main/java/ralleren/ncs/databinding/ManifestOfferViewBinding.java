/*
 * Gives typed references to a FrameLayout-rooted layout that holds nine text views and one
 * WebView, so callers reach them without repeated lookups. Either inflate overload builds
 * R.layout.manifest_offer_view and hands the root to bind. bind looks up each child id and
 * constructs the binding only once all ten are found. The constructor is private and reached only
 * through bind, so every public field on a returned instance is set and non-null.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ManifestOfferViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mdropdate;

  @NonNull
  public final TextView mdropzone;

  @NonNull
  public final TextView mmanid;

  @NonNull
  public final TextView mmaxa;

  @NonNull
  public final TextView mmaxw;

  @NonNull
  public final TextView mpickdate;

  @NonNull
  public final TextView mpickzone;

  @NonNull
  public final TextView mtotalmiles;

  @NonNull
  public final TextView mtotaltrips;

  /**
   * The one child that is not a TextView. The assignment in bind enforces its type, so a view with
   * this id but another class throws a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final WebView webviewManifestOffer;

  private ManifestOfferViewBinding(@NonNull FrameLayout rootView, @NonNull TextView mdropdate,
      @NonNull TextView mdropzone, @NonNull TextView mmanid, @NonNull TextView mmaxa,
      @NonNull TextView mmaxw, @NonNull TextView mpickdate, @NonNull TextView mpickzone,
      @NonNull TextView mtotalmiles, @NonNull TextView mtotaltrips,
      @NonNull WebView webviewManifestOffer) {
    this.rootView = rootView;
    this.mdropdate = mdropdate;
    this.mdropzone = mdropzone;
    this.mmanid = mmanid;
    this.mmaxa = mmaxa;
    this.mmaxw = mmaxw;
    this.mpickdate = mpickdate;
    this.mpickzone = mpickzone;
    this.mtotalmiles = mtotalmiles;
    this.mtotaltrips = mtotaltrips;
    this.webviewManifestOffer = webviewManifestOffer;
  }

  /**
   * Returns the same object bind received as rootView, which bind has already cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, the root's layout_ attributes
   * have nothing to be resolved against.
   */
  @NonNull
  public static ManifestOfferViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than
   * parent; parent, when given, only supplies matching layout params. Attaching is done by hand
   * afterwards, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ManifestOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manifest_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in a fixed order among rootView's descendants. If, say, mmaxa is
   * absent, the first three lookups succeed and id holds R.id.mmaxa at the break. The thrown
   * message then ends with that id's resource name, and the views already found are dropped.
   * rootView must be a FrameLayout, or the cast at construction throws.
   */
  @NonNull
  public static ManifestOfferViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.mdropdate;
      TextView mdropdate = ViewBindings.findChildViewById(rootView, id);
      if (mdropdate == null) {
        break missingId;
      }

      id = R.id.mdropzone;
      TextView mdropzone = ViewBindings.findChildViewById(rootView, id);
      if (mdropzone == null) {
        break missingId;
      }

      id = R.id.mmanid;
      TextView mmanid = ViewBindings.findChildViewById(rootView, id);
      if (mmanid == null) {
        break missingId;
      }

      id = R.id.mmaxa;
      TextView mmaxa = ViewBindings.findChildViewById(rootView, id);
      if (mmaxa == null) {
        break missingId;
      }

      id = R.id.mmaxw;
      TextView mmaxw = ViewBindings.findChildViewById(rootView, id);
      if (mmaxw == null) {
        break missingId;
      }

      id = R.id.mpickdate;
      TextView mpickdate = ViewBindings.findChildViewById(rootView, id);
      if (mpickdate == null) {
        break missingId;
      }

      id = R.id.mpickzone;
      TextView mpickzone = ViewBindings.findChildViewById(rootView, id);
      if (mpickzone == null) {
        break missingId;
      }

      id = R.id.mtotalmiles;
      TextView mtotalmiles = ViewBindings.findChildViewById(rootView, id);
      if (mtotalmiles == null) {
        break missingId;
      }

      id = R.id.mtotaltrips;
      TextView mtotaltrips = ViewBindings.findChildViewById(rootView, id);
      if (mtotaltrips == null) {
        break missingId;
      }

      id = R.id.webview_manifestOffer;
      WebView webviewManifestOffer = ViewBindings.findChildViewById(rootView, id);
      if (webviewManifestOffer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ManifestOfferViewBinding((FrameLayout) rootView, mdropdate, mdropzone, mmanid,
          mmaxa, mmaxw, mpickdate, mpickzone, mtotalmiles, mtotaltrips, webviewManifestOffer);
    }
    // This String and the block label share the name missingId, but labels and variables live in
    // separate namespaces, so they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

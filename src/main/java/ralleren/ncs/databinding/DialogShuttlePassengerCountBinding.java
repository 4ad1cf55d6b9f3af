/*
 * Wraps an inflated dialog_shuttle_passenger_count layout and holds a typed reference to each view
 * it needs, so callers reach the buttons, counters and sections through fields rather than
 * repeated id lookups. Both inflate overloads end in bind. bind looks up each required id under
 * the root in a fixed order, then either builds the binding through the private constructor or
 * throws on the first id it cannot find. Every field is final, so a binding stays tied to the one
 * view tree it was built from.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

/**
 * Instances come only from bind, since the constructor is private. No field is ever null, because
 * bind returns nothing until every lookup has succeeded.
 */
public final class DialogShuttlePassengerCountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete LinearLayout type; it is the same
   * object that was passed to bind, only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The add and remove buttons come in pairs that share a suffix with a TextView, for example
   * addPickedAdults, removePickedAdults and tvPickedAdults. No listener or text is set in this
   * class; whoever owns the binding wires those up.
   */
  @NonNull
  public final Button addDropped;

  @NonNull
  public final Button addMileage;

  @NonNull
  public final Button addPickedAdults;

  @NonNull
  public final Button addPickedAnimals;

  @NonNull
  public final Button addPickedBikes;

  @NonNull
  public final Button addPickedChildrens;

  @NonNull
  public final Button addPickedSeniors;

  @NonNull
  public final Button addPickedTotal;

  @NonNull
  public final Button addPickedWheelchair;

  @NonNull
  public final Button addPickedYouth;

  @NonNull
  public final Button btnAddFare;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDecreaseFare;

  @NonNull
  public final Button btnDepart;

  /**
   * These LinearLayout fields are section containers rather than controls; holding them lets a
   * caller change a whole group, such as its visibility, through one reference.
   */
  @NonNull
  public final LinearLayout llBikesAnimalsWheelchairs;

  @NonNull
  public final LinearLayout llDetailedPassengerCount;

  @NonNull
  public final LinearLayout llDroppedTotal;

  @NonNull
  public final LinearLayout llFareSection;

  @NonNull
  public final LinearLayout llMileageSection;

  @NonNull
  public final LinearLayout llPickedupTotal;

  @NonNull
  public final Button removeDropped;

  @NonNull
  public final Button removeMileage;

  @NonNull
  public final Button removePickedAdults;

  @NonNull
  public final Button removePickedAnimals;

  @NonNull
  public final Button removePickedBikes;

  @NonNull
  public final Button removePickedChildrens;

  @NonNull
  public final Button removePickedSeniors;

  @NonNull
  public final Button removePickedTotal;

  @NonNull
  public final Button removePickedWheelchair;

  @NonNull
  public final Button removePickedYouth;

  /**
   * The title plus one display field per counter; tvFare is driven by btnAddFare and
   * btnDecreaseFare rather than by an add/remove pair.
   */
  @NonNull
  public final TextView shuttleDialogTitle;

  @NonNull
  public final TextView tvDropped;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvPickedAdults;

  @NonNull
  public final TextView tvPickedAnimals;

  @NonNull
  public final TextView tvPickedBikes;

  @NonNull
  public final TextView tvPickedChildrens;

  @NonNull
  public final TextView tvPickedSeniors;

  @NonNull
  public final TextView tvPickedTotal;

  @NonNull
  public final TextView tvPickedWheelchair;

  @NonNull
  public final TextView tvPickedYouth;

  /**
   * Stores each argument unchanged. The parameter order must match the argument order in bind
   * exactly: many parameters share a type, so a swap would still compile yet put the wrong view in
   * a field.
   */
  private DialogShuttlePassengerCountBinding(@NonNull LinearLayout rootView,
      @NonNull Button addDropped, @NonNull Button addMileage, @NonNull Button addPickedAdults,
      @NonNull Button addPickedAnimals, @NonNull Button addPickedBikes,
      @NonNull Button addPickedChildrens, @NonNull Button addPickedSeniors,
      @NonNull Button addPickedTotal, @NonNull Button addPickedWheelchair,
      @NonNull Button addPickedYouth, @NonNull Button btnAddFare, @NonNull Button btnCancel,
      @NonNull Button btnDecreaseFare, @NonNull Button btnDepart,
      @NonNull LinearLayout llBikesAnimalsWheelchairs,
      @NonNull LinearLayout llDetailedPassengerCount, @NonNull LinearLayout llDroppedTotal,
      @NonNull LinearLayout llFareSection, @NonNull LinearLayout llMileageSection,
      @NonNull LinearLayout llPickedupTotal, @NonNull Button removeDropped,
      @NonNull Button removeMileage, @NonNull Button removePickedAdults,
      @NonNull Button removePickedAnimals, @NonNull Button removePickedBikes,
      @NonNull Button removePickedChildrens, @NonNull Button removePickedSeniors,
      @NonNull Button removePickedTotal, @NonNull Button removePickedWheelchair,
      @NonNull Button removePickedYouth, @NonNull TextView shuttleDialogTitle,
      @NonNull TextView tvDropped, @NonNull TextView tvFare, @NonNull TextView tvMileage,
      @NonNull TextView tvPickedAdults, @NonNull TextView tvPickedAnimals,
      @NonNull TextView tvPickedBikes, @NonNull TextView tvPickedChildrens,
      @NonNull TextView tvPickedSeniors, @NonNull TextView tvPickedTotal,
      @NonNull TextView tvPickedWheelchair, @NonNull TextView tvPickedYouth) {
    this.rootView = rootView;
    this.addDropped = addDropped;
    this.addMileage = addMileage;
    this.addPickedAdults = addPickedAdults;
    this.addPickedAnimals = addPickedAnimals;
    this.addPickedBikes = addPickedBikes;
    this.addPickedChildrens = addPickedChildrens;
    this.addPickedSeniors = addPickedSeniors;
    this.addPickedTotal = addPickedTotal;
    this.addPickedWheelchair = addPickedWheelchair;
    this.addPickedYouth = addPickedYouth;
    this.btnAddFare = btnAddFare;
    this.btnCancel = btnCancel;
    this.btnDecreaseFare = btnDecreaseFare;
    this.btnDepart = btnDepart;
    this.llBikesAnimalsWheelchairs = llBikesAnimalsWheelchairs;
    this.llDetailedPassengerCount = llDetailedPassengerCount;
    this.llDroppedTotal = llDroppedTotal;
    this.llFareSection = llFareSection;
    this.llMileageSection = llMileageSection;
    this.llPickedupTotal = llPickedupTotal;
    this.removeDropped = removeDropped;
    this.removeMileage = removeMileage;
    this.removePickedAdults = removePickedAdults;
    this.removePickedAnimals = removePickedAnimals;
    this.removePickedBikes = removePickedBikes;
    this.removePickedChildrens = removePickedChildrens;
    this.removePickedSeniors = removePickedSeniors;
    this.removePickedTotal = removePickedTotal;
    this.removePickedWheelchair = removePickedWheelchair;
    this.removePickedYouth = removePickedYouth;
    this.shuttleDialogTitle = shuttleDialogTitle;
    this.tvDropped = tvDropped;
    this.tvFare = tvFare;
    this.tvMileage = tvMileage;
    this.tvPickedAdults = tvPickedAdults;
    this.tvPickedAnimals = tvPickedAnimals;
    this.tvPickedBikes = tvPickedBikes;
    this.tvPickedChildrens = tvPickedChildrens;
    this.tvPickedSeniors = tvPickedSeniors;
    this.tvPickedTotal = tvPickedTotal;
    this.tvPickedWheelchair = tvPickedWheelchair;
    this.tvPickedYouth = tvPickedYouth;
  }

  /**
   * Returns the view originally passed to bind; after inflate this is the layout's own root, never
   * the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With no parent to generate them, the
   * layout_ attributes on the XML root are not turned into layout parameters.
   */
  @NonNull
  public static DialogShuttlePassengerCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the view is added with
   * parent.addView. When it is false, parent only supplies layout parameters for the root, and the
   * view is left detached.
   */
  @NonNull
  public static DialogShuttlePassengerCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater then returns the layout's
    // own root rather than the parent. bind needs that root, so attaching is done separately
    // afterwards.
    View root = inflater.inflate(R.layout.dialog_shuttle_passenger_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation: rootView must already be the root of this layout, with every required id
   * somewhere under it. Binding a view from a different layout fails at the first id it lacks and
   * throws naming that id.
   */
  @NonNull
  public static DialogShuttlePassengerCountBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump to the error code below with id still set.
    // Success cannot fall out of the block, because its last statement returns.
    missingId: {
      // Lookups run in the same order as the fields, and id is reassigned before each one, so the
      // error names the earliest missing view. If both add_mileage and tv_fare are absent, the
      // message names add_mileage because it is checked first.
      id = R.id.add_dropped;
      Button addDropped = ViewBindings.findChildViewById(rootView, id);
      if (addDropped == null) {
        // Breaking here skips every remaining lookup; views found before the failure are dropped
        // with their local variables.
        break missingId;
      }

      id = R.id.add_mileage;
      Button addMileage = ViewBindings.findChildViewById(rootView, id);
      if (addMileage == null) {
        break missingId;
      }

      id = R.id.add_picked_adults;
      Button addPickedAdults = ViewBindings.findChildViewById(rootView, id);
      if (addPickedAdults == null) {
        break missingId;
      }

      id = R.id.add_picked_animals;
      Button addPickedAnimals = ViewBindings.findChildViewById(rootView, id);
      if (addPickedAnimals == null) {
        break missingId;
      }

      id = R.id.add_picked_bikes;
      Button addPickedBikes = ViewBindings.findChildViewById(rootView, id);
      if (addPickedBikes == null) {
        break missingId;
      }

      id = R.id.add_picked_childrens;
      Button addPickedChildrens = ViewBindings.findChildViewById(rootView, id);
      if (addPickedChildrens == null) {
        break missingId;
      }

      id = R.id.add_picked_seniors;
      Button addPickedSeniors = ViewBindings.findChildViewById(rootView, id);
      if (addPickedSeniors == null) {
        break missingId;
      }

      id = R.id.add_picked_total;
      Button addPickedTotal = ViewBindings.findChildViewById(rootView, id);
      if (addPickedTotal == null) {
        break missingId;
      }

      id = R.id.add_picked_wheelchair;
      Button addPickedWheelchair = ViewBindings.findChildViewById(rootView, id);
      if (addPickedWheelchair == null) {
        break missingId;
      }

      id = R.id.add_picked_youth;
      Button addPickedYouth = ViewBindings.findChildViewById(rootView, id);
      if (addPickedYouth == null) {
        break missingId;
      }

      id = R.id.btn_add_fare;
      Button btnAddFare = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFare == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_decrease_fare;
      Button btnDecreaseFare = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseFare == null) {
        break missingId;
      }

      id = R.id.btnDepart;
      Button btnDepart = ViewBindings.findChildViewById(rootView, id);
      if (btnDepart == null) {
        break missingId;
      }

      // Containers follow the same all-or-nothing rule as controls, so a layout lacking any one of
      // these sections cannot be bound at all.
      id = R.id.ll_bikes_animals_wheelchairs;
      LinearLayout llBikesAnimalsWheelchairs = ViewBindings.findChildViewById(rootView, id);
      if (llBikesAnimalsWheelchairs == null) {
        break missingId;
      }

      id = R.id.ll_detailed_passenger_count;
      LinearLayout llDetailedPassengerCount = ViewBindings.findChildViewById(rootView, id);
      if (llDetailedPassengerCount == null) {
        break missingId;
      }

      id = R.id.ll_dropped_total;
      LinearLayout llDroppedTotal = ViewBindings.findChildViewById(rootView, id);
      if (llDroppedTotal == null) {
        break missingId;
      }

      id = R.id.ll_fare_section;
      LinearLayout llFareSection = ViewBindings.findChildViewById(rootView, id);
      if (llFareSection == null) {
        break missingId;
      }

      id = R.id.ll_mileage_section;
      LinearLayout llMileageSection = ViewBindings.findChildViewById(rootView, id);
      if (llMileageSection == null) {
        break missingId;
      }

      id = R.id.ll_pickedup_total;
      LinearLayout llPickedupTotal = ViewBindings.findChildViewById(rootView, id);
      if (llPickedupTotal == null) {
        break missingId;
      }

      id = R.id.remove_dropped;
      Button removeDropped = ViewBindings.findChildViewById(rootView, id);
      if (removeDropped == null) {
        break missingId;
      }

      id = R.id.remove_mileage;
      Button removeMileage = ViewBindings.findChildViewById(rootView, id);
      if (removeMileage == null) {
        break missingId;
      }

      id = R.id.remove_picked_adults;
      Button removePickedAdults = ViewBindings.findChildViewById(rootView, id);
      if (removePickedAdults == null) {
        break missingId;
      }

      id = R.id.remove_picked_animals;
      Button removePickedAnimals = ViewBindings.findChildViewById(rootView, id);
      if (removePickedAnimals == null) {
        break missingId;
      }

      id = R.id.remove_picked_bikes;
      Button removePickedBikes = ViewBindings.findChildViewById(rootView, id);
      if (removePickedBikes == null) {
        break missingId;
      }

      id = R.id.remove_picked_childrens;
      Button removePickedChildrens = ViewBindings.findChildViewById(rootView, id);
      if (removePickedChildrens == null) {
        break missingId;
      }

      id = R.id.remove_picked_seniors;
      Button removePickedSeniors = ViewBindings.findChildViewById(rootView, id);
      if (removePickedSeniors == null) {
        break missingId;
      }

      id = R.id.remove_picked_total;
      Button removePickedTotal = ViewBindings.findChildViewById(rootView, id);
      if (removePickedTotal == null) {
        break missingId;
      }

      id = R.id.remove_picked_wheelchair;
      Button removePickedWheelchair = ViewBindings.findChildViewById(rootView, id);
      if (removePickedWheelchair == null) {
        break missingId;
      }

      id = R.id.remove_picked_youth;
      Button removePickedYouth = ViewBindings.findChildViewById(rootView, id);
      if (removePickedYouth == null) {
        break missingId;
      }

      id = R.id.shuttle_dialog_title;
      TextView shuttleDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (shuttleDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dropped;
      TextView tvDropped = ViewBindings.findChildViewById(rootView, id);
      if (tvDropped == null) {
        break missingId;
      }

      id = R.id.tv_fare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_picked_adults;
      TextView tvPickedAdults = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedAdults == null) {
        break missingId;
      }

      id = R.id.tv_picked_animals;
      TextView tvPickedAnimals = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedAnimals == null) {
        break missingId;
      }

      id = R.id.tv_picked_bikes;
      TextView tvPickedBikes = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedBikes == null) {
        break missingId;
      }

      id = R.id.tv_picked_childrens;
      TextView tvPickedChildrens = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedChildrens == null) {
        break missingId;
      }

      id = R.id.tv_picked_seniors;
      TextView tvPickedSeniors = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedSeniors == null) {
        break missingId;
      }

      id = R.id.tv_picked_total;
      TextView tvPickedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedTotal == null) {
        break missingId;
      }

      id = R.id.tv_picked_wheelchair;
      TextView tvPickedWheelchair = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedWheelchair == null) {
        break missingId;
      }

      id = R.id.tv_picked_youth;
      TextView tvPickedYouth = ViewBindings.findChildViewById(rootView, id);
      if (tvPickedYouth == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast means rootView itself must be a
      // LinearLayout; any other root type throws ClassCastException here even when all child ids
      // are present.
      return new DialogShuttlePassengerCountBinding((LinearLayout) rootView, addDropped,
          addMileage, addPickedAdults, addPickedAnimals, addPickedBikes, addPickedChildrens,
          addPickedSeniors, addPickedTotal, addPickedWheelchair, addPickedYouth, btnAddFare,
          btnCancel, btnDecreaseFare, btnDepart, llBikesAnimalsWheelchairs,
          llDetailedPassengerCount, llDroppedTotal, llFareSection, llMileageSection,
          llPickedupTotal, removeDropped, removeMileage, removePickedAdults, removePickedAnimals,
          removePickedBikes, removePickedChildrens, removePickedSeniors, removePickedTotal,
          removePickedWheelchair, removePickedYouth, shuttleDialogTitle, tvDropped, tvFare,
          tvMileage, tvPickedAdults, tvPickedAnimals, tvPickedBikes, tvPickedChildrens,
          tvPickedSeniors, tvPickedTotal, tvPickedWheelchair, tvPickedYouth);
    }
    // Converts the numeric id to its resource name, in the package:type/entry form, so the message
    // names the missing view in readable terms rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout/binding mismatch surfaces at bind time as a NullPointerException, not later at
    // the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

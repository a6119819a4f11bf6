/*
 * Binds the card_vehicle layout, a MaterialCardView holding an icon, three text views and a Plate
 * widget, to typed public fields. inflate creates the tree from the layout and delegates to bind.
 * bind looks up the five children in a fixed order and constructs the binding only once every one
 * is found. Callers can also call bind directly on a tree inflated elsewhere, provided its root is
 * a MaterialCardView.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.vehicle.Plate;

import com.google.android.material.card.MaterialCardView;

public final class CardVehicleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView passage;

  @NonNull
  public final Plate plate;

  @NonNull
  public final TextView recurrent;

  @NonNull
  public final TextView restriction;

  private CardVehicleBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull TextView passage, @NonNull Plate plate, @NonNull TextView recurrent,
      @NonNull TextView restriction) {
    this.rootView = rootView;
    this.icon = icon;
    this.passage = passage;
    this.plate = plate;
    this.recurrent = recurrent;
    this.restriction = restriction;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps layout params derived from
    // the parent while bind still runs on the inflated root itself. A null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.card_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.passage;
      TextView passage = ViewBindings.findChildViewById(rootView, id);
      if (passage == null) {
        break missingId;
      }

      id = R.id.plate;
      // The generic lookup result is assigned to a Plate, so if the view with this id is some
      // other type, this line throws ClassCastException instead of returning null.
      Plate plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.recurrent;
      TextView recurrent = ViewBindings.findChildViewById(rootView, id);
      if (recurrent == null) {
        break missingId;
      }

      id = R.id.restriction;
      TextView restriction = ViewBindings.findChildViewById(rootView, id);
      if (restriction == null) {
        break missingId;
      }

      return new CardVehicleBinding((MaterialCardView) rootView, icon, passage, plate, recurrent,
          restriction);
    }
    // Turns the failing numeric id into its full resource name, so the exception points at the
    // layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the seven required children of the encounter_tools layout (four IconButtons, two
 * MaterialButtons and a background view) as typed fields over a ConstraintLayout root.
 * Construction always goes through bind, either directly or after inflate has created the tree.
 * bind checks each id in turn, and the private constructor runs only when all of them resolve.
 * Otherwise bind throws with the name of the first id that is absent.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.iconbutton.IconButton;

import com.google.android.material.button.MaterialButton;

public final class EncounterToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconButton actionBtn;

  @NonNull
  public final View background;

  @NonNull
  public final MaterialButton dispatchBtn;

  @NonNull
  public final MaterialButton finalizeBtn;

  @NonNull
  public final IconButton individualBtn;

  @NonNull
  public final IconButton observationBtn;

  @NonNull
  public final IconButton vehicleBtn;

  private EncounterToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButton actionBtn, @NonNull View background,
      @NonNull MaterialButton dispatchBtn, @NonNull MaterialButton finalizeBtn,
      @NonNull IconButton individualBtn, @NonNull IconButton observationBtn,
      @NonNull IconButton vehicleBtn) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.background = background;
    this.dispatchBtn = dispatchBtn;
    this.finalizeBtn = finalizeBtn;
    this.individualBtn = individualBtn;
    this.observationBtn = observationBtn;
    this.vehicleBtn = vehicleBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncounterToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EncounterToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attaching happens through
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.encounter_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncounterToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action_btn;
      // The order of these lookups decides which id the exception reports when more than one view
      // is absent. Reordering them changes the message but not which layouts are accepted.
      IconButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.dispatch_btn;
      MaterialButton dispatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (dispatchBtn == null) {
        break missingId;
      }

      id = R.id.finalize_btn;
      MaterialButton finalizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (finalizeBtn == null) {
        break missingId;
      }

      id = R.id.individual_btn;
      IconButton individualBtn = ViewBindings.findChildViewById(rootView, id);
      if (individualBtn == null) {
        break missingId;
      }

      id = R.id.observation_btn;
      IconButton observationBtn = ViewBindings.findChildViewById(rootView, id);
      if (observationBtn == null) {
        break missingId;
      }

      id = R.id.vehicle_btn;
      IconButton vehicleBtn = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBtn == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a ConstraintLayout. The arguments must line up with
      // the constructor's parameter order, where background sits between actionBtn and
      // dispatchBtn.
      return new EncounterToolsBinding((ConstraintLayout) rootView, actionBtn, background,
          dispatchBtn, finalizeBtn, individualBtn, observationBtn, vehicleBtn);
    }
    // Reached only by a break. getResourceName can itself throw Resources.NotFoundException if the
    // id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

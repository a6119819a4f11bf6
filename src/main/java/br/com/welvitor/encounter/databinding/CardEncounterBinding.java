/*
 * Binds the card_encounter layout, a MaterialCardView whose fifteen required children include text
 * views, custom Title views, floating action buttons and ConstraintLayout Barrier helpers. The
 * static inflate methods build the card and pass it to bind. bind looks each child up in
 * declaration order and, only if all are present, fills the holder through the private
 * constructor. A missing child makes bind throw with that child's resource name, so a caller never
 * receives a card with unset fields. getRoot returns the card view itself.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.title.Title;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CardEncounterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final Title actionTitle;

  @NonNull
  public final TextView individual;

  /**
   * individualAttaches and vehicleAttaches are Material floating action buttons, and this class
   * only holds them and sets no listeners.
   */
  @NonNull
  public final FloatingActionButton individualAttaches;

  /**
   * A Barrier draws nothing, yet bind still requires it, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier individualBarrier;

  @NonNull
  public final Title individualTitle;

  @NonNull
  public final TextView observation;

  @NonNull
  public final Title observationTitle;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView user;

  @NonNull
  public final TextView userLabel;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final FloatingActionButton vehicleAttaches;

  @NonNull
  public final Barrier vehicleBarrier;

  @NonNull
  public final Title vehicleTitle;

  /**
   * Parameter order mirrors the lookup order in bind. Since several parameters share the types
   * TextView or Title, swapping two arguments would still compile and cross the fields.
   */
  private CardEncounterBinding(@NonNull MaterialCardView rootView, @NonNull TextView action,
      @NonNull Title actionTitle, @NonNull TextView individual,
      @NonNull FloatingActionButton individualAttaches, @NonNull Barrier individualBarrier,
      @NonNull Title individualTitle, @NonNull TextView observation,
      @NonNull Title observationTitle, @NonNull TextView start, @NonNull TextView user,
      @NonNull TextView userLabel, @NonNull TextView vehicle,
      @NonNull FloatingActionButton vehicleAttaches, @NonNull Barrier vehicleBarrier,
      @NonNull Title vehicleTitle) {
    this.rootView = rootView;
    this.action = action;
    this.actionTitle = actionTitle;
    this.individual = individual;
    this.individualAttaches = individualAttaches;
    this.individualBarrier = individualBarrier;
    this.individualTitle = individualTitle;
    this.observation = observation;
    this.observationTitle = observationTitle;
    this.start = start;
    this.user = user;
    this.userLabel = userLabel;
    this.vehicle = vehicle;
    this.vehicleAttaches = vehicleAttaches;
    this.vehicleBarrier = vehicleBarrier;
    this.vehicleTitle = vehicleTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the card layout params from the container without adding it.
    // Adding happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_encounter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEncounterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Fifteen lookups share one id variable, each overwriting it before its search, so after a
    // break id names the single child that was not found.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_title;
      Title actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.individual;
      TextView individual = ViewBindings.findChildViewById(rootView, id);
      if (individual == null) {
        break missingId;
      }

      id = R.id.individual_attaches;
      FloatingActionButton individualAttaches = ViewBindings.findChildViewById(rootView, id);
      if (individualAttaches == null) {
        break missingId;
      }

      // A view with this id but of another type fails the implicit cast to Barrier with
      // ClassCastException rather than reaching the null check.
      id = R.id.individual_barrier;
      Barrier individualBarrier = ViewBindings.findChildViewById(rootView, id);
      if (individualBarrier == null) {
        break missingId;
      }

      id = R.id.individual_title;
      Title individualTitle = ViewBindings.findChildViewById(rootView, id);
      if (individualTitle == null) {
        break missingId;
      }

      id = R.id.observation;
      TextView observation = ViewBindings.findChildViewById(rootView, id);
      if (observation == null) {
        break missingId;
      }

      id = R.id.observation_title;
      Title observationTitle = ViewBindings.findChildViewById(rootView, id);
      if (observationTitle == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_label;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.vehicle;
      TextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicle_attaches;
      FloatingActionButton vehicleAttaches = ViewBindings.findChildViewById(rootView, id);
      if (vehicleAttaches == null) {
        break missingId;
      }

      id = R.id.vehicle_barrier;
      Barrier vehicleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBarrier == null) {
        break missingId;
      }

      id = R.id.vehicle_title;
      Title vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      // Reached after all fifteen checks pass, and the root cast requires the layout's top element
      // to be a MaterialCardView.
      return new CardEncounterBinding((MaterialCardView) rootView, action, actionTitle, individual,
          individualAttaches, individualBarrier, individualTitle, observation, observationTitle,
          start, user, userLabel, vehicle, vehicleAttaches, vehicleBarrier, vehicleTitle);
    }
    // Example: if only vehicle_title is absent, all fourteen earlier lookups succeed first, and
    // the message ends with br.com.welvitor.encounter:id/vehicle_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

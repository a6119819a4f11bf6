/*
 * Wraps the fragment_encounter layout and exposes its nine required child views as final fields,
 * so callers reach them without repeated lookups. Instances come only from the static factories:
 * inflate builds the view tree and passes its root to bind, or an existing tree goes straight to
 * bind. bind resolves each child by id under that root and either returns a fully populated
 * instance or throws. As a result, no field of a returned binding is ever null. The binding only
 * holds references; it keeps no other state and registers no listeners.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.textoverview.TextOverview;
import br.com.welvitor.encounter.ui.widget.tools.EncounterTools;

import com.google.android.material.button.MaterialButton;

public final class FragmentEncounterBinding implements ViewBinding {
  /**
   * Top view of the tree, kept private and exposed through getRoot, whose return type is narrowed
   * to ConstraintLayout to match the cast bind applies.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextOverview action;

  @NonNull
  public final TextView emptyEncounter;

  @NonNull
  public final ScrollView encounterScroll;

  @NonNull
  public final EncounterTools encounterTools;

  @NonNull
  public final LinearLayout individualList;

  @NonNull
  public final TextOverview observation;

  @NonNull
  public final MaterialButton startBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout vehicleList;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; each field is assigned once here and never changes afterwards.
   */
  private FragmentEncounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextOverview action, @NonNull TextView emptyEncounter,
      @NonNull ScrollView encounterScroll, @NonNull EncounterTools encounterTools,
      @NonNull LinearLayout individualList, @NonNull TextOverview observation,
      @NonNull MaterialButton startBtn, @NonNull TextView title, @NonNull LinearLayout vehicleList) {
    this.rootView = rootView;
    this.action = action;
    this.emptyEncounter = emptyEncounter;
    this.encounterScroll = encounterScroll;
    this.encounterTools = encounterTools;
    this.individualList = individualList;
    this.observation = observation;
    this.startBtn = startBtn;
    this.title = title;
    this.vehicleList = vehicleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater has no ViewGroup from which to build layout parameters for
   * the root, and the view is returned unattached for the caller to place.
   */
  @NonNull
  public static FragmentEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when present, is handed to the inflater so the root gets layout parameters of the
   * parent's type; attachToParent true requires a non-null parent, since the parent is
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always switched off at this point because LayoutInflater would otherwise
    // return the parent instead of the inflated view, and bind needs the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_encounter, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation keeps root pointing at the layout's top view while
      // still honouring the caller's request to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the nine children in a fixed order: action, empty_encounter, encounter_scroll,
   * encounter_tools, individual_list, observation, start_btn, title, vehicle_list.
   * ViewBindings.findChildViewById searches below rootView, not rootView itself. If observation
   * and title were both absent, the search would stop at observation, and only that id would be
   * reported.
   */
  @NonNull
  public static FragmentEncounterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    // The labelled block turns every null check into a jump to the shared error path after it;
    // only the return at the end of the block leaves the method normally.
    missingId: {
      id = R.id.action;
      TextOverview action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.empty_encounter;
      TextView emptyEncounter = ViewBindings.findChildViewById(rootView, id);
      if (emptyEncounter == null) {
        break missingId;
      }

      id = R.id.encounter_scroll;
      ScrollView encounterScroll = ViewBindings.findChildViewById(rootView, id);
      if (encounterScroll == null) {
        break missingId;
      }

      id = R.id.encounter_tools;
      EncounterTools encounterTools = ViewBindings.findChildViewById(rootView, id);
      if (encounterTools == null) {
        break missingId;
      }

      id = R.id.individual_list;
      LinearLayout individualList = ViewBindings.findChildViewById(rootView, id);
      if (individualList == null) {
        break missingId;
      }

      id = R.id.observation;
      TextOverview observation = ViewBindings.findChildViewById(rootView, id);
      if (observation == null) {
        break missingId;
      }

      id = R.id.start_btn;
      MaterialButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vehicle_list;
      LinearLayout vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // Reached only once all nine lookups have succeeded; the cast throws ClassCastException when
      // the root is not a ConstraintLayout.
      return new FragmentEncounterBinding((ConstraintLayout) rootView, action, emptyEncounter,
          encounterScroll, encounterTools, individualList, observation, startBtn, title,
          vehicleList);
    }
    // id still holds the value assigned just before the break, which is the missing view's id;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

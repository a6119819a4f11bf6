/*
 * Holds typed references to the views of the activity_encounter layout so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind, and bind can also wrap a tree inflated elsewhere. bind looks up the four required children
 * in a fixed order. It either calls the private constructor or throws, so any instance has every
 * field set.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.connection.NoConnectionStrip;

public final class ActivityEncounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView encounterNavHost;

  @NonNull
  public final NoConnectionStrip noConnection;

  @NonNull
  public final TextView pending;

  @NonNull
  public final View toolbarLayout;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ActivityEncounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView encounterNavHost, @NonNull NoConnectionStrip noConnection,
      @NonNull TextView pending, @NonNull View toolbarLayout) {
    this.rootView = rootView;
    this.encounterNavHost = encounterNavHost;
    this.noConnection = noConnection;
    this.pending = pending;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view, and the add happens below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_encounter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEncounterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.encounter_nav_host;
      FragmentContainerView encounterNavHost = ViewBindings.findChildViewById(rootView, id);
      if (encounterNavHost == null) {
        break missingId;
      }

      id = R.id.no_connection;
      NoConnectionStrip noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }

      id = R.id.pending;
      TextView pending = ViewBindings.findChildViewById(rootView, id);
      if (pending == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityEncounterBinding((ConstraintLayout) rootView, encounterNavHost,
          noConnection, pending, toolbarLayout);
    }
    // If pending and toolbar_layout are both missing, the checks stop at pending, so only it is
    // named. It appears as a package:type/entry string such as
    // br.com.welvitor.encounter:id/pending.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the seven child views of the fragment_location layout, plus its root.
 * Either inflate overload builds the layout and passes its root to bind. bind looks each required
 * child up by id in a fixed order and builds the binding only when all are found. The first
 * missing one ends the lookup with a NullPointerException naming that id. The root has to be a
 * ConstraintLayout, because bind casts it.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyDetails;

  @NonNull
  public final ExtendedFloatingActionButton fitMarkersFab;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final FloatingActionButton mapTypeFab;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView user;

  @NonNull
  public final TextView userLabel;

  /**
   * Private, so instances come only from bind after every view has been found, which means no
   * field is ever null.
   */
  private FragmentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyDetails,
      @NonNull ExtendedFloatingActionButton fitMarkersFab,
      @NonNull FragmentContainerView map,
      @NonNull FloatingActionButton mapTypeFab,
      @NonNull TextView start,
      @NonNull TextView user,
      @NonNull TextView userLabel) {
    this.rootView = rootView;
    this.emptyDetails = emptyDetails;
    this.fitMarkersFab = fitMarkersFab;
    this.map = map;
    this.mapTypeFab = mapTypeFab;
    this.start = start;
    this.user = user;
    this.userLabel = userLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against and are
   * dropped.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step, so the value returned is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it was looking
    // for, skipping the return.
    missingId: {
      id = R.id.empty_details;
      TextView emptyDetails = ViewBindings.findChildViewById(rootView, id);
      if (emptyDetails == null) {
        break missingId;
      }

      id = R.id.fit_markers_fab;
      ExtendedFloatingActionButton fitMarkersFab = ViewBindings.findChildViewById(rootView, id);
      if (fitMarkersFab == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_type_fab;
      FloatingActionButton mapTypeFab = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeFab == null) {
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

      // The cast throws ClassCastException if the layout's root is another kind of view.
      return new FragmentLocationBinding((ConstraintLayout) rootView, emptyDetails, fitMarkersFab, map, mapTypeFab, start, user, userLabel);
    }
    // For example, a layout without map leaves id at R.id.map, so the message ends in id/map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

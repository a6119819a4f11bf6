/*
 * Wraps the fragment_encounter_list layout: a ConstraintLayout root with three required children,
 * a RecyclerView, an extended floating action button and a title TextView. inflate builds the tree
 * from the layout and hands its root to bind. bind looks up each child by id and returns an
 * instance only when all three exist, throwing otherwise, so the public fields are never null.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentEncounterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ExtendedFloatingActionButton locationBtn;

  @NonNull
  public final TextView title;

  private FragmentEncounterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ExtendedFloatingActionButton locationBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.locationBtn = locationBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEncounterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEncounterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off here so the inflater returns the inflated root rather than the parent;
    // with attachToParent true the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_encounter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEncounterListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run list, location_btn, title; the first null result ends the search, so with both
    // list and title absent only list is named in the exception.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.location_btn;
      ExtendedFloatingActionButton locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups have succeeded, so a
      // missing child is reported before a wrong root type would be.
      return new FragmentEncounterListBinding((ConstraintLayout) rootView, list, locationBtn,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

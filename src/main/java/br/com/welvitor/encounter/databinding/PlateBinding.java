/*
 * Binds the plate layout, whose ConstraintLayout root holds a single required TextView. inflate
 * creates the tree, attaches it to a parent only on request, and passes it to bind. bind either
 * returns the binding or throws, naming the missing id.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

public final class PlateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView plate;

  private PlateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView plate) {
    this.rootView = rootView;
    this.plate = plate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens next, and attachToParent set
    // to true with a null parent throws.
    View root = inflater.inflate(R.layout.plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id = R.id.plate;
    TextView plate = ViewBindings.findChildViewById(rootView, id);
    // With only one required view, the check and the throw sit inline instead of inside a labeled
    // block.
    if (plate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout fails this cast with a ClassCastException rather than
    // with the missing-view message.
    return new PlateBinding((ConstraintLayout) rootView, plate);
  }
}

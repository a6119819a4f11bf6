/*
 * Binds fragment_observation: a text input and a save button under a ConstraintLayout root.
 * inflate creates the layout, optionally adds it to a parent and passes the root to bind. bind
 * requires both views and throws a NullPointerException naming the first one it cannot find.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentObservationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText observation;

  @NonNull
  public final MaterialButton saveBtn;

  /**
   * Private, so bind is the only path that creates a binding and both fields are always set.
   */
  private FragmentObservationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText observation,
      @NonNull MaterialButton saveBtn) {
    this.rootView = rootView;
    this.observation = observation;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_observation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObservationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go observation first, then save_btn, so a layout missing both reports observation.
    missingId: {
      id = R.id.observation;
      TextInputEditText observation = ViewBindings.findChildViewById(rootView, id);
      if (observation == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      return new FragmentObservationBinding((ConstraintLayout) rootView, observation, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_add_vehicle layout, a ConstraintLayout with two EditTexts, four text views,
 * an icon and a save button, to typed final fields. inflate creates the tree and calls bind, which
 * searches the eight ids in a fixed order and builds the binding only if every one resolves. If
 * any id is missing, bind throws a NullPointerException carrying the resource name of the first
 * missing one. The same bind path serves views inflated elsewhere, as long as their root is a
 * ConstraintLayout.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentAddVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cpfWarning;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView invalidPlate;

  @NonNull
  public final EditText plateEnd;

  @NonNull
  public final EditText plateStart;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the order in which bind looks views up, so plateEnd comes before plateStart.
   * Both are EditText, so swapping them at the call site would still compile but would bind each
   * field to the other view.
   */
  private FragmentAddVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cpfWarning, @NonNull TextView divider, @NonNull ImageView icon,
      @NonNull TextView invalidPlate, @NonNull EditText plateEnd, @NonNull EditText plateStart,
      @NonNull MaterialButton saveBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.cpfWarning = cpfWarning;
    this.divider = divider;
    this.icon = icon;
    this.invalidPlate = invalidPlate;
    this.plateEnd = plateEnd;
    this.plateStart = plateStart;
    this.saveBtn = saveBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and addView attaches the root
    // afterwards. A null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cpf_warning;
      TextView cpfWarning = ViewBindings.findChildViewById(rootView, id);
      if (cpfWarning == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a TextView, so the layout must give this id to a TextView or a
      // subclass; a plain View fails the assignment with ClassCastException.
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invalid_plate;
      TextView invalidPlate = ViewBindings.findChildViewById(rootView, id);
      if (invalidPlate == null) {
        break missingId;
      }

      id = R.id.plate_end;
      EditText plateEnd = ViewBindings.findChildViewById(rootView, id);
      if (plateEnd == null) {
        break missingId;
      }

      id = R.id.plate_start;
      EditText plateStart = ViewBindings.findChildViewById(rootView, id);
      if (plateStart == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAddVehicleBinding((ConstraintLayout) rootView, cpfWarning, divider, icon,
          invalidPlate, plateEnd, plateStart, saveBtn, title);
    }
    // Reached only via break. For a tree missing both plate_end and save_btn, the message names
    // plate_end, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

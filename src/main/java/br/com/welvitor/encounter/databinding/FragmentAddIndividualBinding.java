/*
 * Gives typed access to the fragment_add_individual layout: a ConstraintLayout root with an
 * EditText, three text views, an icon and a save button, all required. inflate builds the tree and
 * passes it to bind, which finds each child by id in a fixed order. bind constructs the binding
 * only when all six exist, and otherwise throws naming the first one missing. A binding holds
 * strong references to these views for as long as it is kept.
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

public final class FragmentAddIndividualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText cpf;

  @NonNull
  public final TextView cpfWarning;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView invalidCpf;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextView title;

  private FragmentAddIndividualBinding(@NonNull ConstraintLayout rootView, @NonNull EditText cpf,
      @NonNull TextView cpfWarning, @NonNull ImageView icon, @NonNull TextView invalidCpf,
      @NonNull MaterialButton saveBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.cpf = cpf;
    this.cpfWarning = cpfWarning;
    this.icon = icon;
    this.invalidCpf = invalidCpf;
    this.saveBtn = saveBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView attaches the root, and it
    // throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_add_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddIndividualBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cpf;
      // Assigned to an EditText, so a layout that gives this id to a plain TextView fails here
      // with ClassCastException rather than returning null.
      EditText cpf = ViewBindings.findChildViewById(rootView, id);
      if (cpf == null) {
        break missingId;
      }

      id = R.id.cpf_warning;
      TextView cpfWarning = ViewBindings.findChildViewById(rootView, id);
      if (cpfWarning == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invalid_cpf;
      TextView invalidCpf = ViewBindings.findChildViewById(rootView, id);
      if (invalidCpf == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // title is checked last, so a missing title is reported only when every earlier view was
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAddIndividualBinding((ConstraintLayout) rootView, cpf, cpfWarning, icon,
          invalidCpf, saveBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

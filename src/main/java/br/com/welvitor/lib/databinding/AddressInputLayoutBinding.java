/*
 * Binds the address input layout. inflate builds the view tree, and bind finds the text field and
 * the input layout around it by ID, wrapping both with the root. If either is absent, bind throws
 * an exception naming the first ID it failed to find.
 */
package br.com.welvitor.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.lib.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddressInputLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed out by getRoot; both public fields are descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout addressInputLayout;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private AddressInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText addressInput, @NonNull TextInputLayout addressInputLayout) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressInputLayout = addressInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself comes back; attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.address_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressInputLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // address_input is looked up before address_input_layout, so if both are missing the message
    // names address_input.
    missingId: {
      id = R.id.address_input;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_input_layout;
      TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new AddressInputLayoutBinding((ConstraintLayout) rootView, addressInput,
          addressInputLayout);
    }
    // id still holds the ID whose lookup returned null, which becomes the resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

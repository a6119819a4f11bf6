/*
 * Holds typed references to the views of the enable-app screen. inflate turns the layout resource
 * into a view tree and passes it to bind. bind looks up each required child by ID and builds an
 * immutable holder whose public fields point into that one tree. The toolbar is held as its own
 * ToolbarBinding rather than a plain view, so its children are reached through toolbarLayout. All
 * lookups happen once, at bind time, and a missing child throws an exception instead of giving a
 * partial holder.
 */
package br.com.welvitor.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.lib.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityEnableAppBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; every public view field refers to a descendant of
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final TextInputEditText code;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextView enableAppErrorText;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * A nested binding, not a view; ToolbarBinding.bind builds it during this class's bind, so its
   * logo and toolbar fields are already resolved.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView validatedPhone;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private ActivityEnableAppBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
      @NonNull MaterialButton btnRetry, @NonNull TextInputEditText code,
      @NonNull TextInputLayout codeLayout, @NonNull TextView enableAppErrorText,
      @NonNull TextView header, @NonNull TextView message, @NonNull TextInputEditText phone,
      @NonNull TextInputLayout phoneLayout, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TextView validatedPhone) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnRetry = btnRetry;
    this.code = code;
    this.codeLayout = codeLayout;
    this.enableAppErrorText = enableAppErrorText;
    this.header = header;
    this.message = message;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.toolbarLayout = toolbarLayout;
    this.validatedPhone = validatedPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnableAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnableAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent while still returning the root itself; with attachToParent true, parent must be
    // non-null or addView below throws.
    View root = inflater.inflate(R.layout.activity_enable_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnableAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so after a break out of this block id still names
    // the view that was not found. For example, if btn is found but btn_retry is not, the
    // exception message carries the resource name of btn_retry.
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.code;
      TextInputEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_layout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.enable_app_error_text;
      TextView enableAppErrorText = ViewBindings.findChildViewById(rootView, id);
      if (enableAppErrorText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Kept as a plain View because it is bound through its own binding class on the next line.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This can throw on its own if the included layout lacks its logo or toolbar child; that
      // message names the inner ID, not toolbar_layout.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.validated_phone;
      TextView validatedPhone = ViewBindings.findChildViewById(rootView, id);
      if (validatedPhone == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; it runs only after all lookups succeed,
      // so a wrong root type fails with ClassCastException rather than the missing-ID message.
      return new ActivityEnableAppBinding((ConstraintLayout) rootView, btn, btnRetry, code,
          codeLayout, enableAppErrorText, header, message, phone, phoneLayout, binding_toolbarLayout,
          validatedPhone);
    }
    // Reached only through a break; converts the numeric ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

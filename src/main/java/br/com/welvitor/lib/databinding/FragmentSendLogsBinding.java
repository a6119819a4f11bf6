/*
 * Gives typed access to the send-logs layout. inflate builds the tree from the layout resource,
 * and bind resolves six required children by ID in a fixed order. A holder is returned only when
 * all six are present. It keeps references into that single inflated tree, so each inflation needs
 * its own binding.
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

public final class FragmentSendLogsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; the public fields are all found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialButton sendBtn;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes it views it has already null-checked.
   */
  private FragmentSendLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull TextView help, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull MaterialButton sendBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.help = help;
    this.input = input;
    this.inputLayout = inputLayout;
    this.sendBtn = sendBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for when no container is known; the root is returned unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand afterwards, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_send_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendLogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cancel_btn, help, input, input_layout, send_btn, title. The first null breaks
    // out with id set to that ID, so only one missing view is reported even when several are
    // absent.
    missingId: {
      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.send_btn;
      MaterialButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and happens only once every child has been
      // found.
      return new FragmentSendLogsBinding((ConstraintLayout) rootView, cancelBtn, help, input,
          inputLayout, sendBtn, title);
    }
    // Turns the failing numeric ID into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is itself the custom ActionIconSnackbarView and which has no ID-bound
 * children. bind therefore only checks the root for null and casts it, with nothing to look up.
 */
package br.com.welvitor.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.welvitor.lib.R;
import br.com.welvitor.lib.ui.view.snackbar.ActionIconSnackbarView;

public final class LayoutActionIconSnackbarBinding implements ViewBinding {
  @NonNull
  private final ActionIconSnackbarView rootView;

  /**
   * The root is the only reference this binding keeps.
   */
  private LayoutActionIconSnackbarBinding(@NonNull ActionIconSnackbarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ActionIconSnackbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionIconSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionIconSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_action_icon_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionIconSnackbarBinding bind(@NonNull View rootView) {
    // An explicit check, because the annotation alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not an ActionIconSnackbarView.
    return new LayoutActionIconSnackbarBinding((ActionIconSnackbarView) rootView);
  }
}

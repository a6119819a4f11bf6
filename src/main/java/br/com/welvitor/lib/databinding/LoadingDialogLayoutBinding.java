/*
 * Binds the loading dialog layout. inflate creates the tree, and bind finds the progress bar and
 * the title text under the root by ID, then wraps them together with the root ConstraintLayout. A
 * missing view raises an exception naming its resource ID, so no holder is returned with gaps.
 */
package br.com.welvitor.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.lib.R;

public final class LoadingDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the dialog's view tree, returned by getRoot; both public fields are found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingDialogProgressBar;

  @NonNull
  public final TextView loadingDialogTitle;

  /**
   * Only bind constructs this, after both children have been found.
   */
  private LoadingDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar loadingDialogProgressBar,
      @NonNull TextView loadingDialogTitle) {
    this.rootView = rootView;
    this.loadingDialogProgressBar = loadingDialogProgressBar;
    this.loadingDialogTitle = loadingDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the root as the return value; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The progress bar is checked before the title, so if both are missing the message names
    // loading_dialog_progress_bar.
    missingId: {
      id = R.id.loading_dialog_progress_bar;
      ContentLoadingProgressBar loadingDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_dialog_title;
      TextView loadingDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingDialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after both lookups have
      // succeeded.
      return new LoadingDialogLayoutBinding((ConstraintLayout) rootView,
          loadingDialogProgressBar, loadingDialogTitle);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout that is inflated straight into a parent the caller supplies, instead of producing
 * its own root. inflate adds the content to parent, and bind then searches parent for the icon,
 * the inner ConstraintLayout and the message text. getRoot therefore returns the parent, while
 * snackbarRoot is a separate view inside it.
 */
package br.com.welvitor.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.lib.R;

public final class ViewActionIconSnackbarBinding implements ViewBinding {
  /**
   * The view bind received, which after inflate is the caller's parent; it is typed as View
   * because no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView snackbarIvActionIcon;

  /**
   * The layout's own container, found by ID inside the root rather than being the root itself.
   */
  @NonNull
  public final ConstraintLayout snackbarRoot;

  @NonNull
  public final TextView snackbarTvMessage;

  private ViewActionIconSnackbarBinding(@NonNull View rootView,
      @NonNull ImageView snackbarIvActionIcon, @NonNull ConstraintLayout snackbarRoot,
      @NonNull TextView snackbarTvMessage) {
    this.rootView = rootView;
    this.snackbarIvActionIcon = snackbarIvActionIcon;
    this.snackbarRoot = snackbarRoot;
    this.snackbarTvMessage = snackbarTvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionIconSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the content is always attached to parent; this class has no detached
    // overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater adds the inflated content to
    // parent, so the return value is ignored and parent is what gets bound.
    inflater.inflate(R.layout.view_action_icon_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewActionIconSnackbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run icon, container, message. The first null breaks out with id naming that view, so
    // a parent without this content fails at snackbar_iv_action_icon.
    missingId: {
      id = R.id.snackbar_iv_action_icon;
      ImageView snackbarIvActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIvActionIcon == null) {
        break missingId;
      }

      id = R.id.snackbar_root;
      ConstraintLayout snackbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (snackbarRoot == null) {
        break missingId;
      }

      id = R.id.snackbar_tv_message;
      TextView snackbarTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (snackbarTvMessage == null) {
        break missingId;
      }

      // No cast: the root is stored as given, so any View that contains the three children can be
      // bound.
      return new ViewActionIconSnackbarBinding(rootView, snackbarIvActionIcon, snackbarRoot,
          snackbarTvMessage);
    }
    // id still holds the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

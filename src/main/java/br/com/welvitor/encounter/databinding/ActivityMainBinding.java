/*
 * Gives an activity typed access to the five views of the activity_main layout: an ImageView, a
 * navigation host, two text views and the toolbar layout. Inflation and binding are split. inflate
 * builds the tree, and bind checks each required child and fills the final fields through the
 * private constructor, throwing instead of returning a partial object.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final FragmentContainerView mainNavHost;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final TextView versionName;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull FragmentContainerView mainNavHost, @NonNull TextView title,
      @NonNull View toolbarLayout, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.mainNavHost = mainNavHost;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without a container's layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The lookups run in declaration order from app_icon to version_name, which decides which id
    // the error reports when several are absent.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.main_nav_host;
      FragmentContainerView mainNavHost = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHost == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the root must be a ConstraintLayout for
      // the cast to pass.
      return new ActivityMainBinding((ConstraintLayout) rootView, appIcon, mainNavHost, title,
          toolbarLayout, versionName);
    }
    // Example: a layout lacking title and version_name fails at title, and the message names title
    // in resource-name form, such as br.com.welvitor.encounter:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

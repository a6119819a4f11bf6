/*
 * Gives typed access to the text_overview layout: a ConstraintLayout root holding an extended
 * floating action button, an icon, a text and a Title widget. Both inflate overloads inflate the
 * layout detached, optionally add it to the parent, then delegate to bind. bind resolves each
 * child by id and either returns a complete holder or throws, so a returned instance never has a
 * missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.title.Title;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class TextOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton actionEmptyFab;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final Title titleView;

  private TextOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton actionEmptyFab, @NonNull ImageView icon,
      @NonNull TextView text, @NonNull Title titleView) {
    this.rootView = rootView;
    this.actionEmptyFab = actionEmptyFab;
    this.icon = icon;
    this.text = text;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater only uses parent for layout params; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.text_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOverviewBinding bind(@NonNull View rootView) {
    // id holds the first child that could not be found, for the error message.
    int id;
    // Lookups run action_empty_fab, icon, text, title_view, and id is reassigned before each so
    // that breaking out leaves it on the first missing child. If only title_view is absent, three
    // lookups succeed and the message names title_view.
    missingId: {
      id = R.id.action_empty_fab;
      ExtendedFloatingActionButton actionEmptyFab = ViewBindings.findChildViewById(rootView, id);
      if (actionEmptyFab == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_view;
      Title titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Root is cast to ConstraintLayout; a layout whose root is another type fails with
      // ClassCastException instead of the missing-view error.
      return new TextOverviewBinding((ConstraintLayout) rootView, actionEmptyFab, icon, text,
          titleView);
    }
    // getResourceName turns the numeric id into its resource name for the message, so the
    // exception text reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

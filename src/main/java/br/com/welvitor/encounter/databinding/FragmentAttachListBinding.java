/*
 * Binds the fragment_attach_list layout, a ConstraintLayout holding a ScrollView, a LinearLayout
 * and a title text view, to typed fields. inflate builds the tree and passes it to bind, which
 * requires all three children before constructing the binding.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

public final class FragmentAttachListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView attachListScroll;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final TextView title;

  private FragmentAttachListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView attachListScroll, @NonNull LinearLayout list, @NonNull TextView title) {
    this.rootView = rootView;
    this.attachListScroll = attachListScroll;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is done by addView, which throws
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_attach_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.attach_list_scroll;
      ScrollView attachListScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachListScroll == null) {
        break missingId;
      }

      id = R.id.list;
      // The LinearLayout is found by id anywhere below the root, so it may sit inside
      // attachListScroll rather than directly under the ConstraintLayout.
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAttachListBinding((ConstraintLayout) rootView, attachListScroll, list,
          title);
    }
    // Reached only via break. If the tree lacks every child, the message names attach_list_scroll,
    // the first id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

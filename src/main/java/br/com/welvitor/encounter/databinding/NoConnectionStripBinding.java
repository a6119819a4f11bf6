/*
 * Binds the no_connection_strip layout: a ConstraintLayout root with a TextView and an ImageView,
 * both exposed as final fields. inflate creates the tree, adds it to a parent only when asked, and
 * passes it to bind. bind looks up the two views by id and throws a NullPointerException naming
 * whichever one it finds missing first.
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

public final class NoConnectionStripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noConnectionText;

  @NonNull
  public final ImageView retryConnection;

  private NoConnectionStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noConnectionText, @NonNull ImageView retryConnection) {
    this.rootView = rootView;
    this.noConnectionText = noConnectionText;
    this.retryConnection = retryConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attachment happens next, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.no_connection_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionStripBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // noConnectionText is checked before retryConnection, so if both are missing only
    // no_connection_text is named in the exception.
    missingId: {
      id = R.id.no_connection_text;
      TextView noConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionText == null) {
        break missingId;
      }

      id = R.id.retry_connection;
      ImageView retryConnection = ViewBindings.findChildViewById(rootView, id);
      if (retryConnection == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other class throws a
      // ClassCastException here.
      return new NoConnectionStripBinding((ConstraintLayout) rootView, noConnectionText,
          retryConnection);
    }
    // getResourceName maps the id still held in id to its full resource name, so the message shows
    // the name instead of the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

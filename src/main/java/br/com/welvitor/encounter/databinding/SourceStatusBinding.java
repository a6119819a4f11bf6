/*
 * Wraps the source_status layout, whose root is itself the only bound view, a TextView. inflate
 * builds the view tree and passes it to bind, which needs no child lookups, so binding can only
 * fail on a null or non-TextView root.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.welvitor.encounter.R;

public final class SourceStatusBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView source;

  private SourceStatusBinding(@NonNull TextView rootView, @NonNull TextView source) {
    this.rootView = rootView;
    this.source = source;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; when attachToParent is true the parent must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.source_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // source and rootView are the same object, so the field and getRoot both return this one
    // TextView.
    TextView source = (TextView) rootView;

    return new SourceStatusBinding((TextView) rootView, source);
  }
}

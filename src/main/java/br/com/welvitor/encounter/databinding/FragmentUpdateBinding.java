/*
 * Binds fragment_update: a linear progress indicator, a percentage text, a status text and a retry
 * button under a ConstraintLayout root. bind finds each view by id beneath the root it is given
 * and builds the binding once all four are found. Otherwise it throws a NullPointerException that
 * names the first absent id. inflate only creates the layout, adds it to a parent if asked, and
 * defers to bind.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final MaterialButton retryBtn;

  @NonNull
  public final TextView statusText;

  /**
   * Called only from bind after all lookups succeed, so the fields are never null.
   */
  private FragmentUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator progress,
      @NonNull TextView progressPercentage,
      @NonNull MaterialButton retryBtn,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressPercentage = progressPercentage;
    this.retryBtn = retryBtn;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params and returns the new
    // root.
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is asked for with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is progress, progress_percentage, retry_btn, status_text; the first absent
    // one is the one reported.
    missingId: {
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_percentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      MaterialButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new FragmentUpdateBinding((ConstraintLayout) rootView, progress, progressPercentage, retryBtn, statusText);
    }
    // The int id left by the failed lookup becomes a name ending in, for example, id/status_text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

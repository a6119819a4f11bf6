/*
 * Wraps the fragment_image layout, holding its ConstraintLayout root, an ImageView, a
 * SubsamplingScaleImageView, a message TextView and a MaterialCardView. The two inflate overloads
 * create the view tree and pass its root to bind. bind resolves all four children by id and either
 * returns a fully filled instance or throws NullPointerException naming the first absent id.
 * Instances only hold view references and are never modified after construction.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SubsamplingScaleImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialCardView messageCard;

  /**
   * Takes views that bind has already checked; the private access keeps bind the sole way to build
   * an instance, so the non-null guarantee on the fields holds.
   */
  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull SubsamplingScaleImageView image, @NonNull TextView message,
      @NonNull MaterialCardView messageCard) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.message = message;
    this.messageCard = messageCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off gives the root layout parameters from that parent
    // while still returning the root itself; attaching happens next, and only on request.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    // Worked case: if only message_card is absent, the icon, image and message lookups succeed,
    // then id is set to R.id.message_card and the null result breaks out with that id.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      SubsamplingScaleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_card;
      MaterialCardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      return new FragmentImageBinding((ConstraintLayout) rootView, icon, image, message,
          messageCard);
    }
    // id is always one of the four R.id values assigned above, so getResourceName can resolve it
    // through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

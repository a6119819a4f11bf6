/*
 * Binds card_individual, a MaterialCardView holding an ImageView and three text views, to a holder
 * with one public field per view. inflate builds the card and delegates to bind. bind finds every
 * child in order and constructs the holder, or throws naming the first absent id.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

import com.google.android.material.card.MaterialCardView;

public final class CardIndividualBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView recurrent;

  @NonNull
  public final TextView restriction;

  /**
   * Only bind calls this, after confirming all four views exist.
   */
  private CardIndividualBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView recurrent, @NonNull TextView restriction) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.recurrent = recurrent;
    this.restriction = restriction;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a true attachToParent can add the view explicitly, and
    // that add requires a non-null parent.
    View root = inflater.inflate(R.layout.card_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardIndividualBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The order icon, name, recurrent, restriction decides which id is reported when more than one
    // is missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recurrent;
      TextView recurrent = ViewBindings.findChildViewById(rootView, id);
      if (recurrent == null) {
        break missingId;
      }

      id = R.id.restriction;
      TextView restriction = ViewBindings.findChildViewById(rootView, id);
      if (restriction == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a MaterialCardView.
      return new CardIndividualBinding((MaterialCardView) rootView, icon, name, recurrent,
          restriction);
    }
    // Example: a layout missing both recurrent and restriction yields Missing required view with
    // ID: br.com.welvitor.encounter:id/recurrent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

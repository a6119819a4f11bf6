/*
 * Holds typed references to the views of the related_info_card layout: a card root, two images and
 * a count text. Callers either inflate the layout through one of the inflate overloads or hand an
 * existing view to bind, and both paths end in bind, which looks up each child by id and builds
 * the holder. Fields are final and set once, so a holder stays tied to the view tree it was bound
 * from.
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

public final class RelatedInfoCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView helperIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView relatedCount;

  private RelatedInfoCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView helperIcon,
      @NonNull ImageView icon, @NonNull TextView relatedCount) {
    this.rootView = rootView;
    this.helperIcon = helperIcon;
    this.icon = icon;
    this.relatedCount = relatedCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done by hand below, which means a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.related_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedInfoCardBinding bind(@NonNull View rootView) {
    // id holds the first child that could not be found, for the error message.
    int id;
    // Children are looked up in declaration order; the first null breaks out of the block,
    // skipping the constructor, while id still names that child. For example, if helper_icon and
    // icon exist but related_count does not, id is R.id.related_count when the block exits.
    missingId: {
      id = R.id.helper_icon;
      ImageView helperIcon = ViewBindings.findChildViewById(rootView, id);
      if (helperIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.related_count;
      TextView relatedCount = ViewBindings.findChildViewById(rootView, id);
      if (relatedCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; any other root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new RelatedInfoCardBinding((MaterialCardView) rootView, helperIcon, icon,
          relatedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

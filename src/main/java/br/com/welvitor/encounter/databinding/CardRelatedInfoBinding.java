/*
 * Holds typed references to the views of the card_related_info layout, whose root is a
 * MaterialCardView with six required children. The inflate overloads build the view tree from that
 * layout and hand it to bind, which finds each child by id and passes them all to the private
 * constructor. A view tree inflated elsewhere can go straight to bind instead. The fields are
 * final, so a binding stays tied to the tree it was created from and must be rebuilt if that tree
 * is replaced.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

import com.google.android.material.card.MaterialCardView;

public final class CardRelatedInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView restriction;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBackground;

  private CardRelatedInfoBinding(@NonNull MaterialCardView rootView, @NonNull TextView dateTime,
      @NonNull TextView restriction, @NonNull TextView source, @NonNull TextView text,
      @NonNull TextView title, @NonNull View titleBackground) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.restriction = restriction;
    this.source = source;
    this.text = text;
    this.title = title;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRelatedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRelatedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params suited to it, but
    // attaching is left to the explicit addView below. With attachToParent true and a null parent,
    // that addView call throws.
    View root = inflater.inflate(R.layout.card_related_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRelatedInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.restriction;
      TextView restriction = ViewBindings.findChildViewById(rootView, id);
      if (restriction == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_background;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root type makes this
      // throw ClassCastException instead of returning a binding.
      return new CardRelatedInfoBinding((MaterialCardView) rootView, dateTime, restriction, source,
          text, title, titleBackground);
    }
    // Reached only through a break, with id holding the first lookup that failed in the order
    // above. For example, if both restriction and title are absent, the message names restriction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

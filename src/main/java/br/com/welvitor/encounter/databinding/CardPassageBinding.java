/*
 * Wraps the card_passage layout, a MaterialCardView with three text views, in a holder whose
 * fields are fixed at construction. Callers inflate or bind. bind requires capture_place,
 * date_time and source, in that order, and throws on the first one absent.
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

public final class CardPassageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView capturePlace;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView source;

  private CardPassageBinding(@NonNull MaterialCardView rootView, @NonNull TextView capturePlace,
      @NonNull TextView dateTime, @NonNull TextView source) {
    this.rootView = rootView;
    this.capturePlace = capturePlace;
    this.dateTime = dateTime;
    this.source = source;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPassageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is built detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPassageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. With attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.card_passage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPassageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id carries the last id tried out of the block, which is the one reported on failure.
    missingId: {
      id = R.id.capture_place;
      TextView capturePlace = ViewBindings.findChildViewById(rootView, id);
      if (capturePlace == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // All three were found, and the cast fails with ClassCastException unless the root is a
      // MaterialCardView.
      return new CardPassageBinding((MaterialCardView) rootView, capturePlace, dateTime, source);
    }
    // With date_time and source both missing, the message names date_time, such as
    // br.com.welvitor.encounter:id/date_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

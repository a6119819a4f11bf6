/*
 * Binds the individual_picture layout: a ConstraintLayout root holding a CheckBox and a
 * PictureCard, both exposed as final fields. inflate creates the tree from the layout resource,
 * adds it to the parent only when asked, and passes it to bind. bind finds both children by id and
 * throws a NullPointerException that carries the resource name of the first one it cannot find.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.picture.PictureCard;

public final class IndividualPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox faceCheck;

  @NonNull
  public final PictureCard picture;

  private IndividualPictureBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox faceCheck,
      @NonNull PictureCard picture) {
    this.rootView = rootView;
    this.faceCheck = faceCheck;
    this.picture = picture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens next so the returned root
    // is the layout root, and attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.individual_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // faceCheck is looked up first, so when both views are absent the message names face_check and
    // never picture.
    missingId: {
      id = R.id.face_check;
      CheckBox faceCheck = ViewBindings.findChildViewById(rootView, id);
      if (faceCheck == null) {
        break missingId;
      }

      id = R.id.picture;
      PictureCard picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws a ClassCastException
      // here.
      return new IndividualPictureBinding((ConstraintLayout) rootView, faceCheck, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_vehicle layout, so callers can use them
 * without repeated id lookups. inflate builds the view tree from that layout resource and attaches
 * it to a parent only on request, then hands the root to bind. bind looks up each required child
 * by id and either returns a fully filled binding or throws, naming the first id it could not
 * find. The root must be a ScrollView; it is exposed through getRoot and again through the
 * vehicleRoot field. Every field is final and set once by the private constructor, so instances
 * come only from inflate or bind.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.restriction.RelatedInfoCard;
import br.com.welvitor.encounter.ui.widget.textoverview.TextOverview;
import br.com.welvitor.encounter.ui.widget.vehicle.Plate;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentVehicleBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind stores this same object in
   * vehicleRoot, so the two fields always refer to one ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ExtendedFloatingActionButton addPictureBtn;

  /**
   * A Barrier is a ConstraintLayout helper, not a drawn widget: its edge follows the outermost of
   * the views it references, and other views can be constrained to that edge.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextOverview brandModel;

  @NonNull
  public final TextInputEditText chassis;

  /**
   * A TextInputLayout holds the hint and error state for the edit text it contains, so callers
   * that set or clear an error use a layout field rather than the edit text.
   */
  @NonNull
  public final TextInputLayout chassisLayout;

  @NonNull
  public final TextOverview city;

  @NonNull
  public final TextOverview color;

  @NonNull
  public final ExtendedFloatingActionButton encountersBtn;

  @NonNull
  public final TextInputEditText engineNumber;

  @NonNull
  public final TextInputLayout engineNumberLayout;

  @NonNull
  public final TextInputEditText fabricationYear;

  @NonNull
  public final TextInputLayout fabricationYearLayout;

  @NonNull
  public final TextView invalidYearText;

  @NonNull
  public final TextInputEditText modelYear;

  @NonNull
  public final TextInputLayout modelYearLayout;

  @NonNull
  public final TextInputEditText nameOwner;

  @NonNull
  public final TextInputLayout nameOwnerLayout;

  @NonNull
  public final ExtendedFloatingActionButton passagesBtn;

  /**
   * Flow is a ConstraintLayout virtual helper that draws nothing itself and only positions the
   * views whose ids are in its referenced list, so a view must be in that list for Flow to place
   * it.
   */
  @NonNull
  public final Flow pictureList;

  @NonNull
  public final Plate plate;

  @NonNull
  public final TextInputEditText renavam;

  @NonNull
  public final TextInputLayout renavamLayout;

  @NonNull
  public final RelatedInfoCard restriction;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextOverview type;

  @NonNull
  public final ConstraintLayout vehicleLayout;

  /**
   * bind fills this from the cast root rather than from an id lookup, so unlike the other fields
   * it can never cause a missing-view error.
   */
  @NonNull
  public final ScrollView vehicleRoot;

  /**
   * Private, so instances come only from bind; it stores the views exactly as given and checks
   * nothing, relying on bind to have rejected any null lookup first.
   */
  private FragmentVehicleBinding(@NonNull ScrollView rootView,
      @NonNull ExtendedFloatingActionButton addPictureBtn, @NonNull Barrier barrier,
      @NonNull TextOverview brandModel, @NonNull TextInputEditText chassis,
      @NonNull TextInputLayout chassisLayout, @NonNull TextOverview city,
      @NonNull TextOverview color, @NonNull ExtendedFloatingActionButton encountersBtn,
      @NonNull TextInputEditText engineNumber, @NonNull TextInputLayout engineNumberLayout,
      @NonNull TextInputEditText fabricationYear,
      @NonNull TextInputLayout fabricationYearLayout, @NonNull TextView invalidYearText,
      @NonNull TextInputEditText modelYear, @NonNull TextInputLayout modelYearLayout,
      @NonNull TextInputEditText nameOwner, @NonNull TextInputLayout nameOwnerLayout,
      @NonNull ExtendedFloatingActionButton passagesBtn, @NonNull Flow pictureList,
      @NonNull Plate plate, @NonNull TextInputEditText renavam,
      @NonNull TextInputLayout renavamLayout, @NonNull RelatedInfoCard restriction,
      @NonNull MaterialButton saveBtn, @NonNull TextOverview type,
      @NonNull ConstraintLayout vehicleLayout, @NonNull ScrollView vehicleRoot) {
    this.rootView = rootView;
    this.addPictureBtn = addPictureBtn;
    this.barrier = barrier;
    this.brandModel = brandModel;
    this.chassis = chassis;
    this.chassisLayout = chassisLayout;
    this.city = city;
    this.color = color;
    this.encountersBtn = encountersBtn;
    this.engineNumber = engineNumber;
    this.engineNumberLayout = engineNumberLayout;
    this.fabricationYear = fabricationYear;
    this.fabricationYearLayout = fabricationYearLayout;
    this.invalidYearText = invalidYearText;
    this.modelYear = modelYear;
    this.modelYearLayout = modelYearLayout;
    this.nameOwner = nameOwner;
    this.nameOwnerLayout = nameOwnerLayout;
    this.passagesBtn = passagesBtn;
    this.pictureList = pictureList;
    this.plate = plate;
    this.renavam = renavam;
    this.renavamLayout = renavamLayout;
    this.restriction = restriction;
    this.saveBtn = saveBtn;
    this.type = type;
    this.vehicleLayout = vehicleLayout;
    this.vehicleRoot = vehicleRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root that was passed to bind, whether or not inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes of the root, and nothing is
    // attached, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater: the parent, when given, only supplies layout
    // parameters for the root. Attachment is done separately below so that bind receives the
    // layout root itself; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_vehicle, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException, so
      // callers must pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when a check breaks out of this block it still
    // holds the id that was not found. Lookups run in the order below and only the first absent
    // view is reported: if both chassis and city are missing, the message names chassis.
    missingId: {
      id = R.id.add_picture_btn;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // If a view has the id but a different class, the assignment fails with a ClassCastException
      // instead.
      ExtendedFloatingActionButton addPictureBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPictureBtn == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.brand_model;
      TextOverview brandModel = ViewBindings.findChildViewById(rootView, id);
      if (brandModel == null) {
        break missingId;
      }

      id = R.id.chassis;
      TextInputEditText chassis = ViewBindings.findChildViewById(rootView, id);
      if (chassis == null) {
        break missingId;
      }

      id = R.id.chassis_layout;
      TextInputLayout chassisLayout = ViewBindings.findChildViewById(rootView, id);
      if (chassisLayout == null) {
        break missingId;
      }

      id = R.id.city;
      TextOverview city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.color;
      TextOverview color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.encounters_btn;
      ExtendedFloatingActionButton encountersBtn = ViewBindings.findChildViewById(rootView, id);
      if (encountersBtn == null) {
        break missingId;
      }

      id = R.id.engine_number;
      TextInputEditText engineNumber = ViewBindings.findChildViewById(rootView, id);
      if (engineNumber == null) {
        break missingId;
      }

      id = R.id.engine_number_layout;
      TextInputLayout engineNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (engineNumberLayout == null) {
        break missingId;
      }

      id = R.id.fabrication_year;
      TextInputEditText fabricationYear = ViewBindings.findChildViewById(rootView, id);
      if (fabricationYear == null) {
        break missingId;
      }

      id = R.id.fabrication_year_layout;
      TextInputLayout fabricationYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabricationYearLayout == null) {
        break missingId;
      }

      id = R.id.invalid_year_text;
      TextView invalidYearText = ViewBindings.findChildViewById(rootView, id);
      if (invalidYearText == null) {
        break missingId;
      }

      id = R.id.model_year;
      TextInputEditText modelYear = ViewBindings.findChildViewById(rootView, id);
      if (modelYear == null) {
        break missingId;
      }

      id = R.id.model_year_layout;
      TextInputLayout modelYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelYearLayout == null) {
        break missingId;
      }

      id = R.id.name_owner;
      TextInputEditText nameOwner = ViewBindings.findChildViewById(rootView, id);
      if (nameOwner == null) {
        break missingId;
      }

      id = R.id.name_owner_layout;
      TextInputLayout nameOwnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameOwnerLayout == null) {
        break missingId;
      }

      id = R.id.passages_btn;
      ExtendedFloatingActionButton passagesBtn = ViewBindings.findChildViewById(rootView, id);
      if (passagesBtn == null) {
        break missingId;
      }

      id = R.id.picture_list;
      Flow pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.plate;
      Plate plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.renavam;
      TextInputEditText renavam = ViewBindings.findChildViewById(rootView, id);
      if (renavam == null) {
        break missingId;
      }

      id = R.id.renavam_layout;
      TextInputLayout renavamLayout = ViewBindings.findChildViewById(rootView, id);
      if (renavamLayout == null) {
        break missingId;
      }

      id = R.id.restriction;
      RelatedInfoCard restriction = ViewBindings.findChildViewById(rootView, id);
      if (restriction == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.type;
      TextOverview type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.vehicle_layout;
      ConstraintLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ScrollView throws
      // a ClassCastException here rather than the missing-view error.
      ScrollView vehicleRoot = (ScrollView) rootView;

      // The cast root is passed twice, once as the private rootView and once as the public
      // vehicleRoot.
      return new FragmentVehicleBinding((ScrollView) rootView, addPictureBtn, barrier, brandModel,
          chassis, chassisLayout, city, color, encountersBtn, engineNumber, engineNumberLayout,
          fabricationYear, fabricationYearLayout, invalidYearText, modelYear, modelYearLayout,
          nameOwner, nameOwnerLayout, passagesBtn, pictureList, plate, renavam, renavamLayout,
          restriction, saveBtn, type, vehicleLayout, vehicleRoot);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and the unchecked exception propagates to whoever called bind or
    // inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

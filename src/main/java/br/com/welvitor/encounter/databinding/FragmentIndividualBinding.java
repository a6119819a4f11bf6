/*
 * Wraps the fragment_individual layout, whose top view is a ScrollView, and exposes 39 of its
 * views as public final fields. Of these, 38 are found by id below the root, and individualRoot is
 * the root itself. The inflate overloads build the tree and pass its root to bind; bind also
 * accepts an already built tree. bind performs the 38 lookups in a fixed order and constructs the
 * instance only when all succeed. So a returned binding never holds a null field, and a layout
 * missing any one id makes bind throw NullPointerException naming it.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.individual.IndividualPicture;
import br.com.welvitor.encounter.ui.widget.restriction.RelatedInfoCard;
import br.com.welvitor.encounter.ui.widget.textoverview.TextOverview;
import br.com.welvitor.encounter.ui.widget.title.Title;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentIndividualBinding implements ViewBinding {
  /**
   * The same object as individualRoot: bind casts the one root view to ScrollView for both, so
   * getRoot() and individualRoot always return one instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ExtendedFloatingActionButton addPictureBtn;

  @NonNull
  public final MaterialDivider addressDivider;

  @NonNull
  public final TextOverview city;

  @NonNull
  public final TextOverview cityOfBirth;

  /**
   * First of nine TextInputEditText fields (cnh, complement, emitterRg, father, mother, name,
   * number, rg, zipCode), each paired with a TextInputLayout field of the same name plus Layout.
   * bind finds both members of a pair through separate ids, so each of the two ids must exist in
   * the layout.
   */
  @NonNull
  public final TextInputEditText cnh;

  @NonNull
  public final TextInputLayout cnhLayout;

  @NonNull
  public final TextInputEditText complement;

  @NonNull
  public final TextInputLayout complementLayout;

  @NonNull
  public final TextView cpf;

  @NonNull
  public final TextOverview dtBirth;

  @NonNull
  public final TextInputEditText emitterRg;

  @NonNull
  public final TextInputLayout emitterRgLayout;

  @NonNull
  public final ExtendedFloatingActionButton encountersBtn;

  @NonNull
  public final TextInputEditText father;

  @NonNull
  public final TextInputLayout fatherLayout;

  /**
   * female and male are separate RadioButton fields found by their own ids, independently of the
   * RadioGroup held in sex; bind does not check which group contains them.
   */
  @NonNull
  public final RadioButton female;

  @NonNull
  public final CheckBox homeless;

  @NonNull
  public final ConstraintLayout individualLayout;

  /**
   * Not located by id: bind assigns the root view here, because ViewBindings.findChildViewById
   * only searches below the root and would never return the root itself.
   */
  @NonNull
  public final ScrollView individualRoot;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final TextInputEditText mother;

  @NonNull
  public final TextInputLayout motherLayout;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextOverview neighborhood;

  @NonNull
  public final TextInputEditText number;

  @NonNull
  public final TextInputLayout numberLayout;

  /**
   * A ConstraintLayout Flow helper, which is a View subclass and so is found by id like every
   * other field.
   */
  @NonNull
  public final Flow pictureList;

  @NonNull
  public final IndividualPicture registerPicture;

  @NonNull
  public final RelatedInfoCard restriction;

  @NonNull
  public final TextInputEditText rg;

  @NonNull
  public final TextInputLayout rgLayout;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final RadioGroup sex;

  @NonNull
  public final Title sexTitle;

  @NonNull
  public final TextOverview street;

  @NonNull
  public final TextInputEditText zipCode;

  @NonNull
  public final TextInputLayout zipCodeLayout;

  /**
   * Private and called only from bind. Many parameters share a type (nine TextInputEditText, nine
   * TextInputLayout, five TextOverview), so a swapped argument still compiles and silently binds
   * the wrong view. The order here must stay in step with the call at the end of bind.
   */
  private FragmentIndividualBinding(@NonNull ScrollView rootView,
      @NonNull ExtendedFloatingActionButton addPictureBtn,
      @NonNull MaterialDivider addressDivider, @NonNull TextOverview city,
      @NonNull TextOverview cityOfBirth, @NonNull TextInputEditText cnh,
      @NonNull TextInputLayout cnhLayout, @NonNull TextInputEditText complement,
      @NonNull TextInputLayout complementLayout, @NonNull TextView cpf,
      @NonNull TextOverview dtBirth, @NonNull TextInputEditText emitterRg,
      @NonNull TextInputLayout emitterRgLayout,
      @NonNull ExtendedFloatingActionButton encountersBtn, @NonNull TextInputEditText father,
      @NonNull TextInputLayout fatherLayout, @NonNull RadioButton female, @NonNull CheckBox homeless,
      @NonNull ConstraintLayout individualLayout, @NonNull ScrollView individualRoot,
      @NonNull RadioButton male, @NonNull TextInputEditText mother,
      @NonNull TextInputLayout motherLayout, @NonNull TextInputEditText name,
      @NonNull TextInputLayout nameLayout, @NonNull TextView nameTitle,
      @NonNull TextOverview neighborhood, @NonNull TextInputEditText number,
      @NonNull TextInputLayout numberLayout, @NonNull Flow pictureList,
      @NonNull IndividualPicture registerPicture, @NonNull RelatedInfoCard restriction,
      @NonNull TextInputEditText rg, @NonNull TextInputLayout rgLayout,
      @NonNull MaterialButton saveBtn, @NonNull RadioGroup sex, @NonNull Title sexTitle,
      @NonNull TextOverview street, @NonNull TextInputEditText zipCode,
      @NonNull TextInputLayout zipCodeLayout) {
    this.rootView = rootView;
    this.addPictureBtn = addPictureBtn;
    this.addressDivider = addressDivider;
    this.city = city;
    this.cityOfBirth = cityOfBirth;
    this.cnh = cnh;
    this.cnhLayout = cnhLayout;
    this.complement = complement;
    this.complementLayout = complementLayout;
    this.cpf = cpf;
    this.dtBirth = dtBirth;
    this.emitterRg = emitterRg;
    this.emitterRgLayout = emitterRgLayout;
    this.encountersBtn = encountersBtn;
    this.father = father;
    this.fatherLayout = fatherLayout;
    this.female = female;
    this.homeless = homeless;
    this.individualLayout = individualLayout;
    this.individualRoot = individualRoot;
    this.male = male;
    this.mother = mother;
    this.motherLayout = motherLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.nameTitle = nameTitle;
    this.neighborhood = neighborhood;
    this.number = number;
    this.numberLayout = numberLayout;
    this.pictureList = pictureList;
    this.registerPicture = registerPicture;
    this.restriction = restriction;
    this.rg = rg;
    this.rgLayout = rgLayout;
    this.saveBtn = saveBtn;
    this.sex = sex;
    this.sexTitle = sexTitle;
    this.street = street;
    this.zipCode = zipCode;
    this.zipCodeLayout = zipCodeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build the root's layout parameters from, and
   * the ScrollView comes back unattached.
   */
  @NonNull
  public static FragmentIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters to the inflater; attachToParent true
   * requires a non-null parent, because the method then calls addView on it.
   */
  @NonNull
  public static FragmentIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off so the inflater returns the ScrollView root instead of the parent,
    // which is the view bind must cast and search.
    View root = inflater.inflate(R.layout.fragment_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, alphabetical by id name from add_picture_btn to zip_code_layout.
   * Only the first missing id is reported, so a layout lacking several ids shows them one per
   * failed call.
   */
  @NonNull
  public static FragmentIndividualBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.add_picture_btn;
      ExtendedFloatingActionButton addPictureBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPictureBtn == null) {
        break missingId;
      }

      id = R.id.address_divider;
      MaterialDivider addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.city;
      TextOverview city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_of_birth;
      TextOverview cityOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (cityOfBirth == null) {
        break missingId;
      }

      id = R.id.cnh;
      TextInputEditText cnh = ViewBindings.findChildViewById(rootView, id);
      if (cnh == null) {
        break missingId;
      }

      id = R.id.cnh_layout;
      TextInputLayout cnhLayout = ViewBindings.findChildViewById(rootView, id);
      if (cnhLayout == null) {
        break missingId;
      }

      id = R.id.complement;
      TextInputEditText complement = ViewBindings.findChildViewById(rootView, id);
      if (complement == null) {
        break missingId;
      }

      id = R.id.complement_layout;
      TextInputLayout complementLayout = ViewBindings.findChildViewById(rootView, id);
      if (complementLayout == null) {
        break missingId;
      }

      id = R.id.cpf;
      TextView cpf = ViewBindings.findChildViewById(rootView, id);
      if (cpf == null) {
        break missingId;
      }

      id = R.id.dt_birth;
      TextOverview dtBirth = ViewBindings.findChildViewById(rootView, id);
      if (dtBirth == null) {
        break missingId;
      }

      id = R.id.emitter_rg;
      TextInputEditText emitterRg = ViewBindings.findChildViewById(rootView, id);
      if (emitterRg == null) {
        break missingId;
      }

      id = R.id.emitter_rg_layout;
      TextInputLayout emitterRgLayout = ViewBindings.findChildViewById(rootView, id);
      if (emitterRgLayout == null) {
        break missingId;
      }

      id = R.id.encounters_btn;
      ExtendedFloatingActionButton encountersBtn = ViewBindings.findChildViewById(rootView, id);
      if (encountersBtn == null) {
        break missingId;
      }

      id = R.id.father;
      TextInputEditText father = ViewBindings.findChildViewById(rootView, id);
      if (father == null) {
        break missingId;
      }

      id = R.id.father_layout;
      TextInputLayout fatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (fatherLayout == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.homeless;
      CheckBox homeless = ViewBindings.findChildViewById(rootView, id);
      if (homeless == null) {
        break missingId;
      }

      // individual_layout is a ConstraintLayout found below the ScrollView root, like the other
      // children, and is checked for null in the same way.
      id = R.id.individual_layout;
      ConstraintLayout individualLayout = ViewBindings.findChildViewById(rootView, id);
      if (individualLayout == null) {
        break missingId;
      }

      // This step assigns no id and has no null check, since the root was passed in. The cast
      // throws ClassCastException for a root that is not a ScrollView before any later lookup
      // runs.
      ScrollView individualRoot = (ScrollView) rootView;

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.mother;
      TextInputEditText mother = ViewBindings.findChildViewById(rootView, id);
      if (mother == null) {
        break missingId;
      }

      id = R.id.mother_layout;
      TextInputLayout motherLayout = ViewBindings.findChildViewById(rootView, id);
      if (motherLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.neighborhood;
      TextOverview neighborhood = ViewBindings.findChildViewById(rootView, id);
      if (neighborhood == null) {
        break missingId;
      }

      id = R.id.number;
      TextInputEditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_layout;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.picture_list;
      Flow pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.register_picture;
      IndividualPicture registerPicture = ViewBindings.findChildViewById(rootView, id);
      if (registerPicture == null) {
        break missingId;
      }

      id = R.id.restriction;
      RelatedInfoCard restriction = ViewBindings.findChildViewById(rootView, id);
      if (restriction == null) {
        break missingId;
      }

      id = R.id.rg;
      TextInputEditText rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      TextInputLayout rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sex;
      RadioGroup sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.sex_title;
      Title sexTitle = ViewBindings.findChildViewById(rootView, id);
      if (sexTitle == null) {
        break missingId;
      }

      id = R.id.street;
      TextOverview street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.zip_code;
      TextInputEditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = R.id.zip_code_layout;
      TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the cast rootView in first
      // position and individualRoot are the same object, so the root is stored twice.
      return new FragmentIndividualBinding((ScrollView) rootView, addPictureBtn, addressDivider,
          city, cityOfBirth, cnh, cnhLayout, complement, complementLayout, cpf, dtBirth, emitterRg,
          emitterRgLayout, encountersBtn, father, fatherLayout, female, homeless, individualLayout,
          individualRoot, male, mother, motherLayout, name, nameLayout, nameTitle, neighborhood,
          number, numberLayout, pictureList, registerPicture, restriction, rg, rgLayout, saveBtn,
          sex, sexTitle, street, zipCode, zipCodeLayout);
    }
    // Worked case: if only zip_code_layout is absent, the first 37 lookups succeed, id holds
    // R.id.zip_code_layout when the block is left, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partly filled binding keeps the rule that callers never
    // receive an instance with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

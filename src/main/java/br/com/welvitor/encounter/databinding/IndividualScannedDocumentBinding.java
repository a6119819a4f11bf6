/*
 * Binds the individual_scanned_document layout, exposing one TextView and several TitledText views
 * as final fields. inflate builds the tree, optionally attaches it to a parent, and hands the root
 * to bind. bind resolves each required child by id in a fixed order and throws on the first absent
 * one. The ConstraintLayout root is exposed through getRoot and again as scannedDocumentRoot, both
 * holding the same object.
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
import br.com.welvitor.encounter.ui.widget.title.text.TitledText;

public final class IndividualScannedDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitledText cnh;

  @NonNull
  public final TitledText cpf;

  @NonNull
  public final TitledText dtBirth;

  @NonNull
  public final TitledText father;

  /**
   * The only plain TextView among the child fields; the other children are TitledText, so code
   * that treats the children alike must handle this one separately.
   */
  @NonNull
  public final TextView invalidCpf;

  @NonNull
  public final TitledText mother;

  @NonNull
  public final TitledText name;

  @NonNull
  public final TitledText rg;

  @NonNull
  public final TitledText rgEmitter;

  /**
   * Same object as the private rootView; bind fills it from the cast root, so no lookup can fail
   * for it.
   */
  @NonNull
  public final ConstraintLayout scannedDocumentRoot;

  /**
   * Private, so only bind creates instances; the arguments are stored unchecked because bind has
   * already rejected every null.
   */
  private IndividualScannedDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitledText cnh, @NonNull TitledText cpf, @NonNull TitledText dtBirth,
      @NonNull TitledText father, @NonNull TextView invalidCpf, @NonNull TitledText mother,
      @NonNull TitledText name, @NonNull TitledText rg, @NonNull TitledText rgEmitter,
      @NonNull ConstraintLayout scannedDocumentRoot) {
    this.rootView = rootView;
    this.cnh = cnh;
    this.cpf = cpf;
    this.dtBirth = dtBirth;
    this.father = father;
    this.invalidCpf = invalidCpf;
    this.mother = mother;
    this.name = name;
    this.rg = rg;
    this.rgEmitter = rgEmitter;
    this.scannedDocumentRoot = scannedDocumentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualScannedDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualScannedDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation so that bind always receives the layout root; a null
    // parent with attachToParent set to true throws in addView.
    View root = inflater.inflate(R.layout.individual_scanned_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualScannedDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run from cnh down to rg_emitter, and id is updated before each one, so a break
    // leaves id at the first absent view: with both cpf and mother missing, the message names cpf.
    missingId: {
      id = R.id.cnh;
      // Returns null when no view under rootView has this id; a view with the id but not of class
      // TitledText fails the assignment with a ClassCastException instead.
      TitledText cnh = ViewBindings.findChildViewById(rootView, id);
      if (cnh == null) {
        break missingId;
      }

      id = R.id.cpf;
      TitledText cpf = ViewBindings.findChildViewById(rootView, id);
      if (cpf == null) {
        break missingId;
      }

      id = R.id.dt_birth;
      TitledText dtBirth = ViewBindings.findChildViewById(rootView, id);
      if (dtBirth == null) {
        break missingId;
      }

      id = R.id.father;
      TitledText father = ViewBindings.findChildViewById(rootView, id);
      if (father == null) {
        break missingId;
      }

      id = R.id.invalid_cpf;
      TextView invalidCpf = ViewBindings.findChildViewById(rootView, id);
      if (invalidCpf == null) {
        break missingId;
      }

      id = R.id.mother;
      TitledText mother = ViewBindings.findChildViewById(rootView, id);
      if (mother == null) {
        break missingId;
      }

      id = R.id.name;
      TitledText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rg;
      TitledText rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rg_emitter;
      TitledText rgEmitter = ViewBindings.findChildViewById(rootView, id);
      if (rgEmitter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout scannedDocumentRoot = (ConstraintLayout) rootView;

      return new IndividualScannedDocumentBinding((ConstraintLayout) rootView, cnh, cpf, dtBirth,
          father, invalidCpf, mother, name, rg, rgEmitter, scannedDocumentRoot);
    }
    // Reached only through a break, and reports one id per failure, so fixing a layout may reveal
    // further missing ids on the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

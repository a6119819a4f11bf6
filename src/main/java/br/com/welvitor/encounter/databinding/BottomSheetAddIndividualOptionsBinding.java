/*
 * Binds the bottom_sheet_add_individual_options layout, which carries three views of the custom
 * BottomSheetOption type, to one holder with a public field per view. Callers inflate or bind,
 * then reach each option through those fields. The private constructor is reached only after bind
 * has found all three.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;
import br.com.welvitor.encounter.ui.widget.bottomsheet.BottomSheetOption;

public final class BottomSheetAddIndividualOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetOption addCpf;

  @NonNull
  public final BottomSheetOption addWithoutCpf;

  @NonNull
  public final BottomSheetOption scanDocument;

  private BottomSheetAddIndividualOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetOption addCpf, @NonNull BottomSheetOption addWithoutCpf,
      @NonNull BottomSheetOption scanDocument) {
    this.rootView = rootView;
    this.addCpf = addCpf;
    this.addWithoutCpf = addWithoutCpf;
    this.scanDocument = scanDocument;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddIndividualOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddIndividualOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes layout params here. Attaching is left to the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_add_individual_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddIndividualOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups go add_cpf, add_without_cpf, scan_document, and the first absent one ends the block
    // with id still set to it.
    missingId: {
      id = R.id.add_cpf;
      BottomSheetOption addCpf = ViewBindings.findChildViewById(rootView, id);
      if (addCpf == null) {
        break missingId;
      }

      id = R.id.add_without_cpf;
      BottomSheetOption addWithoutCpf = ViewBindings.findChildViewById(rootView, id);
      if (addWithoutCpf == null) {
        break missingId;
      }

      id = R.id.scan_document;
      BottomSheetOption scanDocument = ViewBindings.findChildViewById(rootView, id);
      if (scanDocument == null) {
        break missingId;
      }

      // All three options were found, and the cast demands a ConstraintLayout root or throws
      // ClassCastException.
      return new BottomSheetAddIndividualOptionsBinding((ConstraintLayout) rootView, addCpf,
          addWithoutCpf, scanDocument);
    }
    // Turns the numeric id back into its resource name so the message is readable, such as
    // br.com.welvitor.encounter:id/scan_document when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

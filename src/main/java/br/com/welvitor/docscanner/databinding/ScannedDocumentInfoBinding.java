/*
 * Turns the scanned_document_info layout into a holder of typed references: nine scanField
 * TextViews, nine scanValue TextViews, one separator View and the root ConstraintLayout.
 * ActivityRealTimeBinding.bind calls bind on its included view, so this class also validates that
 * nested subtree. bind looks the children up one by one in a fixed order and either returns a
 * fully filled instance or throws a NullPointerException naming the first ID it could not find.
 */
package br.com.welvitor.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.docscanner.R;

public final class ScannedDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scanFieldBirth;

  @NonNull
  public final TextView scanFieldCnh;

  @NonNull
  public final TextView scanFieldCnhcat;

  @NonNull
  public final TextView scanFieldCpf;

  @NonNull
  public final TextView scanFieldEmitter;

  @NonNull
  public final TextView scanFieldFather;

  @NonNull
  public final TextView scanFieldMother;

  @NonNull
  public final TextView scanFieldName;

  @NonNull
  public final TextView scanFieldRg;

  /**
   * Typed as plain View, so any view class can carry this ID without a cast failure.
   */
  @NonNull
  public final View scanFieldSeparator;

  @NonNull
  public final TextView scanValueBirth;

  @NonNull
  public final TextView scanValueCnh;

  @NonNull
  public final TextView scanValueCnhcat;

  @NonNull
  public final TextView scanValueCpf;

  @NonNull
  public final TextView scanValueEmitter;

  @NonNull
  public final TextView scanValueFather;

  @NonNull
  public final TextView scanValueMother;

  @NonNull
  public final TextView scanValueName;

  @NonNull
  public final TextView scanValueRg;

  /**
   * Refers to the same object as rootView; bind stores the root twice and does no lookup for it.
   */
  @NonNull
  public final ConstraintLayout scannedDocumentConstraint;

  /**
   * Private; only bind calls it, after all nineteen lookups have returned non-null views.
   */
  private ScannedDocumentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scanFieldBirth, @NonNull TextView scanFieldCnh,
      @NonNull TextView scanFieldCnhcat, @NonNull TextView scanFieldCpf,
      @NonNull TextView scanFieldEmitter, @NonNull TextView scanFieldFather,
      @NonNull TextView scanFieldMother, @NonNull TextView scanFieldName,
      @NonNull TextView scanFieldRg, @NonNull View scanFieldSeparator,
      @NonNull TextView scanValueBirth, @NonNull TextView scanValueCnh,
      @NonNull TextView scanValueCnhcat, @NonNull TextView scanValueCpf,
      @NonNull TextView scanValueEmitter, @NonNull TextView scanValueFather,
      @NonNull TextView scanValueMother, @NonNull TextView scanValueName,
      @NonNull TextView scanValueRg, @NonNull ConstraintLayout scannedDocumentConstraint) {
    this.rootView = rootView;
    this.scanFieldBirth = scanFieldBirth;
    this.scanFieldCnh = scanFieldCnh;
    this.scanFieldCnhcat = scanFieldCnhcat;
    this.scanFieldCpf = scanFieldCpf;
    this.scanFieldEmitter = scanFieldEmitter;
    this.scanFieldFather = scanFieldFather;
    this.scanFieldMother = scanFieldMother;
    this.scanFieldName = scanFieldName;
    this.scanFieldRg = scanFieldRg;
    this.scanFieldSeparator = scanFieldSeparator;
    this.scanValueBirth = scanValueBirth;
    this.scanValueCnh = scanValueCnh;
    this.scanValueCnhcat = scanValueCnhcat;
    this.scanValueCpf = scanValueCpf;
    this.scanValueEmitter = scanValueEmitter;
    this.scanValueFather = scanValueFather;
    this.scanValueMother = scanValueMother;
    this.scanValueName = scanValueName;
    this.scanValueRg = scanValueRg;
    this.scannedDocumentConstraint = scannedDocumentConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannedDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into a null parent without attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannedDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned tree starts at this layout's root; the manual
    // addView then attaches it when asked, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.scanned_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannedDocumentInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order; if both scan_field_birth and scan_field_rg are absent, the
      // error names scan_field_birth because the first null breaks out at once.
      id = R.id.scan_field_birth;
      // findChildViewById returns a generic type, so the TextView cast happens at this assignment;
      // a non-TextView carrying this ID throws ClassCastException rather than reaching the
      // missing-ID path.
      TextView scanFieldBirth = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldBirth == null) {
        break missingId;
      }

      id = R.id.scan_field_cnh;
      TextView scanFieldCnh = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldCnh == null) {
        break missingId;
      }

      id = R.id.scan_field_cnhcat;
      TextView scanFieldCnhcat = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldCnhcat == null) {
        break missingId;
      }

      id = R.id.scan_field_cpf;
      TextView scanFieldCpf = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldCpf == null) {
        break missingId;
      }

      id = R.id.scan_field_emitter;
      TextView scanFieldEmitter = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldEmitter == null) {
        break missingId;
      }

      id = R.id.scan_field_father;
      TextView scanFieldFather = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldFather == null) {
        break missingId;
      }

      id = R.id.scan_field_mother;
      TextView scanFieldMother = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldMother == null) {
        break missingId;
      }

      id = R.id.scan_field_name;
      TextView scanFieldName = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldName == null) {
        break missingId;
      }

      id = R.id.scan_field_rg;
      TextView scanFieldRg = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldRg == null) {
        break missingId;
      }

      // Only presence is checked here, since the target type is View.
      id = R.id.scan_field_separator;
      View scanFieldSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scanFieldSeparator == null) {
        break missingId;
      }

      // The value lookups follow the same pattern as the field lookups; nine scanField IDs plus
      // the separator come first, then nine scanValue IDs.
      id = R.id.scan_value_birth;
      TextView scanValueBirth = ViewBindings.findChildViewById(rootView, id);
      if (scanValueBirth == null) {
        break missingId;
      }

      id = R.id.scan_value_cnh;
      TextView scanValueCnh = ViewBindings.findChildViewById(rootView, id);
      if (scanValueCnh == null) {
        break missingId;
      }

      id = R.id.scan_value_cnhcat;
      TextView scanValueCnhcat = ViewBindings.findChildViewById(rootView, id);
      if (scanValueCnhcat == null) {
        break missingId;
      }

      id = R.id.scan_value_cpf;
      TextView scanValueCpf = ViewBindings.findChildViewById(rootView, id);
      if (scanValueCpf == null) {
        break missingId;
      }

      id = R.id.scan_value_emitter;
      TextView scanValueEmitter = ViewBindings.findChildViewById(rootView, id);
      if (scanValueEmitter == null) {
        break missingId;
      }

      id = R.id.scan_value_father;
      TextView scanValueFather = ViewBindings.findChildViewById(rootView, id);
      if (scanValueFather == null) {
        break missingId;
      }

      id = R.id.scan_value_mother;
      TextView scanValueMother = ViewBindings.findChildViewById(rootView, id);
      if (scanValueMother == null) {
        break missingId;
      }

      id = R.id.scan_value_name;
      TextView scanValueName = ViewBindings.findChildViewById(rootView, id);
      if (scanValueName == null) {
        break missingId;
      }

      id = R.id.scan_value_rg;
      TextView scanValueRg = ViewBindings.findChildViewById(rootView, id);
      if (scanValueRg == null) {
        break missingId;
      }

      // No lookup for this one: the root itself is cast, so a root that is not a ConstraintLayout
      // throws ClassCastException before the constructor runs.
      ConstraintLayout scannedDocumentConstraint = (ConstraintLayout) rootView;

      // Reached only when every lookup above returned non-null, so the instance never holds a null
      // view.
      return new ScannedDocumentInfoBinding((ConstraintLayout) rootView, scanFieldBirth,
          scanFieldCnh, scanFieldCnhcat, scanFieldCpf, scanFieldEmitter, scanFieldFather,
          scanFieldMother, scanFieldName, scanFieldRg, scanFieldSeparator, scanValueBirth,
          scanValueCnh, scanValueCnhcat, scanValueCpf, scanValueEmitter, scanValueFather,
          scanValueMother, scanValueName, scanValueRg, scannedDocumentConstraint);
    }
    // Converts the numeric ID left in id into its resource name for the message; the failure is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

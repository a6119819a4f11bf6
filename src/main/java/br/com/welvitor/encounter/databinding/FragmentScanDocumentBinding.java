/*
 * Binds fragment_scan_document: retry and save buttons, an error text and a ScrollView for the
 * scanned document preview, all under a ConstraintLayout root. inflate builds the layout,
 * optionally adds it to a parent and hands the root to bind. bind looks the four views up by id in
 * a set order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package br.com.welvitor.encounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.encounter.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentScanDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton retryBtn;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextView scanError;

  @NonNull
  public final ScrollView scannedDocumentPreview;

  /**
   * Private, so instances come from bind alone and all four fields are non-null.
   */
  private FragmentScanDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton retryBtn,
      @NonNull MaterialButton saveBtn,
      @NonNull TextView scanError,
      @NonNull ScrollView scannedDocumentPreview) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
    this.saveBtn = saveBtn;
    this.scanError = scanError;
    this.scannedDocumentPreview = scannedDocumentPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not applied, and the caller still has
    // to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_scan_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out with id left at its id. For example, a layout without scan_error
    // reports scan_error even if scanned_document_preview is also missing.
    missingId: {
      id = R.id.retry_btn;
      MaterialButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scan_error;
      TextView scanError = ViewBindings.findChildViewById(rootView, id);
      if (scanError == null) {
        break missingId;
      }

      id = R.id.scanned_document_preview;
      ScrollView scannedDocumentPreview = ViewBindings.findChildViewById(rootView, id);
      if (scannedDocumentPreview == null) {
        break missingId;
      }

      return new FragmentScanDocumentBinding((ConstraintLayout) rootView, retryBtn, saveBtn, scanError, scannedDocumentPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

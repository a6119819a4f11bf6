/*
 * Turns the activity_real_time layout into a holder of typed view references: both inflate
 * overloads build the view tree and hand it to bind, which looks up four required children by ID,
 * wraps the included subtree with ScannedDocumentInfoBinding.bind, and stores everything in final
 * fields. If any child is absent, bind throws a NullPointerException naming the first missing ID,
 * in lookup order.
 */
package br.com.welvitor.docscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.welvitor.docscanner.R;
import br.com.welvitor.docscanner.ui.customview.DrawOverlayView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityRealTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final LinearProgressIndicator documentScanProgress;

  @NonNull
  public final DrawOverlayView overlay;

  @NonNull
  public final ScannedDocumentInfoBinding scannedDocumentInclude;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; no field is ever
   * null.
   */
  private ActivityRealTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull LinearProgressIndicator documentScanProgress,
      @NonNull DrawOverlayView overlay, @NonNull ScannedDocumentInfoBinding scannedDocumentInclude) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.documentScanProgress = documentScanProgress;
    this.overlay = overlay;
    this.scannedDocumentInclude = scannedDocumentInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, and no parent's layout params are applied
    // to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so bind receives the layout's
    // own root rather than the parent; with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealTimeBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so a break out of the labeled block leaves it naming the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.document_scan_progress;
      LinearProgressIndicator documentScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (documentScanProgress == null) {
        break missingId;
      }

      id = R.id.overlay;
      DrawOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.scanned_document_include;
      View scannedDocumentInclude = ViewBindings.findChildViewById(rootView, id);
      if (scannedDocumentInclude == null) {
        break missingId;
      }
      // The included view gets its own binding, so all of its children are required too, and a
      // missing one fails inside that nested bind with its own ID.
      ScannedDocumentInfoBinding binding_scannedDocumentInclude = ScannedDocumentInfoBinding.bind(scannedDocumentInclude);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRealTimeBinding((ConstraintLayout) rootView, cameraPreview,
          documentScanProgress, overlay, binding_scannedDocumentInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

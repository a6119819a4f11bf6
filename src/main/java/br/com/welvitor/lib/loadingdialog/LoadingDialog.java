/*
 * Shows a non-cancelable progress dialog as soon as it is constructed, and closes it once
 * addLoadedRequest has been called as many times as the count given at construction. Each show and
 * dismiss is skipped while the activity is finishing. The title comes from a string resource, a
 * raw string or the default loading text, and can be replaced later through the TextView kept from
 * the inflated layout.
 */
package br.com.welvitor.lib.loadingdialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.welvitor.lib.R;

public class LoadingDialog {

    private final Activity activity;
    private final int toLoad;
    /**
     * Counts completed requests and is compared against toLoad by isFinished.
     */
    private int loaded = 0;
    private AlertDialog dialog;
    private TextView titleTv;

    public LoadingDialog(Activity activity, int toBeLoaded) {
        this.activity = activity;
        this.toLoad = toBeLoaded;

        String dialogTitle = activity.getResources().getString(R.string.base_generic_text_loading);
        createDialog(dialogTitle);
    }

    public LoadingDialog(Activity activity, int toBeLoaded, String customText) {
        this.activity = activity;
        this.toLoad = toBeLoaded;

        createDialog(customText);
    }

    public LoadingDialog(Activity activity, int toBeLoaded, int customText) {
        this(activity, toBeLoaded, activity.getString(customText));
    }

    private void createDialog(String title) {
        View view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog_layout, null, false);
        titleTv = view.findViewById(R.id.loading_dialog_title);
        titleTv.setText(title);

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only addLoadedRequest or dismiss can close it.
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(view)
                .create();

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void addLoadedRequest() {
        loaded++;

        if (isFinished() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    @Deprecated
    public void forceDismiss() {
        dismiss();
    }

    public boolean isFinished() {
        // Integer percent: toLoad 3 and loaded 3 give 100, so it is finished; loaded 4 gives 133,
        // so counting past the target reads as not finished. toLoad must not be zero, because
        // integer division by zero throws ArithmeticException.
        int percent = loaded * 100 / toLoad;
        return percent == 100;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }
}

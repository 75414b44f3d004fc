/*
 * Ends the camera screen with the scanned value: on a successful scan, the raw text of the first
 * barcode is put into a result intent under "result_from_barcode", and the activity finishes with
 * RESULT_OK.
 */
package app.welcome;

import android.app.Activity;
import android.content.Intent;

import com.drarerex.vomar.ui.welcome.CameraActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.Barcode;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class BarcodeResultListener implements OnSuccessListener<List<Barcode>> {
    public final CameraActivity activity;

    public BarcodeResultListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final List<Barcode> result) {
        final List<Barcode> barcodeList = result;

        // Only pick the first one
        Barcode barcode = CollectionsKt.getOrNull(barcodeList, 0);

        // An empty list, or a first barcode without a raw value, sets no result and leaves the
        // activity open.
        if (barcode != null) {
            String value = barcode.getRawValue();
            if (value != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result_from_barcode", value);

                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }
}

package app.welcome;

import android.app.Activity;
import android.content.Intent;

import com.drarerex.vomar.ui.welcome.CameraActivity;

import m.q.b.k_2;

import java.util.List;

/**
 * Returns the first scanned value to the caller and closes the camera screen.
 */
public final class BarcodeResultListener implements d.f.a.b.m.f {
    public final CameraActivity activity;

    public BarcodeResultListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(final Object result) {
        final List barcodeList = (List) result;
        k_2.e(this.activity, "this$0");
        k_2.d(barcodeList, "barcodeList");

        // Only pick the first one
        d.f.h.b.a.a barcode = (d.f.h.b.a.a) m.m.e.m(barcodeList, 0);

        // An empty list gives null. The activity then stays open for the next frame.
        if (barcode != null) {
            String value = barcode.a.k();
            if (value != null) {
                Intent resultIntent = new Intent();
                // The caller reads the scanned value under this key.
                resultIntent.putExtra("result_from_barcode", value);

                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }
}

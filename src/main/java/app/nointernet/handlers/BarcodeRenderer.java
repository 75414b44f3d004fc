/*
 * Fills the no-connection card with a stored barcode. It writes the digits as text, builds a
 * barcode bitmap sized from the measured width of its container, and puts that bitmap into the bar
 * image. Each view is looked up again through fragment.getView(), so if the fragment has no view,
 * every step does nothing. It touches views, so it has to run on the main thread.
 */
package app.nointernet.handlers;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.nointernet.NoConnectionFragment;

import app.home.AppExtensionsKt;
import app.dialog.Ean13Barcode;

public final class BarcodeRenderer implements Runnable {
    public final NoConnectionFragment fragment;
    public final String barcode;

    public BarcodeRenderer(NoConnectionFragment fragment, String barcode) {
        this.fragment = fragment;
        this.barcode = barcode;
    }

    @Override
    public final void run() {
        View root = fragment.getView();
        TextView textView = root == null ? null : root.findViewById(R.id.fragment_no_connection_card_barcode_text);
        if (textView != null) {
            textView.setText(barcode);
        }
        View rectangleRoot = fragment.getView();
        ConstraintLayout constraintLayout;
        if (rectangleRoot == null) {
            constraintLayout = null;
        } else {
            constraintLayout = rectangleRoot.findViewById(R.id.fragment_no_connection_barcode_rectangle_image);
        }
        Bitmap bitmap = null;
        // The width comes from the container's measured width, with 220 as the second argument. A
        // width of 300 gives a 300 by 180 bitmap, because the int cast truncates the float
        // product.
        Integer measuredWidthOrDefault = constraintLayout == null ? null : AppExtensionsKt.getMeasuredWidthOrDefault(constraintLayout, 220);
        if (measuredWidthOrDefault != null) {
            int width = measuredWidthOrDefault.intValue();
            // The barcode bitmap is 60% as high as it is wide.
            bitmap = new Ean13Barcode(barcode).renderBitmap(width, (int) (width * 0.6f));
        }
        ImageView imageView = null;
        View barRoot = fragment.getView();
        if (barRoot != null) {
            imageView = barRoot.findViewById(R.id.fragment_no_connection_barcode_bar_image);
        }
        // If no container was found, the bitmap is still null, and setImageBitmap(null) clears
        // whatever image was shown.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

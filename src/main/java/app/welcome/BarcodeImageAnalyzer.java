/*
 * Feeds camera frames to the barcode scanner: each analyzed frame is wrapped with its rotation and
 * passed to the scanner, and the asynchronous scan then reports its barcodes to a result listener,
 * logs any failure, and closes the frame when it completes.
 */
package app.welcome;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.drarerex.vomar.ui.welcome.CameraActivity;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

/**
 * Turns each camera frame into a scanner input image and hands it to the scanner.
 */
public final class BarcodeImageAnalyzer implements ImageAnalysis.Analyzer {
    public final CameraActivity activity;
    public final BarcodeScanner scanner;

    public BarcodeImageAnalyzer(final CameraActivity activity, final BarcodeScanner scanner) {
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    @androidx.camera.core.ExperimentalGetImage
    public final void analyze(final ImageProxy imageProxy) {
        Image image = imageProxy.getImage();

        if (image != null) {
            // Input image built from the camera frame and its rotation
            InputImage inputImage = InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
            // The close listener is attached on completion, so the frame stays open while the
            // scanner reads it and is released whether the scan succeeds or fails.
            scanner.process(inputImage)
                .addOnSuccessListener(new BarcodeResultListener(this.activity))
                .addOnFailureListener(ScannerFailureListener.INSTANCE)
                .addOnCompleteListener(new ImageProxyCloseListener(imageProxy));
        }
    }
}

/*
 * Sets up the camera for barcode scanning from a camera provider future. It builds a preview drawn
 * into the view finder, a scanner limited to the EAN-8, EAN-13, UPC-A and UPC-E formats, and an
 * image analysis use case whose frames go to BarcodeImageAnalyzer on a thread of their own. Both
 * use cases are then bound to the activity's lifecycle on the back camera. Because run waits on
 * the future, it blocks its thread until the provider is ready.
 */
package app.welcome;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.CameraActivity;

import timber.log.Timber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraBindingTask implements Runnable {
    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public final CameraActivity activity;

    public CameraBindingTask(final ListenableFuture<ProcessCameraProvider> cameraProviderFuture, final CameraActivity activity) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // get() blocks until the provider is ready and throws checked exceptions if the future
            // failed or the thread was interrupted; the outer catch rethrows them unchanged.
            ProcessCameraProvider cameraProvider = this.cameraProviderFuture.get();

            // Preview
            Preview preview = new Preview.Builder().build();
            // The view finder's surface provider is attached to the preview.
            preview.setSurfaceProvider(((PreviewView) activity.findViewById(R.id.view_finder)).getSurfaceProvider());

            // Barcode definition
            // The four format flags are ORed into one mask: 64 | 32 | 512 | 1024 = 1632.
            BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E)
                    .build();

            BarcodeScanner scanner = BarcodeScanning.getClient(options);

            // Image analysis
            ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

            // A single thread runs the analyze calls one after another, so this analyzer never
            // handles two frames in parallel.
            ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
            BarcodeImageAnalyzer analyzer = new BarcodeImageAnalyzer(activity, scanner);
            imageAnalysis.setAnalyzer(analysisExecutor, analyzer);
            // The thread ends with the activity.
            activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) analysisExecutor.shutdown();
            });

            // Select back camera as a default
            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

            try {
                // Use cases bound earlier to this provider are detached first, so only this
                // preview and analysis remain bound.
                cameraProvider.unbindAll();

                // Bind use cases to camera
                cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageAnalysis);
            } catch (final Exception exc) {
                // A binding failure is only logged: the screen then shows no preview and scans
                // nothing, and run returns normally.
                Timber.d("Camera use case binding failed:" + exc + " ");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions of the future without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable reaches the caller
        // unchanged; the declared RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

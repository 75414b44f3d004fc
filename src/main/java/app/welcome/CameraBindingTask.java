package app.welcome;

import androidx.camera.view.PreviewView;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.CameraActivity;

import d.f.a.b.g.h.ea;
import d.f.a.b.g.h.u9;

import h.e.b.m1;

import m.q.b.k_2;

import t.a.a.d_4;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the preview, barcode scanner and image analysis use cases, then binds them to the back
 * camera with the activity as lifecycle owner.
 */
public final class CameraBindingTask implements Runnable {
    public final d.f.b.e.a.c cameraProviderFuture;
    public final CameraActivity activity;

    public CameraBindingTask(final d.f.b.e.a.c cameraProviderFuture, final CameraActivity activity) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            k_2.e(this.cameraProviderFuture, "$cameraProviderFuture");
            k_2.e(activity, "this$0");
            Object value = this.cameraProviderFuture.get();
            k_2.d(value, "cameraProviderFuture.get()");
            h.e.c.c cameraProvider = (h.e.c.c) value;

            // Preview
            h.e.b.v1.z0 previewConfig = h.e.b.v1.z0.y();
            m1.b previewBuilder = new m1.b(previewConfig);
            // Rejects a config that carries both a target resolution and a target aspect ratio,
            // since the two cannot be combined.
            if (previewConfig.d(h.e.b.v1.p0.b, null) != null && previewConfig.d(h.e.b.v1.p0.d, null) != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
            h.e.b.v1.d1 previewUseCaseConfig = previewBuilder.b();
            m1 preview = new m1(previewUseCaseConfig);
            m1.d_2 surfaceProvider = ((PreviewView) activity.findViewById(R.id.view_finder)).getSurfaceProvider();
            Executor surfaceExecutor = m1.m;
            h.b.a.d();
            // A null surface provider clears the preview output. Otherwise the view finder's
            // provider is attached.
            if (surfaceProvider == null) {
                preview.n = null;
                preview.c_3 = 2;
                preview.i();
            } else {
                preview.n = surfaceProvider;
                preview.o = surfaceExecutor;
                preview.c_3 = 1;
                preview.i();
                if (preview.r) {
                    if (preview.r()) {
                        preview.s();
                        preview.r = false;
                    }
                } else if (preview.g != null) {
                    preview.k = preview.q(preview.b(), (h.e.b.v1.d1) preview.f_3, preview.g).e();
                    preview.h();
                }
            }
            k_2.d(preview,
                    "Builder()\n                .build()\n                .also {\n                    it.setSurfaceProvider(view_finder.surfaceProvider)\n                }");

            // Barcode definition
            int barcodeFormats = 64;
            // The four format flags are ORed into one mask: 64 | 32 | 512 | 1024 = 1632.
            int[] extraFormats = {32, 512, 1024};
            for (int index = 0; index < 3; index++) {
                barcodeFormats |= extraFormats[index];
            }
            d.f.h.b.a.c options = new d.f.h.b.a.c(barcodeFormats, null);

            k_2.d(options,
                    "Builder().setBarcodeFormats(Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E).build()");

            d.f.a.b.c.a.l(options, "You must provide a valid BarcodeScannerOptions.");
            d.f.h.b.a.e.e registrar = d.f.h.a.c.i_2.c().a(d.f.h.b.a.e.e.class);
            Objects.requireNonNull(registrar);
            d.f.h.b.a.e.h_2 scannerTask = (d.f.h.b.a.e.h_2) registrar.a.b(options);
            d.f.h.a.c.d_2 executorSource = registrar.b;
            Objects.requireNonNull(executorSource);
            Executor scannerExecutor = executorSource.a.get();
            u9 taskLogger = ea.a(d.f.h.b.a.e.b.b());
            BarcodeScannerImpl scanner = new BarcodeScannerImpl(options, scannerTask, scannerExecutor, taskLogger);
            k_2.d(scanner, "getClient(options)");

            // Image analysis
            h.e.b.v1.z0 analysisConfig = h.e.b.v1.z0.y();
            h.e.b.b1.c analysisBuilder = new h.e.b.b1.c(analysisConfig);
            if (analysisConfig.d(h.e.b.v1.p0.b, null) != null && analysisConfig.d(h.e.b.v1.p0.d, null) != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
            h.e.b.v1.k0 analysisUseCaseConfig = analysisBuilder.b();
            h.e.b.b1 imageAnalysis = new h.e.b.b1(analysisUseCaseConfig);

            k_2.d(imageAnalysis, "Builder()\n" +
                "                .build()");

            // A single thread, so frames reach the analyzer one at a time and in order.
            ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
            BarcodeImageAnalyzer analyzer = new BarcodeImageAnalyzer(activity, scanner);
            // The analyzer and its executor are replaced together while both locks are held.
            synchronized (imageAnalysis.n) {
                h.e.b.c1 analyzerHolder = imageAnalysis.m;
                h.e.b.o_2 wrappedAnalyzer = new h.e.b.o_2(imageAnalysis, analyzer);
                synchronized (analyzerHolder.d) {
                    analyzerHolder.a_4 = wrappedAnalyzer;
                    analyzerHolder.c = analysisExecutor;
                }
                if (imageAnalysis.o == null) {
                    imageAnalysis.c_3 = 1;
                    imageAnalysis.i();
                }
                imageAnalysis.o = analyzer;
            }

            // Select back camera as a default
            h.e.b.u0 cameraSelector = h.e.b.u0.b;
            k_2.d(cameraSelector, "DEFAULT_BACK_CAMERA");

            try {
                // Any failure here or while binding is only logged. The activity stays open with
                // no camera bound.
                cameraProvider.b();

                // Bind use cases to camera
                cameraProvider.a(activity, cameraSelector, preview, imageAnalysis);
            } catch (final Exception exc) {
                d_4.h("Camera use case binding failed:" + exc + " ", new Object[0]);
            }
        } catch (Throwable th) {
            // Checked exceptions, such as those from the future's get(), are rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions of the future without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates as is. This method never
        // returns normally.
        throw (T) thrown;
    }
}

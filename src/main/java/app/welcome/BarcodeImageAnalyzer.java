package app.welcome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import com.drarerex.vomar.ui.welcome.CameraActivity;

import d.f.a.b.g.j.g4;
import d.f.a.b.g.j.j6;
import d.f.a.b.g.j.k4;
import d.f.a.b.g.j.l4;
import d.f.a.b.g.j.m4;
import d.f.a.b.g.j.m6;
import d.f.a.b.g.j.q6;
import d.f.a.b.g.j.r4;
import d.f.a.b.g.j.r6;
import d.f.a.b.g.j.s4;
import d.f.a.b.g.j.x6;
import d.f.a.b.g.j.y6;

import h.e.b.b1;
import h.e.b.g1;

import m.q.b.k_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Turns each camera frame into a scanner input image, logs how it was built, and hands it to the
 * scanner.
 */
public final class BarcodeImageAnalyzer implements b1.a {
    public final CameraActivity activity;
    public final d.f.h.b.a.b scanner;

    public BarcodeImageAnalyzer(final CameraActivity activity, final d.f.h.b.a.b scanner) {
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    public final void a(final g1 imageProxy) {
        k_2.e(this.activity, "this$0");
        k_2.e(this.scanner, "$scanner");
        k_2.e(imageProxy, "imageProxy");
        Image image = imageProxy.Q();

        // Frames without a media image are skipped.
        if (image != null) {
            int rotationDegrees = imageProxy.x().a();
            long startTime = SystemClock.elapsedRealtime();
            d.f.a.b.c.a.l(image, "Please provide a valid image");
            boolean validRotation;
            // Only quarter turns pass. Any other rotation fails the check below.
            if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180) {
                if (rotationDegrees != 270) {
                    validRotation = false;
                } else {
                    rotationDegrees = 270;
                    validRotation = true;
                }
            } else {
                validRotation = true;
            }
            d.f.a.b.c.a.d(validRotation, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
            d.f.a.b.c.a.d(image.getFormat() == 256 || image.getFormat() == 35,
                    "Only JPEG and YUV_420_888 are supported now");

            // Input image built from the camera frame and its rotation
            Image.Plane[] planes = image.getPlanes();
            d.f.h.b.b.a inputImage;
            int byteCount;
            // JPEG frames are decoded and rotated here, so the scanner gets rotation 0. YUV frames
            // keep their rotation for the scanner to apply.
            if (image.getFormat() == 256) {
                byteCount = image.getPlanes()[0].getBuffer().limit();
                d.f.a.b.c.a.d(image.getFormat() == 256, "Only JPEG and YUV_420_888 are supported now");
                Image.Plane[] jpegPlanes = image.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                ((Buffer) buffer).rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = image.getWidth();
                int height = image.getHeight();
                Bitmap rotated;
                if (rotationDegrees == 0) {
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                }
                inputImage = new d.f.h.b.b.a(rotated, 0);
            } else {
                // Rewound so the scanner reads every plane from its start.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                int width = image.getWidth();
                int height = image.getHeight();
                inputImage = new d.f.h.b.b.a(image, width, height, rotationDegrees);
                // Y-plane size plus half of it for chroma: a 307200-byte plane gives 460800.
                byteCount = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }
            int format = image.getFormat();
            int imageHeight = image.getHeight();
            int imageWidth = image.getWidth();
            q6 logger;
            synchronized (y6.class) {
                Boolean enableFirelog = Boolean.TRUE;
                Integer firelogEventType = 1;
                if (enableFirelog == null || firelogEventType == null) {
                    StringBuilder missing = new StringBuilder();
                    if (enableFirelog == null) {
                        missing.append(" enableFirelog");
                    }
                    if (firelogEventType == null) {
                        missing.append(" firelogEventType");
                    }
                    String missingText = String.valueOf(missing);
                    int capacity = missingText.length() + 28;
                    String message = new StringBuilder(capacity).append("Missing required properties:").append(missingText).toString();
                    throw new IllegalStateException(message);
                }
                int eventType = firelogEventType;
                j6 loggingOptions = new j6("vision-common", true, eventType);
                // y6.a is created once, under the class lock, and reused for every frame.
                synchronized (y6.class) {
                    if (y6.a == null) {
                        y6.a = new x6();
                    }
                    logger = (q6) y6.a.b(loggingOptions);
                }
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            r4 event = r4.INPUT_IMAGE_CONSTRUCTION;
            Objects.requireNonNull(logger);
            long now = SystemClock.elapsedRealtime();
            // Logs the image construction at most once every 30 seconds
            if (logger.i.get(event) == null || now - logger.i.get(event).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
                logger.i.put(event, now);
                k4 imageInfo = new k4();
                // Maps the format code to the logged enum. For example, 35 gives YUV_420_888 and
                // any unlisted code gives UNKNOWN_FORMAT.
                imageInfo.c = format != -1
                        ? format != 35
                        ? format != 842094169 ? format != 16 ? format != 17 ? g4.UNKNOWN_FORMAT : g4.NV21 : g4.NV16
                        : g4.YV12 : g4.YUV_420_888 : g4.BITMAP;
                imageInfo.b = l4.ANDROID_MEDIA_IMAGE;
                // Masking clears the sign bit, so a negative value such as -1 is logged as
                // 2147483647.
                imageInfo.d = Integer.valueOf(byteCount).intValue() & 0x7fffffff;
                imageInfo.f = Integer.valueOf(imageHeight).intValue() & 0x7fffffff;
                imageInfo.e = Integer.valueOf(imageWidth).intValue() & 0x7fffffff;
                imageInfo.a = Long.valueOf(elapsed) & 0x7fffffffffffffffL;
                imageInfo.g = Integer.valueOf(rotationDegrees).intValue() & 0x7fffffff;
                m4 imageDetails = new m4(imageInfo);
                s4 eventBuilder = new s4();
                eventBuilder.c = imageDetails;
                r6 eventWrapper = new r6(eventBuilder, 0);
                String appVersion = logger.f.n() ? logger.f.k() : d.f.a.b.d.l.m_2.b.a(logger.h);
                m6 logTask = new m6(logger, eventWrapper, event, appVersion);
                // The log task is posted rather than run on the analysis thread.
                d.f.h.a.c.g_2.a().c.post(logTask);
            }
            k_2.d(inputImage, "fromMediaImage(\n" +
                "                    image,\n" +
                "                    imageProxy.imageInfo.rotationDegrees\n" +
                "                )");
            // Barcodes go to the activity and failures are logged. The completion listener closes
            // the frame.
            scanner.h0(inputImage)
                .e(new BarcodeResultListener(this.activity))
                .c(ScannerFailureListener.INSTANCE)
                .b(new ImageProxyCloseListener(imageProxy));
        }
    }
}

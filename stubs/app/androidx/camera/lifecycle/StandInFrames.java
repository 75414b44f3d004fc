// Stand-in part of the camera (see ProcessCameraProvider.java here): builds the frames a back
// camera would deliver (YUV_420_888, from a Bitmap) and hands each one to the analyzer that the app
// gave the ImageAnalysis with setAnalyzer, on the executor it gave with it. ImageAnalysis keeps
// those two private (its camera pipeline reads them), so they are read by reflection.
package androidx.camera.lifecycle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

final class StandInFrames {
    private StandInFrames() {
    }

    static void send(ImageAnalysis analysis, ImageProxy frame) {
        Executor executor = (Executor) field(analysis, "mSubscribedAnalyzerExecutor");
        ImageAnalysis.Analyzer analyzer = (ImageAnalysis.Analyzer) field(analysis, "mSubscribedAnalyzer");
        if (executor == null || analyzer == null) {
            frame.close();
            return;
        }
        // Every frame is queued on the executor, even while an earlier one is still being
        // analyzed. CameraX's ImageAnalysis, with its default keep-only-latest strategy, drops
        // frames the analyzer is too busy for.
        executor.execute(() -> analyzer.analyze(frame));
    }

    private static Object field(ImageAnalysis analysis, String name) {
        try {
            Field f = ImageAnalysis.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(analysis);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A YUV_420_888 frame of the picture: Y from the pixels' luminance, neutral chroma. */
    static ImageProxy frameOf(Bitmap picture, int rotationDegrees) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] argb = new int[width * height];
        picture.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            y[i] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
        }
        int chromaWidth = (width + 1) / 2;
        byte[] chroma = new byte[chromaWidth * ((height + 1) / 2)];
        Arrays.fill(chroma, (byte) 128);
        FrameImage image = new FrameImage(width, height, SystemClock.elapsedRealtimeNanos(), new FramePlane[]{
                new FramePlane(y, width), new FramePlane(chroma.clone(), chromaWidth), new FramePlane(chroma, chromaWidth)});
        return new FrameProxy(image, rotationDegrees);
    }

    static final class FramePlane extends Image.Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        FramePlane(byte[] bytes, int rowStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return buffer; }
    }

    static final class FrameImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final FramePlane[] planes;

        FrameImage(int width, int height, long timestamp, FramePlane[] planes) {
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            this.planes = planes;
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return timestamp; }
        public int getTransform() { return 0; }
        public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        /**
         * Closing releases nothing here. A platform Image frees its buffers on close and throws
         * IllegalStateException on later use, but these planes stay readable after the analyzer
         * closes the frame.
         */
        @Override public void close() { }
    }

    static final class FrameProxy implements ImageProxy, ImageInfo {
        private final FrameImage image;
        private final int rotationDegrees;
        private Rect cropRect;

        FrameProxy(FrameImage image, int rotationDegrees) {
            this.image = image;
            this.rotationDegrees = rotationDegrees;
            this.cropRect = new Rect(0, 0, image.getWidth(), image.getHeight());
        }

        @Override public void close() { image.close(); }
        @Override public Rect getCropRect() { return cropRect; }
        @Override public void setCropRect(Rect rect) { cropRect = rect != null ? rect : cropRect; }
        @Override public int getFormat() { return image.getFormat(); }
        @Override public int getHeight() { return image.getHeight(); }
        @Override public int getWidth() { return image.getWidth(); }
        @Override public PlaneProxy[] getPlanes() { return image.planes; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public Image getImage() { return image; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return image.getTimestamp(); }
        @Override public int getRotationDegrees() { return rotationDegrees; }
        @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
        @Override public void populateExifData(ExifData.Builder exifBuilder) { exifBuilder.setOrientationDegrees(rotationDegrees); }
    }
}

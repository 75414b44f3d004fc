// Stand-in for InputImage of com.google.mlkit:vision-common (ML Kit, brought by barcode-scanning
// 16.1.1), reduced to what the app calls: fromMediaImage. It copies the luminance (Y) plane of a
// YUV_420_888 camera frame, with the frame's rotation, for the scanner stand-in.
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 frames are read by this stand-in");
        }
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                y[row * width + col] = buffer.get(row * plane.getRowStride() + col * plane.getPixelStride());
            }
        }
        return new InputImage(y, width, height, rotationDegrees);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** Row-major luminance, width x height, before rotation. */
    public byte[] getLuminance() {
        return luminance;
    }
}

// Stand-in for BarcodeScanning of com.google.mlkit:barcode-scanning 16.1.1: ML Kit's scanner is
// native code that can't load on this JVM, so the client it gives hands each image on to zxing
// (com.google.zxing:core), which reads the barcode from the frame's pixels. As with ML Kit, the
// work runs off the main thread and the Task's listeners run on the main thread; an image without
// a barcode of the asked formats gives an empty list.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanning {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "barcode-scanner");
        t.setDaemon(true);
        return t;
    });

    /** ML Kit format bit -> zxing format, for the formats the app asks for. */
    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13);
        FORMATS.put(Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8);
        FORMATS.put(Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A);
        FORMATS.put(Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E);
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        int mask = options.getFormats();
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                if (closed) {
                    return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                }
                return Tasks.call(WORKER, () -> scan(image, mask));
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }

    private static List<Barcode> scan(InputImage image, int mask) {
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (Map.Entry<Integer, BarcodeFormat> f : FORMATS.entrySet()) {
            if ((mask & f.getKey()) != 0) wanted.add(f.getValue());
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] y = image.getLuminance();
        // turn the frame upright, as ML Kit does with the image's rotation
        int turns = (image.getRotationDegrees() / 90) % 4;
        for (int i = 0; i < turns; i++) {
            byte[] r = new byte[y.length];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    r[col * h + (h - 1 - row)] = y[row * w + col];
                }
            }
            y = r;
            int t = w; w = h; h = t;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            int format = 0;
            for (Map.Entry<Integer, BarcodeFormat> f : FORMATS.entrySet()) {
                if (f.getValue() == result.getBarcodeFormat()) format = f.getKey();
            }
            return Collections.singletonList(new Barcode(result.getText(), format));
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }
}

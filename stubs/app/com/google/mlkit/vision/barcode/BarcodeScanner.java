// Stand-in for the BarcodeScanner interface of com.google.mlkit:barcode-scanning 16.1.1.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    /**
     * ML Kit's scanner is also a LifecycleObserver that closes on ON_DESTROY; this stub isn't, so
     * close must be called by hand.
     */
    @Override
    void close();
}

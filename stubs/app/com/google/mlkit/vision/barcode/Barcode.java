// Stand-in for Barcode of com.google.mlkit:barcode-scanning 16.1.1 (ML Kit's scanner is native code
// that can't load on this JVM): the format constants the app names and the raw value.
package com.google.mlkit.vision.barcode;

public class Barcode {
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;

    private final String rawValue;
    private final int format;

    Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}

/*
 * Turns a 13-digit string into the 95-module bar pattern of an EAN-13 barcode and draws that
 * pattern into a bitmap. The constructor checks the digits and builds the pattern once from the
 * four static code tables. renderBitmap only reads the pattern, so one instance can be drawn at
 * any size.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;


public class Ean13Barcode {
    public final String code;
    /**
     * Holds one '1' or '0' per module: 3 for the start guard, 42 for the left half, 5 for the
     * centre guard, 42 for the right half and 3 for the end guard, 95 characters in all.
     */
    public final String encodedBits;
    public static final String[] LEFT_ODD_CODES;
    public static final String[] LEFT_EVEN_CODES;
    public static final String[] RIGHT_CODES;
    public static final String[] FIRST_DIGIT_PARITY;

    public Ean13Barcode(final String code) {
        if (!code.matches("\\d{13}")) {
            throw new IllegalArgumentException("The code can contain only digits");
        }
        if (code.length() != 13) {
            throw new IllegalArgumentException("The code must be exactly 13 of length");
        }
        Long.valueOf(code).longValue();
        this.code = code;
        final int firstDigit = Integer.parseInt(code.substring(0, 1));
        // Start guard, then the left half whose parity pattern encodes the first digit
        String leftBits = "101";
        for (int i = 1; i < 7; ++i) {
            // The first digit has no bars of its own. Its parity entry picks a table for each of
            // digits 1 to 6: the odd table on '1', the even table otherwise. For a first digit of
            // 0 the entry is all '1', so every left digit comes from LEFT_ODD_CODES.
            if (Ean13Barcode.FIRST_DIGIT_PARITY[firstDigit].charAt(i - 1) == '1') {
                leftBits = leftBits + Ean13Barcode.LEFT_ODD_CODES[Integer.parseInt(this.code.substring(i, i + 1))];
            }
            else {
                leftBits = leftBits + Ean13Barcode.LEFT_EVEN_CODES[Integer.parseInt(this.code.substring(i, i + 1))];
            }
        }
        // Centre guard, right half, end guard
        String bits = leftBits + "01010";
        // Digits 7 to 12 always use RIGHT_CODES, whatever the first digit is.
        for (int position = 7; position < 13; ++position) {
            bits = bits + Ean13Barcode.RIGHT_CODES[Integer.parseInt(this.code.substring(position, position + 1))];
        }
        this.encodedBits = bits + "101";
    }

    public Bitmap renderBitmap(final int width, final int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        // Integer division gives a whole number of pixels per module. A width of 200 gives 2, a
        // 190-pixel row and a left offset of 5, and the leftover edges stay transparent. Any width
        // below 95 gives a bar width of 0.
        final int barWidth = width / this.encodedBits.length();
        final int leftOffset = (width - this.encodedBits.length() * barWidth) / 2;
        final int rowWidth = this.encodedBits.length() * barWidth;
        final int[] row = new int[rowWidth];
        for (int module = 0; module < this.encodedBits.length(); ++module) {
            for (int pixel = 0; pixel < barWidth; ++pixel) {
                row[barWidth * module + pixel] = ((this.encodedBits.charAt(module) == '1') ? Color.BLACK : Color.WHITE);
            }
        }
        // Every row of the bitmap gets the same bar pattern
        for (int y = 0; y < height; ++y) {
            bitmap.setPixels(row, 0, rowWidth, leftOffset, y, rowWidth, 1);
        }
        return bitmap;
    }

    static {
        LEFT_ODD_CODES = new String[] { "0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011" };
        LEFT_EVEN_CODES = new String[] { "0100111", "0110011", "0011011", "0100001", "0011101", "0111001", "0000101", "0010001", "0001001", "0010111" };
        RIGHT_CODES = new String[] { "1110010", "1100110", "1101100", "1000010", "1011100", "1001110", "1010000", "1000100", "1001000", "1110100" };
        FIRST_DIGIT_PARITY = new String[] { "111111", "110100", "110010", "110001", "101100", "100110", "100011", "101010", "101001", "100101" };
    }
}

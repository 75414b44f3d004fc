/*
 * Static helpers that build strings with + or a StringBuilder, plus two small arithmetic formulas,
 * a map-copy helper and a debug log call. None of them keeps state. The StringBuilder variants
 * write into the builder the caller passes and return its full contents.
 */
package app.util;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

// Shared string-building and small arithmetic helpers
public class StringConcat {

    public static String concatWithInt(String s, int i) {
        return s + i;
    }

    public static String concatIntAndString(String s, int i, String s2) {
        return s + i + s2;
    }

    /**
     * Shifts v by the origin a, scales by b, then offsets by c: v=5, a=2, b=3, c=1 gives (5-2)*3+1
     * = 10.
     */
    public static float scaleAndOffset(float v, float a, float b, float c) {
        return (v - a) * b + c;
    }

    /**
     * a*b is computed before the integer division, so 7, 3, 2, 1 gives 21/2+1 = 11. A c of 0
     * throws ArithmeticException, and a large a*b wraps around.
     */
    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    public static String concatMixed(String s, int i, String s2, int i2) {
        return s + i + s2 + i2;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    public static String concatFragment(String s, Fragment fragment, String s2) {
        return s + fragment + s2;
    }

    public static String concatObject(String s, Object o) {
        return s + o;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder is changed in place, and any text already in it is part of the returned string.
     */
    public static String appendIntAndString(StringBuilder builder, int i, String s) {
        builder.append(i);
        builder.append(s);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /**
     * int arithmetic wraps on overflow, so the result can be negative.
     */
    public static int hashMix(String s, int a, int b) {
        return (s.hashCode() + a) * b;
    }

    public static String appendThreeStrings(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String s) {
        builder.append(parser.getPositionDescription());
        builder.append(s);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderWithInt(String s, int i, String s2) {
        return new StringBuilder().append(s).append(i).append(s2);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * The map is copied before wrapping, so later changes to the argument do not show through the
     * returned read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * After logging at debug level under tag, the fragment text stays in the caller's builder.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    public static void makeUnmodifiableCopy(HashMap map) {
        Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * len only sets the builder's starting capacity; it does not limit the length of the result.
     */
    public static String buildString(int len, String s1, int i) {
        return new StringBuilder(len).append(s1).append(i).toString();
    }
}

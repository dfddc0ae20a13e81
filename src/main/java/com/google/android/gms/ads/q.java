/*
 * Holds one int constant, a, assigned once in a static initializer.
 */
package com.google.android.gms.ads;

public final class q {
    public static final int a;
    static {
        a = 2131230841;
    }
}

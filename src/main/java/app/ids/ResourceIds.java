/*
 * Holds three int constants, each assigned once in the static initializer below.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;
    static {
        firstId = 2131230830;
        secondId = 2131230899;
        thirdId = 2131230946;
    }
}

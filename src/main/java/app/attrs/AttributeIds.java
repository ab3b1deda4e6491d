/*
 * Holds one public array of twelve integer identifiers, whose contents callers can change.
 */
package app.attrs;

public final class AttributeIds {

    public static final int[] attrs = {
        0x010100c4, 0x010100eb, 0x010100f1, 0x7f030169, 0x7f03016a,
        0x7f03016b, 0x7f03016c, 0x7f03016d, 0x7f0301e7, 0x7f0302da,
        0x7f030308, 0x7f03030e
    };
}

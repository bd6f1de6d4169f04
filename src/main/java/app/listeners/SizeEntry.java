/*
 * Immutable row of the ring size table, holding a circumference, a diameter and the size label for
 * each of seven standards, with EU kept as a number and the others as strings. Equality, hashing
 * and the text form cover all nine fields, so two rows built from identical JSON objects compare
 * equal and hash the same.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

public final class SizeEntry {
    public final double circumference;
    public final String cn;
    public final double diameter;
    public final double eu;
    public final String hk;
    public final String jp;
    public final String tw;
    public final String uk;
    public final String us;

    /**
     * Parameters run circumference, diameter, then hk, cn, us, uk, jp, tw and finally eu, which is
     * not the field declaration order, so callers must pass them by position with care.
     */
    public SizeEntry(double circumference, double diameter, String hk, String cn, String us, String uk, String jp, String tw, double eu) {
        this.circumference = circumference;
        this.diameter = diameter;
        this.hk = hk;
        this.cn = cn;
        this.us = us;
        this.uk = uk;
        this.jp = jp;
        this.tw = tw;
        this.eu = eu;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeEntry)) {
            return false;
        }
        SizeEntry sizeEntry = (SizeEntry) obj;
        // The doubles are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0
        // differ, which matches Double.hashCode. The strings are compared with null-tolerant
        // areEqual.
        if (Double.compare(this.circumference, sizeEntry.circumference) != 0 || Double.compare(this.diameter, sizeEntry.diameter) != 0 || !Intrinsics.areEqual(this.hk, sizeEntry.hk) || !Intrinsics.areEqual(this.cn, sizeEntry.cn) || !Intrinsics.areEqual(this.us, sizeEntry.us) || !Intrinsics.areEqual(this.uk, sizeEntry.uk) || !Intrinsics.areEqual(this.jp, sizeEntry.jp) || !Intrinsics.areEqual(this.tw, sizeEntry.tw) || Double.compare(this.eu, sizeEntry.eu) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in constructor order with a multiplier of 31. It calls hashCode on each
        // string field directly, so it relies on non-null labels, which loadEntries checks before
        // building each entry.
        return Double.hashCode(this.eu) + ((this.tw.hashCode() + ((this.jp.hashCode() + ((this.uk.hashCode() + ((this.us.hashCode() + ((this.cn.hashCode() + ((this.hk.hashCode() + ((Double.hashCode(this.diameter) + (Double.hashCode(this.circumference) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public String toString() {
        // The text form starts with "Entry(" instead of the class name.
        StringBuilder builder = new StringBuilder("Entry(circumference=");
        builder.append(this.circumference);
        builder.append(", diameter=");
        builder.append(this.diameter);
        builder.append(", hk=");
        builder.append(this.hk);
        builder.append(", cn=");
        builder.append(this.cn);
        builder.append(", us=");
        builder.append(this.us);
        builder.append(", uk=");
        builder.append(this.uk);
        builder.append(", jp=");
        builder.append(this.jp);
        builder.append(", tw=");
        builder.append(this.tw);
        builder.append(", eu=");
        builder.append(this.eu);
        builder.append(')');
        return builder.toString();
    }
}

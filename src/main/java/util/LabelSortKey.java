package util;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Sort key for size labels: kind 1 is the label's number (null when the label is not numeric, so
 * numeric labels sort by value), any other kind the label itself.
 */
public final class LabelSortKey implements Function1<String, Comparable<?>> {
    public final int kind;

    public LabelSortKey(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(String label) {
        if (this.kind == 1) {
            return StringsKt.toDoubleOrNull(label);
        }
        return label;
    }
}

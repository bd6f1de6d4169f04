/*
 * Holds one history entry: its id, the raw stored text, an optional timestamp, the measuring
 * method and an optional note. Equality and the hash cover all five fields, including the note,
 * which is the only field that can change after construction. Because of that, a record's hash
 * changes when its note is edited.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryRecord {
    public final String id;
    public final String raw;
    /**
     * Nullable; a null timestamp counts as 0 in the hash.
     */
    public final Long timestamp;
    public final String method;
    /**
     * Not final so a note edit can change it in place; null means the record has no note.
     */
    public String note;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryRecord)) {
            return false;
        }
        final HistoryRecord historyRecord = (HistoryRecord)o;
        // Fields are compared in declaration order and the first difference returns false;
        // Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual((Object)this.id, (Object)historyRecord.id)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.raw, (Object)historyRecord.raw)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.timestamp, (Object)historyRecord.timestamp)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.method, (Object)historyRecord.method)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.note, (Object)historyRecord.note)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as previous * 31 + field hash, in declaration order, so the same
        // five values always give the same hash.
        int hashCode = this.id.hashCode();
        final int n = hashCode * 31 + this.raw.hashCode();
        final Long timestamp = this.timestamp;
        int hashCode2;
        if (timestamp == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = timestamp.hashCode();
        }
        hashCode = n * 31 + hashCode2;
        hashCode = hashCode * 31 + this.method.hashCode();
        final String note = this.note;
        int hashCode4;
        // A missing note adds 0, so a record with no note and one with a note whose hash is 0
        // differ only through equals.
        if (note == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = note.hashCode();
        }
        return hashCode * 31 + hashCode4;
    }

    @Override
    public final String toString() {
        return "Record(id=" + this.id + ", raw=" + this.raw + ", timestamp=" + this.timestamp + ", method=" + this.method + ", note=" + this.note + ")";
    }

    public HistoryRecord(final String id, final String raw, final Long timestamp, final String method, final String note) {
        // raw must not be null; Intrinsics throws here if it is.
        Intrinsics.checkNotNullParameter((Object) raw, "raw");
        this.id = id;
        this.raw = raw;
        this.timestamp = timestamp;
        this.method = method;
        this.note = note;
    }
}

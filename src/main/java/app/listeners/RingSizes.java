/*
 * Converts ring sizes between seven regional standards using a table that is read once from a raw
 * JSON resource into the shared static list entries. Every public lookup that needs the table
 * first calls loadEntries, which fills entries and diameterPairs on the first call and sets
 * entriesLoaded, so later calls reuse them. Standard codes pass through toRegionKey, which maps
 * any input, ignoring case, to one of seven lowercase keys and falls back to "us". convertSize and
 * sizeForDiameter each pick one SizeEntry, either by exact label or by nearest diameter, and then
 * read the requested column. EU values are stored as numbers and formatted with "%.0f", while the
 * other columns are returned as the stored strings.
 */
package app.listeners;

import android.content.Context;

import com.dorrerex.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import util.LabelSortKey;

public abstract class RingSizes {
    /**
     * Holds one (diameter, US label) pair per JSON row, appended in file order by loadEntries
     * alongside entries.
     */
    public static final ArrayList<Pair> diameterPairs = new ArrayList<>();
    /**
     * Becomes true only after the whole table has been parsed without an exception.
     */
    public static boolean entriesLoaded = false;
    /**
     * Rows are kept in file order, and that order matters because nearest-diameter searches settle
     * ties in favour of the earlier row.
     */
    public static final ArrayList<SizeEntry> entries = new ArrayList<>();

    static {
        CollectionsKt.listOf(new Pair[]{new Pair(Double.valueOf(4.0d), Double.valueOf(14.8d)), new Pair(Double.valueOf(4.5d), Double.valueOf(15.2d)), new Pair(Double.valueOf(5.0d), Double.valueOf(15.7d)), new Pair(Double.valueOf(5.5d), Double.valueOf(16.1d)), new Pair(Double.valueOf(6.0d), Double.valueOf(16.5d)), new Pair(Double.valueOf(6.5d), Double.valueOf(16.9d)), new Pair(Double.valueOf(7.0d), Double.valueOf(17.3d)), new Pair(Double.valueOf(7.5d), Double.valueOf(17.7d)), new Pair(Double.valueOf(8.0d), Double.valueOf(18.1d)), new Pair(Double.valueOf(8.5d), Double.valueOf(18.5d)), new Pair(Double.valueOf(9.0d), Double.valueOf(19.0d)), new Pair(Double.valueOf(9.5d), Double.valueOf(19.4d)), new Pair(Double.valueOf(10.0d), Double.valueOf(19.8d)), new Pair(Double.valueOf(10.5d), Double.valueOf(20.2d)), new Pair(Double.valueOf(11.0d), Double.valueOf(20.6d)), new Pair(Double.valueOf(11.5d), Double.valueOf(21.0d)), new Pair(Double.valueOf(12.0d), Double.valueOf(21.4d)), new Pair(Double.valueOf(12.5d), Double.valueOf(21.8d)), new Pair(Double.valueOf(13.0d), Double.valueOf(22.2d)), new Pair(Double.valueOf(13.5d), Double.valueOf(22.6d)), new Pair(Double.valueOf(14.0d), Double.valueOf(23.0d))});
    }

    public static final String convertSize(String standardFrom, String size, String standardTo, Context context) {
        SizeEntry entry;
        String result;
        Intrinsics.checkNotNullParameter(standardFrom, "standardFrom");
        Intrinsics.checkNotNullParameter(standardTo, "standardTo");
        Intrinsics.checkNotNullParameter(context, "context");
        // Makes sure the table is present before the scan; any failure inside loadEntries
        // propagates to the caller.
        loadEntries(context);
        String regionKey = toRegionKey(standardFrom);
        ArrayList<SizeEntry> arrayList = entries;
        // A linear scan for the first entry whose label in the source standard equals size
        // exactly. The comparison is on strings, so "7" and "7.0" do not match, and a null size
        // matches no label.
        Iterator<SizeEntry> it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                entry = it.next();
                SizeEntry sizeEntry = entry;
                String value;
                // Selects the column for the source standard. toRegionKey only returns these seven
                // keys, so the default branch is never taken.
                switch (regionKey.hashCode()) {
                    case 3179:
                        if (regionKey.equals("cn")) {
                            value = sizeEntry.cn;
                            break;
                        }
                        continue;
                    case 3248:
                        if (regionKey.equals("eu")) {
                            // EU is numeric, so it is rounded to a whole-number string before
                            // comparing; 52.0 becomes "52", and an EU size is only an exact match
                            // if it is passed without decimals.
                            value = String.format("%.0f", sizeEntry.eu);
                            break;
                        }
                        continue;
                    case 3331:
                        if (regionKey.equals("hk")) {
                            value = sizeEntry.hk;
                            break;
                        }
                        continue;
                    case 3398:
                        if (regionKey.equals("jp")) {
                            value = sizeEntry.jp;
                            break;
                        }
                        continue;
                    case 3715:
                        if (regionKey.equals("tw")) {
                            value = sizeEntry.tw;
                            break;
                        }
                        continue;
                    case 3734:
                        if (regionKey.equals("uk")) {
                            value = sizeEntry.uk;
                            break;
                        }
                        continue;
                    case 3742:
                        if (regionKey.equals("us")) {
                            value = sizeEntry.us;
                            break;
                        }
                        continue;
                    default:
                        continue;
                }
                // The first matching row wins, and later rows with the same label are ignored.
                if (Intrinsics.areEqual(value, size)) {
                    break;
                }
            } else {
                entry = null;
                break;
            }
        }
        SizeEntry match = entry;
        if (match == null) {
            // No exact label match: take the entry whose diameter is closest to the parsed size.
            Double parsedSize = StringsKt.toDoubleOrNull(size);
            Iterator<SizeEntry> candidates = arrayList.iterator();
            if (candidates.hasNext()) {
                Object obj = candidates.next();
                if (candidates.hasNext()) {
                    double target = ((SizeEntry) obj).diameter;
                    if (parsedSize != null) {
                        target = parsedSize.doubleValue();
                    }
                    double abs = Math.abs(((SizeEntry) obj).diameter - target);
                    do {
                        Object next = candidates.next();
                        double nextTarget = ((SizeEntry) next).diameter;
                        if (parsedSize != null) {
                            nextTarget = parsedSize.doubleValue();
                        }
                        double nextAbs = Math.abs(((SizeEntry) next).diameter - nextTarget);
                        // An entry replaces the best so far only when it is strictly closer, so
                        // ties keep the earlier row. For example, with diameters 16.5 and 16.9 a
                        // size of "16.6" picks 16.5, which is 0.1 away against 0.3.
                        if (Double.compare(abs, nextAbs) > 0) {
                            obj = next;
                            abs = nextAbs;
                        }
                    } while (candidates.hasNext());
                }
                match = (SizeEntry) obj;
            } else {
                match = null;
            }
            if (match == null) {
                // Reached only when the table has no rows.
                return "";
            }
        }
        String targetKey = toRegionKey(standardTo);
        // The US label is the default, and it also stands for the "us" key itself.
        result = match.us;
        switch (targetKey.hashCode()) {
            case 3179:
                if (targetKey.equals("cn")) {
                    result = match.cn;
                    break;
                }
                break;
            case 3248:
                if (targetKey.equals("eu")) {
                    result = String.format("%.0f", match.eu);
                    break;
                }
                break;
            case 3331:
                if (targetKey.equals("hk")) {
                    result = match.hk;
                    break;
                }
                break;
            case 3398:
                if (targetKey.equals("jp")) {
                    result = match.jp;
                    break;
                }
                break;
            case 3715:
                if (targetKey.equals("tw")) {
                    result = match.tw;
                    break;
                }
                break;
            case 3734:
                if (targetKey.equals("uk")) {
                    result = match.uk;
                    break;
                }
                break;
            case 3742:
                // The equals result is not needed here, because the "us" key keeps the default set
                // just above.
                targetKey.equals("us");
                break;
        }
        return result;
    }

    public static final String sizeForDiameter(double diameter, String standard, Context context) {
        SizeEntry closest;
        Intrinsics.checkNotNullParameter(standard, "standard");
        Intrinsics.checkNotNullParameter(context, "context");
        loadEntries(context);
        String regionKey = toRegionKey(standard);
        ArrayList<SizeEntry> arrayList = entries;
        Iterator<SizeEntry> it = arrayList.iterator();
        // Finds the entry with the smallest absolute difference from diameter, with ties going to
        // the earlier row; a one-row table returns that row with no comparison. For example, 17.0
        // against rows at 16.9 and 17.3 picks 16.9.
        if (it.hasNext()) {
            Object obj = it.next();
            if (it.hasNext()) {
                double abs = Math.abs(((SizeEntry) obj).diameter - diameter);
                do {
                    Object next = it.next();
                    double nextAbs = Math.abs(((SizeEntry) next).diameter - diameter);
                    if (Double.compare(abs, nextAbs) > 0) {
                        obj = next;
                        abs = nextAbs;
                    }
                } while (it.hasNext());
            }
            closest = (SizeEntry) obj;
        } else {
            closest = null;
        }
        SizeEntry sizeEntry = closest;
        if (sizeEntry == null) {
            // An empty table gives an empty string instead of a label.
            return "";
        }
        String result = sizeEntry.us;
        switch (regionKey.hashCode()) {
            case 3179:
                if (regionKey.equals("cn")) {
                    result = sizeEntry.cn;
                    break;
                }
                break;
            case 3248:
                if (regionKey.equals("eu")) {
                    result = String.format("%.0f", sizeEntry.eu);
                    break;
                }
                break;
            case 3331:
                if (regionKey.equals("hk")) {
                    result = sizeEntry.hk;
                    break;
                }
                break;
            case 3398:
                if (regionKey.equals("jp")) {
                    result = sizeEntry.jp;
                    break;
                }
                break;
            case 3715:
                if (regionKey.equals("tw")) {
                    result = sizeEntry.tw;
                    break;
                }
                break;
            case 3734:
                if (regionKey.equals("uk")) {
                    result = sizeEntry.uk;
                    break;
                }
                break;
            case 3742:
                if (regionKey.equals("us")) {
                    result = sizeEntry.us;
                    break;
                }
                break;
        }
        return result;
    }

    public static final List<String> standards() {
        // The codes come in a fixed display order and are upper case; toRegionKey and regionLabel
        // both accept them because they ignore case.
        return CollectionsKt.listOf(new String[]{"US", "CN", "UK", "JP", "TW", "HK", "EU"});
    }

    public static final String regionLabel(Context context, String code) {
        int resId = 0;
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(context, "context");
        // Locale.ROOT keeps case mapping independent of the device locale, so a locale such as
        // Turkish cannot change how "i" is lowercased and break the matches below.
        String lowerCase = code.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        switch (lowerCase.hashCode()) {
            case 3179:
                if (lowerCase.equals("cn")) {
                    resId = R.string.region_cn;
                    break;
                }
                break;
            case 3248:
                if (lowerCase.equals("eu")) {
                    resId = R.string.region_eu;
                    break;
                }
                break;
            case 3331:
                if (lowerCase.equals("hk")) {
                    resId = R.string.region_hk;
                    break;
                }
                break;
            case 3398:
                if (lowerCase.equals("jp")) {
                    resId = R.string.region_jp;
                    break;
                }
                break;
            case 3715:
                if (lowerCase.equals("tw")) {
                    resId = R.string.region_tw;
                    break;
                }
                break;
            case 3734:
                if (lowerCase.equals("uk")) {
                    resId = R.string.region_uk;
                    break;
                }
                break;
            case 3742:
                if (lowerCase.equals("us")) {
                    resId = R.string.region_us;
                    break;
                }
                break;
        }
        // Valid Android resource ids are never 0, so 0 here means the code matched no known
        // region.
        if (resId == 0) {
            // Unknown codes are shown as the upper-cased code itself.
            String upperCase = code.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            return upperCase;
        }
        String label = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        return label;
    }

    public static final List<String> sizeLabels(Context context, String standard) {
        String label;
        Intrinsics.checkNotNullParameter(standard, "standard");
        Intrinsics.checkNotNullParameter(context, "context");
        loadEntries(context);
        String regionKey = toRegionKey(standard);
        // The LinkedHashSet drops repeated labels while keeping the first occurrence, so the order
        // before sorting follows the table rows.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        Iterator<SizeEntry> it = entries.iterator();
        while (it.hasNext()) {
            SizeEntry next = it.next();
            switch (regionKey.hashCode()) {
                case 3179:
                    if (regionKey.equals("cn")) {
                        label = next.cn;
                        break;
                    }
                    continue;
                case 3248:
                    if (regionKey.equals("eu")) {
                        label = String.format("%.0f", next.eu);
                        break;
                    }
                    continue;
                case 3331:
                    if (regionKey.equals("hk")) {
                        label = next.hk;
                        break;
                    }
                    continue;
                case 3398:
                    if (regionKey.equals("jp")) {
                        label = next.jp;
                        break;
                    }
                    continue;
                case 3715:
                    if (regionKey.equals("tw")) {
                        label = next.tw;
                        break;
                    }
                    continue;
                case 3734:
                    if (regionKey.equals("uk")) {
                        label = next.uk;
                        break;
                    }
                    continue;
                case 3742:
                    if (regionKey.equals("us")) {
                        label = next.us;
                        break;
                    }
                    continue;
                default:
                    continue;
            }
            linkedHashSet.add(label);
        }
        // compareBy applies its selectors in order: LabelSortKey(1) sorts first, and
        // LabelSortKey(2) is used only when the first key compares equal.
        return CollectionsKt.sortedWith(CollectionsKt.toList(linkedHashSet), ComparisonsKt.compareBy(new Function1[]{new LabelSortKey(1), new LabelSortKey(2)}));
    }

    public static final void loadEntries(Context context) {
        try {
            // The flag turns every call after a successful load into a no-op.
            if (!entriesLoaded) {
                // Raw JSON table of ring sizes
                InputStream openRawResource = context.getResources().openRawResource(R.raw.ring_sizes);
                Intrinsics.checkNotNullExpressionValue(openRawResource, "openRawResource(...)");
                Charset charset = Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, charset);
                String text;
                // try-with-resources closes the reader, and with it the resource stream, even when
                // reading fails.
                try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192)) {
                    text = TextStreamsKt.readText(bufferedReader);
                }
                JSONArray jSONArray = new JSONArray(text);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    // getDouble and getString throw JSONException when a key is missing, so every
                    // row needs diameter, us, circumference, hk, cn, uk, jp and tw. Only eu is
                    // optional and defaults to 0.0.
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    double diameter = jSONObject.getDouble("diameter");
                    String us = jSONObject.getString("us");
                    diameterPairs.add(new Pair(Double.valueOf(diameter), us));
                    double circumference = jSONObject.getDouble("circumference");
                    String hk = jSONObject.getString("hk");
                    String cn = jSONObject.getString("cn");
                    String uk = jSONObject.getString("uk");
                    String jp = jSONObject.getString("jp");
                    String tw = jSONObject.getString("tw");
                    double optDouble = jSONObject.optDouble("eu", 0.0d);
                    ArrayList<SizeEntry> arrayList = entries;
                    Intrinsics.checkNotNull(hk);
                    Intrinsics.checkNotNull(cn);
                    Intrinsics.checkNotNull(us);
                    Intrinsics.checkNotNull(uk);
                    Intrinsics.checkNotNull(jp);
                    Intrinsics.checkNotNull(tw);
                    // The constructor takes circumference and diameter first and eu last, which is
                    // not the order in which the keys are read.
                    arrayList.add(new SizeEntry(circumference, diameter, hk, cn, us, uk, jp, tw, optDouble));
                }
                entriesLoaded = true;
            }
        } catch (Throwable thrown) {
            // Any failure, including IOException and JSONException, leaves through rethrow as the
            // same exception without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Upper-cases the input with Locale.ROOT and returns the matching lowercase key. For example,
     * "jp" becomes "JP" and returns "jp", while "fr" and "US" both return "us".
     */
    public static final String toRegionKey(String str) {
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        switch (upperCase.hashCode()) {
            case 2155:
                if (upperCase.equals("CN")) {
                    return "cn";
                }
                break;
            case 2224:
                if (upperCase.equals("EU")) {
                    return "eu";
                }
                break;
            case 2307:
                if (upperCase.equals("HK")) {
                    return "hk";
                }
                break;
            case 2374:
                if (upperCase.equals("JP")) {
                    return "jp";
                }
                break;
            case 2691:
                if (upperCase.equals("TW")) {
                    return "tw";
                }
                break;
            case 2710:
                if (upperCase.equals("UK")) {
                    return "uk";
                }
                break;
            case 2718:
                // The result is discarded because a match and a mismatch both reach the "us"
                // return below.
                upperCase.equals("US");
                break;
        }
        return "us";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // declared RuntimeException is never returned; it only lets callers write throw rethrow(t)
        // so the compiler sees that branch end.
        throw (T) thrown;
    }
}

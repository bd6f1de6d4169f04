/*
 * Shows the measurement history stored in shared preferences as a filterable list. onCreate loads
 * every record, fills the adapter unfiltered, and wires the two filter spinners and the clear
 * button. onStart wires select-all and delete-selected, and onResume reloads from preferences and
 * reapplies the current spinner positions. loadRecords turns each newline-separated line of
 * "history_records" into a HistoryRecord with a parsed time, a method label, an id and a note from
 * the "history_notes" JSON, and filterRecords narrows that list by time window and method label.
 * deleteRecord rewrites the stored lines without the chosen record, and parseMeasurement pulls a
 * number and unit out of one line's text.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.HistoryAdapter;
import app.listeners.HistoryClickListener;
import app.listeners.HistoryRecord;
import app.listeners.PreferenceClickListener;
import app.listeners.SpinnerSelectListener;

import navigation.NavigateUpListener;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * 历史记录页，支持时间与方式筛选。
 */
public final class HistoryActivity extends BaseActivity {

    /**
     * 初始化 RecyclerView 与筛选状态。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setBackgroundColor(getColor(R.color.rs_surface));
        toolbar.setTitleTextColor(getColor(R.color.rs_text));
        toolbar.setTitleCentered(true);

        Drawable menuIcon = toolbar.getNavigationIcon();
        if (menuIcon != null) {
            menuIcon.setTint(getColor(R.color.rs_text));
        }
        // Asks the framework to rebuild the options menu after the toolbar became the action bar.
        invalidateOptionsMenu();

        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setTitle(toolbar.getTitle());
        }
        toolbar.setNavigationOnClickListener(new NavigateUpListener(4, this));

        // Mode 0 is MODE_PRIVATE; the same file name is reopened in onResume and deleteRecord, so
        // all three read one store.
        final SharedPreferences prefs = getSharedPreferences("ringsize_prefs", 0);

        RecyclerView recycler = findViewById(R.id.recycler_history);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Loaded once here. This same list instance is handed to both spinner listeners below,
        // while onResume later builds a fresh list for the adapter.
        ArrayList allRecords = loadRecords(prefs);
        // The adapter starts empty and is attached to the view before any items are set.
        HistoryAdapter adapter = new HistoryAdapter(this, new ArrayList());
        recycler.setAdapter(adapter);
        // Null time and method mean no cutoff and no method match, so every loaded record is shown
        // when the screen first opens.
        adapter.setItems(filterRecords(allRecords, null, null));
        ((TextView) findViewById(R.id.tv_no_record)).setVisibility(adapter.items.size() == 0 ? View.VISIBLE : View.GONE);

        final Spinner spinnerTime = findViewById(R.id.spinner_filter_time);
        final Spinner spinnerMethod = findViewById(R.id.spinner_filter_method);

        String[] timeItems = getResources().getStringArray(R.array.filter_time_items);
        final List timeList = ArraysKt.toList(timeItems);
        spinnerTime.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, timeList));

        String[] methodItems = getResources().getStringArray(R.array.filter_method_items);
        final List methodList = ArraysKt.toList(methodItems);
        spinnerMethod.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, methodList));

        spinnerTime.setOnItemSelectedListener(new SpinnerSelectListener(spinnerTime, spinnerMethod, adapter, this,
                allRecords, 0));
        spinnerMethod.setOnItemSelectedListener(new SpinnerSelectListener(spinnerTime, spinnerMethod, adapter, this,
                allRecords, 1));

        final HistoryAdapter adapterRef = adapter;
        ((Button) findViewById(R.id.btn_clear_history)).setOnClickListener(new PreferenceClickListener(prefs, adapterRef
                , this, 0));
    }

    /**
     * 根据筛选项重新构建记录列表。
     */
    @Override
    public final void onResume() {
        // Runs after onCreate and onStart and again on each return to this screen, so records
        // changed elsewhere show up here.
        super.onResume();
        RecyclerView.Adapter adapter = ((RecyclerView) findViewById(R.id.recycler_history))
                .getAdapter();
        HistoryAdapter adapterRef = adapter instanceof HistoryAdapter ? (HistoryAdapter) adapter : null;
        if (adapterRef == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("ringsize_prefs", 0);
        final List recordList = loadRecords(prefs);
        // Spinner positions double as filter indexes for filterRecords, so position 0 keeps all
        // records, and reordering the filter arrays changes which filter each position applies.
        Integer selectedItemPosition = ((Spinner) findViewById(R.id.spinner_filter_time)).getSelectedItemPosition();
        Integer selectedItemPosition2 = ((Spinner) findViewById(R.id.spinner_filter_method)).getSelectedItemPosition();
        adapterRef.setItems(filterRecords(recordList, selectedItemPosition, selectedItemPosition2));
        ((TextView) findViewById(R.id.tv_no_record)).setVisibility(adapterRef.items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定全选和删除选中按钮。
     */
    @Override
    public final void onStart() {
        // Runs on every start, but setOnClickListener replaces the previous listener, so listeners
        // don't pile up.
        super.onStart();
        RecyclerView.Adapter fAdapter = ((RecyclerView) findViewById(R.id.recycler_history))
                .getAdapter();
        final HistoryAdapter adapter = fAdapter instanceof HistoryAdapter ? (HistoryAdapter) fAdapter : null;
        if (adapter == null) {
            return;
        }
        ((Button) findViewById(R.id.btn_select_all)).setOnClickListener(new HistoryClickListener(adapter, 0, this));
        ((Button) findViewById(R.id.btn_delete_selected)).setOnClickListener(new HistoryClickListener(adapter, 1,
                this));
    }

    /**
     * 从 SharedPreferences 中解析历史记录与备注，生成记录列表。
     */
    public static ArrayList loadRecords(SharedPreferences prefs) {
        // Any Throwable, including a JSONException from malformed notes, is rethrown unchecked, so
        // one bad notes string fails the whole load instead of yielding a partial list.
        try {
            String string = prefs.getString("history_records", "");
            // Splits on '\n' only and drops blank lines, so a missing or empty value gives an
            // empty list.
            List list = StringsKt.split(string != null ? string : "", new char[]{'\n'}, false, 0);
            ArrayList<String> linesList = new ArrayList<>();
            for (Object next : list) {
                if (!StringsKt.isBlank((String) next)) {
                    linesList.add((String) next);
                }
            }
            ArrayList records = new ArrayList();
            // Dates are read as "yyyy-MM-dd HH:mm" in the device locale. A line whose date doesn't
            // parse keeps a null timestamp.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            String string2 = prefs.getString("history_notes", "{}");
            if (string2 == null) {
                string2 = "{}";
            }
            // Notes form a JSON object mapping record id to note text. optString turns non-string
            // values into their string form, and ids without an entry get a null note.
            JSONObject notesJson = new JSONObject(string2);
            LinkedHashMap notesMap = new LinkedHashMap();
            Iterator<String> jsonKeys = notesJson.keys();
            while (jsonKeys.hasNext()) {
                String strNext = jsonKeys.next();
                notesMap.put(strNext, notesJson.optString(strNext));
            }
            for (String line : linesList) {
                Long timestamp = null;
                List commaParts = StringsKt.split(line, new char[]{','}, false, 0);
                String dateStr;
                // A date is looked for only when the line has at least one comma. The trimmed text
                // before the first comma is taken as the date.
                if (commaParts.size() <= 1) {
                    dateStr = null;
                } else {
                    dateStr = StringsKt.trim((String) commaParts.get(0))
                            .toString();
                }
                if (dateStr != null) {
                    Date d = null;
                    try {
                        d = fmt.parse(dateStr);
                    } catch (Exception e2) {
                        d = null;
                    }
                    if (d != null) {
                        timestamp = d.getTime();
                    }
                }
                String method;
                // An explicit "#type=" token wins, and its value runs to the next space or to the
                // end of the line. If a space directly follows '=' (end 0), the whole remainder is
                // kept, leading space included.
                int typeIndex = StringsKt.indexOf(line, "#type=", 0, false);
                if (typeIndex >= 0) {
                    String strSubstring = line.substring(typeIndex + 6);
                    int end = StringsKt.indexOf(strSubstring, ' ', 0, false);
                    if (end > 0) {
                        String strSubstring2 = strSubstring.substring(0, end);
                        method = strSubstring2;
                    } else {
                        method = strSubstring;
                    }
                } else if (StringsKt.contains(line, "直径测量", false)) {
                    method = "直径测量";
                } else if (StringsKt.contains(line, "周长测量", false)) {
                    method = "周长测量";
                } else if (StringsKt.contains(line, "手指宽度", false)) {
                    method = "手指测量";
                } else {
                    method = "戒指比对";
                }
                // The id token is cut the same way as the type token.
                int idIndex = StringsKt.indexOf(line, "#id=", 0, false);
                String id;
                if (idIndex >= 0) {
                    int end2 = idIndex + 4;
                    String strSubstring3 = line.substring(end2);
                    int end3 = StringsKt.indexOf(strSubstring3, ' ', 0, false);
                    if (end3 > 0) {
                        String strSubstring4 = strSubstring3.substring(0, end3);
                        id = strSubstring4;
                    } else {
                        id = strSubstring3;
                    }
                } else {
                    // 没有 #id= 时，用时间戳与原文的 SHA-1 作为 id
                    long ts = timestamp != null ? timestamp.longValue() : 0L;
                    // Example: a line "x,y" whose date fails gives the input "0:x,y", and its
                    // SHA-1 is written as 40 lowercase hex digits, two per byte. The same line and
                    // time give the same id on every load, so notes keyed by it stay attached;
                    // identical undated lines share one id.
                    String input = ts + ":" + line;
                    MessageDigest digest = MessageDigest.getInstance("SHA-1");
                    byte[] bytes = input.getBytes(Charsets.UTF_8);
                    byte[] hashBytes = digest.digest(bytes);
                    StringBuilder hex = new StringBuilder();
                    int length = hashBytes.length;
                    for (int i = 0; i < length; i++) {
                        byte b = hashBytes[i];
                        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                        hex.append(format);
                    }
                    id = hex.toString();
                }
                // The note is looked up by the final id, whether it came from the token or from
                // the hash.
                records.add(new HistoryRecord(id, line, timestamp, method, (String) notesMap.get(id)));
            }
            return records;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 按照时间区间与方式类型过滤历史记录。
     */
    public static ArrayList filterRecords(List list, Integer time, Integer method) {
        Long cutoff;
        long now = System.currentTimeMillis();
        // Index 1 keeps the last 24 hours, 2 the last 7 days (604,800,000 ms) and 3 the last 30
        // days (2,592,000,000 ms, which is past the int range, so long arithmetic is required).
        // Null or any other index sets no cutoff.
        long oneDayMs = 86400000L;
        int ti = -1;
        if (time != null) {
            ti = time;
        }
        if (ti == 1) {
            cutoff = now - oneDayMs;
        } else if (ti == 2) {
            cutoff = now - (7 * oneDayMs);
        } else if (ti == 3) {
            cutoff = now - (30 * oneDayMs);
        } else {
            cutoff = null;
        }
        ArrayList result = new ArrayList();
        for (Object next : list) {
            HistoryRecord r = (HistoryRecord) next;
            boolean tWithin = true;
            if (cutoff != null) {
                long l2 = cutoff.longValue();
                Long l = r.timestamp;
                // While a cutoff is active, records without a timestamp are dropped. The boundary
                // is inclusive.
                tWithin = l != null && l.longValue() >= l2;
            }
            // Method indexes 1 to 4 require an exact label match. Index 0, null and any other
            // index accept every record.
            int mFinal = method == null ? 0 : method;
            boolean mWithin = true;
            switch (mFinal) {
                case 1:
                    mWithin = Objects.equals(r.method, "戒指比对");
                    break;
                case 2:
                    mWithin = Objects.equals(r.method, "手指测量");
                    break;
                case 3:
                    mWithin = Objects.equals(r.method, "直径测量");
                    break;
                case 4:
                    mWithin = Objects.equals(r.method, "周长测量");
                    break;
            }
            // Input order is kept, and the same record objects are added to the result.
            if (tWithin && mWithin) {
                result.add(next);
            }
        }
        return result;
    }

    /**
     * 应用筛选条件并更新适配器与空状态文字。
     */
    public static final void applyFilters(Spinner spinnerTime, Spinner spinnerMethod, HistoryAdapter adapter,
                                          HistoryActivity activity, List records) {
        // Applies the same filtering and empty-state toggle as onResume, but over the list passed
        // in rather than a fresh load from preferences.
        Integer time = spinnerTime.getSelectedItemPosition();
        Integer method = spinnerMethod.getSelectedItemPosition();
        adapter.setItems(filterRecords(records, time, method));
        ((TextView) activity.findViewById(R.id.tv_no_record)).setVisibility(adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 解析单条记录文本中的测量结果。
     */
    public static Pair<Double, String> parseMeasurement(String text, String key) {
        // Matches the key, whitespace, a run of digits and dots, whitespace, then letters, and
        // only the first match counts. Example: text "L 17.3 mm" with key "L" gives (17.3, "mm").
        Matcher matcher = Pattern.compile(key.concat("\\s([0-9.]+)\\s([a-zA-Z]+)")).matcher(text);
        Pair<Double, String> result = null;
        if (matcher.find()) {
            String value = matcher.group(1);
            String unit = matcher.group(2);
            if (unit == null) {
                return null;
            }
            if (value != null) {
                Double number = StringsKt.toDoubleOrNull(value);
                if (number != null) {
                    result = new Pair<>(number, unit);
                }
            }
        }
        return result;
    }

    /**
     * 删除指定历史记录。
     */
    public static final void deleteRecord(HistoryActivity activity, HistoryRecord record) {
        SharedPreferences prefs = activity.getSharedPreferences("ringsize_prefs", 0);
        String string = prefs.getString("history_records", "");
        // Blank lines are dropped here and never written back, so they disappear from storage
        // after any delete.
        List<String> list = StringsKt.lines(string != null ? string : "");
        ArrayList<String> linesList = new ArrayList<>();
        for (String next : list) {
            if (!StringsKt.isBlank(next)) {
                linesList.add(next);
            }
        }
        ArrayList<String> back = new ArrayList<>();
        for (String line : linesList) {
            String key = line;
            // A line with an "#id=" token is matched by that id against record.id. A line without
            // one is matched by its full text against record.raw.
            int idIndex = StringsKt.indexOf(line, "#id=", 0, false);
            String target;
            if (idIndex >= 0) {
                int end = idIndex + 4;
                key = line.substring(end);
                int end2 = StringsKt.indexOf(key, ' ', 0, false);
                if (end2 > 0) {
                    key = key.substring(0, end2);
                }
                target = record.id;
            } else {
                target = record.raw;
            }
            // Every matching line is removed, so duplicate lines sharing an id or text all go at
            // once.
            if (!Objects.equals(key, target)) {
                back.add(line);
            }
        }
        // A limit of -1 means no truncation, so "..." never appears. The kept lines are rejoined
        // with '\n'.
        String string2 = CollectionsKt.joinToString(back, "\n", "", "", -1, "...", null);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString("history_records", string2).apply();
    }

    // 受检异常（如 JSONException）不包装，直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

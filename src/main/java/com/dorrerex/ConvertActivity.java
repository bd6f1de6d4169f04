/*
 * Converts a ring size from one sizing standard to another. The from and to spinners list the
 * standards from RingSizes.standards(), and the value spinner lists the size labels of the from
 * standard. The buttons and navigation views get ConvertButtonListener instances. onResume applies
 * a deep link in one of two shapes: it selects the named standards and value, then shows the
 * converted size in tvResult.
 */
package com.dorrerex;

import app.listeners.BaseActivity;
import app.listeners.ConvertButtonListener;
import app.listeners.RingSizes;
import app.listeners.SpinnerSelectionListener;
import app.listeners.UnitSpinnerAdapter;

import androidx.appcompat.app.ActionBar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class ConvertActivity extends BaseActivity {
    public Spinner spinnerFrom;
    public Spinner spinnerTo;
    public Spinner spinnerValue;
    public TextView tvResult;

    /**
     * Rebuilds the value spinner from the item now selected in spinnerFrom, so spinnerFrom needs
     * an adapter and a selection first. Setting a new adapter drops the value spinner's previous
     * selection, so callers that want a given value must pick it afterwards.
     */
    public static final void populateValueSpinner(ConvertActivity activity) {
        List sizes = RingSizes.sizeLabels(activity, activity.spinnerFrom.getSelectedItem().toString());
        ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, sizes);
        activity.spinnerValue.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_convert);
        MaterialToolbar toolbar = (MaterialToolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(this.getColor(R.color.status_green));
        toolbar.setTitleTextColor(this.getColor(R.color.white));
        toolbar.setTitleCentered(true);
        ActionBar supportBar = this.getSupportActionBar();
        if (supportBar != null) {
            supportBar.setTitle(toolbar.getTitle());
        }

        this.invalidateOptionsMenu();
        this.spinnerFrom = (Spinner)this.findViewById(R.id.spinnerFrom);
        this.spinnerTo = (Spinner)this.findViewById(R.id.spinnerTo);
        this.spinnerValue = (Spinner)this.findViewById(R.id.spinnerValue);
        this.tvResult = (TextView)this.findViewById(R.id.tvResult);
        List standards = RingSizes.standards();
        UnitSpinnerAdapter adapterFrom = new UnitSpinnerAdapter(this, standards, 0);
        UnitSpinnerAdapter adapterTo = new UnitSpinnerAdapter(this, standards, 1);
        this.spinnerFrom.setAdapter(adapterFrom);
        this.spinnerTo.setAdapter(adapterTo);
        // The spinners start on the first and second standard so that from and to differ, and the
        // from listener is attached only after this selection.
        this.spinnerFrom.setSelection(0);
        this.spinnerTo.setSelection(1);
        this.spinnerFrom.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
        populateValueSpinner(this);
        Button btnCompute = (Button)this.findViewById(R.id.btnCompute);
        // Each button and navigation view gets its own ConvertButtonListener action code.
        // Navigation views missing from the layout are skipped, and navGetFitted is only marked
        // selected.
        btnCompute.setOnClickListener(new ConvertButtonListener(this, 0));
        Button btnShare = (Button)this.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new ConvertButtonListener(this, 1));
        View navComputeValue = this.findViewById(R.id.navComputeValue);
        if (navComputeValue != null) {
            navComputeValue.setOnClickListener(new ConvertButtonListener(this, 2));
        }

        View navConvert = this.findViewById(R.id.navConvert);
        if (navConvert != null) {
            navConvert.setOnClickListener(new ConvertButtonListener(this, 3));
        }

        View navConvertValue = this.findViewById(R.id.navConvertValue);
        if (navConvertValue != null) {
            navConvertValue.setOnClickListener(new ConvertButtonListener(this, 4));
        }

        View navGetFitted = this.findViewById(R.id.navGetFitted);
        if (navGetFitted != null) {
            navGetFitted.setSelected(true);
        }

        View navMore = this.findViewById(R.id.navMore);
        if (navMore != null) {
            navMore.setOnClickListener(new ConvertButtonListener(this, 5));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        Uri uri;
        if (intent != null) {
            uri = intent.getData();
            // A link is applied once: a later resume keeps what the user has chosen since.
            intent.setData(null);
        } else {
            uri = null;
        }

        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            // Paths starting with result/converter and having at least four segments take this
            // branch. Any other path, including a shorter result/converter one, is read as
            // key/value pairs below.
            if (segments.size() >= 4 && "result".equals(segments.get(0)) && "converter".equals(segments.get(1))) {
                // Deep link of the form result/converter/<from>-to-<to>/<value>
                String pair = segments.get(2);
                String value = segments.get(3);
                // The pair is split on the literal -to-, case-sensitive and with no limit, so
                // us-to-uk gives [us, uk]; a pair without exactly one separator drops the link.
                List<String> parts = StringsKt.split(pair, new String[]{"-to-"}, false, 0);
                if (parts.size() != 2) {
                    return;
                }

                String fromUnit = parts.get(0).toUpperCase(Locale.ROOT);
                String toUnit = parts.get(1).toUpperCase(Locale.ROOT);
                List standards = RingSizes.standards();
                // A name missing from the standards list gives -1 and leaves that spinner as it
                // was, while the conversion below still uses the upper-cased name.
                int fromIdx = standards.indexOf(fromUnit);
                int toIdx = standards.indexOf(toUnit);
                if (fromIdx >= 0) {
                    this.spinnerFrom.setSelection(fromIdx);
                }

                if (toIdx >= 0) {
                    this.spinnerTo.setSelection(toIdx);
                }

                // Runs after the from spinner moved, so the labels match the linked standard.
                populateValueSpinner(this);
                Adapter valueAdapter = this.spinnerValue.getAdapter();
                int count = valueAdapter.getCount();
                int valueIdx = -1;
                // The link value must match a label string exactly; with no match, the label
                // selected by the new adapter stays, for example when the value is formatted
                // differently.
                for (int i = 0; i < count; ++i) {
                    Object item = valueAdapter.getItem(i);
                    if (value.equals(item != null ? item.toString() : null)) {
                        valueIdx = i;
                        break;
                    }
                }

                if (valueIdx >= 0) {
                    this.spinnerValue.setSelection(valueIdx);
                }

                // The conversion uses the link's value string rather than the spinner selection,
                // so it runs even when no label matched.
                String converted = RingSizes.convertSize(fromUnit, value, toUnit, this);
                this.tvResult.setText(this.getString(R.string.FormattedResult, converted));
            } else {
                // Deep link made of key/value pairs: from/<from>/to/<to>/value/<value>
                List<String> pathSegments = uri.getPathSegments();
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                // Pairs consecutive segments, so from/us/to/uk/value/7 gives from=us, to=uk,
                // value=7. An odd trailing segment is dropped, and a repeated key keeps its last
                // value.
                for (int i = 0; i + 1 < pathSegments.size(); i += 2) {
                    params.put(pathSegments.get(i), pathSegments.get(i + 1));
                }

                String from = params.get("from");
                String fromUnit;
                if (from != null) {
                    fromUnit = from.toUpperCase(Locale.ROOT);
                } else {
                    fromUnit = null;
                }

                String to = params.get("to");
                String toUnit;
                if (to != null) {
                    toUnit = to.toUpperCase(Locale.ROOT);
                } else {
                    toUnit = null;
                }

                String value = params.get("value");
                // All three keys are required; otherwise the link is dropped with its data already
                // cleared.
                if (fromUnit == null || toUnit == null || value == null) {
                    return;
                }

                // From here the steps match the converter branch: select the known standards,
                // refill the value spinner, match the value label, then convert.
                List standards = RingSizes.standards();
                int fromIdx = standards.indexOf(fromUnit);
                int toIdx = standards.indexOf(toUnit);
                if (fromIdx >= 0) {
                    this.spinnerFrom.setSelection(fromIdx);
                }

                if (toIdx >= 0) {
                    this.spinnerTo.setSelection(toIdx);
                }

                populateValueSpinner(this);
                Adapter valueAdapter = this.spinnerValue.getAdapter();
                int count = valueAdapter.getCount();
                int valueIdx = -1;
                for (int i = 0; i < count; ++i) {
                    Object item = valueAdapter.getItem(i);
                    if (value.equals(item != null ? item.toString() : null)) {
                        valueIdx = i;
                        break;
                    }
                }

                if (valueIdx >= 0) {
                    this.spinnerValue.setSelection(valueIdx);
                }

                String converted = RingSizes.convertSize(fromUnit, value, toUnit, this);
                this.tvResult.setText(this.getString(R.string.FormattedResult, converted));
            }

        }
    }
}

/*
 * Handles one kind of click in three roles, chosen by mode; data and target are cast to different
 * types in each role. Mode 0 toggles the adapter's selection mode and switches the delete-selected
 * button and the clicked button's label. Mode 1 removes every selected record from the list, from
 * storage through HistoryActivity.deleteRecord, and from the notes JSON in shared preferences. Any
 * other mode opens a web page for the tapped record, falling back to an in-app screen when
 * starting that page throws. Callers must pass the types their mode expects, or the casts throw
 * ClassCastException.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dorrerex.ComputeActivity
import com.dorrerex.FingerMeasureActivity
import com.dorrerex.HistoryActivity
import com.dorrerex.MeasureActivity
import com.dorrerex.R
import org.json.JSONObject

/**
 * For modes 0 and 1, data is the adapter and target the activity; otherwise they are the row
 * holder and its record.
 */
class HistoryClickListener(
    val data: Any,
    val mode: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val adapter = data as HistoryAdapter
                val act = target as HistoryActivity
                adapter.selectionMode = !adapter.selectionMode
                // Clearing on exit means old checks do not come back when selection mode is
                // entered again.
                if (!adapter.selectionMode) adapter.selectedPositions.clear()
                // A full rebind so that every visible checkbox reflects the change.
                adapter.notifyDataSetChanged()
                val on = adapter.selectionMode
                // The non-null assertion throws if the activity's layout lacks this view.
                act.findViewById<Button>(R.id.btn_delete_selected)!!.visibility =
                    if (on) View.VISIBLE else View.GONE
                (view as Button).text = act.getString(if (on) R.string.cancel else R.string.multi_select)
            }
            1 -> {
                val adapter = data as HistoryAdapter
                val act = target as HistoryActivity
                val selected = adapter.selectedPositions
                // This is the adapter's own list, so removeAt changes what the adapter shows.
                val items = adapter.items
                // Highest positions first so earlier removals do not shift the remaining ones
                selected.sortedDescending().forEach { i ->
                    val rec = items[i]
                    // With {1, 3} selected, 3 is removed before 1. In ascending order, index 3
                    // would point at a different record after 1 was removed.
                    items.removeAt(i)
                    HistoryActivity.deleteRecord(act, rec)
                    val p = act.getSharedPreferences("ringsize_prefs", 0)
                    val notes = p.getString("history_notes", "{}") ?: "{}"
                    // Throws JSONException if the stored notes are not valid JSON. Removing an id
                    // that has no note leaves the object unchanged.
                    val obj = JSONObject(notes)
                    obj.remove(rec.id)
                    // The notes are read and written back once for every deleted record.
                    p.edit().putString("history_notes", obj.toString()).apply()
                }
                // Positions are cleared only after the loop, because the sorted copy was iterated,
                // not the set.
                selected.clear()
                adapter.notifyDataSetChanged()
                // The empty-state text appears once no records remain.
                act.findViewById<TextView>(R.id.tv_no_record)!!.visibility =
                    if (items.size == 0) View.VISIBLE else View.GONE
            }
            else -> {
                val holder = data as ItemViewHolder
                val item = target as HistoryRecord
                // The click is ignored when the row's context is not a HistoryActivity.
                val act = holder.itemView.context as? HistoryActivity ?: return
                val prefs = act.getSharedPreferences("ringsize_prefs", 0)
                // The standard is lowercased and becomes the last path segment of the page
                // address; if none is saved it is empty.
                val std = prefs.getString("default_standard", "")?.lowercase() ?: ""
                // The measurement is converted to mm before building the address. The address is
                // null when the method matches no branch or parsing fails, and then the click does
                // nothing.
                val sourceUrl: String? = when (item.method) {
                    "" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                        val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                        "https://www.measure.example/result/circumference/${String.format("", mm)}/$std"
                    }
                    "" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                        val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                        "https://www.measure.example/result/diameter/${String.format("", mm)}/$std"
                    }
                    "" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                        val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                        "https://www.measure.example/result/diameter/${String.format("", mm)}/$std"
                    }
                    "" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                        val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                        "https://www.measure.example/result/diameter/${String.format("", mm)}/$std"
                    }
                    else -> null
                }
                if (sourceUrl != null) {
                    try {
                        // Starting the view intent throws when no installed app can open it, which
                        // leads to the fallback below.
                        act.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl)))
                    } catch (e: Exception) {
                        // The fallback opens an in-app screen chosen by the method and passes the
                        // value in mm. The compute screen also gets a mode and the unit "mm"; the
                        // measure screen gets a diameter and the finger screen a width. An
                        // unmatched method or failed parse opens nothing.
                        when (item.method) {
                            "周长测量" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                                val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                                act.startActivity(Intent(act, ComputeActivity::class.java).apply {
                                    putExtra("EXTRA_MODE", "circumference"); putExtra("EXTRA_VALUE", mm); putExtra("EXTRA_UNIT", "mm")
                                })
                            }
                            "直径测量" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                                val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                                act.startActivity(Intent(act, ComputeActivity::class.java).apply {
                                    putExtra("EXTRA_MODE", "diameter"); putExtra("EXTRA_VALUE", mm); putExtra("EXTRA_UNIT", "mm")
                                })
                            }
                            "戒指比对" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                                val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                                act.startActivity(Intent(act, MeasureActivity::class.java).apply {
                                    putExtra("EXTRA_DIA_MM", mm)
                                })
                            }
                            "手指测量" -> HistoryActivity.parseMeasurement(item.raw, "")?.let { m ->
                                val mm = if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                                act.startActivity(Intent(act, FingerMeasureActivity::class.java).apply {
                                    putExtra("EXTRA_WIDTH_MM", mm)
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}

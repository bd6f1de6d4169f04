/*
 * Builds and binds RecyclerView rows for saved measurement records. Each row is a card built in
 * code: a checkbox, a column with the result and the note, and a column with the date above the
 * note and delete buttons. Binding cleans the record's raw text and reads up to three measurements
 * through HistoryActivity.parseMeasurement. It joins them into a headline, then adds either the
 * record's last text line or a ring size derived from a diameter in millimetres via RingSizes.
 * Selection lives in selectedPositions, keyed by adapter position; binding reads it and setItems
 * clears it, while clicks are handed to listener objects.
 */
package app.listeners

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.dorrerex.HistoryActivity
import com.dorrerex.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/** 历史记录列表适配器（支持多选模式） */
class HistoryAdapter(
    @JvmField val activity: HistoryActivity,
    items: ArrayList<HistoryRecord>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller's list is stored as is, not copied, so setItems and the delete listener change
     * the caller's list too.
     */
    @JvmField val items: MutableList<HistoryRecord> = items
    /**
     * Holds adapter positions, not record ids, so entries go stale whenever items shift. The set
     * ignores duplicates and keeps insertion order.
     */
    @JvmField val selectedPositions = LinkedHashSet<Int>()
    /**
     * Flipped by HistoryClickListener mode 0, which also clears selectedPositions when it turns
     * off.
     */
    var selectionMode = false

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val card = MaterialCardView(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Content padding is in raw pixels, while the margins and stroke below are scaled by
            // density. At density 2.0 the margins are 16 px and the stroke is 2 px; at 0.75 the
            // stroke truncates to 0 and is raised to 1.
            setContentPadding(24, 16, 24, 16)
            radius = 12f
            val density = parent.resources.displayMetrics.density
            // The cast holds because layoutParams was just set to a RecyclerView.LayoutParams.
            // Assigning it back makes the view pick up the new margins.
            val params = layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, (8 * density).toInt(), 0, (8 * density).toInt())
            layoutParams = params
            strokeColor = ContextCompat.getColor(ctx, R.color.colorTextSecondary)
            strokeWidth = density.toInt().coerceAtLeast(1)
            setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.colorSurface))
        }

        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val cb = CheckBox(ctx)
        row.addView(
            cb,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { rightMargin = (8 * parent.resources.displayMetrics.density).toInt() }
        )

        val infoCol = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // Zero width with weight 1 lets the info column take whatever width the checkbox and
            // button column leave.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        val resultView = TextView(ctx).apply { textSize = 16f; setTextColor(ContextCompat.getColor(ctx, R.color.colorText)) }
        val noteView = TextView(ctx).apply { textSize = 14f; setTextColor(ContextCompat.getColor(ctx, R.color.colorTextSecondary)) }
        infoCol.addView(resultView); infoCol.addView(noteView)

        val btnCol = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val dateView = TextView(ctx).apply { textSize = 12f; setTextColor(ContextCompat.getColor(ctx, R.color.colorTextSecondary)) }

        val btnRow = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        val btnNote = Button(ctx).apply {
            text = ctx.getString(R.string.fingerprint_seek_or_note)
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
        }
        val btnDelete = Button(ctx).apply {
            text = ctx.getString(R.string.delete)
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
        }
        btnRow.addView(btnNote)
        // A fixed gap of 8 dp between the two buttons.
        btnRow.addView(
            Space(ctx), LinearLayout.LayoutParams((8 * parent.resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        btnRow.addView(btnDelete)

        btnCol.addView(dateView)
        btnCol.addView(btnRow)

        row.addView(infoCol)
        row.addView(btnCol)
        card.addView(row)

        // The holder keeps direct references to each child, so binding never has to search the
        // view tree.
        return ItemViewHolder(card, cb, resultView, noteView, dateView, btnNote, btnDelete)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val item = items[position]

        // Drops everything up to and including the first comma, then removes "#type=" tokens up to
        // the next whitespace. For example, "id,52 mm #type=c" becomes "52 mm ". Text with no
        // comma is used whole.
        val displayText = item.raw.run {
            val afterComma = if (indexOf(',') >= 0) this.substring(indexOf(',') + 1).trim() else this
            val cleaned = afterComma.replace(Pattern.compile("#type\\=[^\\s]+").toRegex(), "")
                .replace(Pattern.compile("").toRegex(), "")
            cleaned
        }

        // Trimmed, non-blank lines; the first serves as the fallback headline and the last as a
        // candidate result line.
        val lines = displayText.split(*charArrayOf()).map { it.trim() }.filter { it.isNotBlank() }
        // Each result is null or a pair of value and unit; first and second are used that way
        // below.
        val finger = HistoryActivity.parseMeasurement(displayText, "")
        val circ = HistoryActivity.parseMeasurement(displayText, "")
        val dia = HistoryActivity.parseMeasurement(displayText, "")

        // With no measurement found, shows the first non-blank line, or the whole trimmed text
        // when there are no lines.
        val mainText = if (finger == null && circ == null && dia == null) {
            lines.firstOrNull() ?: displayText.trim()
        } else {
            val parts = mutableListOf<String>()
            finger?.let { m ->
                parts.add(activity.getString(R.string.history_finger_width, m.first, m.second))
            }
            circ?.let { m ->
                parts.add(activity.getString(R.string.history_circumference_value, m.first, m.second))
            }
            dia?.let { m ->
                parts.add(activity.getString(R.string.history_ring_diameter, m.first, m.second))
            }
            parts.joinToString(", ")
        }

        // The last line counts as a result only when it contains a space and passes none of the
        // three unit checks; otherwise it is null.
        val resultText = lines.lastOrNull()?.let { last ->
            val hasUnit = "" in last || "" in last || "" in last
            if (!hasUnit && last.indexOf(' ') >= 0) last else null
        }
        // Only when there is no result line does the code derive one. It takes the first available
        // measurement in the order finger, circumference, diameter and converts it to a diameter
        // in mm. Values on the scaled branch are multiplied by 25.4. A circumference is then
        // divided by π, so 52 mm gives about 16.55 mm.
        val deviationText = resultText ?: run {
            // This returns only from the run block, leaving deviationText null.
            if (finger == null && circ == null && dia == null) return@run null
            val prefs = activity.getSharedPreferences("ringsize_prefs", 0)
            val std = prefs.getString("default_standard", "") ?: ""
            val ds = when {
                finger != null -> {
                    if (finger.second == "") finger.first.toDouble() * 25.4 else finger.first.toDouble()
                }
                circ != null -> {
                    val mm = if (circ.second == "") circ.first.toDouble() * 25.4 else circ.first.toDouble()
                    mm / Math.PI
                }
                else -> {
                    // This cannot be null here, because the guard above returned when all three
                    // were null and the earlier branches took finger and circ.
                    val m = dia!!
                    if (m.second == "") m.first.toDouble() * 25.4 else m.first.toDouble()
                }
            }
            val size = RingSizes.sizeForDiameter(ds, std, activity)
            val region = RingSizes.regionLabel(activity, std)
            // A blank size means no second line is shown.
            if (size.isNotBlank()) activity.getString(R.string.history_result_label, region, size) else null
        }

        val combined = if (deviationText != null) "$mainText\n$deviationText" else mainText
        holder.resultView.text = combined

        // The note is set to empty text rather than left alone, so a recycled row does not keep a
        // previous record's note.
        holder.noteView.text = item.note?.let { holder.itemView.context.getString(R.string.label_note, it) } ?: ""
        holder.checkBox.apply {
            visibility = View.VISIBLE
            // The new row's listener first, so that setting the check does not reach the old row's
            setOnCheckedChangeListener(SelectionCheckListener(this@HistoryAdapter, position))
            // The check state comes from selectedPositions, so recycled views show this position's
            // selection.
            isChecked = selectedPositions.contains(position)
            // ColorStateList uses the first state that matches; the empty array matches every
            // state, so it must come last.
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colors = intArrayOf(
                ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary),
                ContextCompat.getColor(holder.itemView.context, R.color.colorTextSecondary)
            )
            buttonTintList = ColorStateList(states, colors)
        }

        val dateStr = item.timestamp?.let {
            // Formats at minute precision in the device's default locale; a null timestamp leaves
            // the date empty.
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it.toLong())) ?: ""
        } ?: ""
        holder.dateView.text = dateStr

        // Mode 2 selects HistoryClickListener's branch that opens the record's result page.
        holder.itemView.setOnClickListener(HistoryClickListener(holder, 2, item))

        // The listener gets the bound position, the value 2 and this adapter.
        holder.noteButton.setOnClickListener(FingerSeekOrNoteListener(position, 2, this))

        // The listener gets the holder, this adapter and the bound position.
        holder.deleteButton.setOnClickListener(DeleteRecordListener(holder, this, position))
    }

    /** 用新的数据列表替换当前显示列表 */
    fun setItems(newItems: List<HistoryRecord>) {
        // The list is replaced in place, so the object shared with the constructor's caller
        // changes as well.
        items.clear()
        items.addAll(newItems)
        // Positions referred to the old contents, so the selection is dropped with them.
        selectedPositions.clear()
        notifyDataSetChanged()
    }
}

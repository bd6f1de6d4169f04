/*
 * Builds bordered, centred TextView cells from a list of strings for a RecyclerView, and kind
 * picks their look. Kind 0 gives 14sp bold text on a filled surface colour, while kind 1 and every
 * other value give 16sp text with only an outline. Each TextView is created in code instead of
 * being inflated from a layout. onBindViewHolder then sets the string and attaches a
 * CopyCellListener, so a long press copies that cell's text. kind is fixed at construction, so one
 * adapter never mixes the two looks.
 */
package app.listeners

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrerex.R

class CellAdapter(private val items: List<String>, private val kind: Int) : RecyclerView.Adapter<RingViewHolder>() {

    /**
     * Reports view type 0 only for kind 0 and 1 for anything else, while onCreateViewHolder
     * branches on kind rather than on its viewType argument.
     */
    override fun getItemViewType(position: Int): Int {
        when (kind) {
            0 -> return 0
            1 -> return 1
            else -> return 1
        }
    }

    /**
     * Every kind shows the whole list, one cell per string, and an empty list gives no cells.
     */
    override fun getItemCount(): Int {
        when (kind) {
            0 -> return items.size
            1 -> return items.size
            else -> return items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingViewHolder {
        when (kind) {
            0 -> {
                val tv = TextView(parent.context).apply {
                    textSize = 14f
                    // setPadding takes raw pixels, so these values of 16 and 12 are not scaled by
                    // screen density.
                    setPadding((16), (12), (16), (12))
                    gravity = Gravity.CENTER
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // 120dp is converted to pixels, for example 240 px at density 2.0, so short
                    // labels still get a uniform cell width, and longer text can widen the cell
                    // because its width is WRAP_CONTENT.
                    minWidth = (120 * parent.resources.displayMetrics.density).toInt()

                    // Border and background for options
                    val borderColor = ContextCompat.getColor(parent.context, R.color.outlineVariant)
                    val surfaceColor = ContextCompat.getColor(parent.context, R.color.surfaceContainerHigh)
                    background = android.graphics.drawable.GradientDrawable().apply {
                        // The 1dp stroke is truncated to whole pixels and kept at no less than 1
                        // px, so at density 0.75 the 0 from toInt() becomes 1 and the border never
                        // disappears.
                        setStroke(((1 * parent.resources.displayMetrics.density).toInt()).coerceAtLeast(1), borderColor)
                        setColor(surfaceColor)
                    }

                    // Bold option numbers
                    setTypeface(null, Typeface.BOLD)

                    setTextColor(ContextCompat.getColor(parent.context, R.color.primary))
                }

                return RingViewHolder(tv)
            }

            1 -> {

                val tv = TextView(parent.context).apply {
                    textSize = 16f
                    setPadding((16), (12), (16), (12))
                    gravity = Gravity.CENTER
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    minWidth = (120 * parent.resources.displayMetrics.density).toInt()

                    // Border and background for options
                    val borderColor = ContextCompat.getColor(parent.context, R.color.outlineVariant)
                    // Unlike kind 0, this drawable gets no fill colour, so only the outline is
                    // drawn.
                    background = android.graphics.drawable.GradientDrawable().apply {
                        setStroke(((1 * parent.resources.displayMetrics.density).toInt()).coerceAtLeast(1), borderColor)
                    }

                    setTextColor(ContextCompat.getColor(parent.context, R.color.primary))
                }

                return RingViewHolder(tv)

            }

            else -> {
                val tv = TextView(parent.context).apply {
                    textSize = 16f
                    setPadding((16), (12), (16), (12))
                    gravity = Gravity.CENTER
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    minWidth = (120 * parent.resources.displayMetrics.density).toInt()

                    // Border and background for options
                    val borderColor = ContextCompat.getColor(parent.context, R.color.outlineVariant)
                    background = android.graphics.drawable.GradientDrawable().apply {
                        setStroke(((1 * parent.resources.displayMetrics.density).toInt()).coerceAtLeast(1), borderColor)
                    }

                    setTextColor(ContextCompat.getColor(parent.context, R.color.primary))
                }
                return RingViewHolder(tv)

            }

        }
    }

    override fun onBindViewHolder(holder: RingViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // The position is captured when the cell is bound, and the listener is replaced on
                // every rebind, so a recycled view copies the item it currently shows.
                val size = items[position]
                (holder.itemView as TextView).text = size
                // Kind 0 passes 0 to the copy listener and other kinds pass 1, and
                // CopyCellListener performs the same copy for both.
                holder.itemView.setOnLongClickListener(CopyCellListener(items, position, holder, 0))
            }

            1 -> {
                val size = items[position]
                (holder.itemView as TextView).text = size
                (holder.itemView as TextView).setOnLongClickListener(CopyCellListener(items, position, holder, 1))

            }

            else -> {
                val size = items[position]
                (holder.itemView as TextView).text = size
                (holder.itemView as TextView).setOnLongClickListener(CopyCellListener(items, position, holder, 1))

            }

        }

    }

}

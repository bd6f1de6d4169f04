/*
 * Copies the string shown in one RecyclerView cell to the system clipboard on a long press and
 * confirms it with a short toast. Both branches run the same steps: read items at the stored
 * position, set a plain-text clip labelled "size" and show the formatted copied_size message.
 */
package app.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.dorrerex.R

class CopyCellListener(
    private val items: List<String>,
    private val position: Int,
    private val holder: RingViewHolder,
    private val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {

                // position was fixed when the listener was created, so a position outside the list
                // makes this get() throw.
                val text = items.get(position)
                val context = holder.itemView
                val cb = context.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.setPrimaryClip(ClipData.newPlainText("size", text))
                Toast.makeText(
                    context.getContext(),
                    context.getContext().getString(R.string.copied_size, text), Toast.LENGTH_SHORT
                ).show()
                // Returning true consumes the long press, so no ordinary click follows it.
                return true
            }

            else -> {
                val text = items.get(position)
                val context = holder.itemView
                val cb = context.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.setPrimaryClip(ClipData.newPlainText("size", text))
                Toast.makeText(
                    context.getContext(),
                    context.getContext().getString(R.string.copied_size, text), Toast.LENGTH_SHORT
                ).show()
                return true
            }
        }
    }

}

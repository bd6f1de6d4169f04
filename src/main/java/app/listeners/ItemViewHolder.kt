package app.listeners

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** 历史记录列表的一行 */
class ItemViewHolder(
    itemView: View,
    val checkBox: CheckBox,
    val resultView: TextView,
    val noteView: TextView,
    val dateView: TextView,
    val noteButton: Button,
    val deleteButton: Button
) : RecyclerView.ViewHolder(itemView)

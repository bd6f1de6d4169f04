/*
 * Supplies spinner rows that show a region label instead of the raw option string, both in the
 * closed spinner and in its drop-down list. ArrayAdapter inflates or reuses the
 * simple_spinner_dropdown_item row. RingSizes.regionLabel then overwrites its text, using the
 * activity as context. Both kinds produce the same row.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dorrerex.ConvertActivity

class UnitSpinnerAdapter(private val activity: ConvertActivity, options: List<String>, private val kind: Int) :
    ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {


        when (kind) {
            0 -> {
                val view = super.getView(position, convertView, parent)
                // The framework row's root is a CheckedTextView, which is a TextView subclass, so
                // the cast holds.
                val textView = view as TextView
                // A null item is passed on as an empty string rather than as null.
                textView.text = RingSizes.regionLabel(activity, getItem(position) ?: "")
                return textView

            }

            else -> {
                val view = super.getView(position, convertView, parent)
                val textView = view as TextView
                textView.text = RingSizes.regionLabel(activity, getItem(position) ?: "")
                return textView

            }

        }

    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        when (kind) {
            0 -> {
                // No separate drop-down resource is set, so this reuses the same row layout as
                // getView.
                val view = super.getDropDownView(position, convertView, parent)
                val textView = view as TextView
                textView.text = RingSizes.regionLabel(activity, getItem(position) ?: "")
                return textView
            }

            else -> {

                val view = super.getDropDownView(position, convertView, parent)
                val textView = view as TextView
                textView.text = RingSizes.regionLabel(activity, getItem(position) ?: "")
                return textView

            }

        }

    }


}

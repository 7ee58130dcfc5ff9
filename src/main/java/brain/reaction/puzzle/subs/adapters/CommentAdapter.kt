/*
 * Shows a fixed set of three reviews in a RecyclerView, where each row's holder fills its text and
 * name views from a pair of string resource ids.
 */
package brain.reaction.puzzle.subs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brain.reaction.puzzle.R

class CommentAdapter : RecyclerView.Adapter<CommentAdapter.Holder>() {

    /**
     * Each pair holds the review text resource first and the author name resource second, and list
     * order is display order.
     */
    val list = listOf(
        Pair(R.string.feedback_1, R.string.fio_1),
        Pair(R.string.feedback_2, R.string.fio_2),
        Pair(R.string.feedback_3, R.string.fio_3),
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_comment, parent, false)
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvText: TextView = itemView.findViewById(R.id.tvText)
        val tvName: TextView = itemView.findViewById(R.id.tvName)

        fun bind(res: Pair<Int, Int>) {
            // Strings are resolved at bind time through the row's own context.
            tvText.text = itemView.context.getString(res.first)
            tvName.text = itemView.context.getString(res.second)
        }
    }
}

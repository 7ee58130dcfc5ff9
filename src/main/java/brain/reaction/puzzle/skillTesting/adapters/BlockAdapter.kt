/*
 * Shows the game board as a grid of numbered cells and handles taps on them. The owner supplies
 * four lambdas (callInx, checkClick, errorClick, notifyData), and onBindViewHolder hands them to
 * each Holder. A tap counts as correct only when the block is hidden and its num is one more than
 * callInx() returns. A correct tap reveals the cell, calls checkClick and then notifyData, which
 * rebinds the whole grid. A wrong tap plays a spring shake and calls errorClick. Every cell gets
 * the fixed width w, and its height comes from calcLandHeight.
 */
package brain.reaction.puzzle.skillTesting.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import brain.reaction.puzzle.R
import brain.reaction.puzzle.skillTesting.models.Block
import brain.reaction.puzzle.utils.MyUtils

/**
 * w is the pixel width given to every cell. When land is true, cells get the shorter height from
 * calcLandHeight.
 */
class BlockAdapter(val w: Int, val land: Boolean) : RecyclerView.Adapter<BlockAdapter.Holder>() {

    /**
     * onBindViewHolder reads this list by position. Its Block objects are changed in place by taps
     * through their hide flag.
     */
    var list = mutableListOf<Block>()

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textNum = itemView.findViewById<TextView>(R.id.textNum)
        val clickView = itemView.findViewById<View>(R.id.clickView)
        val circleBg = itemView.findViewById<View>(R.id.circleBg)

        fun bind(
            triple: Block,
            callInx: () -> Int,
            checkClick: () -> Unit,
            errorClick: () -> Unit,
            notifyData: () -> Unit,
            pos: Int
        ) {
            textNum.text = triple.num.toString()

            clickView.contentDescription = "element: ${pos + 1}"

            // Example: if callInx() returns 3, only a block with num 4 that is still hidden takes
            // the success branch. Every other tap goes to the shake.
            clickView.setOnClickListener { view ->
                if (callInx() + 1 == triple.num && triple.hide) {
                    doneClick(view, textNum, triple, circleBg)
                    checkClick.invoke()
                    // This runs after doneClick has cleared hide, so the rebind draws this cell as
                    // revealed. The default notifyDataSetChanged rebinds every cell.
                    notifyData.invoke()
                } else {
                    errorClick(triple, view, textNum, itemView, circleBg)
                    errorClick.invoke()
                }
            }

            // There are three looks. A hidden block is a black cell with no number. A block with
            // num -1 is an empty blank cell. Any other block shows its number on the circle.
            if (triple.hide) {
                textNum.visibility = View.GONE
                circleBg.visibility = View.GONE
                clickView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.drw_rect_black_thin)
            } else if (triple.num == -1) {
                textNum.visibility = View.GONE
                circleBg.visibility = View.GONE
                clickView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.drw_rect_empty_thin)
            } else {
                textNum.visibility = View.VISIBLE
                circleBg.visibility = View.VISIBLE
                clickView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.drw_rect_empty_thin)
            }
        }

        // The view is tilted to 11 degrees and springs back to 0. The low damping ratio (0.2) with
        // high stiffness makes it wobble quickly. The end listener then restores the cell's look.
        private fun errorClick(
            triple: Block,
            clickVw: View,
            textNum: TextView,
            itView: View,
            circleBg: View
        ) {
            val throwSpring = SpringForce()
                .setDampingRatio(0.2f)
                .setStiffness(1500.0f)
                .setFinalPosition(0f)

            itView.rotation = 11f


            val sprAnim = SpringAnimation(itView, DynamicAnimation.ROTATION)
                .setSpring(throwSpring)
                .addEndListener { _, _, _, _ ->

                    clickVw.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.drw_rect_empty_thin)

                    if (triple.num == -1) {
                        textNum.visibility = View.GONE
                        // A -1 block ends up marked not hidden after a wrong tap, so later binds
                        // draw it as the empty cell.
                        triple.hide = false
                        circleBg.visibility = View.GONE
                    } else {
                        textNum.visibility = View.VISIBLE
                        circleBg.visibility = View.VISIBLE
                        // The number flashes for 240 ms. The delayed check reads hide again, so a
                        // block revealed in the meantime keeps showing its number.
                        itView.postDelayed({
                            if (triple.hide) {
                                clickVw.background = ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.drw_rect_black_thin
                                )

                                textNum.visibility = View.GONE
                                circleBg.visibility = View.GONE
                            }
                        }, 240)
                    }
                }
            sprAnim.start()
        }

        private fun doneClick(
            clickView: View,
            textNum: TextView,
            triple: Block,
            circleBg: View
        ) {
            // hide must be cleared here, before checkClick and notifyData run, because binding
            // decides the cell's look from this flag.
            triple.hide = false
            clickView.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.drw_rect_empty_thin)
            if (triple.num != -1) {
                textNum.visibility = View.VISIBLE
                circleBg.visibility = View.VISIBLE
            } else {
                textNum.visibility = View.GONE
                circleBg.visibility = View.GONE
            }
        }
    }

    var notifyData = {
        notifyDataSetChanged()
    }

    var callInx = { 0 }

    var checkClick = {

    }

    var errorClick = {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // On tablets a separate layout is inflated. The size is then forced from w and
        // calcLandHeight whichever layout is used.
        val vw = if (MyUtils.isTablet(parent.context)) {
            LayoutInflater.from(parent.context).inflate(R.layout.view_block_tablet, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.view_block, parent, false)
        }
        vw.layoutParams.width = w
        vw.layoutParams.height = calcLandHeight(parent.context)
        return Holder(vw).apply {
            // The holder is marked not recyclable, so its views are not handed back to the
            // recycled view pool for reuse.
            setIsRecyclable(false)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * In landscape the height is w / 2.1, so w = 210 gives 100; otherwise cells are square. The
     * result never drops below 48dp. For example, at density 2.0 the minimum is 96 px, so w = 150
     * in landscape gives 71, which is raised to 96.
     */
    private fun calcLandHeight(context: Context): Int {
        val h = if (land) {
            val wCoff = 2.1
            (w / wCoff).toInt()
        } else w
        val minH = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            48F,
            context.resources.displayMetrics
        ).toInt()

        return if (h < minH) minH else h
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[position], callInx, checkClick, errorClick, notifyData, position)
    }
}

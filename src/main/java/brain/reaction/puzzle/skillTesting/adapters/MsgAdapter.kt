/*
 * Lists chat-style messages whose layout depends on each Msg's type ordinal: REFLEX, MY, or a
 * reading indicator for any other type. Every bind starts looping animations: a pen that jitters
 * sideways and three dots that bounce one after another. Each started AnimatorSet is put into the
 * shared annotations set. The shared destroy flag stops the dot loop from restarting.
 */
package brain.reaction.puzzle.skillTesting.adapters

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brain.reaction.puzzle.R
import brain.reaction.puzzle.skillTesting.models.Msg
import brain.reaction.puzzle.skillTesting.models.TypeMessage
import brain.reaction.puzzle.utils.MyUtils
import java.util.concurrent.atomic.AtomicBoolean

class MsgAdapter : RecyclerView.Adapter<MsgAdapter.MsgHolder>() {

    /**
     * This is the width used to cap message text. When null, the holder falls back to the full
     * screen width from the system display metrics. Holders copy it at creation, so later changes
     * reach only newly created holders.
     */
    var w: Int? = null

    val list = mutableListOf<Msg>()

    /**
     * One flag is shared by every holder. Once it is true, a dot loop finishes its current pass
     * and does not start again.
     */
    val destroy = AtomicBoolean(false)

    /**
     * Every pen and dot set started in bind is added here, giving one collection through which
     * they can be reached and cancelled.
     */
    val annotations = mutableSetOf<AnimatorSet>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgHolder {
        // getItemViewType returns the type's ordinal, and it is compared here. Any ordinal other
        // than REFLEX or MY inflates the reading indicator.
        return if (viewType == TypeMessage.REFLEX.ordinal) {
            MsgHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_message, parent, false), w
            )
        } else if (viewType == TypeMessage.MY.ordinal) {
            MsgHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_message_my, parent, false), w
            )
        } else {
            MsgHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.reading_indicator, parent, false), w
            )
        }
    }

    override fun onBindViewHolder(holder: MsgHolder, position: Int) {
        holder.bind(list[position], destroy, annotations)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type.ordinal
    }

    class MsgHolder(itemView: View, val w: Int?) : RecyclerView.ViewHolder(itemView) {

        /**
         * These lookups may return null because the three layouts do not all contain the same
         * views. bind uses safe calls and skips animations for missing views.
         */
        val textDate = itemView.findViewById<TextView?>(R.id.textDate)
        val textMsg = itemView.findViewById<TextView?>(R.id.textMsg)

        val pen12 = itemView.findViewById<View>(R.id.pen12)

        val dot10 = itemView.findViewById<View>(R.id.dot10)
        val dot11 = itemView.findViewById<View>(R.id.dot11)
        val dot12 = itemView.findViewById<View>(R.id.dot12)
        var anim: AnimatorSet? = null
        /**
         * This counts dot-loop restarts for the holder. It is never reset, so the 100-restart
         * limit covers every bind of the same holder together.
         */
        var count = 0

        fun bind(msg: Msg, destroy: AtomicBoolean, annotations: MutableSet<AnimatorSet>) {
            textDate?.text = msg.date
            textMsg?.text = msg.text + "           \u00b7"
            if (MyUtils.isTablet(itemView.context)) {
                val wid = w ?: Resources.getSystem().displayMetrics.widthPixels
                // Tablet text is capped at 0.78 × 0.68 ≈ 0.53 of the width, so 1000 px gives 530.
                // Phone text is capped at 0.68, giving 680.
                textMsg?.maxWidth = (wid * 0.78 * 0.68).toInt()
                textMsg?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            } else {
                val wid = w ?: Resources.getSystem().displayMetrics.widthPixels
                textMsg?.maxWidth = (wid * 0.68).toInt()
            }
            val penSet = pen12?.let {
                val first = ObjectAnimator.ofFloat(pen12, "translationX", 3f, 8f)
                    .setDuration(500)
                val second = ObjectAnimator.ofFloat(pen12, "translationX", 8f, 3f)
                    .setDuration(500)

                AnimatorSet().apply {
                    interpolator = CycleInterpolator(64f)
                    // Setting the set's duration and interpolator applies them to both children.
                    // Each child therefore lasts 30 s and oscillates 64 times, so the pen jitters
                    // for about a minute.
                    duration = 30000
                    playSequentially(first, second)
                }
            }
            penSet?.start()
            if (penSet != null) {
                annotations.add(penSet)
            }

            // Each dot moves from -2 to -9 px and back in 500 ms. The outer set plays the three
            // dots in turn, for a 1.5 s pass.
            val dotSet1 = dot10?.let {
                val first = ObjectAnimator.ofFloat(dot10, "translationY", -2f, -9f)
                    .setDuration(250)
                val second = ObjectAnimator.ofFloat(dot10, "translationY", -9f, -2f)
                    .setDuration(250)

                AnimatorSet().apply {
                    playSequentially(first, second)
                }
            }
            val dotSet2 = dot11?.let {
                val first = ObjectAnimator.ofFloat(dot11, "translationY", -2f, -9f)
                    .setDuration(250)
                val second = ObjectAnimator.ofFloat(dot11, "translationY", -9f, -2f)
                    .setDuration(250)

                AnimatorSet().apply {
                    playSequentially(first, second)
                }
            }
            val dotSet3 = dot12?.let {
                val first = ObjectAnimator.ofFloat(dot12, "translationY", -2f, -9f)
                    .setDuration(250)
                val second = ObjectAnimator.ofFloat(dot12, "translationY", -9f, -2f)
                    .setDuration(250)

                AnimatorSet().apply {
                    playSequentially(first, second)
                }
            }
            // The dot loop only starts when all three dot views exist in the inflated layout.
            if (dotSet1 != null && dotSet2 != null && dotSet3 != null) {
                anim = AnimatorSet().apply {
                    playSequentially(dotSet1, dotSet2, dotSet3)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // restart the typing dots until the limit is reached or the adapter is destroyed
                            if (count < 100 && !destroy.get()) {
                                // The same set is started again from its own end. With the limit
                                // of 100 restarts, that gives at most 101 passes of about 1.5 s
                                // each.
                                anim?.start()
                                count++
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                }
                anim?.start()
                anim?.let { annotations.add(it) }
            }

        }
    }
}

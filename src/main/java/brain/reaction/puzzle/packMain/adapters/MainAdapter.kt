/*
 * Feeds a RecyclerView one list of rows: a composed recommendations row, a header, one row per
 * exercise and a footer, each tagged by an Int type that getItemViewType and onCreateViewHolder
 * both switch on. A single holder class, Vhr, serves all four layouts, and bind fills only the
 * views that the row's type uses, taking stats, lock state and callbacks from the adapter on every
 * bind. The footer's online count, discount and premium flag live in its mutable ItemAnyTypeList
 * and are changed in place by the update methods, which then redraw only that row. setList builds
 * a fresh footer with default discount and premium values, so those updates must come after it.
 * The footer also runs a long avatar animation, stopped when its holder is recycled or when
 * cancelAnimations is called.
 */
package brain.reaction.puzzle.packMain.adapters

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import brain.reaction.puzzle.R
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.views.itemViewRecommendations
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlin.math.abs
import kotlin.math.roundToInt

class MainAdapter() : RecyclerView.Adapter<MainAdapter.Vhr>() {
    var onShowSubsScreen: (() -> Unit)? = null
    var onShowRecommendationScreen: (() -> Unit)? = null
    var click: ((exercise: MainSingle.Exercise, isOpen: Boolean) -> Unit)? = null
    private var list: List<ItemAnyTypeList> = emptyList()
    var openExercises: OpenExercises? = null
    var stats: List<MainSingle.Stats> = emptyList()
    /**
     * Holds the most recently created footer holder so that cancelAnimations can reach its
     * animator without waiting for a bind.
     */
    private var footerHolder: Vhr? = null

    init {
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true)
    }

    companion object {
        const val EXERCISES_TYPE = 0
        const val HEADER_TYPE = 1
        const val FOOTER_TYPE = 2
        const val RECOMMENDATIONS_TYPE = 3
    }

    class Vhr(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Each lookup is lazy, so a holder inflated from a layout that lacks one of these ids
         * fails on the !! only if bind actually touches that view.
         */
        private val tvNum by lazy { itemView.findViewById<TextView>(R.id.tvNum)!! }
        private val tvName by lazy { itemView.findViewById<TextView>(R.id.tvName)!! }
        private val tvDesc by lazy { itemView.findViewById<TextView>(R.id.tvDesc)!! }
        private val tvTime by lazy { itemView.findViewById<TextView>(R.id.tvTime)!! }
        private val tvTimeIndex by lazy { itemView.findViewById<TextView>(R.id.tvTimeIndex)!! }
        private val vLock by lazy { itemView.findViewById<ImageView>(R.id.vLock)!! }
        private val linearProgressIndicator by lazy { itemView.findViewById<LinearProgressIndicator>(R.id.linearProgressIndicator)!! }

        private val cardAvatar1 by lazy { itemView.findViewById<View>(R.id.cardAva1)!! }
        private val cardAvatar2 by lazy { itemView.findViewById<View>(R.id.cardAva2)!! }
        private val cardAvatar3 by lazy { itemView.findViewById<View>(R.id.cardAva3)!! }
        private val cardAvatar4 by lazy { itemView.findViewById<View>(R.id.cardAva4)!! }
        private val cardAvatar5 by lazy { itemView.findViewById<View>(R.id.cardAva5)!! }
        private val cardAvatar6 by lazy { itemView.findViewById<View>(R.id.cardAva6)!! }
        private val tvUnlockDesc by lazy { itemView.findViewById<TextView>(R.id.tvUnlockDesc)!! }

        private val btnUnlock by lazy { itemView.findViewById<MaterialButton>(R.id.btnUnlock)!! }
        private val tvUnlock by lazy { itemView.findViewById<TextView>(R.id.tvUnlock)!! }
        private val tvOnline by lazy { itemView.findViewById<TextView>(R.id.tvOnline)!! }
        /**
         * Non-null from the moment bindFooter starts a set until stopAnimation clears it.
         */
        private var animatorSet: AnimatorSet? = null

        fun bind(
            exerciseHeader: ItemAnyTypeList,
            position: Int,
            stats: List<MainSingle.Stats>,
            click: ((exercise: MainSingle.Exercise, isOpen: Boolean) -> Unit)?,
            onShowRecommendationScreen: (() -> Unit)?,
            onShowSubsScreen: (() -> Unit)?,
            openExercises: OpenExercises?,
        ) {
            // Footer rows carry no exercise, so the block below is skipped for them; header rows
            // bind nothing here, and the recommendations row is composed anew to read the counts.
            if (exerciseHeader.type == RECOMMENDATIONS_TYPE) (itemView as ComposeView).disposeComposition()
            if (exerciseHeader.type == FOOTER_TYPE)
                bindFooter(
                    exerciseHeader.usersOnline,
                    exerciseHeader.discount, exerciseHeader.isPremium,
                    onShowRecommendationScreen,onShowSubsScreen
                )
            // Numbering subtracts one because rows 0 and 1 are the recommendations row and the
            // header, so the first exercise, at position 2, shows "1.".
            exerciseHeader.item?.let {item->
                tvNum.text = ((position - 1).toString() + ".")
                tvName.text = item.name(itemView.context)
                tvDesc.text = item.desc(itemView.context)
                // A null openExercises counts as locked, which hides the time and shows the lock
                // icon.
                if (openExercises?.check(item.id) == true) {
                    vLock.visibility = View.GONE
                    tvTime.visibility = View.VISIBLE
                    tvTimeIndex.visibility = View.VISIBLE
                } else {
                    vLock.visibility = View.VISIBLE
                    tvTime.visibility = View.INVISIBLE
                    tvTimeIndex.visibility = View.GONE
                }

                // Only the first stat whose id matches is used; with no match, the time reads 0.
                val stat = stats.firstOrNull { it.id == item.id }

                tvTime.text = (stat?.time ?: 0).toString()
                // Green needs progress above 50 and absolute errors below item.minPercentErrors.
                // For example, progress 80 with errors 2.0 against a minimum of 5 gives green.
                // With no stat, progress defaults to 50, so the row is always red.
                val progress = stat?.process ?: 50
                // високая точность
                if (progress > 50 && abs(stat?.errors ?: 3.6E6) < item.minPercentErrors) {
                    linearProgressIndicator.setIndicatorColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.progress_color_indicator
                        )
                    )
                } else {
                    linearProgressIndicator.setIndicatorColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.progress_color_indicator_red
                        )
                    )
                }
                linearProgressIndicator.progress = progress
                itemView.setOnClickListener {
                    // Open state is checked again at click time rather than reusing the value from
                    // bind.
                    click?.invoke(item, openExercises?.check(item.id) == true)

                }
            }

        }

        /**
         * Cancels the children and then the set, ends it and drops the reference, so the next
         * bindFooter sees no running set and starts a new one.
         */
        fun stopAnimation() {
            animatorSet?.let { set ->
                set.childAnimations.forEach { it.cancel() }
                set.cancel()
                set.end()
            }
            animatorSet = null
        }

        private fun bindFooter(
            usersOnline: Int,
            discount: Float,
            premium: Boolean,
            onShowRecommendationScreen: (() -> Unit)?,
            onShowSubsScreen: (() -> Unit)?
        ) {
            // Без премиума - предложение со скидкой, с премиумом - рекомендации
            if (!premium) {
                // The discount is rounded for display, so 29.6 shows as 30.
                tvUnlockDesc.text = itemView.context.getString(
                    R.string.here_is_a_special_offer_for_you_become,
                    discount.roundToInt()
                )
                btnUnlock.text = itemView.context.getString(R.string.save_1_d, discount.roundToInt())
            } else {
                btnUnlock.text = itemView.context.getString(R.string.start).uppercase()
                btnUnlock.setIconResource(R.drawable.rocket_2_1)
                tvUnlock.text = itemView.context.getString(R.string.recommendation_for_you)
                tvUnlockDesc.text =
                    itemView.context.getString(R.string.we_ve_analyzed_your_skill_level)
            }
            tvOnline.text = usersOnline.toString()

            // The premium value captured here decides the branch, so a premium change takes effect
            // only after a rebind, which updatePremium requests through notifyItemChanged.
            btnUnlock.setOnClickListener {
                if (premium) {
                    onShowRecommendationScreen?.invoke()

                } else {
                    onShowSubsScreen?.invoke()
                }

            }

            // Each animator moves one avatar card along one axis to a fixed pixel offset, and each
            // bind creates new animators.
            val moveX1 = ObjectAnimator.ofFloat(cardAvatar1, "translationX", 38f)
            val moveY1 = ObjectAnimator.ofFloat(cardAvatar2, "translationY", 24f)

            val moveX2 = ObjectAnimator.ofFloat(cardAvatar3, "translationX", 34f)
            val moveY2 = ObjectAnimator.ofFloat(cardAvatar3, "translationY", 28f)

            val moveX3 = ObjectAnimator.ofFloat(cardAvatar4, "translationX", 10f)
            val moveY3 = ObjectAnimator.ofFloat(cardAvatar4, "translationY", 38f)

            val moveX4 = ObjectAnimator.ofFloat(cardAvatar5, "translationX", 16f)
            val moveX5 = ObjectAnimator.ofFloat(cardAvatar6, "translationX", -16f)
            val moveY5 = ObjectAnimator.ofFloat(cardAvatar6, "translationY", 22f)

            // A new set is built only when none exists or the existing one has stopped, so
            // repeated footer binds leave a running animation untouched.
            if (animatorSet == null || animatorSet?.isRunning != true) {
                animatorSet = AnimatorSet()
                animatorSet?.apply {
                    // The duration set on the set applies to every child. With
                    // CycleInterpolator(30f), the fraction oscillates 30 times over 300 000 ms,
                    // which is one swing every 10 seconds.
                    duration = 300000L
                    interpolator = CycleInterpolator(30f)
                    this.playTogether(
                        moveX1, moveY1, moveX2, moveY2, moveX3, moveY3,
                        moveX4, moveX5, moveY5
                    )
                    start()
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Vhr {
        return when (viewType) {
            HEADER_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.main_header_layout, parent, false)

                Vhr(view)
            }

            FOOTER_TYPE -> {

                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_main_footer, parent, false)
                val holder = Vhr(view)
                // Remembered for cancelAnimations; creating a later footer holder replaces the
                // reference.
                footerHolder = holder
                holder
            }

            RECOMMENDATIONS_TYPE -> {
                // The recommendations row is a ComposeView built in code rather than inflated, and
                // bind disposes its composition.
                Vhr(itemViewRecommendations(parent.context))
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_exercise, parent, false)
                Vhr(view)
            }

        }

    }

    /**
     * Row order is recommendations, header, exercises, then footer. The footer gets a random
     * online count from 3 to 9 and default discount and premium values. The adapter is not
     * notified here.
     */
    fun setList(listExercise: List<MainSingle.Exercise>) {
        list = listOf(
            ItemAnyTypeList(RECOMMENDATIONS_TYPE)
        ) + ItemAnyTypeList(HEADER_TYPE) + listExercise.map {
            ItemAnyTypeList(EXERCISES_TYPE, it)
        } + ItemAnyTypeList(FOOTER_TYPE, usersOnline = (3..9).random())
    }

    fun cancelAnimations() {
        footerHolder?.stopAnimation()
    }

    /**
     * The last three fields are var so that the update methods can change the footer row in place
     * without rebuilding the list.
     */
    data class ItemAnyTypeList(
        val type: Int,
        val item: MainSingle.Exercise? = null,
        var usersOnline: Int = -1,
        var discount: Float = 0f,
        var isPremium: Boolean = false
    )

    override fun onBindViewHolder(holder: Vhr, position: Int) {

        holder.bind(
            list[position],
            position,
            stats,
            click,
            onShowRecommendationScreen,
            onShowSubsScreen,
            openExercises
        )
    }

    override fun onViewRecycled(holder: Vhr) {
        super.onViewRecycled(holder)
        // Stops a footer animation whenever its holder leaves the screen; for any other row the
        // call does nothing, since animatorSet stays null.
        holder.stopAnimation()
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    fun updateDiscount(discount: Float) {
        // Once the footer is premium, discount changes are ignored, because the premium layout
        // does not show them.
        list.find { it.type == FOOTER_TYPE }?.let { footerItem ->
            if (!footerItem.isPremium) {
                footerItem.discount = discount
                // indexOf compares with data-class equality, so it finds the footer, the only row
                // of its type.
                notifyItemChanged(list.indexOf(footerItem))
            }
        }
    }

    fun updatePremium(isPremium: Boolean) {
        list.find { it.type == FOOTER_TYPE }?.let { footerItem ->
            footerItem.isPremium = isPremium
            notifyItemChanged(list.indexOf(footerItem))

        }
    }


    fun setOnlineUsers(online: Int) {
        list.find { it.type == FOOTER_TYPE }?.let { footerItem ->
            footerItem.usersOnline = online
            notifyItemChanged(list.indexOf(footerItem))

        }
    }

    override fun getItemId(position: Int): Long {
        // The id equals the position, so rows keep their ids only while the list order does not
        // change.
        return position.toLong()
    }
}

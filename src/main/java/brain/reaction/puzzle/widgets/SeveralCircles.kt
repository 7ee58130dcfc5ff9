/*
 * Shows one to four circle slots inside a FrameLayout whose layout is chosen by whether the device
 * counts as a tablet. setCount hides every direct child of the root group, then makes visible only
 * the views for the requested count. It publishes each shown slot in listCircles as a Triple of
 * circle view, icon ImageView and question-mark view, in slot order. The constructor calls
 * setCount(0), so the widget starts fully hidden with an empty list.
 */
package brain.reaction.puzzle.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import brain.reaction.puzzle.R
import brain.reaction.puzzle.utils.MyUtils

class SeveralCircles : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Both layouts must define the same view ids, because every lazy lookup below is shared by
        // both branches.
        if (MyUtils.isTablet(getContext())) {
            inflate(getContext(), R.layout.several_circles_layout_tablet, this)
        } else {
            inflate(getContext(), R.layout.several_circles_layout, this)
        }

        // This runs after the property initializers, so root and the list already exist here; any
        // count other than 1 to 4 leaves nothing visible.
        setCount(0)
    }

    private var countCircles = 0

    /**
     * Each setCount call replaces this with a new list, so a caller that kept an earlier reference
     * keeps the old slots. Read it again after changing the count.
     */
    var listCircles = mutableListOf<Triple<View, ImageView, View>>()

    /**
     * Each lazy lookup runs findViewById once, on first use. That is only after inflate has added
     * the layout, and the result is reused after that.
     */
    private val root by lazy { this.findViewById<ViewGroup>(R.id.root) }

    private val ivIcon1 by lazy { this.findViewById<ImageView>(R.id.ivIcon1) }
    private val ivIcon1_1 by lazy { this.findViewById<ImageView>(R.id.ivIcon1_1) }

    private val ivQuestionMark1 by lazy { this.findViewById<View>(R.id.ivQuestionMark1) }
    private val iv1 by lazy { this.findViewById<View>(R.id.iv1) }
    private val iv1_1 by lazy { this.findViewById<View>(R.id.iv1_1) }
    private val ivQuestionMark1_1 by lazy { this.findViewById<View>(R.id.ivQuestionMark1_1) }
    private val iv2_1 by lazy { this.findViewById<View>(R.id.iv2_1) }
    private val ivQuestionMark1_2 by lazy { this.findViewById<View>(R.id.ivQuestionMark1_2) }
    private val ivIcon1_2 by lazy { this.findViewById<ImageView>(R.id.ivIcon1_2) }
    private val ivQuestionMark3_1 by lazy { this.findViewById<View>(R.id.ivQuestionMark3_1) }
    private val ivIcon3_2 by lazy { this.findViewById<ImageView>(R.id.ivIcon3_2) }
    private val iv3_2 by lazy { this.findViewById<View>(R.id.iv3_2) }
    private val ivQuestionMark3_2 by lazy { this.findViewById<View>(R.id.ivQuestionMark3_2) }
    private val iv4_2 by lazy { this.findViewById<View>(R.id.iv4_2) }
    private val ivIcon4_2 by lazy { this.findViewById<ImageView>(R.id.ivIcon4_2) }

    fun setCount(num: Int) {
        this.countCircles = num

        // Only direct children of root are hidden. Each branch below then shows the views it
        // needs, so a lower count also hides slots that an earlier, higher count had shown.
        root.children.forEach {
            it.visibility = View.GONE
        }

        when (countCircles) {
            // Counts 2 to 4 build on the same leading slots. For example, 4 shows the three slots
            // of count 3 plus iv4_2, ivIcon4_2 and ivQuestionMark3_2.
            4 -> {
                listCircles = mutableListOf()

                listCircles.add(Triple(iv1_1.also { it.visibility = View.VISIBLE },
                        ivIcon1_1.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1_1.also { it.visibility = View.VISIBLE }))
                listCircles.add(Triple(iv2_1.also { it.visibility = View.VISIBLE },
                        ivIcon1_2.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1_2.also { it.visibility = View.VISIBLE }))
                // The third slot pairs iv3_2 and ivIcon3_2 with ivQuestionMark3_1, not a _3 id.
                listCircles.add(Triple(iv3_2.also { it.visibility = View.VISIBLE },
                        ivIcon3_2.also { it.visibility = View.VISIBLE },
                        ivQuestionMark3_1.also { it.visibility = View.VISIBLE }))
                listCircles.add(Triple(iv4_2.also { it.visibility = View.VISIBLE },
                        ivIcon4_2.also { it.visibility = View.VISIBLE },
                        ivQuestionMark3_2.also { it.visibility = View.VISIBLE }))
            }
            3 -> {
                listCircles = mutableListOf()

                listCircles.add(Triple(iv1_1.also { it.visibility = View.VISIBLE },
                        ivIcon1_1.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1_1.also { it.visibility = View.VISIBLE }))
                listCircles.add(Triple(iv2_1.also { it.visibility = View.VISIBLE },
                        ivIcon1_2.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1_2.also { it.visibility = View.VISIBLE }))
                listCircles.add(Triple(iv3_2.also { it.visibility = View.VISIBLE },
                        ivIcon3_2.also { it.visibility = View.VISIBLE },
                        ivQuestionMark3_1.also { it.visibility = View.VISIBLE }))
            }
            2 -> {
                listCircles = mutableListOf()

                listCircles.add(Triple(iv1_1.also { it.visibility = View.VISIBLE },
                        ivIcon1_1.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1_1.also { it.visibility = View.VISIBLE }))
                listCircles.add(Triple(iv2_1.also { it.visibility = View.VISIBLE },
                        ivIcon1_2.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1_2.also { it.visibility = View.VISIBLE }))
            }
            1 -> {
                listCircles = mutableListOf()

                // A count of 1 uses its own set of views (iv1, ivIcon1, ivQuestionMark1), not the
                // first slot shared by counts 2 to 4.
                listCircles.add(Triple(iv1.also { it.visibility = View.VISIBLE },
                        ivIcon1.also { it.visibility = View.VISIBLE },
                        ivQuestionMark1.also { it.visibility = View.VISIBLE }))
            }
            else -> {
                // Zero, negative counts and counts above 4 all end here, with every child hidden
                // and an empty list.
                listCircles = mutableListOf()
            }
        }


    }
}

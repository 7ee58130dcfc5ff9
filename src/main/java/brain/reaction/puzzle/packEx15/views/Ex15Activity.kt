/*
 * Hosts a sixteen-tile timed screen whose logic lives in the presenter: each tile tap is forwarded
 * as an index from 0 to 15, and the presenter calls back into the view to hide tiles, set arrow
 * icons, flash a result indicator, tick the timer and end the round. The Start button hides itself
 * after a short delay and asks the presenter to start the timer. On finish, the rounds and error
 * count are handed to the finish screen together with the id taken from the launching intent. The
 * card order cv1, cv2, cv33 … cv99, cv10 … cv16 maps to indices 0 to 15 in the click handlers,
 * onShowBlocks and onSetOrientation alike, so all three must change together.
 */
package brain.reaction.puzzle.packEx15.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.core.view.updatePadding
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx15Binding
import brain.reaction.puzzle.packEx15.contracts.Ex15Contract
import brain.reaction.puzzle.packEx15.presenters.Ex15Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import com.google.android.material.card.MaterialCardView
import java.text.DecimalFormat

class Ex15Activity : BaseActivity<Ex15Contract.Presenter>(), Ex15Contract.View {
    companion object {
        private const val EX_ID = "EX_ID"
        /**
         * Builds the launch intent; the id is stored only to be passed on to the finish screen
         * when the round ends.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex15Activity::class.java).apply {
                putExtra(EX_ID, id)
            }
        }
    }

    private lateinit var binding: ActivityEx15Binding
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the night bits of uiMode are kept, so an undefined night mode reaches the else
        // branch below and throws instead of picking a bar style.
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val style = when (mode) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(
                Color.Transparent.toArgb(), Color.Transparent.toArgb()
            )

            else -> throw IllegalStateException("Illegal State, current mode is $mode")
        }
        // Runs before super.onCreate and setContentView, so both system bars are transparent and
        // styled for the current theme before any content is attached.
        enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        super.onCreate(savedInstanceState)
        binding = ActivityEx15Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter is attached before any listener can fire; every call below uses
        // getPresenter()?, so a tap made while no presenter is attached does nothing.
        attachPresenter(Ex15Presenter(this))

        binding.btnClose.setOnClickListener {
            finish()
        }
        binding.btnStart.setOnClickListener {
            // Waits 300 ms before switching to play mode; the button stays visible and clickable
            // until showPlay runs.
            binding.btnStart.postDelayed({
                showPlay()
            }, 300)
        }
        // Index passed to clickBlock is the tile's position in the same 0–15 order used by
        // onShowBlocks and onSetOrientation.
        binding.cv1.setOnClickListener { getPresenter()?.clickBlock(0) }
        binding.cv2.setOnClickListener { getPresenter()?.clickBlock(1) }
        binding.cv33.setOnClickListener { getPresenter()?.clickBlock(2) }
        binding.cv44.setOnClickListener { getPresenter()?.clickBlock(3) }
        binding.cv55.setOnClickListener { getPresenter()?.clickBlock(4) }
        binding.cv66.setOnClickListener { getPresenter()?.clickBlock(5) }
        binding.cv77.setOnClickListener { getPresenter()?.clickBlock(6) }
        binding.cv88.setOnClickListener { getPresenter()?.clickBlock(7) }
        binding.cv99.setOnClickListener { getPresenter()?.clickBlock(8) }
        binding.cv10.setOnClickListener { getPresenter()?.clickBlock(9) }
        binding.cv11.setOnClickListener { getPresenter()?.clickBlock(10) }
        binding.cv12.setOnClickListener { getPresenter()?.clickBlock(11) }
        binding.cv13.setOnClickListener { getPresenter()?.clickBlock(12) }
        binding.cv14.setOnClickListener { getPresenter()?.clickBlock(13) }
        binding.cv15.setOnClickListener { getPresenter()?.clickBlock(14) }
        binding.cv16.setOnClickListener { getPresenter()?.clickBlock(15) }

        // Bound only after all click listeners exist, so the presenter's first callbacks find a
        // fully wired view.
        getPresenter()?.bind(this@Ex15Activity)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Pads the root by the system bar insets so content is not drawn under the transparent
        // bars set up in onCreate.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom,
            )
            // Consuming the insets keeps child views from padding themselves a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Order matters: the play UI is shown first, then the presenter starts ticking the timer into
     * textTimer.
     */
    private fun showPlay() {
        showLevelPlay()
        getPresenter()?.startTimer()
    }

    /**
     * The presenter is notified before the base class handles onStart, and likewise before onStop
     * below.
     */
    override fun onStart() {
        getPresenter()?.onStart()
        super.onStart()
    }

    override fun onStop() {
        getPresenter()?.onStop()
        super.onStop()
    }

    ///////////////////////////////////////////////////////////////////////
    // overrides
    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(tick: Long) {
        // The tick is printed as two zero-padded digits after a fixed "00:", so 7 shows "00:07"
        // and 42 shows "00:42"; a value of 100 or more prints three digits.
        val formatter = DecimalFormat("00")
        binding.textTimer.text = "00:${formatter.format(tick)}"
    }

    /**
     * The list must hold at least 16 entries or indexing throws; false uses INVISIBLE rather than
     * GONE, so the hidden tile keeps its space and the grid does not shift.
     */
    override fun onShowBlocks(blocks: List<Boolean>) {
        binding.cv1.visibility = if (blocks[0]) View.VISIBLE else View.INVISIBLE
        binding.cv2.visibility = if (blocks[1]) View.VISIBLE else View.INVISIBLE
        binding.cv33.visibility = if (blocks[2]) View.VISIBLE else View.INVISIBLE
        binding.cv44.visibility = if (blocks[3]) View.VISIBLE else View.INVISIBLE

        binding.cv55.visibility = if (blocks[4]) View.VISIBLE else View.INVISIBLE
        binding.cv66.visibility = if (blocks[5]) View.VISIBLE else View.INVISIBLE
        binding.cv77.visibility = if (blocks[6]) View.VISIBLE else View.INVISIBLE
        binding.cv88.visibility = if (blocks[7]) View.VISIBLE else View.INVISIBLE

        binding.cv99.visibility = if (blocks[8]) View.VISIBLE else View.INVISIBLE
        binding.cv10.visibility = if (blocks[9]) View.VISIBLE else View.INVISIBLE
        binding.cv11.visibility = if (blocks[10]) View.VISIBLE else View.INVISIBLE
        binding.cv12.visibility = if (blocks[11]) View.VISIBLE else View.INVISIBLE

        binding.cv13.visibility = if (blocks[12]) View.VISIBLE else View.INVISIBLE
        binding.cv14.visibility = if (blocks[13]) View.VISIBLE else View.INVISIBLE
        binding.cv15.visibility = if (blocks[14]) View.VISIBLE else View.INVISIBLE
        binding.cv16.visibility = if (blocks[15]) View.VISIBLE else View.INVISIBLE
    }

    override fun showAnimateGreen() {
        // Both indicator methods share one view and one animation helper and differ only in the
        // background drawable.
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    /**
     * Expects the card's first child to be a ViewGroup whose first child is an ImageView and
     * returns null for any other shape; a card with no children makes this[0] throw.
     */
    private fun MaterialCardView.getImageView(): ImageView? {
        return this[0].let {
            (it as? ViewGroup)?.get(0)
        }?.let {
            it as? ImageView
        }
    }

    /**
     * ic1 points in direction orient, with 0 top, 1 right, 2 down and any other value left; ic2
     * always points the opposite way.
     */
    override fun onSetOrientation(blocks: List<Boolean>, orient: Int) {
        val ic1 = when (orient) {
            0 -> R.drawable.ic_play_top
            1 -> R.drawable.ic_play_right
            2 -> R.drawable.ic_play_down
            else -> R.drawable.ic_play_left
        }
        // For example, orient 1 gives ic1 = right and ic2 = left, so tiles whose flag is true show
        // left and the rest show right.
        val ic2 = when (orient) {
            0 -> R.drawable.ic_play_down
            1 -> R.drawable.ic_play_left
            2 -> R.drawable.ic_play_top
            else -> R.drawable.ic_play_right
        }
        // A missing image view is skipped silently because of the safe call, and blocks needs at
        // least 16 entries here too.
        binding.cv1.getImageView()?.setImageResource(if (blocks[0]) ic2 else ic1)
        binding.cv2.getImageView()?.setImageResource(if (blocks[1]) ic2 else ic1)
        binding.cv33.getImageView()?.setImageResource(if (blocks[2]) ic2 else ic1)
        binding.cv44.getImageView()?.setImageResource(if (blocks[3]) ic2 else ic1)

        binding.cv55.getImageView()?.setImageResource(if (blocks[4]) ic2 else ic1)
        binding.cv66.getImageView()?.setImageResource(if (blocks[5]) ic2 else ic1)
        binding.cv77.getImageView()?.setImageResource(if (blocks[6]) ic2 else ic1)
        binding.cv88.getImageView()?.setImageResource(if (blocks[7]) ic2 else ic1)

        binding.cv99.getImageView()?.setImageResource(if (blocks[8]) ic2 else ic1)
        binding.cv10.getImageView()?.setImageResource(if (blocks[9]) ic2 else ic1)
        binding.cv11.getImageView()?.setImageResource(if (blocks[10]) ic2 else ic1)
        binding.cv12.getImageView()?.setImageResource(if (blocks[11]) ic2 else ic1)

        binding.cv13.getImageView()?.setImageResource(if (blocks[12]) ic2 else ic1)
        binding.cv14.getImageView()?.setImageResource(if (blocks[13]) ic2 else ic1)
        binding.cv15.getImageView()?.setImageResource(if (blocks[14]) ic2 else ic1)
        binding.cv16.getImageView()?.setImageResource(if (blocks[15]) ic2 else ic1)
    }

    override fun onSetFinish(
        rounds: List<Round>,
        countErrors: Int,
    ) {
        // Falls back to 0 when the intent was started without the extra.
        val exId = intent.getIntExtra(EX_ID, 0)
        startActivity(
            FinishGameActivity.newInstance(
                this, rounds, exId, countErrors
            )
        )
        // Finishing here removes the game from the back stack, so going back from the finish
        // screen does not return to this round.
        finish()
    }
}

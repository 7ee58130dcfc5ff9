/*
 * Runs a timed tapping game on sixteen card views whose state is driven by Ex12Presenter. onCreate
 * sets edge-to-edge bars, attaches the presenter and wires each card to presenter.clickBlock with
 * a fixed index from 0 to 15. The start button reveals the cards and starts the presenter's timer.
 * The presenter then calls back through the Ex12Contract.View methods to update the timer text,
 * card images, card frames and the indicator, and finally to open the finish screen. The
 * card-to-index order must match in the click listeners, onSetStat and onSetAllClose.
 */
package brain.reaction.puzzle.packEx12.views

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
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx12Binding
import brain.reaction.puzzle.packEx12.contracts.Ex12Contract
import brain.reaction.puzzle.packEx12.presenters.Ex12Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import com.google.android.material.card.MaterialCardView
import java.text.DecimalFormat

/**
 * Acts as the passive view. It forwards lifecycle events and card taps to the presenter and only
 * redraws when the presenter calls its contract methods.
 */
class Ex12Activity : BaseActivity<Ex12Contract.Presenter>(), Ex12Contract.View {

    private lateinit var binding: ActivityEx12Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Picks the bar style from the night-mode bits of the current configuration. Both branches
        // use transparent scrims, so content shows behind the status and navigation bars.
        val style =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    SystemBarStyle.dark(Color.Transparent.toArgb())
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    SystemBarStyle.light(
                        scrim = Color.Transparent.toArgb(),
                        darkScrim = Color.Transparent.toArgb()
                    )
                }

                else -> {
                    // Any other night-mode value, such as UI_MODE_NIGHT_UNDEFINED, makes error()
                    // throw IllegalStateException, so onCreate stops here.
                    error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
                }
            }
        // Applied before the content view is set so the window draws behind the system bars.
        // fixSizeScreen later adds padding to keep the content clear of them.
        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style,
        )
        super.onCreate(savedInstanceState)
        binding = ActivityEx12Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every listener below uses presenter?. as a safe call, so a tap made while no presenter
        // is attached is silently dropped.
        attachPresenter(Ex12Presenter(this))

        binding.btnClose.setOnClickListener { finish() }
        // showPlay is posted on the button's own handler and runs 300 ms after the tap, not
        // immediately.
        binding.btnStart.setOnClickListener { it.postDelayed({ showPlay() }, 300) }
        // Card views map to indices in this order: cv1=0, cv2=1, cv33=2 … cv16=15. onSetStat and
        // onSetAllClose use the same mapping, so renaming or reordering a card must be done in all
        // three places.
        binding.cv1.setOnClickListener { presenter?.clickBlock(0) }
        binding.cv2.setOnClickListener { presenter?.clickBlock(1) }
        binding.cv33.setOnClickListener { presenter?.clickBlock(2) }
        binding.cv44.setOnClickListener { presenter?.clickBlock(3) }
        binding.cv55.setOnClickListener { presenter?.clickBlock(4) }
        binding.cv66.setOnClickListener { presenter?.clickBlock(5) }
        binding.cv77.setOnClickListener { presenter?.clickBlock(6) }
        binding.cv88.setOnClickListener { presenter?.clickBlock(7) }
        binding.cv99.setOnClickListener { presenter?.clickBlock(8) }
        binding.cv10.setOnClickListener { presenter?.clickBlock(9) }
        binding.cv11.setOnClickListener { presenter?.clickBlock(10) }
        binding.cv12.setOnClickListener { presenter?.clickBlock(11) }
        binding.cv13.setOnClickListener { presenter?.clickBlock(12) }
        binding.cv14.setOnClickListener { presenter?.clickBlock(13) }
        binding.cv15.setOnClickListener { presenter?.clickBlock(14) }
        binding.cv16.setOnClickListener { presenter?.clickBlock(15) }
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Pads the root by the system-bar insets on each side. Returning CONSUMED stops child
        // views from receiving the same insets and padding themselves a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                statusBarInsets.left,
                statusBarInsets.top,
                statusBarInsets.right,
                statusBarInsets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    /**
     * Swaps the indicator background to green, then plays the shared indicator animation from
     * BaseActivity.
     */
    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    /**
     * DecimalFormat("00") pads the value to at least two digits: 7 shows "00:07" and 42 shows
     * "00:42". A value of 125 shows all digits, "00:125".
     */
    override fun onSetTimerTick(it: Long) {
        val formatter = DecimalFormat("00")
        binding.textTimer.text = "00:${formatter.format(it)}"
    }

    /**
     * Expects the card's first child to be a ViewGroup whose own first child is an ImageView. Any
     * other layout gives null and the caller skips the update. A card with no children makes cv[0]
     * throw IndexOutOfBoundsException.
     */
    private fun getImageView(cv: MaterialCardView): ImageView? {
        return (cv[0] as? ViewGroup)?.let { it[0] } as? ImageView
    }

    /**
     * stat true shows the red circle drawable on that card. stat false sets the R.color.fon
     * resource instead. An index outside 0–15 matches no branch and changes nothing.
     */
    override fun onSetStat(index: Int, stat: Boolean) {
        when (index) {
            0 -> getImageView(binding.cv1)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            1 -> getImageView(binding.cv2)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            2 -> getImageView(binding.cv33)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            3 -> getImageView(binding.cv44)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            4 -> getImageView(binding.cv55)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            5 -> getImageView(binding.cv66)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            6 -> getImageView(binding.cv77)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            7 -> getImageView(binding.cv88)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            8 -> getImageView(binding.cv99)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            9 -> getImageView(binding.cv10)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            10 -> getImageView(binding.cv11)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            11 -> getImageView(binding.cv12)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            12 -> getImageView(binding.cv13)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            13 -> getImageView(binding.cv14)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            14 -> getImageView(binding.cv15)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
            15 -> getImageView(binding.cv16)?.setImageResource(if (stat) R.drawable.drw_circle_red else R.color.fon)
        }
    }

    /**
     * Returns the card's inner container, whose foreground onSetAllClose replaces. The card itself
     * and its image are left as they are.
     */
    private fun getBlockView(cv: MaterialCardView): View? {
        return cv[0] as? ViewGroup
    }

    override fun onSetAllClose(index: Int, it: Boolean) {
        // true draws the thin black rectangle and false the empty thin rectangle. Both are set as
        // the container's foreground, so they sit over the image set by onSetStat rather than
        // replacing it.
        val drm = if (it) {
            R.drawable.drw_rect_black_thin
        } else {
            R.drawable.drw_rect_empty_thin
        }
        when (index) {
            0 -> getBlockView(binding.cv1)?.foreground = ContextCompat.getDrawable(this, drm)
            1 -> getBlockView(binding.cv2)?.foreground = ContextCompat.getDrawable(this, drm)
            2 -> getBlockView(binding.cv33)?.foreground = ContextCompat.getDrawable(this, drm)
            3 -> getBlockView(binding.cv44)?.foreground = ContextCompat.getDrawable(this, drm)
            4 -> getBlockView(binding.cv55)?.foreground = ContextCompat.getDrawable(this, drm)
            5 -> getBlockView(binding.cv66)?.foreground = ContextCompat.getDrawable(this, drm)
            6 -> getBlockView(binding.cv77)?.foreground = ContextCompat.getDrawable(this, drm)
            7 -> getBlockView(binding.cv88)?.foreground = ContextCompat.getDrawable(this, drm)
            8 -> getBlockView(binding.cv99)?.foreground = ContextCompat.getDrawable(this, drm)
            9 -> getBlockView(binding.cv10)?.foreground = ContextCompat.getDrawable(this, drm)
            10 -> getBlockView(binding.cv11)?.foreground = ContextCompat.getDrawable(this, drm)
            11 -> getBlockView(binding.cv12)?.foreground = ContextCompat.getDrawable(this, drm)
            12 -> getBlockView(binding.cv13)?.foreground = ContextCompat.getDrawable(this, drm)
            13 -> getBlockView(binding.cv14)?.foreground = ContextCompat.getDrawable(this, drm)
            14 -> getBlockView(binding.cv15)?.foreground = ContextCompat.getDrawable(this, drm)
            15 -> getBlockView(binding.cv16)?.foreground = ContextCompat.getDrawable(this, drm)
        }

    }

    /**
     * Passes the id that newInstance stored under EX_ID to FinishGameActivity, along with the
     * rounds and error count. If the launching intent lacks EX_ID, the id defaults to 0.
     */
    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        startActivity(
            FinishGameActivity.newInstance(
                this,
                rounds,
                intent.getIntExtra(EX_ID, 0),
                countErrors
            )
        )
        // Closes this screen after launching the finish screen, so going back does not return to
        // the finished game.
        finish()
    }

    /**
     * The presenter is notified before the base class handles onStart, and onStop below follows
     * the same order.
     */
    override fun onStart() {
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    /**
     * Hides the start button and shows the timer and all sixteen cards. Because it is part of the
     * view contract, the presenter may call it as well as showPlay.
     */
    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.cv1.visibility = View.VISIBLE
        binding.cv2.visibility = View.VISIBLE
        binding.cv33.visibility = View.VISIBLE
        binding.cv44.visibility = View.VISIBLE
        binding.cv55.visibility = View.VISIBLE
        binding.cv66.visibility = View.VISIBLE
        binding.cv77.visibility = View.VISIBLE
        binding.cv88.visibility = View.VISIBLE
        binding.cv99.visibility = View.VISIBLE
        binding.cv10.visibility = View.VISIBLE
        binding.cv11.visibility = View.VISIBLE
        binding.cv12.visibility = View.VISIBLE
        binding.cv13.visibility = View.VISIBLE
        binding.cv14.visibility = View.VISIBLE
        binding.cv15.visibility = View.VISIBLE
        binding.cv16.visibility = View.VISIBLE
    }

    companion object {

        private const val EX_ID = "EX_ID"

        /**
         * Stores the id under EX_ID. onSetFinish reads that extra back when the game ends.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            val intent = Intent(ctx, Ex12Activity::class.java)
            intent.putExtra(EX_ID, id)
            return intent
        }

    }

}

/*
 * Runs one exercise screen with a grid of 16 cards, acting as the view half of a presenter
 * contract. Taps on each card go to the presenter as an index from 0 to 15. The presenter calls
 * back to fill card numbers, the title, the timer text and a green or red indicator. After the
 * start button is pressed and a 300 ms delay passes, the grid is revealed and the presenter's
 * timer starts. When the presenter reports the finish, the rounds and error count go to the finish
 * screen along with the exercise id that came in through the launching intent.
 */
package brain.reaction.puzzle.packEx11.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import brain.reaction.puzzle.databinding.ActivityEx11Binding
import brain.reaction.puzzle.packEx11.presenters.Ex11Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import com.google.android.material.card.MaterialCardView
import java.text.DecimalFormat
import unnamed.Ex11Contract

/**
 * Holds no game state of its own: every decision is made by the presenter, which it reaches
 * through the nullable presenter property, so any call is skipped while no presenter is attached.
 */
class Ex11Activity: BaseActivity<Ex11Contract.Presenter>(), Ex11Contract.View {

    /**
     * Assigned in onCreate before any listener or presenter callback can run; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityEx11Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Picks transparent system bars styled for the current night or day mode; the same style
        // is then passed for both the status bar and the navigation bar.
        val style = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> SystemBarStyle.dark(Color.Transparent.toArgb())
            Configuration.UI_MODE_NIGHT_NO -> SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            else -> error("Illegal State, current mode is " + resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK))
        }
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        binding = ActivityEx11Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is attached before the card listeners are set and before bind, so taps and
        // bind both reach an existing presenter.
        attachPresenter(Ex11Presenter(this))

        binding.btnClose.setOnClickListener { finish() }
        // The delay is posted on the button view itself, so showPlay runs 300 ms after the tap.
        binding.btnStart.setOnClickListener { it.postDelayed({ showPlay() }, 300) }

        // Card ids do not follow their index (cv33 is 2, cv10 is 9), and this order must stay the
        // same as the pos mapping in onSetNum, or taps and numbers refer to different cards.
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

        // Called last in setup, so any callback it triggers can already use the binding and the
        // listeners.
        presenter?.bind(this)

        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // Pads the root by the system bar insets, which keeps content out from under the
        // transparent bars set up by edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left = insets.left,
                right = insets.right,
                top = insets.top,
                bottom = insets.bottom,
            )
            // Consuming the insets stops child views from applying the same padding again.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    /**
     * The presenter is notified before the superclass call here, and likewise in onStop.
     */
    override fun onStart() {
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onSetTimerTick(it: Long) {
        // Pads to at least two digits, so a tick of 5 shows "00:05" and 42 shows "00:42".
        binding.textTimer.text = "00:" + DecimalFormat("00").format(it)
    }

    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    /**
     * Hides the start button and shows the timer, the title and all 16 cards.
     */
    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.findText.visibility = View.VISIBLE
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

    // The number label is the first child of the card's first child group
    private fun getTextView(cv: MaterialCardView) : TextView? {
        // The returned value is null if the layout nesting differs, and onSetNum then leaves that
        // card unchanged.
        return (cv[0] as? ViewGroup)?.get(0) as? TextView
    }

    override fun onSetNum(pos: Int, num: Int) {
        // Any pos outside 0..15 matches no branch and does nothing.
        when (pos) {
            0 -> getTextView(binding.cv1)?.text = num.toString()
            1 -> getTextView(binding.cv2)?.text = num.toString()
            2 -> getTextView(binding.cv33)?.text = num.toString()
            3 -> getTextView(binding.cv44)?.text = num.toString()
            4 -> getTextView(binding.cv55)?.text = num.toString()
            5 -> getTextView(binding.cv66)?.text = num.toString()
            6 -> getTextView(binding.cv77)?.text = num.toString()
            7 -> getTextView(binding.cv88)?.text = num.toString()
            8 -> getTextView(binding.cv99)?.text = num.toString()
            9 -> getTextView(binding.cv10)?.text = num.toString()
            10 -> getTextView(binding.cv11)?.text = num.toString()
            11 -> getTextView(binding.cv12)?.text = num.toString()
            12 -> getTextView(binding.cv13)?.text = num.toString()
            13 -> getTextView(binding.cv14)?.text = num.toString()
            14 -> getTextView(binding.cv15)?.text = num.toString()
            15 -> getTextView(binding.cv16)?.text = num.toString()
        }
    }

    override fun onSetTitle(it: Int) {
        // For example, it = 7 shows the find_text string followed by " 7".
        binding.findText.text = getString(R.string.find_text) + " " + it
    }

    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        // The id falls back to 0 when the launching intent carried no EX_ID extra.
        val idEx = intent.getIntExtra(EX_ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, idEx, countErrors))
        // Closing this screen means going back from the finish screen does not return to a game
        // that has already ended.
        finish()
    }

    companion object {
        private const val EX_ID = "EX_ID"

        /**
         * Builds the intent that is expected to start this screen, so that onSetFinish can read
         * the exercise id back under EX_ID.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            return Intent(ctx, Ex11Activity::class.java).apply {
                this.putExtra(EX_ID, id)
            }
        }
    }

}

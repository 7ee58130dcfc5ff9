/*
 * Runs a timed math riddle exercise screen: it shows a riddle with four answer cards, sends card
 * taps to the presenter as indices 0 to 3, and draws what the presenter pushes back (timer ticks,
 * riddles, green or red indicator, finish). The exercise id comes in as an intent extra and is
 * passed on to the finish screen. In onCreate the binding must be inflated before the presenter is
 * attached and bound, since every view callback writes through the lateinit binding. Tapping start
 * reveals the play views after 300 ms and starts the timer.
 */
package brain.reaction.puzzle.packEx7.views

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
import androidx.core.view.get
import androidx.core.view.postDelayed
import androidx.core.view.updatePadding
import androidx.core.view.WindowInsetsCompat

import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx7Binding
import brain.reaction.puzzle.packEx7.contracts.Ex7Contract
import brain.reaction.puzzle.packEx7.models.MathRiddle
import brain.reaction.puzzle.packEx7.presenters.Ex7Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions

import com.google.android.material.card.MaterialCardView

import java.text.DecimalFormat

class Ex7Activity : BaseActivity<Ex7Contract.Presenter>(), Ex7Contract.View {

    companion object {
        private const val EX_ID = "EX_ID"

        /**
         * The id is stored under EX_ID and read back in onSetFinish, which falls back to 0 if it
         * is missing.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            val intent = Intent(ctx, Ex7Activity::class.java)
            intent.putExtra(EX_ID, id)
            return intent
        }
    }

    private lateinit var binding: ActivityEx7Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the night bits are kept, so the when sees yes, no or anything else; any other
        // value, such as undefined, reaches the else branch and throws IllegalStateException.
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val style = when (uiMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.dark(
                    scrim = Color.Transparent.toArgb()
                )
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(
                    scrim = Color.Transparent.toArgb(),
                    darkScrim = Color.Transparent.toArgb()
                )
            }

            else -> error("Illegal State, current mode is $uiMode")
        }
        // Both bars get the same style with transparent scrims, and this runs before
        // super.onCreate.
        enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style
        )
        super.onCreate(savedInstanceState)

        binding = ActivityEx7Binding.inflate(layoutInflater)
        setContentView(binding.root)

        attachPresenter(Ex7Presenter(this))

        binding.btnClose.setOnClickListener {
            finish()
        }
        binding.btnStart.setOnClickListener {
            // The delayed action is posted on the button's own view, so it runs on the main
            // thread; each tap posts its own delayed showPlay.
            it.postDelayed(300L) {
                showPlay()
            }
        }

        // Indices 0 to 3 line up with answer0 to answer3 written into the same cards in
        // onSetViewRiddle.
        binding.mcv1.setOnClickListener {
            presenter?.selectOperation(0)
        }
        binding.mcv2.setOnClickListener {
            presenter?.selectOperation(1)
        }
        binding.mcv3.setOnClickListener {
            presenter?.selectOperation(2)
        }
        binding.mcv4.setOnClickListener {
            presenter?.selectOperation(3)
        }

        presenter?.bind(this)

        fixSizeScreen()

        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // The root is padded by the system bar insets, and CONSUMED keeps child views from
        // applying them a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    /**
     * The presenter is told before super.onStart here, and before super.onStop below.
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
        // The pattern pads to two digits, so 7 gives "00:07"; the minutes part is always "00", so
        // 75 gives "00:75".
        val sec = DecimalFormat("00")
        binding.textTimer.text = "00:${sec.format(it)}"
    }

    override fun showLevelPlay() {
        // Hiding the start button keeps it from being tapped again once play has begun.
        binding.btnStart.visibility = View.GONE
        binding.textTimer.visibility = View.VISIBLE
        binding.mcv1.visibility = View.VISIBLE
        binding.mcv2.visibility = View.VISIBLE
        binding.mcv3.visibility = View.VISIBLE
        binding.mcv4.visibility = View.VISIBLE
        binding.textNum.visibility = View.VISIBLE
    }

    override fun showAnimateGreen() {
        // The background drawable is swapped before the animation so the indicator shows the right
        // colour.
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetViewRiddle(it: MathRiddle) {
        binding.textNum.text = it.riddle
        // If a card's layout doesn't match what getTextView expects, it returns null and that
        // answer is left unchanged.
        getTextView(binding.mcv1)?.text = it.answer0
        getTextView(binding.mcv2)?.text = it.answer1
        getTextView(binding.mcv3)?.text = it.answer2
        getTextView(binding.mcv4)?.text = it.answer3
    }

    override fun onSetFinish(rounds: MutableList<Round>, countErrors: Int) {
        val id = intent.getIntExtra(EX_ID, 0)
        // finish() removes this screen, so going back from the finish screen does not return here.
        startActivity(FinishGameActivity.newInstance(this, rounds, id, countErrors))
        finish()
    }

    // The answer text sits in the first child of the card's first child layout
    private fun getTextView(cv: MaterialCardView): TextView? = (((cv[0] as? ViewGroup)?.get(0)) as? TextView)
}

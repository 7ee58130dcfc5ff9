/*
 * Runs a nine-card number exercise whose game logic lives in Ex2Presenter. onCreate chooses the
 * system bar style from night mode, inflates the layout, attaches the presenter, maps each card
 * tap to a selectNum index from 0 to 8, then binds the view. The start button reveals the board
 * after a 300 ms delay and asks the presenter for numbers and a running timer. The
 * Ex2Contract.View overrides then fill the cards, show the timer and target number, flash the
 * indicator, and open the finish screen. Lifecycle start and stop are forwarded to the presenter.
 */
package brain.reaction.puzzle.packEx2.views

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
import androidx.core.view.WindowInsetsCompat

import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx2Binding
import brain.reaction.puzzle.packEx2.contracts.Ex2Contract
import brain.reaction.puzzle.packEx2.presenters.Ex2Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions

import com.google.android.material.card.MaterialCardView

import java.text.DecimalFormat

class Ex2Activity : BaseActivity<Ex2Contract.Presenter>(), Ex2Contract.View {

    companion object {
        private const val EX2ID = "EX_ID"

        /**
         * The id travels as an Int extra and is read back in onSetFinish to pass on to
         * FinishGameActivity.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            val i = Intent(ctx, Ex2Activity::class.java)
            i.putExtra(EX2ID, id)
            return i
        }
    }

    private lateinit var binding: ActivityEx2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the night bits of uiMode are compared. Just YES and NO yield a style; UNDEFINED or
        // any other value throws IllegalStateException through error(), which aborts onCreate.
        val systemBarStyle = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                SystemBarStyle.dark(Color.Transparent.toArgb())
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }
            else -> {
                error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }
        }

        enableEdgeToEdge(
            statusBarStyle = systemBarStyle,
            navigationBarStyle = systemBarStyle
        )

        super.onCreate(savedInstanceState)

        binding = ActivityEx2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is attached before the listeners and bind, so the presenter?.calls below
        // reach it.
        attachPresenter(Ex2Presenter(this))

        binding.btnClose.setOnClickListener { finish() }
        binding.btnStart.setOnClickListener {
            // showPlay runs 300 ms after the tap, posted on the button's own view.
            it.postDelayed({ showPlay() }, 300)
        }

        // Card n sends index n-1, the same order onSetNumbers uses to fill the cards.
        binding.cv1.setOnClickListener { presenter?.selectNum(0) }
        binding.cv2.setOnClickListener { presenter?.selectNum(1) }
        binding.cv3.setOnClickListener { presenter?.selectNum(2) }

        binding.cv4.setOnClickListener { presenter?.selectNum(3) }
        binding.cv5.setOnClickListener { presenter?.selectNum(4) }
        binding.cv6.setOnClickListener { presenter?.selectNum(5) }

        binding.cv7.setOnClickListener { presenter?.selectNum(6) }
        binding.cv8.setOnClickListener { presenter?.selectNum(7) }
        binding.cv9.setOnClickListener { presenter?.selectNum(8) }

        presenter?.bind(this)

        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        // The root is padded by the system bar insets, and returning CONSUMED stops child views
        // from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBar.left, systemBar.top, systemBar.right, systemBar.bottom)

            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * The board is made visible before numbers are generated and the timer is started.
     */
    private fun showPlay() {
        showLevelPlay()
        presenter?.generateNum()
        presenter?.startTimer()
    }

    override fun showLevelPlay() {
        binding.btnStart.visibility = View.GONE
        binding.textNum.visibility = View.VISIBLE

        binding.textTimer.visibility = View.VISIBLE

        binding.cv1.visibility = View.VISIBLE
        binding.cv2.visibility = View.VISIBLE
        binding.cv3.visibility = View.VISIBLE
        binding.cv4.visibility = View.VISIBLE
        binding.cv5.visibility = View.VISIBLE

        binding.cv6.visibility = View.VISIBLE
        binding.cv7.visibility = View.VISIBLE
        binding.cv8.visibility = View.VISIBLE
        binding.cv9.visibility = View.VISIBLE
    }

    /**
     * The list needs at least nine entries or indexing throws; entry i goes to card i+1. A card
     * whose TextView cannot be found is skipped without error.
     */
    override fun onSetNumbers(numbers: List<Int>) {
        getTextView(binding.cv1)?.text = numbers[0].toString()
        getTextView(binding.cv2)?.text = numbers[1].toString()
        getTextView(binding.cv3)?.text = numbers[2].toString()

        getTextView(binding.cv4)?.text = numbers[3].toString()
        getTextView(binding.cv5)?.text = numbers[4].toString()
        getTextView(binding.cv6)?.text = numbers[5].toString()

        getTextView(binding.cv7)?.text = numbers[6].toString()
        getTextView(binding.cv8)?.text = numbers[7].toString()
        getTextView(binding.cv9)?.text = numbers[8].toString()

    }


    /**
     * The value is zero-padded to two digits behind a fixed "00:" prefix, so 7 shows "00:07" while
     * 125 shows "00:125".
     */
    override fun onSetTimerTick(it: Long) {
        val df = DecimalFormat("00")
        binding.textTimer.text = "00:${df.format(it)}"
    }

    /**
     * The green and red variants differ only in the drawable set before the inherited
     * showAnimIndicator runs.
     */
    override fun showAnimateGreen() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetFinish(rounds: List<Round>, countErrors: Int) {
        // When the extra is missing the id is 0. This activity finishes so the finish screen
        // replaces it in the back stack.
        val id = intent.getIntExtra(EX2ID, 0)
        startActivity(FinishGameActivity.newInstance(this, rounds, id, countErrors))
        finish()
    }

    // The card holds a layout whose first child is the number's TextView.
    private fun getTextView(cv: MaterialCardView): TextView? {
        // The as? casts return null instead of throwing if the card's first child is not a
        // ViewGroup or its first child is not a TextView.
        return (cv[0] as? ViewGroup)?.get(0) as? TextView
    }

    override fun onStart() {
        // The presenter hears onStart before super.onStart, and onStop likewise runs before
        // super.onStop.
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onSetTextNum(value: Int) {
        // Values 1 to 9 select a matching string resource; any other value leaves the current text
        // unchanged.
        when (value) {
            1 -> binding.textNum.text = getString(R.string._1)
            2 -> binding.textNum.text = getString(R.string._2)
            3 -> binding.textNum.text = getString(R.string._3)

            4 -> binding.textNum.text = getString(R.string._4)
            5 -> binding.textNum.text = getString(R.string._5)
            6 -> binding.textNum.text = getString(R.string._6)

            7 -> binding.textNum.text = getString(R.string._7)
            8 -> binding.textNum.text = getString(R.string._8)
            9 -> binding.textNum.text = getString(R.string._9)
            else -> {}
        }
    }
}

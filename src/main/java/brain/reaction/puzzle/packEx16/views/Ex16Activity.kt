/*
 * Runs a counting exercise in which 16 cards are tinted by the presenter and three buttons show
 * the red, green and white card counts in shuffled order. Pressing start waits 300 ms, reveals the
 * grid and starts the presenter's timer. Each button tap sends its shown number to the presenter,
 * which answers through the view callbacks: timer ticks, new colors, a green or red indicator, and
 * finally the finish call. Lifecycle events are forwarded to the presenter, and the finish call
 * opens the results screen with this exercise's id.
 */
package brain.reaction.puzzle.packEx16.views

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
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.core.view.updatePadding

import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivityEx16Binding
import brain.reaction.puzzle.packEx16.contracts.Ex16Contract
import brain.reaction.puzzle.packEx16.models.Ex16ViewModel.Color3
import brain.reaction.puzzle.packEx16.presenters.Ex16Presenter
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.ActivityComponentAdditions

import com.google.android.material.card.MaterialCardView

import java.text.DecimalFormat

class Ex16Activity : BaseActivity<Ex16Contract.Presenter>(), Ex16Contract.View {

    companion object {
        private const val EX_ID = "EX_ID"

        /**
         * The id is stored under EX_ID and read back in onSetFinish; a missing extra falls back to
         * 0.
         */
        fun newInstance(ctx: Context, id: Int): Intent {
            val intent = Intent(ctx, Ex16Activity::class.java)
            intent.putExtra(EX_ID, id)
            return intent
        }
    }

    private lateinit var binding: ActivityEx16Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        //Оверлей и Inset для edgeToEdge
        enableEdgeToEdge(
            statusBarStyle = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO ->
                    SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
                Configuration.UI_MODE_NIGHT_YES ->
                    SystemBarStyle.dark(Color.Transparent.toArgb())
                else -> throw IllegalStateException("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            },
            navigationBarStyle = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO ->
                    SystemBarStyle.light(Color.Transparent.toArgb(), Color.Transparent.toArgb())
                Configuration.UI_MODE_NIGHT_YES ->
                    SystemBarStyle.dark(Color.Transparent.toArgb())
                else -> throw IllegalStateException("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            },
        )
        // Edge-to-edge is configured before super.onCreate, so the bar styles are in place before
        // the content is set.
        super.onCreate(savedInstanceState)

        //binding
        binding = ActivityEx16Binding.inflate(layoutInflater)
        setContentView(binding.root)

        //присоединение Presenter
        attachPresenter(Ex16Presenter(this))

        //отработка клика
        binding.btnClose.setOnClickListener { finish() }
        // The 300 ms delay runs showPlay on the button's handler, so the grid and the timer start
        // only after that pause.
        binding.btnStart.setOnClickListener { binding.btnStart.postDelayed({showPlay()},300) }
        // The button's label is parsed as an Int, so the value sent is the count that onSetColors
        // last wrote there.
        binding.btn1.setOnClickListener { getTextView(binding.btn1)?.let { presenter?.onBtnClick(it.text.toString().toInt()) } }
        binding.btn2.setOnClickListener { getTextView(binding.btn2)?.let { presenter?.onBtnClick(it.text.toString().toInt()) } }
        binding.btn3.setOnClickListener { getTextView(binding.btn3)?.let { presenter?.onBtnClick(it.text.toString().toInt()) } }

        //init presenter
        presenter?.bind(this)

        //фикс размера окна
        fixSizeScreen()

        //Отметка о полной отрисовке
        ActivityComponentAdditions.reportFullyDrawn(this)
    }

    private fun fixSizeScreen() {
        //Callback Inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val safeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // System bar insets become root padding, so content stays clear of the transparent
            // bars.
            v.updatePadding(
                left = safeInsets.left,
                top = safeInsets.top,
                right = safeInsets.right,
                bottom = safeInsets.bottom
            )
            // Returning CONSUMED stops the same insets from being applied again to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun showPlay() {
        showLevelPlay()
        presenter?.startTimer()
    }

    override fun onStart() {
        // The presenter is notified before super.onStart here, and in onStop before super.onStop.
        presenter?.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun showLevelPlay() {
        // This hides the start button and shows the timer, all 16 cards and the three answer
        // buttons.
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
        binding.btn1.visibility = View.VISIBLE
        binding.btn2.visibility = View.VISIBLE
        binding.btn3.visibility = View.VISIBLE
    }

    override fun onSetTimerTick(time: Long) {
        // "00" pads to two digits with no minute conversion: 5 shows as "00:05", and 75 shows as
        // "00:75".
        val df = DecimalFormat("00")
        binding.textTimer.text = "00:" + df.format(time)
    }

    override fun onSetColors(colors: List<Color3>) {
        // The card order here matches the index order of colors. The list needs at least 16
        // entries, and any extra entries are ignored.
        val cv = listOf(binding.cv1,binding.cv2,binding.cv33,binding.cv44,binding.cv55,binding.cv66,binding.cv77,binding.cv88,binding.cv99,binding.cv10,binding.cv11,binding.cv12,binding.cv13,binding.cv14,binding.cv15,binding.cv16)
        for (i in cv.indices) {
            cv[i].setCardBackgroundColor(ContextCompat.getColor(this, colors[i].colorId))
        }

        // Only the three named colors are counted. For example, 7 red, 5 green and 4 white give
        // [7, 5, 4], which might shuffle to [5, 4, 7], so the button positions carry no color
        // meaning.
        val r = colors.count { it == Color3.RED }
        val g = colors.count { it == Color3.GREEN }
        val w = colors.count { it == Color3.WHITE }
        val list = buildList{
            add(r)
            add(g)
            add(w)
        }.shuffled()

        getTextView(binding.btn1)?.text = list[0].toString()
        getTextView(binding.btn2)?.text = list[1].toString()
        getTextView(binding.btn3)?.text = list[2].toString()
    }

    private fun getTextView(cv : MaterialCardView) : TextView?{
        // This expects the card's first child to be a ViewGroup whose first child is a TextView;
        // otherwise it returns null and taps on that button do nothing.
        return (cv[0] as? ViewGroup)?.get(0) as? TextView
    }

    override fun showAnimateGreen() {
        // The indicator's background is set before the inherited animation helper runs, so the
        // animation shows the new color.
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_green)
        showAnimIndicator(binding.vIndicator)
    }

    override fun showAnimateRed() {
        binding.vIndicator.setBackgroundResource(R.drawable.drw_circle_red)
        showAnimIndicator(binding.vIndicator)
    }

    override fun onSetFinish(rounds: MutableList<Round>, countErrors: Int) {
        // This reads the launching intent; the local intent declared on the next line shadows it
        // from then on.
        val id = intent.getIntExtra(EX_ID,0)
        val intent = FinishGameActivity.newInstance(this,rounds,id,countErrors)
        startActivity(intent)
        // The activity finishes after launching the results screen, so going back does not return
        // to a finished exercise.
        finish()
    }

}

/*
 * Shows the subscription offer screen, as a phone or tablet layout, and turns the user's taps into
 * calls on a SubsPresenter. onCreate sets the system bar colors first, then inflates a layout,
 * copies its views into fields, attaches the presenter and wires the listeners, and only then
 * binds the presenter. The presenter calls back through the SubsContract.View methods to fill in
 * prices and the discount text and to end the flow. The two tariff cards switch which plan is
 * selected, and the start button asks the presenter to buy that plan.
 */
package brain.reaction.puzzle.subs.views

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import brain.reaction.puzzle.R
import brain.reaction.puzzle.base.BaseActivity
import brain.reaction.puzzle.databinding.ActivitySubsBinding
import brain.reaction.puzzle.databinding.ActivitySubsTabletBinding
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.subs.adapters.CommentAdapter
import brain.reaction.puzzle.subs.contracts.SubsContract
import brain.reaction.puzzle.subs.presenters.SubsPresenter
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import brain.reaction.puzzle.utils.MyUtils
import brain.reaction.puzzle.utils.format
import com.android.billingclient.api.ProductDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view side of SubsContract: it draws what the presenter reports and passes user actions to
 * the presenter, which is reached through the nullable presenter property.
 */
class SubsActivity : BaseActivity<SubsContract.Presenter>(),
    SubsContract.View {

    /**
     * Every view field is filled by one of the initView overloads. As each is lateinit, touching
     * any of them before initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var radioButton1: RadioButton
    private lateinit var radioButton2: RadioButton
    private lateinit var recyclerView: ViewPager2
    private lateinit var tvPolicy: TextView
    private lateinit var tvTerms: TextView
    private lateinit var tvMPrice: TextView
    private lateinit var tvYPrice: TextView
    private lateinit var tvNewPrice: TextView
    private lateinit var indicator1: ImageView
    private lateinit var indicator2: ImageView
    private lateinit var indicator3: ImageView
    private lateinit var btnClose: ImageView
    private lateinit var viewTariff1: View
    private lateinit var viewTariff2: View
    private lateinit var cmv1: MaterialCardView
    private lateinit var cmv2: MaterialCardView
    private lateinit var btnStart: MaterialButton
    private lateinit var btnDopText: TextView
    private lateinit var textCheaper: TextView
    private lateinit var constraintView: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace covers the whole of onCreate and is stopped both on the normal path and before
        // the error branch throws.
        val myTrace = FirebasePerformance.startTrace("SubsActivity_onCreateTrace");

        // enableEdgeToEdge is called before super.onCreate and setContentView, so the window is
        // set up before any content is attached.
        when (this.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                enableEdgeToEdge(
                    navigationBarStyle = SystemBarStyle.dark(
                        Color(getColor(R.color.fon_two)).copy(alpha = 0.86f).toArgb()
                    ),
                    statusBarStyle = SystemBarStyle.dark(
                        Color(getColor(R.color.fon_two)).copy(alpha = 0.86f).toArgb()
                    )
                )
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                enableEdgeToEdge(
                    navigationBarStyle = SystemBarStyle.light(
                        Color(getColor(R.color.fon_two)).copy(alpha = 0.86f).toArgb(),
                        Color(getColor(R.color.fon_two)).copy(alpha = 0.86f).toArgb(),
                    ),
                    statusBarStyle = SystemBarStyle.light(
                        Color(getColor(R.color.fon_two)).copy(alpha = 0.86f).toArgb(),
                        Color(getColor(R.color.fon_two)).copy(alpha = 0.86f).toArgb(),
                    )
                )
            }

            else -> {
                myTrace.stop()
                // Any night-mode value other than YES or NO, such as UNDEFINED, makes onCreate
                // throw IllegalStateException, and the activity is never created.
                error("Illegal State, current mode is ${resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}")
            }
        }

        super.onCreate(savedInstanceState)

        // Both layout bindings expose the same view ids, so the two initView overloads fill the
        // same fields and the code that follows does not depend on which layout was chosen.
        if (MyUtils.isTablet(this)) {
            val binding = ActivitySubsTabletBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initView(binding)
        } else {
            val binding = ActivitySubsBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initView(binding)
        }

        // This must come before any presenter?.… call, because those calls silently do nothing
        // while the presenter is null.
        attachPresenter(SubsPresenter(this))

        recyclerView.adapter = CommentAdapter()
        // Closing the screen takes the same route as a finished purchase.
        btnClose.setOnClickListener { purchasesDone() }

        // The page callback is registered only after the delay. Page changes before that do not
        // update the indicators, and no callback is ever unregistered here.
        lifecycleScope.launch {
            delay(264)
            recyclerView.registerOnPageChangeCallback(registerOnPageChange())
        }

        // Selects plan 1. It marks the first card's radio button and makes the second card almost
        // transparent (alpha 0.07). It also shows the extra discount text under the button and
        // raises the button's top padding to getDp(19) to make room for that text.
        cmv1.setOnClickListener {
            radioButton1.isChecked = true
            radioButton2.isChecked = false
            viewTariff1.alpha = 1f
            viewTariff2.alpha = 0.07f
            btnDopText.visibility = View.VISIBLE

            btnStart.setPaddingRelative(
                btnStart.paddingLeft,
                getDp(19),
                btnStart.paddingRight,
                btnStart.paddingBottom
            )
            btnStart.text = getString(R.string.get_it_and_continue)
            presenter?.selectTariffPlan(1)
        }

        // Selects plan 2, the mirror of the handler above. It hides the extra text and sets the
        // top padding equal to the bottom padding, which undoes the larger top padding from plan
        // 1.
        cmv2.setOnClickListener {
            radioButton1.isChecked = false
            radioButton2.isChecked = true
            viewTariff1.alpha = 0.07f
            viewTariff2.alpha = 1f
            btnDopText.visibility = View.GONE

            btnStart.setPaddingRelative(
                btnStart.paddingLeft,
                btnStart.paddingBottom,
                btnStart.paddingRight,
                btnStart.paddingBottom
            )
            btnStart.text = getString(R.string.subscribe_and_continue)
            presenter?.selectTariffPlan(2)
        }

        tvPolicy.setOnClickListener { MyUtils.showChromeTab(this, URL_POLICY) }
        tvTerms.setOnClickListener { MyUtils.showChromeTab(this, URL_TERMS) }

        btnStart.setOnClickListener { presenter?.buy() }

        // bind runs last, after every listener exists, so price and discount callbacks from the
        // presenter find views that are already initialised.
        presenter?.bind(this)
        fixSizeScreen()
        ActivityComponentAdditions.reportFullyDrawn(this)
        myTrace.stop()
    }

    private fun fixSizeScreen() {
        // Pads the root only at the top and bottom, by the status and navigation bar heights, and
        // keeps its own left and right padding. Returning CONSUMED stops child views from also
        // receiving these insets.
        ViewCompat.setOnApplyWindowInsetsListener(constraintView) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            constraintView.setPadding(
                constraintView.paddingLeft,
                insets.top,
                constraintView.paddingRight, insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun registerOnPageChange(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageIndicator(position)
            }
        }
    }

    /**
     * Highlights the dot for pages 0 to 2. Any other position turns all three dots grey, so adding
     * pages to CommentAdapter needs more indicators here.
     */
    fun pageIndicator(position: Int) {
        when (position) {
            0 -> {
                indicator1.setImageResource(R.drawable.ic_circle_step_blue)
                indicator2.setImageResource(R.drawable.ic_circle_step)
                indicator3.setImageResource(R.drawable.ic_circle_step)
            }

            1 -> {
                indicator1.setImageResource(R.drawable.ic_circle_step)
                indicator2.setImageResource(R.drawable.ic_circle_step_blue)
                indicator3.setImageResource(R.drawable.ic_circle_step)
            }

            2 -> {
                indicator1.setImageResource(R.drawable.ic_circle_step)
                indicator2.setImageResource(R.drawable.ic_circle_step)
                indicator3.setImageResource(R.drawable.ic_circle_step_blue)
            }

            else -> {
                indicator1.setImageResource(R.drawable.ic_circle_step)
                indicator2.setImageResource(R.drawable.ic_circle_step)
                indicator3.setImageResource(R.drawable.ic_circle_step)
            }
        }
    }

    /**
     * Shows the formatted price of the first pricing phase of the first offer. If any link in that
     * chain is null or any list is empty, the placeholder text is shown instead.
     */
    override fun setSubM(sku: ProductDetails) {
        tvMPrice.text =
            sku.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: "--,-- ---"
    }

    override fun setSubY(sku: ProductDetails) {
        tvYPrice.text =
            sku.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: "--,-- ---"

        // Missing pricing data gives 0 micros, which shows as a monthly price of zero rather than
        // the placeholder.
        val priceAmountMicros =
            sku.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0L
        // yearly price in micros spread over 12 months
        val price = (priceAmountMicros / 1.2e+7f).toDouble()
        val priceFormat = sku.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: "---"
        tvNewPrice.text = "${price.format(2)} $priceFormat ${getString(R.string.plus_per_month)}"
    }

    /**
     * If the caller asked for FINISH, the activity just closes and returns to that caller.
     * Otherwise it opens MainActivity first, so the user does not land on an empty back stack.
     */
    override fun purchasesDone() {
        if (intent.getBooleanExtra(FINISH, false)) finish()
        else {
            startActivity(MainActivity.newInstance(this))
            finish()
        }
    }

    override fun onSetCheaperView(cheaper: Float) {
        // The string resource holds a "---" marker, which is replaced by the discount formatted
        // with zero decimals and a "%" sign. The same text goes both under the button and in the
        // cheaper label.
        val textPart: String = getString(R.string._4_days_free).replace("---", "${cheaper.format(0)}%")
        btnDopText.text = textPart
        textCheaper.text = textPart
    }

    private fun initView(binding: ActivitySubsBinding) {
        btnStart = binding.btnStart
        btnDopText = binding.btnDopText
        textCheaper = binding.textCheaper
        tvNewPrice = binding.tvNewPrice
        tvYPrice = binding.tvYPrice
        tvMPrice = binding.tvMPrice
        indicator1 = binding.indicator1
        indicator2 = binding.indicator2
        indicator3 = binding.indicator3
        tvTerms = binding.tvTerms
        tvPolicy = binding.tvPolicy
        viewTariff2 = binding.viewTariff2
        viewTariff1 = binding.viewTariff1
        radioButton2 = binding.radioButton2
        radioButton1 = binding.radioButton1
        cmv2 = binding.cmv2
        cmv1 = binding.cmv1
        recyclerView = binding.recyclerView
        btnClose = binding.btnClose
        constraintView = binding.constraintView
    }

    private fun initView(binding: ActivitySubsTabletBinding) {
        btnStart = binding.btnStart
        btnDopText = binding.btnDopText
        textCheaper = binding.textCheaper
        tvNewPrice = binding.tvNewPrice
        tvYPrice = binding.tvYPrice
        tvMPrice = binding.tvMPrice
        indicator1 = binding.indicator1
        indicator2 = binding.indicator2
        indicator3 = binding.indicator3
        tvTerms = binding.tvTerms
        tvPolicy = binding.tvPolicy
        viewTariff2 = binding.viewTariff2
        viewTariff1 = binding.viewTariff1
        radioButton2 = binding.radioButton2
        radioButton1 = binding.radioButton1
        cmv2 = binding.cmv2
        cmv1 = binding.cmv1
        recyclerView = binding.recyclerView
        btnClose = binding.btnClose
        constraintView = binding.constraintView
    }

    companion object {
        private const val FINISH = "finish"
        private const val URL_POLICY = "https://publisher.example/reflex/policy"
        private const val URL_TERMS = "https://publisher.example/reflex/ToS"
        /**
         * finish defaults to false, so a plain launch sends the user on to MainActivity when the
         * screen is closed or a purchase completes.
         */
        fun newInstance(ctx: Context, finish: Boolean = false): Intent {
            val intent = Intent(ctx, SubsActivity::class.java)
            intent.putExtra(FINISH, finish)
            return intent
        }
    }
}

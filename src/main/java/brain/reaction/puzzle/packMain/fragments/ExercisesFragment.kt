/*
 * Hosts the exercise list and acts as the view half of an ExercisesContract pair with
 * ExercisesPresenter. The presenter is attached in onCreate, bound on the first onResume and asked
 * to refresh the list on each later resume. It then pushes lists, stats, discount, premium and
 * check-mark state back through the onSet* callbacks into MainAdapter or the binding. The
 * adapter's lambdas route taps back here to open a level, show a dialog or start SubsActivity. The
 * fragment also builds an overflow menu and a popup anchored at the marker view.
 */
package brain.reaction.puzzle.packMain.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager

import brain.reaction.puzzle.R
import brain.reaction.puzzle.ReflexApp
import brain.reaction.puzzle.base.BaseFragment
import brain.reaction.puzzle.databinding.FragmentExercisesBinding
import brain.reaction.puzzle.packMain.adapters.MainAdapter
import brain.reaction.puzzle.packMain.contracts.ExercisesContract
import brain.reaction.puzzle.packMain.dialogs.EnclosedDialog
import brain.reaction.puzzle.packMain.dialogs.RatDialog
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.presenters.ExercisesPresenter
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.subs.views.SubsActivity
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.MyUtils

import com.google.android.material.internal.NavigationMenu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExercisesFragment : BaseFragment<ExercisesContract.ExercisesPresenter>(), ExercisesContract.ExercisesView {



    /**
     * Created once per fragment instance, so it outlives view recreation; its lambdas are cleared
     * in onDestroyView and set again in onViewCreated.
     */
    private val adapter: MainAdapter = MainAdapter()

    /**
     * False until the first onResume, which binds the presenter; every later resume only asks for
     * updateList.
     */
    private var isInit = false

    lateinit var binding: FragmentExercisesBinding


    /**
     * Never returns null: when the fragment is detached it falls back to the application context,
     * so the menu, analytics and popup code can use context directly.
     */
    override fun getContext(): Context {
        return super.getContext() ?: ReflexApp.applicationContext()
    }


    /**
     * Maps each overflow item id to one action; every branch ends by returning false, and an
     * unknown id does nothing.
     */
    private val menuCallback: MenuBuilder.Callback = object : MenuBuilder.Callback {

        override fun onMenuItemSelected(
            menu: MenuBuilder,
            item: MenuItem
        ): Boolean {
            val itemId = item.itemId
            if (itemId == R.id.opt1) {
                MyUtils.shareApp(context)
                val mAnalytics = MyAnalytics(context)
                mAnalytics.trackShare()
            } else if (itemId == R.id.opt2) {
                MyUtils.emailToUs(context)
            } else if (itemId == R.id.opt3) {
                MyUtils.showChromeTab(context, "https://vendor.example/reflex/ToS")
            } else if (itemId == R.id.opt4) {
                MyUtils.showChromeTab(context, "https://vendor.example/reflex/policy")
            } else if (itemId == R.id.opt5) {
                val urlSubsManage = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions"
                    )
                )
                startActivity(urlSubsManage)
            } else if (itemId == R.id.opt6) {
                //set consent info
                val mainActivity: MainActivity? = activity as? MainActivity
                mainActivity?.showPrivacyOptionsForm()
            }
            return false
        }

        override fun onMenuModeChange(menu: MenuBuilder) {
            // stub
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here so the presenter exists before onResume calls bind on it.
        attachPresenter(ExercisesPresenter(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExercisesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainList.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // These lambdas are the adapter's only way back into the fragment; onDestroyView nulls
        // them so a recycled adapter cannot call into a destroyed view.
        adapter.click = { exercise: MainSingle.Exercise, isOpen: Boolean -> onOpenEx(exercise, isOpen) }

        adapter.onShowRecommendationScreen = { showRecommendationScreen() }

        adapter.onShowSubsScreen = { showSubsScreen() }

        binding.overflowMenu.setOnClickListener { anchor: View ->
            lifecycleScope.launch(Dispatchers.IO) {

                // The privacy requirement is checked on the IO dispatcher, while the menu and
                // popup helper are built on Main because they create views.
                val mainActivity: MainActivity? = activity as? MainActivity
                //need to set consent info
                val isPrivacyOptionsRequired =
                    mainActivity != null && mainActivity.isPrivacyOptionsRequired()

                withContext(Dispatchers.Main) {
                    val menu = NavigationMenu(context)
                    menu.setCallback(menuCallback)
                    val menuInflater = SupportMenuInflater(context)
                    menuInflater.inflate(R.menu.overflow, menu)

                    // If the activity is not a MainActivity the flag is false, so the privacy item
                    // stays hidden.
                    menu.findItem(R.id.opt6).apply { isVisible = isPrivacyOptionsRequired }

                    val helper = MenuPopupHelper(
                        context, menu,
                        anchor
                    )
                    helper.setForceShowIcon(true)
                    helper.show()
                }
            }
        }

        // Shows the popup immediately on tap, unlike the presenter-triggered showPopupWindow(),
        // which waits and checks visibility first.
        binding.marcker.setOnClickListener { showPopupWindow(it!!) }
    }


    private fun showRecommendationScreen() {
        getPresenter()?.showRandomEx()
        val mAnalytics = MyAnalytics(context)
        mAnalytics.trackBtnFooterOnlineAdviceOpen()
    }

    private fun showSubsScreen() {
        startActivity(
            SubsActivity.newInstance(context, true)
        )

        val mAnalytics = MyAnalytics(context)
        mAnalytics.trackBtnFooterOnlineSubsOpen()
    }

    override fun onDestroyView() {
        // Animations are cancelled and callbacks cleared before super so nothing in the adapter
        // fires against the view being torn down.
        adapter.cancelAnimations()
        adapter.click = null
        adapter.onShowRecommendationScreen = null
        adapter.onShowSubsScreen = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // With a null presenter, neither branch does anything, but isInit still becomes true.
        if (!isInit) {
            getPresenter()?.bind(this)
            isInit = true
        } else {
            getPresenter()?.updateList(context.applicationContext)
        }
    }


    /**
     * Open exercises go to MainActivity.showLevel. A locked exercise shows EnclosedDialog only
     * while the fragment is added, because parentFragmentManager throws when the fragment is not
     * attached.
     */
    override fun onOpenEx(exercise: MainSingle.Exercise, isOpen: Boolean) {
        if (isOpen) {
            val mainActivity: MainActivity? = activity as? MainActivity
            mainActivity?.showLevel(exercise.id)
        } else {
            if (isAdded) {
                EnclosedDialog.newInstance(exercise.id)
                    .show(
                        parentFragmentManager,
                        "EnclosedDialog"
                    )
            }
        }
    }


    override fun onSetMainLists(
        listExercise: List<MainSingle.Exercise>,
        stats: List<MainSingle.Stats>,
        openExercises: OpenExercises
    ) {
        // Stats and openExercises are set before setList so the full rebind triggered below sees
        // all three together.
        adapter.stats = stats
        adapter.openExercises = openExercises
        adapter.setList(listExercise)
        adapter.notifyDataSetChanged()
    }


    override fun onSetMainStatsList(stats: List<MainSingle.Stats>) {
        adapter.stats = stats
        adapter.notifyDataSetChanged()
    }

    override fun onShowDlgR() {
        // The same isAdded guard as onOpenEx protects the parentFragmentManager access.
        if (isAdded) {
            RatDialog.newInstance()
                .show(parentFragmentManager, "rateDialog")
        }
    }


    override fun notifyDataChange() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Tied to the fragment's own lifecycle, not the view's, so coroutines launched here run until
     * the fragment is destroyed.
     */
    override val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope

    override fun onSetCheaper(discount: Float) {
        adapter.updateDiscount(discount)
    }

    override fun onSetPremiumTrue() {
        adapter.updatePremium(true)
    }

    override fun onShowPayScreen() {
        startActivity(
            SubsActivity.newInstance(context, true)
        )
    }

    /**
     * Shows the popup at the marker after a short delay, if the fragment view is still shown.
     */
    override fun showPopupWindow() {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(724L)
            withContext(Dispatchers.Main) {
                // If the user leaves during the 724 ms wait, view is null or not shown and no
                // popup appears.
                if (view != null) {
                    if (view!!.isShown) {
                        showPopupWindow(binding.marcker)
                    }
                }
            }
        }
    }


    /**
     * The text comes first from the activity intent's notification_text extra. Failing that, it is
     * text_popup_2 when the presenter's textTopOne() is true, and otherwise the layout's own text.
     * A null presenter makes textTopOne compare unequal to true.
     */
    private fun showPopupWindow(view: View) {
        // inflate the layout of the popup window
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        val popupView = inflater?.inflate(R.layout.pop_up_layout, null)
        val textView =
            popupView?.findViewById<TextView>(R.id.materialTextView)
        val myButton =
            popupView?.findViewById<Button>(R.id.startButtonPersonalized)


        // Retrieve the text passed from the notification intent
        val notificationText =
            activity?.intent?.getStringExtra("notification_text")

        // The extra is read on every call and never removed, so each popup shown while that intent
        // is current repeats the same text and tracking call.
        if (!notificationText.isNullOrEmpty()) {
            textView?.text = notificationText
            textView?.movementMethod = ScrollingMovementMethod()

            getPresenter()?.trackNotificationOpen(notificationText)
        } else if (getPresenter()?.textTopOne() == true) {
            textView?.setText(R.string.text_popup_2)
        }

        // 268 dp is converted to pixels using the display density; for example, a density of 2.0
        // gives 536 px.
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            268f,
            this.resources.displayMetrics
        ).toInt()

        // create the popup window
        val popupWindow = PopupWindow(
            popupView,  // Custom view to show in popup window
            width,  // width in pixels
            ViewGroup.LayoutParams.WRAP_CONTENT,  // height in pixels
            true // focusable
        )

        // show the popup window
        popupWindow.showAtLocation(
            view, Gravity.NO_GRAVITY,  // Gravity position
            view.x.toInt() + view.width / 2,
            view.y.toInt() + view.height
        )

        // button
        myButton?.setOnClickListener {
            // Starts a random exercise and records the tap, then closes the popup so it does not
            // stay over the next screen.
            getPresenter()?.showRandomEx()
            getPresenter()?.trackStartButtonPersonalized()

            popupWindow.dismiss()
        }
    }


    /**
     * true shows the checked drawable and false the empty one; onSetTopChecked2 does the same for
     * the second icon.
     */
    override fun onSetTopChecked1(c: Boolean) {
        if (c) {
            binding.topChecked1.setImageResource(R.drawable.ic_checked_m)
        } else {
            binding.topChecked1.setImageResource(R.drawable.ic_chek_m_empty)
        }
    }


    override fun onSetTopChecked2(c: Boolean) {
        if (c) {
            binding.topChecked2.setImageResource(R.drawable.ic_checked_m)
        } else {
            binding.topChecked2.setImageResource(R.drawable.ic_chek_m_empty)
        }
    }

    /**
     * The count is only forwarded; the adapter decides how it is shown.
     */
    override fun onSetOnlineUsers(userOnline: Int) {
        adapter.setOnlineUsers(userOnline)
    }


    companion object {

        /**
         * Takes no arguments, so a new instance starts with isInit false and no presenter until
         * onCreate.
         */
        @JvmStatic
        fun newInstance(): ExercisesFragment {
            return ExercisesFragment()
        }
    }
}

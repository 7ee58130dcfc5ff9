/*
 * Drives the main exercises screen. On bind it reads cached progress, config and notification
 * state on the IO dispatcher, then switches to Main to hand lists to the view, attach observers,
 * set the top check boxes and maybe show the rating dialog and pay screen. Shared state lives in a
 * MainViewModel scoped to the activity: session flags, check box progress, the random exercise
 * queue and notification tracking. bind must run first, because every other method reads the
 * lateinit viewModel.
 */
package brain.reaction.puzzle.packMain.presenters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.packMain.contracts.ExercisesContract
import brain.reaction.puzzle.packMain.models.DayChecker
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.MainViewModel
import brain.reaction.puzzle.packMain.models.OpenExercises
import brain.reaction.puzzle.packMain.models.RatShown
import brain.reaction.puzzle.packMain.models.TwoSeries
import brain.reaction.puzzle.packMain.views.MainActivity
import brain.reaction.puzzle.packMain.views.calcCardsCheck
import brain.reaction.puzzle.utils.ActivityComponentAdditions
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyAnalytics

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExercisesPresenter(t: ExercisesContract.ExercisesView) :
    ExercisesContract.ExercisesPresenter(t) {

    /**
     * Assigned only in bind, and only when the view's context is a MainActivity. Any override
     * called before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Set inside bind's IO coroutine before checkRate runs. checkRate reads it, so it has to be
     * initialised before updateList is used.
     */
    lateinit var ratShown: RatShown
    /**
     * Remembered so that updateList passes the same notification state to topCheckBoxes as bind
     * did.
     */
    private var isOpenNotification = false

    override fun bind(fragment: Fragment) {
        (view?.context as? MainActivity)?.let { activity ->
            viewModel = ViewModelProvider(activity)[MainViewModel::class.java]

            // Cache reads and checks run on the IO dispatcher. Every view call is moved back to
            // Main below.
            view?.lifecycleScope?.launch(Dispatchers.IO) {

                val applicationContext = activity.applicationContext

                calcCardsCheck(applicationContext)

                // With no cached data, progress starts from an empty Data.
                MainSingle.data = Cache(
                    MainSingle.Data::class.java, applicationContext
                ).cache ?: MainSingle.Data()

                ratShown = RatShown(applicationContext)
                val showRate = checkRate(applicationContext)

                // True only when the activity's intent carries a non-empty notification_text
                // extra. That makes the popup in topCheckBoxes eligible every time rather than
                // about 11% of the time.
                isOpenNotification = !activity.intent
                    ?.getStringExtra("notification_text").isNullOrEmpty()

                // сами подумаем - откроем ли уровни
                val openExercises = OpenExercises(applicationContext)

                withContext(Dispatchers.Main) {
                    view?.onSetMainLists(
                        MainSingle.listExercise,
                        MainSingle.data.lst,
                        openExercises
                    )

                    // Observers are attached after the lists are handed over, so a purchase
                    // emission that calls notifyDataChange refreshes a populated list.
                    setupObserve(activity, fragment)

                    topCheckBoxes(applicationContext, isOpenNotification)
                    if (showRate) view?.onShowDlgR()
                    startPayScreen()

                    // Reported only after the first lists, check boxes and dialogs have been
                    // dispatched.
                    ActivityComponentAdditions.reportFullyDrawn(activity)
                }
            }
        }
    }

    private fun setupObserve(
        activity: MainActivity,
        fragment: Fragment

    ) {

        // покупки
        viewModel.purchases.observe(activity) {
            // Each purchases emission re-evaluates premium access.
            checkOpenAll(it)
        }

        // продукты
        viewModel.skusWithSkuDetails?.observe(activity) { list ->

            // сравним цены
            list?.get("sub_m")?.let { skuM ->
                list.get("sub_y_nofree")?.let { skuY ->
                    calcCheaper(skuM, skuY)
                }
            }
        }

        // онлайн пользователи
        activity.presenter?.usersOnline?.observe(fragment) {
            view?.onSetOnlineUsers(it.realtimeUsers)
        }
    }

    /**
     * Percentage saved by the yearly plan over twelve monthly payments. For example, a monthly
     * price of 1,000,000 micros and a yearly price of 9,000,000 give (12,000,000 - 9,000,000) /
     * 12,000,000 * 100 = 25. Without a monthly price there is nothing to compare, so no saving is
     * set.
     */
    private fun calcCheaper(skuM: ProductDetails, skuY: ProductDetails) {
        // Uses the first pricing phase of the first offer. A missing link anywhere gives 0.
        val mCost = skuM.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()
            ?.priceAmountMicros ?: 0L
        val mYear = skuY.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()
            ?.priceAmountMicros ?: 0L
        // A yearly price that resolves to 0 yields 100, e.g. (12,000,000 - 0) / 12,000,000 * 100.
        if (mCost > 0) view?.onSetCheaper(((mCost * 12) - mYear) / (mCost * 12F) * 100)
    }

    private fun topCheckBoxes(context: Context, isOpenNotification: Boolean) {
        // Seeded with the clock, so roughly 11% of calls qualify for a popup. Every call qualifies
        // when opened from a notification.
        val isRandom = (Random(
            System.currentTimeMillis()
        ).nextDouble() < 0.11 || isOpenNotification)
        viewModel.viewModelScope.launch(Dispatchers.IO) {

            // берем данные
            val two = Cache(
                TwoSeries::class.java, context
            )
            val cache = two.cache

            val twoSeries = cache ?: TwoSeries()
            // The cached series are applied on Main only after a 256 ms pause.
            delay(256)

            // покажем подсказки ну или сбросим, если началась новая сессия
            withContext(Dispatchers.Main) {

                // topOne encodes progress: 0 means no series recorded, 1 means only the first, 2
                // means both. Completed series are kept only within a session. A new session wipes
                // the cache and unchecks both boxes.
                if (twoSeries.one != null && twoSeries.two != null) {

                    // новая сессия, все сбрасываем
                    if (viewModel.startSession) {
                        two.sava(TwoSeries())
                        view?.onSetTopChecked1(false)
                        view?.onSetTopChecked2(false)
                        viewModel.topOne = 0

                        // Each popup flag lives in the view model, so each hint pops up at most
                        // once while that view model exists.
                        if (isRandom && !viewModel.topText1Visible) {
                            view?.showPopupWindow()
                            viewModel.topText1Visible = true
                        }
                    } else {
                        view?.onSetTopChecked1(true)
                        view?.onSetTopChecked2(true)
                        viewModel.topOne = 2
                    }
                } else if (twoSeries.one != null) {

                    view?.onSetTopChecked1(true)
                    view?.onSetTopChecked2(false)
                    viewModel.topOne = 1

                    if (isRandom && !viewModel.topText2Visible) {
                        view?.showPopupWindow()
                        viewModel.topText2Visible = true
                    }
                } else {
                    view?.onSetTopChecked1(false)
                    view?.onSetTopChecked2(false)
                    viewModel.topOne = 0

                    if (isRandom && !viewModel.topText1Visible) {
                        view?.showPopupWindow()
                        viewModel.topText1Visible = true
                    }
                }

                // Cleared after the first evaluation, so later calls from updateList keep both
                // boxes checked instead of resetting again.
                viewModel.startSession = false
            }
        }
    }

    /**
     * The rating dialog is asked for once, when the config's rateLevel exercises have results.
     */
    private fun checkRate(context: Context): Boolean {
        // Without a cached config the rating dialog is never requested.
        val rateLevel = Cache(Config::class.java, context).cache?.rateLevel ?: return false
        // For example, with rateLevel 5 and 4 stored results this returns false.
        if (ratShown.check() || MainSingle.data.lst.size < rateLevel) return false
        // Marked as shown before returning true, so a later check returns false.
        ratShown.winShown()
        return true
    }

    private fun startPayScreen() {
        view?.context?.let { context ->
            view?.lifecycleScope?.launch(Dispatchers.IO) {

                // сами подумаем - откроем ли уровни
                val openExercises = OpenExercises(context)

                // время пришло - проверим и покажем
                val shouldShow = !openExercises.checkOpenAll()
                        && DayChecker(context).check()

                if (shouldShow) {
                    withContext(Dispatchers.Main) {
                        view?.onShowPayScreen()
                    }
                }
            }
        }
    }

    private fun checkOpenAll(lst: List<Purchase>?) {
        // Null when there is no view. In that case before != after still holds, but
        // notifyDataChange on a null view does nothing.
        val before = view?.let { OpenExercises(it.context.applicationContext).checkOpenAll() }

        // Only the first product id of each purchase is compared. Any one of the three ids grants
        // premium.
        val after = lst?.find {
            listOf(
                "open_all", "sub_m", "sub_y_nofree"
            ).contains(it.products.first())
        } != null

        if (after) {
            view?.let { OpenExercises(it.context.applicationContext).setOpenAll(true) }
            view?.onSetPremiumTrue()
        } else {
            // A null list or no matching purchase clears the premium flag.
            view?.let { OpenExercises(it.context.applicationContext).setOpenAll(false) }
        }

        // The list is refreshed only when premium state flips, e.g. false to true after buying.
        if (before != after) {
            view?.notifyDataChange()
        }
    }

    override val sku1OpenAll: ProductDetails?
        get() = viewModel.skusWithSkuDetails?.value?.get("open_all")

    /**
     * True only while just the first series is recorded.
     */
    override fun textTopOne() = viewModel.topOne == 1

    override fun showRandomEx() {

        // The queue is built lazily from the exercises OpenExercises accepts, in shuffled order.
        if (viewModel.openRandoms.isEmpty()) {
            val openExercises = view?.let { OpenExercises(it.context.applicationContext) }
            viewModel.openRandoms =
                MainSingle.listExercise.filter { openExercises?.check(it.id) ?: false }.shuffled()
        }

        // сцепим и покажем
        if (viewModel.indexRandom < viewModel.openRandoms.size) {

            // Each call shows the next queued exercise and advances indexRandom.
            viewModel.openRandoms.getOrNull(viewModel.indexRandom)?.let { ex1 ->
                view?.onOpenEx(ex1, true)
                viewModel.indexRandom++
            }
        } else {

            // исчерпали лимит - перетасуем
            val openExercises = view?.let { OpenExercises(it.context.applicationContext) }
            // Once exhausted, the queue is reshuffled and its first item is shown, leaving
            // indexRandom at 1. With three open exercises, calls 1 to 3 show them and call 4
            // starts a new order. With none open, nothing is shown and the index stays 0.
            viewModel.openRandoms =
                MainSingle.listExercise.filter { openExercises?.check(it.id) ?: false }.shuffled()
            viewModel.indexRandom = 0
            viewModel.openRandoms.firstOrNull()?.let { ex1 ->
                view?.onOpenEx(ex1, true)
                viewModel.indexRandom++
            }
        }
    }

    override fun trackNotificationOpen(extra: String) {

        // быть можем уже было
        if (viewModel.mapNotificationOpen.get(extra) != true) {
            view?.context?.let { context ->

                // посчитаем сколько пользователей перешли
                // по каким-то пушам
                MyAnalytics(context).trackNotificationOpen()
            }
            // Marked even when there is no context, so that extra is never tracked afterwards.
            viewModel.mapNotificationOpen[extra] = true
        }
    }

    override fun trackStartButtonPersonalized() {
        view?.context?.let { context ->

            // посчитаем нажатия на персонализированный старт
            MyAnalytics(context).trackStartExercisesPersonalized()
        }
    }

    override fun updateList(appContext: Context) {

        // Reloads cached progress on IO, as bind does, then updates the stats list on Main.
        viewModel.viewModelScope.launch(Dispatchers.IO) {

            val cache = Cache(
                MainSingle.Data::class.java, appContext
            ).cache

            MainSingle.data = cache ?: MainSingle.Data()
            // May request the rating dialog here too, after new results raise the count to
            // rateLevel.
            val showRate = checkRate(appContext)

            withContext(Dispatchers.Main) {
                view?.onSetMainStatsList(MainSingle.data.lst)
                if (showRate) view?.onShowDlgR()
                // покажем подсказки ну или сбросим, если началась новая сессия
                topCheckBoxes(appContext, isOpenNotification)
            }
        }
    }

    override fun setAdsIdExercises(idEx: Int) {
        // Stored in the view model, so the value is shared through the activity's MainViewModel.
        viewModel.adsIdExercises = idEx
    }

    override val adsIdExercises: Int?
        get() = viewModel.adsIdExercises
}

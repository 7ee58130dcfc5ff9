/*
 * Plays a timed completion animation, then marks testing as done and hands off to the results
 * screen, optionally through the in-app review flow. onCreateView inflates a phone or tablet
 * layout and copies its views into fields. A second after the view is created, once the fragment
 * is resumed, the countdown timer starts. Each tick lights step circles and advances the circular
 * progress. onFinish saves the done flag, completes the progress and hands control to
 * TestingActivity.
 */
package brain.reaction.puzzle.skillTesting.views

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import brain.reaction.puzzle.R
import brain.reaction.puzzle.databinding.FragmentFinishBinding
import brain.reaction.puzzle.databinding.FragmentFinishTabletBinding
import brain.reaction.puzzle.skillTesting.models.SharedTesting
import brain.reaction.puzzle.utils.MyAnalytics
import brain.reaction.puzzle.utils.MyUtils
import brain.reaction.puzzle.widgets.CircleProgress
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FinishFragment : Fragment() {

    /**
     * These lateinit views are assigned by either initView overload inside onCreateView, so they
     * are set before the timer can touch them.
     */
    lateinit var c1: ImageView
    lateinit var c2: ImageView
    lateinit var c3: ImageView
    lateinit var l1: View
    lateinit var l2: View
    lateinit var circleProgress: CircleProgress
    /**
     * ivDecor and ivBrain stay null on tablets because only the phone overload assigns them, so
     * later calls on them use safe calls.
     */
    var ivDecor: ImageView? = null

    var ivBrain: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? TestingActivity)?.chatGone()

        // Both branches return the binding root after the matching initView overload has filled
        // the view fields.
        return if (MyUtils.isTablet(requireContext())) {
            val binding = FragmentFinishTabletBinding.inflate(inflater, container, false)

            initView(binding)
            binding.root
        } else {
            val binding = FragmentFinishBinding.inflate(inflater, container, false)

            initView(binding)
            binding.root
        }
    }

    private fun initView(binding: FragmentFinishBinding) {
        c1 = binding.c1
        c2 = binding.c2
        c3 = binding.c3
        l1 = binding.l1
        l2 = binding.l2
        circleProgress = binding.circleProgress
        ivDecor = binding.ivDecor
        ivBrain = binding.ivBrain
    }

    private fun initView(binding: FragmentFinishTabletBinding) {
        c1 = binding.c1
        c2 = binding.c2
        c3 = binding.c3
        l1 = binding.l1
        l2 = binding.l2
        circleProgress = binding.circleProgress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // withResumed holds the start until the fragment is at least resumed, so the timer never
        // begins while the screen is in the background.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            lifecycle.withResumed {
                ivBrain?.setImageResource(R.drawable.ic_brain)
                ivDecor?.setImageResource(R.drawable.photo1706021187)
                countDownTimer.start()
            }
        }

    }

    override fun onDestroyView() {
        // Cancelling stops ticks and onFinish from touching views that belong to a destroyed
        // hierarchy.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    /**
     * The tick counter starts at 1 and is shared with the timer; the progress shown is always
     * count minus one.
     */
    private var count = 1
    /**
     * 4000 ms at 40 ms intervals gives about 100 ticks, so count-1 roughly maps onto a 0 to 100
     * progress scale.
     */
    private val countDownTimer = object : CountDownTimer(4000, 40) {
        override fun onTick(millisUntilFinished: Long) {
            // Steps light at ticks 15, 40 and 70, at about 0.6 s, 1.6 s and 2.8 s. The second and
            // third steps also colour the connector line before them.
            when (count) {
                15 -> {
                    c1.setImageResource(R.drawable.ic_circle_step_blue)
                }

                40 -> {
                    c2.setImageResource(R.drawable.ic_circle_step_blue)
                    l1.setBackgroundResource(R.color.blue_btn)
                }

                70 -> {
                    c3.setImageResource(R.drawable.ic_circle_step_blue)
                    l2.setBackgroundResource(R.color.blue_btn)
                }
            }
            count++
            circleProgress.setProgress(count - 1)
        }

        override fun onFinish() {
            lifecycleScope.launch(Dispatchers.IO) {

                context?.let {
                    SharedTesting(it).setDone(true)
                }
            }

            // The timer can deliver fewer than 100 ticks, so the progress is forced to its full
            // value here.
            circleProgress.setProgress(100)
            view?.postDelayed({
                if (activity != null) {
                    val testingActivity = activity as? TestingActivity
                    val testingPresenter = testingActivity?.presenter
                    val reviewInfo = testingPresenter?.reviewInfo
                    val reviewManager = testingPresenter?.reviewManager

                    // This timestamp is compared with the review task's completion time to judge
                    // whether the dialog was really visible.
                    val timeNow = System.currentTimeMillis()

                    val flow: Task<Void>? =
                        if (reviewInfo != null && reviewManager != null) {
                            reviewManager.launchReviewFlow(activity!!, reviewInfo)
                        } else null

                    // Without both review objects from the presenter, the fragment goes straight
                    // to the results screen; otherwise navigation waits for the review task to
                    // complete.
                    if (flow == null) {
                        (activity as? TestingActivity)?.toTestResultActivity()
                    } else {
                        flow.addOnCompleteListener({ task ->
                            val timeNow2 = System.currentTimeMillis()
                            // A dialog that closes too quickly most likely was never shown
                            if (task.isSuccessful && timeNow2 - timeNow > 800) {
                                context?.let {
                                    MyAnalytics(it).trackReviewDlg()
                                }
                            } else {
                                context?.let {
                                    MyAnalytics(it).trackReviewDlgIdle()
                                }
                            }

                            (activity as? TestingActivity)?.toTestResultActivity()
                        })
                    }
                }
            }, 120)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance() = FinishFragment()
    }
}

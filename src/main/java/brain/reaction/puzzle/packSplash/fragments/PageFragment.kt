/*
 * Shows one tutorial page. newInstance stores the page index in the arguments and onCreate reads
 * it back. onCreateView inflates the tablet or phone layout and binds its three views, and
 * onViewCreated fills them from three parallel lists by that index. Because the index lives in the
 * arguments bundle, it comes back when the system recreates the fragment.
 */
package brain.reaction.puzzle.packSplash.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import brain.reaction.puzzle.R
import brain.reaction.puzzle.databinding.FragmentPageBinding
import brain.reaction.puzzle.databinding.FragmentPageTabletBinding
import brain.reaction.puzzle.utils.MyUtils
import kotlin.jvm.JvmStatic

/**
 * Argument key shared by newInstance and onCreate.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [PageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PageFragment : Fragment() {
    /**
     * Stays null when the fragment has no arguments; then onViewCreated sets nothing and the views
     * keep what the layout gives them.
     */
    private var param1: Int? = null

    /**
     * titles, descs and imgs are read with the same index, so entry n of each belongs to page n.
     * All three must keep the same order and length.
     */
    private val titles = listOf(
        R.string.tut_title_1,
        R.string.tut_title_2,
        R.string.tut_title_3
    )

    private val descs = listOf(
        R.string.tut_desc_1,
        R.string.tut_desc_2,
        R.string.tut_desc_3
    )

    private val imgs = listOf(
        R.drawable.ic_brain,
        R.drawable.ic_meditation,
        R.drawable.ic_goal
    )

    /**
     * These are assigned in onCreateView by the binding helpers; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTutTitle: TextView
    lateinit var textView: TextView
    lateinit var image: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both layouts must provide views with the ids tvTutTitle, textView and image, because
        // both helpers copy the same three views.
        return if (MyUtils.isTablet(inflater.context)) {
            val binding = FragmentPageTabletBinding.inflate(inflater, container, false)
            initTablet(binding)
            binding.root
        } else {
            val binding = FragmentPageBinding.inflate(inflater, container, false)
            initPhone(binding)
            binding.root
        }
    }

    private fun initPhone(binding: FragmentPageBinding) {
        tvTutTitle = binding.tvTutTitle
        textView = binding.textView
        image = binding.image
    }

    private fun initTablet(binding: FragmentPageTabletBinding) {
        tvTutTitle = binding.tvTutTitle
        textView = binding.textView
        image = binding.image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only indexes 0, 1 and 2 fill the page. Any other value, such as 3 if the adapter count
        // grew, leaves the views unset.
        when(param1) {
            0 -> {
                tvTutTitle.setText(titles[0])
                textView.setText(descs[0])
                image.setImageResource(imgs[0])
            }
            1 -> {
                tvTutTitle.setText(titles[1])
                textView.setText(descs[1])
                image.setImageResource(imgs[1])
            }
            2 -> {
                tvTutTitle.setText(titles[2])
                textView.setText(descs[2])
                image.setImageResource(imgs[2])
            }
        }

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment PageFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            PageFragment().apply {
                // The index is kept in arguments rather than passed to a constructor, because the
                // framework recreates fragments through the no-argument constructor and restores
                // only the arguments bundle.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, param1)
                }
            }
    }
}

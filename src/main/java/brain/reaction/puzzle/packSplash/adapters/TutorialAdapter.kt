/*
 * Supplies three tutorial pages to a ViewPager2, creating a PageFragment for each position 0 to 2,
 * while FragmentStateAdapter saves and restores their state.
 */
package brain.reaction.puzzle.packSplash.adapters

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import brain.reaction.puzzle.packSplash.fragments.PageFragment

class TutorialAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = COUNT

    override fun createFragment(position: Int): PageFragment =
        PageFragment.newInstance(position)

    companion object {
        const val COUNT = 3
    }
}

/*
 * Click action that passes a fixed article address and the held context to MyUtils.showChromeTab
 * each time it runs.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils

class OpenNBackPmcArticle(private val context: Context) : () -> Unit {
    override fun invoke() {
        MyUtils.showChromeTab(context, "https://www.ncbi.nlm.nih.gov/pmc/articles/PMC4820261/#:~:text=The%20dual%20n%2Dback%20task,presented%20“n”%20presentations%20prior.")
    }
}

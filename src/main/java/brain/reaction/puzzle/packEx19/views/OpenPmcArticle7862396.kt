/*
 * Action usable as an onClick lambda; each invoke passes one fixed article address to
 * MyUtils.showChromeTab.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils

class OpenPmcArticle7862396(private val context: Context) : () -> Unit {
    override fun invoke() {
        MyUtils.showChromeTab(context, "https://www.ncbi.nlm.nih.gov/pmc/articles/PMC7862396/")
    }
}

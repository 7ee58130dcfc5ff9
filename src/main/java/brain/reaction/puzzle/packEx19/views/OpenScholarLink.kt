/*
 * No-argument action that opens one fixed address through MyUtils.showChromeTab using the captured
 * Context.
 */
package brain.reaction.puzzle.packEx19.views

import android.content.Context
import brain.reaction.puzzle.utils.MyUtils
import kotlin.jvm.internal.Lambda

internal class OpenScholarLink(
    private val context: Context
):Lambda<Unit>(0),()->Unit{
    override fun invoke() {
        MyUtils.showChromeTab(context,"https://scholar.google.com/citations?user=EXAMPLEUSER0&hl=en")
    }

}

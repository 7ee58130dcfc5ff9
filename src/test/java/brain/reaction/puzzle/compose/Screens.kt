package brain.reaction.puzzle.compose

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import brain.reaction.puzzle.packFinish.views.FinishGameActivity
import brain.reaction.puzzle.utils.levelNavigator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Opens a screen as levelNavigator does, runs Robolectric's clock, and reads and clicks Compose nodes. */
object Screens {
    /** Advances the main looper's clock by [ms]; [real] ms of real time let IO coroutines come through. */
    fun idle(ms: Long = 100, real: Long = 0) {
        val end = System.currentTimeMillis() + real
        do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (real > 0) 10 else ms)); if (real > 0) Thread.sleep(5) }
        while (System.currentTimeMillis() < end)
    }

    fun <T : Activity> open(cls: Class<T>, id: Int): T = control(cls, id).get()

    class Node(val info: AccessibilityNodeInfo, val texts: MutableList<String>, val click: () -> Boolean)

    /** The Compose nodes under [root], parents before their children, each with the texts of its subtree. */
    fun nodes(root: View): List<Node> {
        val out = mutableListOf<Node>()
        root.accessibilityNodeProvider?.let { p ->
            fun walk(id: Int): List<String> {
                val n = p.createAccessibilityNodeInfo(id) ?: return emptyList()
                val node = Node(n, listOfNotNull(n.text?.toString(), n.contentDescription?.toString()).toMutableList()) {
                    p.performAction(id, AccessibilityNodeInfo.ACTION_CLICK, null) }
                out += node
                (0 until n.childCount).forEach { node.texts += walk((n.getChildId(it) shr 32).toInt()) }
                return node.texts
            }
            walk(AccessibilityNodeProvider.HOST_VIEW_ID)
        }
        (root as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { out += nodes(g.getChildAt(it)) } }
        return out
    }

    val Activity.root: View get() = window.decorView
    fun texts(root: View) = nodes(root).mapNotNull { it.info.text?.toString() }

    /** Clicks the innermost clickable node whose subtree shows [text]. */
    fun click(root: View, text: String, settle: Boolean = true): Boolean =
        nodes(root).last { it.info.isClickable && it.texts.any { t -> t.contains(text, true) } }.click().also { if (settle) idle(200) }

    /** The FinishGameActivity that [a] started, with its rounds and errors. */
    fun finished(a: Activity): Intent = shadowOf(a).nextStartedActivity.also {
        check(it.component?.className == FinishGameActivity::class.java.name && it.hasExtra("rounds_key")) { "started $it" }
    }

    /**
     * Runs a screen that shows an endless animation, whose next vsync is always due so that
     * idleFor never returns: the clock moves in 16 ms frames, each with 16 ms of real time for the
     * screen's own threads, and only the main-looper tasks due by the frame's end run, until [done]
     * or [ms].
     */
    fun frames(ms: Long, done: () -> Boolean = { false }): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((ms / 16).toInt()) {
            if (done()) return true
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            val now = SystemClock.uptimeMillis()
            while (!looper.isIdle && looper.nextScheduledTaskTime.toMillis() <= now) looper.runOneTask()
            Thread.sleep(16)
        }
        return done()
    }

    /** The controller of a screen opened as levelNavigator opens it, to take it through pause and resume. */
    fun <T : Activity> control(cls: Class<T>, id: Int): ActivityController<T> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        levelNavigator(host, id)
        return Robolectric.buildActivity(cls, shadowOf(host).nextStartedActivity).setup().also { idle(300, 300) }
    }
}

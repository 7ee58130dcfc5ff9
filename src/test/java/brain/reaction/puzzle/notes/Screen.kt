package brain.reaction.puzzle.notes

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Choreographer
import android.view.WindowManagerGlobal
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** What the windows on screen show: Compose content is read and clicked through its accessibility nodes. */
object Screen {
    private class Node(val provider: AccessibilityNodeProvider, val id: Int, val info: AccessibilityNodeInfo, val parent: Node?)

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(): List<Node> {
        val out = mutableListOf<Node>()
        fun walk(p: AccessibilityNodeProvider, id: Int, parent: Node?) {
            val info = p.createAccessibilityNodeInfo(id) ?: return
            val node = Node(p, id, info, parent)
            out += node
            for (i in 0 until info.childCount) walk(p, (info.getChildId(i) shr 32).toInt(), node)
        }
        fun views(v: View) {
            if (v.visibility != View.VISIBLE) return
            (v as? androidx.compose.ui.platform.ViewRootForTest)?.measureAndLayoutForTest()   // a tab's ComposeView lays out only on demand here
            v.accessibilityNodeProvider?.let { walk(it, AccessibilityNodeProvider.HOST_VIEW_ID, null) }
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList().forEach(::views)
        return out
    }

    private fun text(n: Node) = (n.info.text ?: n.info.contentDescription)?.toString()

    fun texts(): List<String> = nodes().mapNotNull(::text).filter { it.isNotEmpty() }

    /** Clicks the innermost clickable node that holds [label] (itself or an ancestor). */
    fun click(label: String) {
        val n = nodes().filter { text(it) == label }.firstNotNullOf { var c: Node? = it; while (c != null && !c.info.isClickable) c = c.parent; c }
        n.provider.performAction(n.id, AccessibilityNodeInfo.ACTION_CLICK, null)
        idle()
    }

    /**
     * AndroidViewModelFactory keeps the first Application it is given in a static field, so in a
     * later test an activity's AndroidViewModel would read the previous test's (reset) storage.
     * Compose's AndroidUiDispatcher.Main, made once per JVM, keeps the first test's Choreographer
     * and may keep a dispatch flag whose callback Robolectric dropped between tests: then no window
     * recomposes. It is pointed at this test's Choreographer and its queued work is run again.
     */
    fun freshApp() {
        ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(ui, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(ui.frameClock, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(ui, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(ui, "scheduledFrameDispatch", false)
        ui.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Clicks the first clickable node that has no text of its own (an icon button). */
    fun clickFirstUnlabelled() {
        val n = nodes().first { it.info.isClickable && text(it).isNullOrEmpty() }
        n.provider.performAction(n.id, AccessibilityNodeInfo.ACTION_CLICK, null)
        idle()
    }

    /** Types [value] into the text field that shows [label] (its placeholder or text). */
    fun type(label: String, value: String) {
        var n: Node? = nodes().first { text(it) == label }
        while (n != null && !n.info.isEditable) n = n.parent
        n!!.provider.performAction(n.id, AccessibilityNodeInfo.ACTION_SET_TEXT,
            Bundle().apply { putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, value) })
        idle()
    }

    /** Scrolls the first scrollable node forward until a node shows [label]. */
    fun scrollTo(label: String) {
        repeat(20) {
            if (texts().contains(label)) return
            val n = nodes().first { it.info.isScrollable }
            n.provider.performAction(n.id, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
            idle()
        }
    }

    /** Starts MainActivity as the launcher does and selects the bottom tab [itemId]; returns the tab's fragment. */
    fun tab(itemId: Int): androidx.fragment.app.Fragment {
        val main = org.robolectric.Robolectric.buildActivity(brain.reaction.puzzle.packMain.views.MainActivity::class.java).setup().get()
        idle()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(brain.reaction.puzzle.R.id.bottomNavigationView).selectedItemId = itemId
        idle()
        return main.supportFragmentManager.findFragmentById(brain.reaction.puzzle.R.id.container)!!
    }

    /** Runs the main looper until [done] holds, letting background (IO) work finish in between. */
    fun idle(ms: Long = 300, done: () -> Boolean = { true }) {
        val until = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
    }
}

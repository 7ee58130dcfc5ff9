/*
 * Each function performs exactly one platform constructor call, cast or property access, so
 * callers get it through a plain static call. The functions share no state and need no order of
 * calls.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.res.Configuration
import android.graphics.RenderNode
import android.view.WindowInsetsAnimationControlListener
import android.view.inputmethod.EditorBoundsInfo
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/** Out-of-line wrappers around platform APIs that exist only on newer API levels. */
object ComponentDialogExternalSyntheticApiModelOutline0 {
  @JvmStatic
  fun createNotificationChannel(
    id: String,
    name: CharSequence?,
    importance: Int
  ): NotificationChannel {
    return NotificationChannel(id, name, importance)
  }

  @JvmStatic
  fun createRenderNode(key: String?): RenderNode {
    return RenderNode(key)
  }

  @JvmStatic
  fun asWindowInsetsAnimationControlListener(obj: Any?): WindowInsetsAnimationControlListener? {
    // The cast targets a nullable type, so null returns null, while a non-null object of another
    // type throws ClassCastException.
    return obj as WindowInsetsAnimationControlListener?
  }

  @JvmStatic
  fun newEditorBoundsInfoBuilder(): EditorBoundsInfo.Builder {
    return EditorBoundsInfo.Builder()
  }

  @JvmStatic
  fun newUninitializedPropertyMapException(): InspectionCompanion.UninitializedPropertyMapException {
    return InspectionCompanion.UninitializedPropertyMapException()
  }

  @JvmStatic
  fun asOnBackInvokedCallback(obj: Any?): OnBackInvokedCallback? {
    return obj as OnBackInvokedCallback?
  }

  @JvmStatic
  fun dispatcherOf(componentDialog: ComponentDialog): OnBackInvokedDispatcher {
    return componentDialog.onBackInvokedDispatcher
  }

  @JvmStatic
  fun setColorMode(configuration: Configuration?, i: Int) {
    // The non-null assertion throws NullPointerException for a null configuration; otherwise i is
    // stored unchecked as the color mode.
    configuration!!.colorMode = i
  }
}

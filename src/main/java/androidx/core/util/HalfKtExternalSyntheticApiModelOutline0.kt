/*
 * Each helper wraps one platform cast, constructor, class-literal lookup or callback call as a JVM
 * static method.
 */
package androidx.core.util

import android.graphics.ImageDecoder
import android.location.GnssMeasurementsEvent
import android.os.OutcomeReceiver
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.WindowInsets

// Outlined calls to newer platform APIs, kept apart so older runtimes only resolve them when reached.
object HalfKtExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun asOnHeaderDecodedListener(obj: Any): ImageDecoder.OnHeaderDecodedListener {
        // Throws ClassCastException when obj does not implement the listener interface, and the
        // other casts here behave the same way.
        return obj as ImageDecoder.OnHeaderDecodedListener
    }

    @JvmStatic
    fun asGnssMeasurementsCallback(obj: Any): GnssMeasurementsEvent.Callback {
        return obj as GnssMeasurementsEvent.Callback
    }

    @JvmStatic
    fun asOutcomeReceiver(obj: Any): OutcomeReceiver<*, *> {
        // Because of erasure, the star-projected cast checks only the raw interface, never the
        // result and error type arguments.
        return obj as OutcomeReceiver<*, *>
    }

    @JvmStatic
    fun newPrecomputedTextParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }

    @JvmStatic
    fun newWindowInsetsBuilder(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    fun getGnssMeasurementsCallbackClass(): Class<*> {
        // Returns the Class object itself, so no callback instance is needed.
        return GnssMeasurementsEvent.Callback::class.java
    }

    @JvmStatic
    fun callOnStatusChanged(callback: GnssMeasurementsEvent.Callback, i: Int) {
        // Forwards the status code unchanged to the callback.
        callback.onStatusChanged(i)
    }

    @JvmStatic
    fun callOnGnssMeasurementsReceived(callback: GnssMeasurementsEvent.Callback, gnssMeasurementsEvent: GnssMeasurementsEvent) {
        callback.onGnssMeasurementsReceived(gnssMeasurementsEvent)
    }
}

/*
 * Supplies a new, empty MutableLiveData holding a Color paired with an Int, as a singleton
 * no-argument function object.
 */
package brain.reaction.puzzle.packMain.models

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData

import kotlin.Pair
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ColorAndDaysBestSeriesLiveDataFactory : Lambda<MutableLiveData<Pair<Color, Int>>>(0), Function0<MutableLiveData<Pair<Color, Int>>> {
    /**
     * Each call builds a separate holder, and its value stays null until something sets it.
     */
    override fun invoke() = MutableLiveData<Pair<Color, Int>>()
}

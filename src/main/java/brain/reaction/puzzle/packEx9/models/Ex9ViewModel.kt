/*
 * Holds the exercise state that must outlive the activity: the recorded rounds, the error count,
 * the tone on/off flag the presenter observes, and a tone generator that is released when the
 * ViewModel is cleared.
 */
package brain.reaction.puzzle.packEx9.models

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.ToneGenerator
import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

@SuppressLint("StaticFieldLeak")
class Ex9ViewModel : BaseViewModel() {
    val rounds = mutableListOf<Round>()

    var toneGenerator: ToneGenerator? = null

    val turnSound by lazy {
        val obj = MutableLiveData<Boolean>()
        obj.value = false
        return@lazy obj
    }

    var countErrors = 0

    init {
        // If the generator cannot be created it stays null, and every use goes through ?., so the
        // exercise then runs without sound.
        try {
            toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
        } catch (e: Exception) {
        }
    }

    override fun onCleared() {
        toneGenerator?.stopTone()
        toneGenerator?.release()
        super.onCleared()
    }
}

/*
 * Holds the exercise state that the presenter reads and changes: whether vibration should run, the
 * system vibrator, the list of rounds and the error count. Keeping this in a view model lets it
 * outlive the activity across configuration changes.
 */
package brain.reaction.puzzle.packEx10.models

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.base.BaseViewModel
import brain.reaction.puzzle.packFinish.models.Round

class Ex10ViewModel : BaseViewModel() {
    val turnVibration: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply { value = false }
    }

    fun initVibrator(activity: AppCompatActivity) {
        // The null check makes repeated calls from each bind reuse the first vibrator that was
        // obtained.
        if (vibrator == null) {
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    activity.application.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION") activity.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        }
    }

    var vibrator: Vibrator? = null
    val rounds = mutableListOf<Round>()
    var countErrors = 0
}

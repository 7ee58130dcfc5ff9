/*
 * Keeps the finish screen's state in a view model: the exercise and rounds as lazily created
 * LiveData, the previous stats and the size of the change, and an install-referrer checker that
 * runs in viewModelScope.
 */
package brain.reaction.puzzle.packFinish.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.utils.CheckerInstallReferrer

class FinishViewModel(application: Application) : AndroidViewModel(application) {

    val exercise by lazy { MutableLiveData<MainSingle.Exercise>() }

    var prev: MainSingle.Stats? = null

    var ofChange = 0L

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var prevAll: MainSingle.Data

    val rounds by lazy { MutableLiveData<Array<Round>>() }

    var countError = -1

    var onInit = false

    val checkerInstallReferrer: CheckerInstallReferrer = CheckerInstallReferrer(application, viewModelScope)

}

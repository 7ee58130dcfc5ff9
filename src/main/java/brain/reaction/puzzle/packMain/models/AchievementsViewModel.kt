/*
 * Builds the full achievement list once, when the view model is created, and exposes it through
 * LiveData.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AchievementsViewModel(application: Application) : AndroidViewModel(application) {
    val achievements: MutableLiveData<List<AchievementUtils.Achievement>> by lazy{MutableLiveData<List<AchievementUtils.Achievement>>()}

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val utils=AchievementUtils()
            val result=utils.getList(application)
            // Publishing waits 128 ms after loading, then sets the value on the main dispatcher,
            // so observers see the list only after this pause.
            delay(128)
            withContext(Dispatchers.Main){achievements.value=result}
        }
    }

}

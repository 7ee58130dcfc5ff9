/*
 * Loads one achievement and the one after it for a dialog, and publishes both through LiveData for
 * observers.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AchievementDialogViewModel(application: Application) : AndroidViewModel(application) {
    val current: MutableLiveData<AchievementUtils.Achievement> by lazy{MutableLiveData<AchievementUtils.Achievement>()}
    val next: MutableLiveData<AchievementUtils.Achievement> by lazy{MutableLiveData<AchievementUtils.Achievement>()}

    fun setAchievementId(achievementId:Int){
        // Lookups run on the IO dispatcher, so results go out via postValue; current and next may
        // arrive separately, and each call starts a new coroutine, so the last post wins.
        viewModelScope.launch(Dispatchers.IO) {
            val utils=AchievementUtils()
            current.postValue(utils.getAchievementById(id = achievementId, getApplication()))
            next.postValue(utils.getNextAchievementById(id = achievementId))
        }
    }
}

/*
 * Builds usage statistics from the cached series history. On creation it loads CollectionsTrains
 * through Cache, counts how often each exercise and each emoji id appears, and publishes both
 * lists as LiveData. The sort methods replace those values with reordered copies. Through safe
 * calls they leave a list unchanged while it is still unset.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.utils.Cache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExAndResViewModel(application: Application) : AndroidViewModel(application) {
    val exercises: MutableLiveData<List<Pair<MainSingle.Exercise, Int>>> by lazy {
        MutableLiveData()
    }

    val emojis: MutableLiveData<List<Pair<Int, Int>>> by lazy {
        MutableLiveData()
    }

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // If the cache yields null, a new CollectionsTrains() is used instead.
            val collections = Cache(CollectionsTrains::class.java, getApplication()).cache ?: CollectionsTrains()
            // How often each exercise was played, in either slot of a series
            val list1 = MainSingle.listExercise.map { ex ->
                val count = collections.collections.count { it.one?.id == ex.id } + collections.collections.count { it.two?.id == ex.id }
                ex to count
            }
            // How often each emoji id (0 to 4) was picked, in either slot of a series
            val list2 = (0..4).map { em ->
                val count = collections.collections.count { it.one?.emojiId == em } + collections.collections.count { it.two?.emojiId == em }
                em to count
            }
            withContext(Dispatchers.Main) {
                exercises.value = list1
                emojis.value = list2
            }
        }
    }

    fun sortByQuantity() {
        // sortedBy is stable, so reversing puts tied counts in reverse of their prior order; for
        // example, A=2, B=5, C=2 becomes B, C, A.
        exercises.value = exercises.value?.sortedBy { it.second }?.reversed()
        emojis.value = emojis.value?.sortedBy { it.second }?.reversed()
    }

    fun sortAlphabetically() {
        // Only exercises are reordered here, and the emojis keep their current order.
        exercises.value = exercises.value?.sortedBy { it.first.name(getApplication()) }
    }

    fun sortOff() {
        // This restores the order by id and emoji number, undoing either of the other sorts.
        exercises.value = exercises.value?.sortedBy { it.first.id }
        emojis.value = emojis.value?.sortedBy { it.first }
    }
}

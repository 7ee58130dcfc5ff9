/*
 * Holds the search screen's filter state as LiveData: a text prompt, five emoji toggles, a
 * per-exercise toggle map and two include flags. selectEmojis and selectExercises turn the toggles
 * into id lists for filtering.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SearchViewModel(application: Application) : AndroidViewModel(application){

    val searchText: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val emojisSelected: MutableLiveData<MutableList<Boolean>> by lazy {
        // List positions serve as emoji ids. For example, with index 2 set true, selectEmojis
        // returns [2].
        MutableLiveData<MutableList<Boolean>>(mutableListOf(false, false, false, false, false))
    }

    val listExercises: MutableLiveData<MutableMap<MainSingle.Exercise, Boolean>> by lazy {
        MutableLiveData<MutableMap<MainSingle.Exercise, Boolean>>(mutableMapOf<MainSingle.Exercise, Boolean>().apply {
            // Every exercise in MainSingle.listExercise starts unselected.
            MainSingle.listExercise.forEach {
                put(it, false)
            }
        })
    }

    val includeExercises: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val includeResults: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }


    fun selectEmojis(): List<Int> {
        val ids = mutableListOf<Int>()
        emojisSelected.value?.forEachIndexed { index, b ->
            if(b) ids.add(index)
        }
        return ids
    }

    fun selectExercises(): List<Int> {
        val ids = mutableListOf<Int>()
        listExercises.value?.forEach{
            if(it.value) ids.add(it.key.id)
        }
        return ids
    }

    fun selectItem(exercise: MainSingle.Exercise) {
        listExercises.apply {
            // Flips one exercise on a copy and assigns the copy, so observers receive a new value.
            // An exercise absent from the map leaves the entries unchanged, but the copy is still
            // assigned.
            value?.toMutableMap()?.apply {
                val c = get(exercise)
                if (c != null) put(exercise, !c)
            }?.let { value = it }
        }
    }
}

/*
 * Loads cached training series and attaches any cached note title and description to each one,
 * matched by seriesId. The result is published through exList. initFields then narrows that list
 * in place, and updateNotes rebuilds every item with fresh note text from the cache.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import brain.reaction.puzzle.utils.Cache

class SearchResultsViewModel(application: Application) : AndroidViewModel(application){

    val exList: MutableLiveData<List<TwoSeries>> by lazy {
        MutableLiveData<List<TwoSeries>>()
    }

    init {
        var collectionsSeries: CollectionsTrains  =
            Cache(CollectionsTrains::class.java, application).getCache() ?: CollectionsTrains()
        val collectionsNotes: NotesTextCollection =
            Cache(NotesTextCollection::class.java, getApplication()).getCache() ?: NotesTextCollection()
        for(item in collectionsSeries.collections) {
            val note = collectionsNotes.map[item.seriesId]
            // Series without a cached note keep whatever note fields they already had.
            if(note != null){
                item.noteTitle = note.title
                item.noteDescription = note.description
            }
        }
        exList.value = collectionsSeries.collections
    }

    fun initFields(searchPrompt: String?, emojisIds: IntArray?, exerciseIds: IntArray?) {
        // An item stays if any one criterion matches. The current value is filtered, so repeated
        // calls only narrow it further and never restore removed items. With an empty prompt and
        // null arrays nothing matches, so the list becomes empty. Missing exercises compare as -1.
        exList.value = exList.value?.filter { item ->
            chekText(item, searchPrompt) || emojisIds?.contains(item.emojiId()) == true ||
                    exerciseIds?.contains(item.one?.id ?: -1) == true || exerciseIds?.contains(item.two?.id ?: -1) == true
        }?.toMutableList()
    }

    private fun chekText(it: TwoSeries, searchPrompt: String?): Boolean =
        if(searchPrompt.isNullOrEmpty()) false else
            (it.noteTitle?.lowercase()?.contains(searchPrompt.lowercase()) == true ||
                    it.noteDescription?.lowercase()?.contains(searchPrompt.lowercase()) == true)


    fun updateNotes() {
        val collectionsNotes: NotesTextCollection =
            Cache(NotesTextCollection::class.java, getApplication()).getCache() ?: NotesTextCollection()
        // Unlike init, items without a note get null title and description, and each item is
        // replaced by a newly constructed TwoSeries.
        exList.value = exList.value?.map{
            val note = collectionsNotes.map[it.seriesId]
            TwoSeries(it.one, it.two, note?.title, note?.description)
        }?.toMutableList()
    }
}

/*
 * Loads and saves a title and text note for one series id, stored as an entry in a cached
 * NotesTextCollection map. initFields reads the entry on the IO dispatcher and posts it to the
 * LiveData fields on Main, and it records the id that saveField later writes under. saveField
 * reads the collection back from the cache, or starts a new one, changes that one entry, and
 * writes the whole collection back.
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

class TextNoteViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Key used by saveField; stays 0 until initFields gets a non-null id.
     */
    private var coldId: Long = 0

    val title: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val text: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun initFields(seriesId: Long?) {
        if (seriesId == null) return
        this.viewModelScope.launch(Dispatchers.IO) {
            val noteCache = Cache(NotesTextCollection::class.java, this@TextNoteViewModel.getApplication())
            noteCache.cache?.let { noteCollectionElement ->
                noteCollectionElement.map[seriesId]?.let {
                    // LiveData.value may only be set on the main thread.
                    withContext(Dispatchers.Main) {
                        title.value = it.title
                        text.value = it.description
                    }
                }
            }
        }
        // Set at once, before the launched load ends, so a save right after still uses this id.
        coldId = seriesId
    }

    fun saveField() {
        this.viewModelScope.launch(Dispatchers.IO) {
            val noteCache = Cache(NotesTextCollection::class.java, this@TextNoteViewModel.getApplication())
            val noteCollectionElement = noteCache.cache ?: NotesTextCollection()
            // Both null or empty deletes the entry; a title of "  " is not empty, so it is stored
            // as "".
            if (text.value.isNullOrEmpty() && title.value.isNullOrEmpty()) {
                noteCollectionElement.map.remove(coldId)
            } else {
                noteCollectionElement.map[coldId] = NoteText(title = title.value.orEmpty().trim(), description = text.value.orEmpty().trim())
            }
            noteCache.sava(noteCollectionElement)
        }
    }
}

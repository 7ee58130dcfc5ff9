/*
 * Backs the screen for one advice card by looking up its title, description and activity title in
 * CardsTopData, then loading saved ticks on the IO dispatcher and publishing one (text, checked,
 * idCheck) triple per item. setAndInitId must run first, and its load must finish before setCheck,
 * which reads the lateinit cache and adviceSavable. setCheck saves the change, patches the
 * matching triple, then recomputes card progress and logs analytics.
 */
package brain.reaction.puzzle.packMain.models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.packMain.views.calcCardsCheck
import brain.reaction.puzzle.utils.Cache
import brain.reaction.puzzle.utils.MyAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdviceViewModel(application: Application) : AndroidViewModel(application) {

    private var onInit: Boolean = false
    private var idCard: Int = 0

    private lateinit var adviceSavable: AdviceSavable
    private lateinit var cache: Cache<AdviceSavable>

    val titleActivity : MutableLiveData<String> by lazy { MutableLiveData() }
    val title    : MutableLiveData<String> by lazy { MutableLiveData() }
    val description    : MutableLiveData<String> by lazy { MutableLiveData() }

    val list   : MutableLiveData<MutableList<Triple<String, Boolean, Int>>> by lazy { MutableLiveData() }

    fun setAndInitId(id: Int){
        // The guard keeps a retained instance from reloading; it is set before the lookup, so an
        // unknown id leaves every field empty and ignores later calls.
        if (!this.onInit){
            this.onInit = true
            this.idCard = id

            val context = getApplication<Application>()
            val card = CardsTopData.advices.find { it.id == idCard } ?: return

            title.value = context.getString(card.name)
            description.value = context.getString(card.description)
            titleActivity.value = context.getString(card.activity_title)

            viewModelScope.launch(Dispatchers.IO) {
                cache = Cache(AdviceSavable::class.java, context)
                adviceSavable = cache.cache ?: AdviceSavable()
                val idList = adviceSavable.getListById(idCard)

                // Items with no stored entry default to unchecked, e.g. a stored idCheck 3 set
                // true yields (text, true, 3).
                list.postValue(card.list.map { advice -> Triple(context.getString(advice.text) ,  idList.find { adviceId -> adviceId.idCheck == advice.idCheck }?.check ?: false , advice.idCheck) }.toMutableList())
            }
        }
    }

    fun setCheck(idCheck: Int, check: Boolean){
        adviceSavable.setCheck(idCard, idCheck, check)
        list.value?.indexOfFirst { it.third == idCheck }?.let {
            val savable = list.value?.get(it) ?: return@let
            list.value?.apply {
                set(it, savable.copy(second = check))
            }
        }
        // Persists before calcCardsCheck reads the same adviceSavable.
        cache.sava(adviceSavable)
        calcCardsCheck(getApplication<Application>().applicationContext, adviceSavable)
        MyAnalytics(getApplication()).trackAdviceCheck(check)
    }
}

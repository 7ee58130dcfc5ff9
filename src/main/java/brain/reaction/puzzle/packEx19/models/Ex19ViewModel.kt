/*
 * Runs a dual n-back exercise. A timer grows a list of elements, each holding one of nine
 * positions and a spoken letter, and the player signals when the current letter or position equals
 * the one N steps earlier. timerTick adds an element every fourth tick. Before adding it,
 * checkExecutionErrors counts misses on the previous element, while clickSound and clickPosition
 * score the player's claims and record hits so that the miss check skips them. Both paths feed one
 * error count, which timerFinish turns into a percentage that decides whether the saved N level
 * goes up.
 */
package brain.reaction.puzzle.packEx19.models

import android.app.Application
import android.media.AudioManager
import android.media.ToneGenerator
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeech.OnInitListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brain.reaction.puzzle.base.BaseAndroidViewModel
import brain.reaction.puzzle.packFinish.models.Round
import brain.reaction.puzzle.packMain.models.MainSingle
import brain.reaction.puzzle.packMain.models.OpenExercises
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Ex19ViewModel(application: Application) : BaseAndroidViewModel(application)
{

    /**
     * Assigned by the init coroutine on the IO dispatcher; as a lateinit it must be set before
     * timerFinish writes the new level into it.
     */
    lateinit var openExercises: OpenExercises
    /**
     * Tick counter; a new element is produced whenever it reaches a multiple of 4.
     */
    private var second = 0
    val ttsReady: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val isStarting: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    /**
     * Status -1 is TextToSpeech.ERROR, so any other status enables speech; the empty warm-up
     * utterance is queued before ttsReady turns true, which is the flag startGame polls.
     */
    private val listener: OnInitListener = OnInitListener { p0 ->
        if (p0 != -1) {
            tts.language = Locale.US
            tts.speak("", TextToSpeech.QUEUE_FLUSH, null, "warmup")
            ttsReady.value = true
        }
    }
    private var tts = TextToSpeech(application, listener)
    var exercise = MainSingle.listExercise.first()

    /**
     * Letters are drawn uniformly from these 18 entries.
     */
    private val alphabet = listOf("A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "Q", "R", "T", "W", "X", "Z")
    private val positions = 0..8


    /**
     * Every element shown this session, in order; the check and click methods treat the last entry
     * as the current one.
     */
    private val listNBack = mutableListOf<NBackElement>()

    val nBack: MutableLiveData<NBackElement> by lazy { MutableLiveData<NBackElement>() }
    val enabled: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    /**
     * Current N, kept within 1..7 by nPlus, nMinus and timerFinish; it is 1 until the saved level
     * loads.
     */
    val nBackCoefficient: MutableLiveData<Int> by lazy { MutableLiveData<Int>().apply { value = 1 } }
    val letterError: MutableLiveData<TypeStatusBtn> by lazy { MutableLiveData<TypeStatusBtn>().apply { value = TypeStatusBtn.OTHER } }
    val positionError: MutableLiveData<TypeStatusBtn> by lazy { MutableLiveData<TypeStatusBtn>().apply { value = TypeStatusBtn.OTHER } }

    /**
     * Letter and position errors are counted apart, but only their sum from getCountErrors is
     * used.
     */
    private var countLetterErroneous = 0
    private var countPositionErroneous = 0

    /**
     * Elements whose match the player claimed correctly; checkExecutionErrors skips these so a hit
     * is not also counted as a miss.
     */
    private val letterOk = mutableSetOf<NBackElement>()
    private val positionOk = mutableSetOf<NBackElement>()

    val finished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }

    /**
     * Null when ToneGenerator construction throws, so every use goes through ?. and the game then
     * runs without tones.
     */
    private val tone = try {
        ToneGenerator(AudioManager.STREAM_MUSIC, 50)
    } catch (e: Exception) {
        null
    }

    /**
     * Loads the saved level off the main thread, then publishes it on Main, where LiveData.value
     * must be set.
     */
    init {
        //Загружаем сохраненный n-back уровень
        viewModelScope.launch(Dispatchers.IO) {
            openExercises = OpenExercises(application)
            withContext(Dispatchers.Main) {
                nBackCoefficient.value = openExercises.nBack
            }
        }
    }


    override fun timerTick(tick: Long) {
        //Если это первый шаг
        if (listNBack.isEmpty()) {
            // On the first tick the list is empty, so a fully random element is made before the
            // counter moves; second is then 1 and the next element waits for the fourth tick.
            val newElement = NBackElement(position = positions.random(), letter = alphabet.random())
            listNBack.add(newElement)
            nBack.value = newElement
            speakLetter(newElement.letter)
        }
        second++

        if (second % 4 == 0) {
            //Проверяем самое последнее и N + 1 предыдущих
            checkExecutionErrors()
            // The check above must run before appending, because it scores the element the player
            // has just been answering.
            val element = generateNextElement()
            listNBack.add(element)
            nBack.value = element
            speakLetter(element.letter)
            // Answers become possible once an element exists N steps before the current one: with
            // N = 2 the buttons enable when the list holds 3 elements.
            enabled.value = listNBack.size > (nBackCoefficient.value ?: 1)
        }
    }

    override fun timerFinish() {
        // Next level is N + 1 capped at 7, so 7 stays 7.
        val newNBack = nBackCoefficient.value?.let { nBack ->
            when {
                nBack < 7 -> nBack + 1
                else -> 7
            }
        }
        // Each element offers two answers, letter and position.
        val answers = listNBack.size * 2.0
        // Equals errors / (errors + answers) * 100, truncated: 20 elements give 40 answers, and 10
        // errors give 1 - 40/50 = 0.2, so 20.
        val errorPercent = ((1.0 - answers / (getCountErrors() + answers)) * 100.0).toLong()
        //Если процент ошибок определенной серии меньше разрешенного, увеличиваем n_back уровень
        if (errorPercent < exercise.minPercentErrors && newNBack != null) openExercises.nBack = newNBack

        finished.value = true
    }


    private fun generateNextElement(): NBackElement {

        // Index size - N is the element that will sit exactly N places before the new one once it
        // is appended: with N = 2 and 3 elements it picks index 1, and the new element lands at
        // index 3. While the list is shorter than N the index is negative, getOrNull returns null
        // and a fully random element is made.
        val element = listNBack.getOrNull(listNBack.lastIndex - (nBackCoefficient.value ?: 1) + 1)

        //Меняем ли букву элемента
        val isRandomValuePosition = Random(System.nanoTime()).nextDouble() < 0.5
        //Меняем ли позицию элемента
        val isChangePosition = Random(System.nanoTime()).nextDouble() < 0.5

        if (element != null)
            return NBackElement(
                position = when (isChangePosition) {
                    true -> positions.random()
                    false -> element.position
                },
                letter = when (isRandomValuePosition) {
                    true -> alphabet.random()
                    false -> element.letter
                })
        else return NBackElement(position = positions.random(), letter = alphabet.random())
    }


    private fun checkExecutionErrors() {
        //Получаем самый последний элемент
        val lastElement = listNBack.lastOrNull()

        //Получаем самый N - ый последний элемент
        val nLastElement = listNBack.getOrNull(listNBack.lastIndex - (nBackCoefficient.value ?: 0))

        //Если буквы самого последнего и N-го элемента с конца совпадают, делаем кнопку красной
        // (в игрока не нажал кнопку => ошибся)
        if (lastElement?.letter == nLastElement?.letter && !letterOk.contains(lastElement)) {
            letterError.value = TypeStatusBtn.RED
            countLetterErroneous++
        }


        //Если позиции самого последнего и N-го элемента с конца совпадают, делаем кнопку красной
        // (в игрока не нажал кнопку => ошибся)
        if (lastElement?.position == nLastElement?.position && !positionOk.contains(lastElement)) {
            positionError.value = TypeStatusBtn.RED
            countPositionErroneous++

        }

        if (letterError.value == TypeStatusBtn.RED || positionError.value == TypeStatusBtn.RED) {
            tone?.startTone(41, 1000)
        }
    }


    /**
     * Checks a letter claim against the same pair checkExecutionErrors uses; a true match is
     * stored in letterOk so the later check does not count it, while each false claim adds an
     * error, even when repeated.
     */
    fun clickSound() {
        //Получаем самый последний элемент
        val lastElement = listNBack.lastOrNull()

        //Получаем самый N - ый последний элемент
        val nLastElement = listNBack.getOrNull(listNBack.lastIndex - (nBackCoefficient.value ?: 0))

        //Если буквы самого последнего и N-го элемента с конца совпадают, делаем кнопку зеленой
        //Иначе оранжевой
        if (lastElement?.letter == nLastElement?.letter) {
            if (lastElement != null)
                letterOk.add(lastElement)

            letterError.value = TypeStatusBtn.GREEN
            tone?.startTone(95, 1000)
        } else {
            countLetterErroneous++
            letterError.value = TypeStatusBtn.ORANGE
            tone?.startTone(27, 1000)
        }
    }


    /**
     * Same scoring as clickSound, for positions, recording hits in positionOk.
     */
    fun clickPosition() {
        //Получаем самый последний элемент
        val lastElement = listNBack.lastOrNull()

        //Получаем самый N - ый последний элемент
        val nLastElement = listNBack.getOrNull(listNBack.lastIndex - (nBackCoefficient.value ?: 0))

        //Если позиции самого последнего и N-го элемента с конца совпадают, делаем кнопку зеленой
        //Иначе оранжевой
        if (lastElement?.position == nLastElement?.position) {
            if (lastElement != null)
                positionOk.add(lastElement)

            positionError.value = TypeStatusBtn.GREEN
            tone?.startTone(95, 1000)
        } else {
            countPositionErroneous++

            positionError.value = TypeStatusBtn.ORANGE
            tone?.startTone(27, 1000)
        }
    }

    private fun speakLetter(letter: String) {
        // QUEUE_FLUSH drops any utterance still pending so the new letter is spoken at once; the
        // letter doubles as the utterance id.
        tts.speak(letter, TextToSpeech.QUEUE_FLUSH, null, letter)
    }

    fun nPlus() {
        //Если n-back коэфициент меньше 7 делаем +1 (7 это MAX, на котором нужно играть)
        if ((nBackCoefficient.value ?: 1) < 7) {
            nBackCoefficient.value = nBackCoefficient.value?.plus(1)
        }
    }

    fun nMinus() {
        //Если n-back коэфициент больше 1 делаем -1 (1 это MIN, на котором нужно играть)
        if ((nBackCoefficient.value ?: 1) > 1) {
            nBackCoefficient.value = nBackCoefficient.value?.minus(1)
        }
    }

    /**
     * isStarting blocks a second call while the wait below is running.
     */
    fun startGame() {
        if (isStarting.value == true) return
        if (ttsReady.value == true) {
            startTimer()
        } else {
            isStarting.value = true
            viewModelScope.launch {
                // Polls every 100 ms until the init listener reports the engine ready, then waits
                // one more second; isStarting is cleared just before the timer starts.
                while (ttsReady.value != true) {
                    delay(100)
                }
                delay(1000)
                withContext(Dispatchers.Main) {
                    isStarting.value = false
                    startTimer()
                }
            }
        }
    }

    override fun onCleared() {
        ttsReady.value = false
        isStarting.value = false
        // Both the tone generator and the speech engine hold resources outside the view model, so
        // they are released here.
        tone?.stopTone()
        tone?.release()
        tts.stop()
        tts.shutdown()
        super.onCleared()
    }

    fun getCountErrors(): Int {
        return countPositionErroneous + countLetterErroneous
    }

    /**
     * Each element becomes a Round starting at its time and lasting an equal share of
     * millisInFuture: 15 elements over 60000 ms get 4000 ms each. The list is then appended to
     * itself so its length equals the size * 2 answer count used in timerFinish. An empty list
     * yields an empty result without dividing.
     */
    fun gameTheEnd(): List<Round> {

        //Плучаем список нужной длины до дублирования
        val firstList = listNBack.map { item ->
            Round(
                createTime = item.time,
                finish = true,
                timeStartMillis = item.time,
                timeStopMillis = item.time + (millisInFuture / listNBack.size)
            )
        }

        //Дублируем полученный список
        val doubleList: MutableList<Round> = firstList.toMutableList().apply {
            addAll(firstList)
        }

        return doubleList
    }

    fun setId(exId: Int) {
        // An unknown id leaves exercise unchanged, and it starts as the first entry of
        // MainSingle.listExercise.
        MainSingle.listExercise.find { it.id == exId }?.let { exercise = it }
    }
}

package brain.reaction.puzzle.packMain.models

import androidx.lifecycle.MutableLiveData

// first - Exercise, second - count completed
private val allExercisesCompleted = { MutableLiveData<List<Pair<MainSingle.Exercise, Int>>>() }

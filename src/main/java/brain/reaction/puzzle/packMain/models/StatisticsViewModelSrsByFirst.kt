package brain.reaction.puzzle.packMain.models

// триплы (длина серии, степень (0-4), список серий)
private val srsByFirst = { triple: Triple<Int, Float, List<TwoSeries>> -> triple.first }

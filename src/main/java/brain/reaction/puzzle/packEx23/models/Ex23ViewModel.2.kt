package brain.reaction.puzzle.packEx23.models

/**
 * A null triple is never done.
 */
fun Triple<Num, Num, Num>?.isDoneLine(): Boolean =
    if (this == null) false else first.done && second.done && third.done

fun Triple<Num, Num, Num>?.allDone() {
    this?.first?.done = true
    this?.second?.done = true
    this?.third?.done = true
}

/**
 * Each pair marks at most one Num, matched on both n and start, with first checked first; a null
 * triple is left untouched.
 */
fun Triple<Num, Num, Num>?.setIsDone(list: List<Pair<Int, Int>>) {
    list.forEach { (n, st) ->
        when {
            this?.first?.n == n && this.first.start == st -> this.first.done = true
            this?.second?.n == n && this.second.start == st -> this.second.done = true
            this?.third?.n == n && this.third.start == st -> this.third.done = true
            else -> {}
        }
    }
}

/**
 * Only slots with n above zero count; a null triple gives 0.
 */
fun Triple<Num, Num, Num>?.countNum(): Int {
    if (this == null) return 0
    var s = 0
    if (first.n > 0) s += 1
    if (second.n > 0) s += 1
    if (third.n > 0) s += 1
    return s
}

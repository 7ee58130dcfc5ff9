package brain.reaction.puzzle.packMain.models

/**
 * The defaults, type false and id 0, mean the "all" selection.
 */
data class SelectParams(
        /* @param type: true - set; false - all*/
        var type: Boolean = false,
        var id: Int = 0)

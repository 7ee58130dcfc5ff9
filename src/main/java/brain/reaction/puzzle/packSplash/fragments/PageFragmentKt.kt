package brain.reaction.puzzle.packSplash.fragments

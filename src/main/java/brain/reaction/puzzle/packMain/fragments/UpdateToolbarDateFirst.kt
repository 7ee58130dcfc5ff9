package brain.reaction.puzzle.packMain.fragments

import brain.reaction.puzzle.packMain.models.NotesViewModel

// Sets the toolbar date to the given key.
fun updateToolbarDateFirst(viewModel: NotesViewModel?, key: String) {
	// Does nothing when viewModel or its toolbarDate is null.
	viewModel?.toolbarDate?.value = key
}

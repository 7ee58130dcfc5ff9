package brain.reaction.puzzle.base;

import android.content.Context;

/**
 * This is the contract a presenter uses to reach its screen. It is Java so that Kotlin callers
 * read it as context, and a Fragment's getContext() override and BaseActivity's getContext()
 * both meet it.
 */
public interface BaseView {

    Context getContext();

    void showToast(String text);
}

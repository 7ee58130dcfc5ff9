package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

/**
 * Binds layout fragment_exercises: the top bar with its two day marks, popup marker and overflow
 * menu button, and the exercise list.
 */
public final class FragmentExercisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ImageView marcker;

  @NonNull
  public final ImageView overflowMenu;

  @NonNull
  public final ImageView topChecked1;

  @NonNull
  public final ImageView topChecked2;

  private FragmentExercisesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mainList,
      @NonNull ImageView marcker, @NonNull ImageView overflowMenu, @NonNull ImageView topChecked1,
      @NonNull ImageView topChecked2) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.marcker = marcker;
    this.overflowMenu = overflowMenu;
    this.topChecked1 = topChecked1;
    this.topChecked2 = topChecked2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only below, so that
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.fragment_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExercisesBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that the first missing one is named in the
    // exception.
    int id;
    missingId: {
      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.marcker;
      ImageView marcker = ViewBindings.findChildViewById(rootView, id);
      if (marcker == null) {
        break missingId;
      }

      id = R.id.overflowMenu;
      ImageView overflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }

      id = R.id.topChecked1;
      ImageView topChecked1 = ViewBindings.findChildViewById(rootView, id);
      if (topChecked1 == null) {
        break missingId;
      }

      id = R.id.topChecked2;
      ImageView topChecked2 = ViewBindings.findChildViewById(rootView, id);
      if (topChecked2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentExercisesBinding((LinearLayout) rootView, mainList, marcker, overflowMenu,
          topChecked1, topChecked2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_exercise layout to typed fields. inflate passes the inflated root to
 * bind, which finds seven child views by id in order and returns a binding holding them. If any of
 * the seven is missing, bind throws with the resource name of the first missing one.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemExerciseBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the child view under the matching id, checked non-null by bind before
   * construction.
   */
  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeIndex;

  @NonNull
  public final ImageView vLock;

  private ItemExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvTime,
      @NonNull TextView tvTimeIndex, @NonNull ImageView vLock) {
    this.rootView = rootView;
    this.linearProgressIndicator = linearProgressIndicator;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTimeIndex = tvTimeIndex;
    this.vLock = vLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, so the value returned is always the item's own
    // root, which bind expects. When attaching is requested, it is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_exercise, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it on the id that was not found.
    int id;
    // A failed lookup jumps past the return to the exception below. The order here decides which
    // id is named when several are missing; for example, tvName is reported before vLock.
    missingId: {
      id = R.id.linearProgressIndicator;
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeIndex;
      TextView tvTimeIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeIndex == null) {
        break missingId;
      }

      id = R.id.vLock;
      ImageView vLock = ViewBindings.findChildViewById(rootView, id);
      if (vLock == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemExerciseBinding((ConstraintLayout) rootView, linearProgressIndicator, tvDesc,
          tvName, tvNum, tvTime, tvTimeIndex, vLock);
    }
    // Looks up the id's full resource name, e.g. brain.reaction.puzzle:id/tvTime, to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

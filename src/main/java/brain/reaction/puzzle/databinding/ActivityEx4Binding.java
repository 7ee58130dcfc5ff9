/*
 * Binds the views of the activity_ex4 layout to typed, final fields. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up eleven child views by id in a
 * fixed order and calls the private constructor only once every lookup has succeeded. bind can
 * also be called directly on a tree that was inflated elsewhere. The first id that cannot be found
 * stops binding with a NullPointerException that names that id.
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

import com.google.android.material.button.MaterialButton;

public final class ActivityEx4Binding implements ViewBinding {
  /**
   * Holds the root handed to bind; all the public fields below were found among its descendants,
   * and it is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final TextView numLeft;

  @NonNull
  public final TextView numRight;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vCenter;

  @NonNull
  public final View vIndicator;

  @NonNull
  public final View vNumLeft;

  @NonNull
  public final View vNumRight;

  private ActivityEx4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull TextView numLeft, @NonNull TextView numRight,
      @NonNull TextView textTimer, @NonNull TextView textView, @NonNull TextView title,
      @NonNull View vCenter, @NonNull View vIndicator, @NonNull View vNumLeft,
      @NonNull View vNumRight) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.numLeft = numLeft;
    this.numRight = numRight;
    this.textTimer = textTimer;
    this.textView = textView;
    this.title = title;
    this.vCenter = vCenter;
    this.vIndicator = vIndicator;
    this.vNumLeft = vNumLeft;
    this.vNumRight = vNumRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEx4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root by hand. Passing parent still lets the
   * inflater build layout params suited to it. When attachToParent is true, parent must be
   * non-null or addView throws.
   */
  @NonNull
  public static ActivityEx4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ex4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEx4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return and reaching the throw
    // below. Because the checks run in sequence, only the first missing id is reported: with both
    // numRight and vCenter absent, the message names numRight.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.numLeft;
      TextView numLeft = ViewBindings.findChildViewById(rootView, id);
      if (numLeft == null) {
        break missingId;
      }

      id = R.id.numRight;
      TextView numRight = ViewBindings.findChildViewById(rootView, id);
      if (numRight == null) {
        break missingId;
      }

      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vCenter;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vNumLeft;
      View vNumLeft = ViewBindings.findChildViewById(rootView, id);
      if (vNumLeft == null) {
        break missingId;
      }

      id = R.id.vNumRight;
      View vNumRight = ViewBindings.findChildViewById(rootView, id);
      if (vNumRight == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another ViewGroup type that
      // holds every id fails here with ClassCastException instead of a missing-view error.
      return new ActivityEx4Binding((ConstraintLayout) rootView, btnClose, btnStart, numLeft,
          numRight, textTimer, textView, title, vCenter, vIndicator, vNumLeft, vNumRight);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like ":id/numLeft".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_ex8 layout to nine typed, final fields alongside the
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind finds each id in a
 * fixed order and calls the private constructor only after all are present. The first id that is
 * missing aborts with a NullPointerException naming it.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityEx8Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final ImageView figure1;

  @NonNull
  public final ImageView figure2;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout vBlock;

  @NonNull
  public final View vIndicator;

  /**
   * Private, so instances come only from bind, after each view has been found and checked
   * non-null.
   */
  private ActivityEx8Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull ImageView figure1, @NonNull ImageView figure2,
      @NonNull TextView textTimer, @NonNull TextView textView, @NonNull TextView title,
      @NonNull FrameLayout vBlock, @NonNull View vIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.figure1 = figure1;
    this.figure2 = figure2;
    this.textTimer = textTimer;
    this.textView = textView;
    this.title = title;
    this.vBlock = vBlock;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEx8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached with parent used only for layout params, then calls addView if
   * attachToParent is true. A null parent together with true makes that call throw.
   */
  @NonNull
  public static ActivityEx8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ex8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's children only, so a root that is not a ViewGroup fails at once on
   * btnClose. A view of the wrong class, for example a figure1 that is not an ImageView, fails
   * with ClassCastException at assignment.
   */
  @NonNull
  public static ActivityEx8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block bypasses the return; because the checks run in order,
    // absent figure2 and vBlock report figure2.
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

      id = R.id.figure1;
      ImageView figure1 = ViewBindings.findChildViewById(rootView, id);
      if (figure1 == null) {
        break missingId;
      }

      id = R.id.figure2;
      ImageView figure2 = ViewBindings.findChildViewById(rootView, id);
      if (figure2 == null) {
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

      id = R.id.vBlock;
      FrameLayout vBlock = ViewBindings.findChildViewById(rootView, id);
      if (vBlock == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      return new ActivityEx8Binding((ConstraintLayout) rootView, btnClose, btnStart, figure1,
          figure2, textTimer, textView, title, vBlock, vIndicator);
    }
    // Turns the numeric id into its package:type/entry name, producing a message that ends with
    // something like ":id/figure2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

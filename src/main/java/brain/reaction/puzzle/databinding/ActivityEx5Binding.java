/*
 * Binds the views of the activity_ex5 layout to eight typed, final fields and to the
 * ConstraintLayout root. The inflate overloads produce the view tree and delegate to bind. bind
 * resolves each id under the root in a set order and builds the instance only when none is
 * missing. A missing view is reported through its resource name in a NullPointerException.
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

public final class ActivityEx5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final TextView textColor;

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
   * Private, so bind is the only way to obtain an instance, and it has already checked every
   * argument for null.
   */
  private ActivityEx5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnStart, @NonNull TextView textColor, @NonNull TextView textTimer,
      @NonNull TextView textView, @NonNull TextView title, @NonNull FrameLayout vBlock,
      @NonNull View vIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.textColor = textColor;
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

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and the view stays detached.
   */
  @NonNull
  public static ActivityEx5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEx5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ex5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
   * returns null when rootView is not a ViewGroup. In that case the very first lookup fails and
   * the message names btnClose.
   */
  @NonNull
  public static ActivityEx5Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed check jumps past the return to the throw, leaving id at the failing lookup; if
    // textColor and vBlock are both absent, textColor is reported.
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

      id = R.id.textColor;
      TextView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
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
      // The generic lookup is assigned to the declared type, so a view with this id that is not a
      // FrameLayout fails with ClassCastException, not with the missing-view message.
      FrameLayout vBlock = ViewBindings.findChildViewById(rootView, id);
      if (vBlock == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      return new ActivityEx5Binding((ConstraintLayout) rootView, btnClose, btnStart, textColor,
          textTimer, textView, title, vBlock, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

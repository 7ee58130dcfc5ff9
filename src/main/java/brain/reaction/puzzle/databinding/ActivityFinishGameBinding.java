package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binds the id'd views of layout activity_finish_game, the result screen. Every field is non-null,
 * since bind throws instead of returning a partial binding.
 */
public final class ActivityFinishGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnRepeat;

  @NonNull
  public final MaterialButton btnToMain;

  @NonNull
  public final LinearLayout lCenter;

  @NonNull
  public final TextView textAvrTime;

  @NonNull
  public final TextView textErrors;

  @NonNull
  public final TextView textLimit;

  @NonNull
  public final TextView textLimitErrors;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView textSubSmiley;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textVol;

  @NonNull
  public final ImageView vSmiley;

  /**
   * Private: only bind calls this, after checking every required view, so no checks are repeated
   * here.
   */
  private ActivityFinishGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnRepeat, @NonNull MaterialButton btnToMain,
      @NonNull LinearLayout lCenter, @NonNull TextView textAvrTime, @NonNull TextView textErrors,
      @NonNull TextView textLimit, @NonNull TextView textLimitErrors, @NonNull TextView textResult,
      @NonNull TextView textSubSmiley, @NonNull TextView textView, @NonNull TextView textVol,
      @NonNull ImageView vSmiley) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRepeat = btnRepeat;
    this.btnToMain = btnToMain;
    this.lCenter = lCenter;
    this.textAvrTime = textAvrTime;
    this.textErrors = textErrors;
    this.textLimit = textLimit;
    this.textLimitErrors = textLimitErrors;
    this.textResult = textResult;
    this.textSubSmiley = textSubSmiley;
    this.textView = textView;
    this.textVol = textVol;
    this.vSmiley = vSmiley;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, while
    // inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_finish_game, parent, false);
    // Requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below with id still set, so only the first missing view
    // in this order is reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRepeat;
      MaterialButton btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btnToMain;
      MaterialButton btnToMain = ViewBindings.findChildViewById(rootView, id);
      if (btnToMain == null) {
        break missingId;
      }

      // lCenter holds textSubSmiley; the change badge textVol is placed by adding their offsets, so
      // both must share the root as parent of lCenter and textVol.
      id = R.id.lCenter;
      LinearLayout lCenter = ViewBindings.findChildViewById(rootView, id);
      if (lCenter == null) {
        break missingId;
      }

      id = R.id.textAvrTime;
      TextView textAvrTime = ViewBindings.findChildViewById(rootView, id);
      if (textAvrTime == null) {
        break missingId;
      }

      id = R.id.textErrors;
      TextView textErrors = ViewBindings.findChildViewById(rootView, id);
      if (textErrors == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.textLimitErrors;
      TextView textLimitErrors = ViewBindings.findChildViewById(rootView, id);
      if (textLimitErrors == null) {
        break missingId;
      }

      id = R.id.textResult;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.textSubSmiley;
      TextView textSubSmiley = ViewBindings.findChildViewById(rootView, id);
      if (textSubSmiley == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textVol;
      TextView textVol = ViewBindings.findChildViewById(rootView, id);
      if (textVol == null) {
        break missingId;
      }

      id = R.id.vSmiley;
      ImageView vSmiley = ViewBindings.findChildViewById(rootView, id);
      if (vSmiley == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout. A view found with
      // the right id but another type fails the same way at its lookup.
      return new ActivityFinishGameBinding((ConstraintLayout) rootView, btnClose, btnRepeat,
          btnToMain, lCenter, textAvrTime, textErrors, textLimit, textLimitErrors, textResult,
          textSubSmiley, textView, textVol, vSmiley);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

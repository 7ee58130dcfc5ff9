package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;
import brain.reaction.puzzle.widgets.MovingFigures;

import com.google.android.material.button.MaterialButton;

/**
 * Binds layout fragment_blank: the target test with its MovingFigures field, countdown image,
 * like mark and button.
 */
public final class FragmentBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ImageView imgNum;

  @NonNull
  public final TextView title;

  @NonNull
  public final MovingFigures vBlock;

  @NonNull
  public final ImageView vLike;

  private FragmentBlankBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull ImageView imgNum, @NonNull TextView title, @NonNull MovingFigures vBlock,
      @NonNull ImageView vLike) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgNum = imgNum;
    this.title = title;
    this.vBlock = vBlock;
    this.vLike = vLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only below, so that
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.fragment_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlankBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that the first missing one is named in the
    // exception.
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imgNum;
      ImageView imgNum = ViewBindings.findChildViewById(rootView, id);
      if (imgNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBlock;
      MovingFigures vBlock = ViewBindings.findChildViewById(rootView, id);
      if (vBlock == null) {
        break missingId;
      }

      id = R.id.vLike;
      ImageView vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentBlankBinding((LinearLayout) rootView, btnNext, imgNum, title, vBlock,
          vLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides typed references to the fourteen id'd views of activity_testing and its
 * ConstraintLayout root. inflate creates the tree from the layout and may attach it to a parent,
 * then hands it to bind. bind finds each id under the root in declaration order and passes all of
 * them to the private constructor. If any id is absent, bind throws before building anything and
 * names the first one missing, so every field of a returned binding is set.
 */
package brain.reaction.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brain.reaction.puzzle.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binds layout activity_testing: the step header, the chat list and its background, the Next
 * button, the fragment container and the ripple image.
 */
public final class ActivityTestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView imgFinishBoard;

  @NonNull
  public final ImageView imgMemory;

  @NonNull
  public final ImageView imgMemoryBord;

  @NonNull
  public final ImageView imgReaction;

  @NonNull
  public final ImageView imgReactionBoard;

  @NonNull
  public final ImageView imgTarget;

  @NonNull
  public final ImageView imgTargetBord;

  /**
   * A real RecyclerView here, unlike the ViewPager2 that uses the id recyclerView in the subs
   * bindings.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView vFull;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View view6;

  /**
   * Private and unchecked: bind is the only caller and has already rejected every null.
   */
  private ActivityTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull FrameLayout containerLayout,
      @NonNull ImageView imageView8, @NonNull ImageView imgFinish,
      @NonNull ImageView imgFinishBoard, @NonNull ImageView imgMemory,
      @NonNull ImageView imgMemoryBord, @NonNull ImageView imgReaction,
      @NonNull ImageView imgReactionBoard, @NonNull ImageView imgTarget,
      @NonNull ImageView imgTargetBord, @NonNull RecyclerView recyclerView,
      @NonNull ImageView vFull, @NonNull View view6) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.containerLayout = containerLayout;
    this.imageView8 = imageView8;
    this.imgFinish = imgFinish;
    this.imgFinishBoard = imgFinishBoard;
    this.imgMemory = imgMemory;
    this.imgMemoryBord = imgMemoryBord;
    this.imgReaction = imgReaction;
    this.imgReactionBoard = imgReactionBoard;
    this.imgTarget = imgTarget;
    this.imgTargetBord = imgTargetBord;
    this.recyclerView = recyclerView;
    this.vFull = vFull;
    this.view6 = view6;
  }

  /**
   * Returns the ConstraintLayout root, the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no addView call is made.
   */
  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only below, so that
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.activity_testing, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the root is added before bind, so it
      // remains in parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestingBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that the first missing one is named in the
    // exception.
    int id;
    // Each null result breaks out of this block; id then still holds the id whose lookup failed.
    missingId: {
      id = R.id.btnNext;
      // The lookup skips rootView itself and searches its descendants; assigning to MaterialButton
      // casts the result, so a view with the same id but another class throws ClassCastException.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imgFinish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.imgFinishBoard;
      ImageView imgFinishBoard = ViewBindings.findChildViewById(rootView, id);
      if (imgFinishBoard == null) {
        break missingId;
      }

      // Example of ordering: with imgMemory and vFull both missing, the block exits here and the
      // message names imgMemory.
      id = R.id.imgMemory;
      ImageView imgMemory = ViewBindings.findChildViewById(rootView, id);
      if (imgMemory == null) {
        break missingId;
      }

      id = R.id.imgMemoryBord;
      ImageView imgMemoryBord = ViewBindings.findChildViewById(rootView, id);
      if (imgMemoryBord == null) {
        break missingId;
      }

      id = R.id.imgReaction;
      ImageView imgReaction = ViewBindings.findChildViewById(rootView, id);
      if (imgReaction == null) {
        break missingId;
      }

      id = R.id.imgReactionBoard;
      ImageView imgReactionBoard = ViewBindings.findChildViewById(rootView, id);
      if (imgReactionBoard == null) {
        break missingId;
      }

      id = R.id.imgTarget;
      ImageView imgTarget = ViewBindings.findChildViewById(rootView, id);
      if (imgTarget == null) {
        break missingId;
      }

      id = R.id.imgTargetBord;
      ImageView imgTargetBord = ViewBindings.findChildViewById(rootView, id);
      if (imgTargetBord == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vFull;
      ImageView vFull = ViewBindings.findChildViewById(rootView, id);
      if (vFull == null) {
        break missingId;
      }

      // Fourteenth and final lookup; passing it leads straight to the return.
      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityTestingBinding((ConstraintLayout) rootView, btnNext, containerLayout,
          imageView8, imgFinish, imgFinishBoard, imgMemory, imgMemoryBord, imgReaction,
          imgReactionBoard, imgTarget, imgTargetBord, recyclerView, vFull, view6);
    }
    // The full name, in package:type/entry form ending in id/ and the missing view's id name, lets
    // the message point at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: the only two exits are the return inside the block and this
    // throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

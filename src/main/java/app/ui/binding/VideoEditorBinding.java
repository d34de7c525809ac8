/*
 * Binds the publish layout by finding its root and eight child views once, through mapBindings and
 * the id-to-index table, and keeping them in final fields. No variables or observable fields are
 * bound, so the only state is mDirtyFlags, guarded by synchronized(this). invalidateAll sets the
 * flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Binding of the publish layout: title, cover, labels and the two publish buttons.
 */
public class VideoEditorBinding extends ViewDataBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Each id's index is the slot that mapBindings fills in the bindings array. Slot 0 is kept for
   * the root, so these indices start at 1 and must stay unique.
   */
  public static final SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_image, 1);
    sViewsWithIds.put(R.id.et_video_title, 2);
    sViewsWithIds.put(R.id.content_container, 3);
    sViewsWithIds.put(R.id.img_cover, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.flow_layout, 6);
    sViewsWithIds.put(R.id.cancel_button, 7);
    sViewsWithIds.put(R.id.btn_confirm, 8);
  }
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ChipGroup flowGroup;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  public VideoEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 9 is the root's slot plus the eight indices of sViewsWithIds; a new id needs a
    // larger size and a matching cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private VideoEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast reads the slot its id was given in sViewsWithIds, so the type here must match the
    // layout's view of that id.
    this.closeImage = (ImageView) bindings[1];
    this.titleEditText = (EditText) bindings[2];
    this.contentContainer = (FrameLayout) bindings[3];
    this.coverImage = (ImageView) bindings[4];
    this.titleView = (TextView) bindings[5];
    this.flowGroup = (ChipGroup) bindings[6];
    this.cancelButton = (Button) bindings[7];
    this.confirmButton = (Button) bindings[8];
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the root was inflated with; setRootTag then ties this binding to the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The mDirtyFlags initializer has already run by now, right after super, so this replaces its
    // all-ones value with 1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No variables are bound, so executing only clears the flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

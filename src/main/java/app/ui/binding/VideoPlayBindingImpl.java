/*
 * Binds the player layout. mapBindings finds the root and the two views of sViewsWithIds in one
 * pass; the frame and the video list go to the VideoPlayBinding constructor, and the root is kept
 * here. With no variables bound, the only state is mDirtyFlags under synchronized(this), set by
 * invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.sdk.widget.view.shortvideo.VideoPlayRecyclerView;

/**
 * Binding of the player layout: the frame that closes the screen and the paging video list.
 */
public class VideoPlayBindingImpl extends VideoPlayBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.rv_video_list, 2);
  }
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public VideoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root at index 0 and the two ids at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private VideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts rely on slot 1 holding the container frame and slot 2 the video list, as the
    // static block puts them.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (VideoPlayRecyclerView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind; hasPendingBindings stays true until
    // executeBindings runs.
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

/*
 * Data binding for a layout whose root ConstraintLayout holds one view with an id, the
 * VideoCoverSelectorLayout with id cover_selector. The public constructor lets mapBindings gather
 * the root and each id listed in sViewsWithIds into one array, and the private constructor reads
 * the views from that array by index. No variables are declared, so the dirty flag only goes from
 * 1 back to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibevel.dealer.ui.main.shortVideo.view.VideoCoverSelectorLayout;

/**
 * Binding of the cover layout: the cover selector.
 */
public class CoverSelectorBinding extends ViewDataBinding {
  /**
   * Null because the layout includes no other layouts.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array; the root is not listed because it always takes
   * slot 0.
   */
  public static final SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cover_selector, 1);
  }
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VideoCoverSelectorLayout coverSelector;

  public CoverSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the array size: slot 0 for the root and slot 1 for cover_selector, the highest mapped
    // index plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CoverSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.coverSelector = (VideoCoverSelectorLayout) bindings[1];
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's own tag is cleared, then setRootTag stores this binding on the root view, where
    // DataBindingUtil.getBinding can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which here does nothing but clear the flag
    // in executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the lock so that hasPendingBindings, which locks too, sees the latest
        // value.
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
    // Accepts any variable id without storing it, because the layout declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never causes a rebind.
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

/*
 * Data binding for the video list layout, whose root ConstraintLayout holds four views with ids:
 * the refresh container, the list, the empty text and the footer text. mapBindings fills a
 * five-slot array, and the private constructor casts each slot to its field's type. No variables
 * are declared, so the dirty flag only marks that a rebind, which merely clears it, is due.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the video list layout: the refreshable list, its empty view and the footer notice.
 */
public class RefreshListBinding extends ViewDataBinding {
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
    // These numbers fix the slots the constructor reads; swipe_refresh_layout at 1 is read as
    // bindings[1].
    sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.empty_layout, 3);
    sViewsWithIds.put(R.id.footer_layout, 4);
  }
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final TextView footerLayout;

  public RefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root at 0 plus ids 1 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A view whose layout type differs from the field type, such as a non-TextView under
    // empty_layout, fails here with ClassCastException.
    this.refreshLayout = (SwipeRefreshLayout) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    this.emptyLayout = (TextView) bindings[3];
    this.footerLayout = (TextView) bindings[4];
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's own tag is cleared, then setRootTag stores this binding on the root view, where
    // DataBindingUtil.getBinding can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind that only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set under the lock that hasPendingBindings also takes, so that method sees the latest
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
    // Accepts any variable id without storing it, since the layout declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so a change never causes a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // No variables are bound, so executing only clears the flag.
    synchronized(this) {
      // Clearing the flag makes hasPendingBindings return false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

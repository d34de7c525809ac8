/*
 * Concrete binding for the tab-and-pager layout. A static table maps five view ids to slots 1
 * through 5, and mapBindings fills a six-slot array from the view tree. The private constructor
 * casts those slots into the superclass's parameter order and keeps slot 0 as the root. No
 * variables or observed fields exist, so binding only sets and clears a dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.qcloud.ugckit.R;

public class TabPagerBindingImpl extends TabPagerBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * The single-type import of R takes precedence over any R in this package, so these ids must
   * exist in the imported resource class.
   */
  public static final SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots are assigned in this order: tv_video_title 1, imageView5 2, tabLayout 3, viewPager 4,
    // imageView3 5.
    sViewsWithIds.put(R.id.tv_video_title, 1);
    sViewsWithIds.put(R.id.imageView5, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.viewPager, 4);
    sViewsWithIds.put(R.id.imageView3, 5);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
  ) {
    // Size 6 is one slot for the root plus one slot for each of the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order. imageView3 comes first from slot 5, then
    // imageView5 from slot 2, tabLayout from 3, the title text view from 1 and viewPager from 4.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (SlidingTabLayout) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (ViewPager) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout tag left on the root after mapping; setRootTag then attaches this binding
    // to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones starting value with a single bit and asks the base class to
        // schedule a binding pass.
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
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so clearing the flag is the whole binding pass and
      // leaves hasPendingBindings false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

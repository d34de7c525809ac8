/*
 * Binds a short-video list item layout to its views by subclassing ItemShortVideoBinding. The
 * public constructor has mapBindings collect nine views, using viewsWithIds to place eight child
 * views at indices 1 to 8, with the root at index 0. The private constructor passes those child
 * views to the base binding and then calls invalidateAll. No variables or observable fields are
 * bound, so mDirtyFlags only marks whether a rebind is pending, and executeBindings just clears
 * it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibevel.dealer.widget.RoundTopImageView;

public class DealerItemBinding extends ItemShortVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * Guarded by synchronized(this) in the methods that touch it, and any nonzero value means a
     * rebind is pending.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * The count of 9 is the root plus the eight ids registered in the static block.
     */
    public DealerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    // The looked-up views are handed to the base binding, which holds them as fields.
    private DealerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings){
        // The argument order follows the base constructor, not the array order, so each index must
        // match the id given to it in viewsWithIds.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RoundTopImageView) bindings[1],
                (ImageView) bindings[4], (ImageView) bindings[7], (TextView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[8], (TextView) bindings[6]);
        // invalidateAll on the last line replaces this with 1, and both values count as pending.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any id and keeps nothing, so callers always get true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * There are no expressions to evaluate, so clearing the flag is the whole bind step, and
     * hasPendingBindings then returns false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Maps view ids to their index in the bindings array.
    static {
        // Index 0 is not listed, because mapBindings fills that slot with the root
        // ConstraintLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.img_cover, 1);
        viewsWithIds.put(R.id.img_comment, 2);
        viewsWithIds.put(R.id.tv_comment_number, 3);
        viewsWithIds.put(R.id.img_like, 4);
        viewsWithIds.put(R.id.tv_like_number, 5);
        viewsWithIds.put(R.id.tv_title, 6);
        viewsWithIds.put(R.id.img_more, 7);
        viewsWithIds.put(R.id.tv_time, 8);
    }
}

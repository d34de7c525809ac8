/*
 * Data binding for a comment row whose root ConstraintLayout holds ten views with ids. mapBindings
 * fills an 11-slot array from the root and the ids in sViewsWithIds, and the private constructor
 * casts each slot to the view type its field expects. No variables are declared, so a rebind only
 * clears the dirty flag and all content is set through the public view fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of one comment row: avatar, name, likes, content, time, the reply action and the reply
 * block.
 */
public class ItemDetailBinding extends ViewDataBinding {
  /**
   * Null because the row includes no other layouts.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array; the root is left out because it always takes
   * slot 0.
   */
  public static final SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These numbers fix each view's slot, and the constructor's casts depend on them exactly.
    sViewsWithIds.put(R.id.iv_header, 1);
    sViewsWithIds.put(R.id.tv_user_name, 2);
    sViewsWithIds.put(R.id.tv_like_count, 3);
    sViewsWithIds.put(R.id.img_more, 4);
    sViewsWithIds.put(R.id.tv_content, 5);
    sViewsWithIds.put(R.id.tv_time, 6);
    sViewsWithIds.put(R.id.tv_reply_comment, 7);
    sViewsWithIds.put(R.id.layout_reply, 8);
    sViewsWithIds.put(R.id.tv_reply, 9);
    sViewsWithIds.put(R.id.tv_reply_time, 10);
  }
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvReplyComment;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyTime;

  public ItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root at 0 plus ids 1 through 10. Adding a view needs both a new id entry and a
    // larger count, or mapBindings has no slot for it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds, so tv_content maps to 5 and bindings[5] is cast to TextView; a
    // view of a different type in the layout fails here with ClassCastException.
    super(bindingComponent, root, 0);
    this.ivHeader = (ImageView) bindings[1];
    this.tvUserName = (TextView) bindings[2];
    this.tvLikeCount = (TextView) bindings[3];
    this.imgMore = (ImageView) bindings[4];
    this.tvContent = (TextView) bindings[5];
    this.tvTime = (TextView) bindings[6];
    this.tvReplyComment = (TextView) bindings[7];
    this.layoutReply = (LinearLayout) bindings[8];
    this.tvReply = (TextView) bindings[9];
    this.tvReplyTime = (TextView) bindings[10];
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's own tag is cleared, then setRootTag stores this binding on the root view for
    // later lookup.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the lock that hasPendingBindings also takes, so that method sees the
        // latest value.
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
    // Accepts any variable id without storing it, since the row declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a change never causes a rebind.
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

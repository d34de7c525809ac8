/*
 * Concrete binding for the form layout. A static table maps ten view ids to array slots 1 through
 * 10. The public constructor asks mapBindings to fill an 11-slot array from the view tree. The
 * private constructor then casts each slot to the type the superclass expects and keeps slot 0 as
 * the root layout. No variables or observed fields exist, so rebinding only sets and clears a
 * dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibevel.dealer.widget.ClearEditText;

public class EditTextFormBindingImpl extends EditTextFormBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ids are numeric resource values written out here; each must match the id that the layout
    // gives to the view whose slot the private constructor casts.
    sViewsWithIds.put(2131296702, 1);
    sViewsWithIds.put(2131297327, 2);
    sViewsWithIds.put(2131296514, 3);
    sViewsWithIds.put(2131297330, 4);
    sViewsWithIds.put(2131296513, 5);
    sViewsWithIds.put(2131296703, 6);
    sViewsWithIds.put(2131296428, 7);
    sViewsWithIds.put(2131297329, 8);
    sViewsWithIds.put(2131297328, 9);
    sViewsWithIds.put(2131297331, 10);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public EditTextFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: slot 0 holds the root and slots 1 to 10 hold the ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private EditTextFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. btnCode comes from slot 7,
    // etContent from slot 5 and editText from slot 3. A wrong slot here causes a
    // ClassCastException at construction whenever the view types differ.
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (EditText) bindings[5]
        , (ClearEditText) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag on the root after mapping; setRootTag then links the root view to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with one bit, so a binding pass counts as pending
        // until executeBindings clears it.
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
    // With a local field count of 0, no observable is ever registered, so a field change never
    // causes a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no binding expressions in the layout, resetting the flag is the entire binding pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Finds the settings layout's views by id and hands them to SettingsBaseBinding. No view value is
 * bound, so a rebind only clears the pending flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miderel.fakegps.R;

public class SettingsBinding extends SettingsBaseBinding {
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Slots 1 to 6 come from ids; slot 0 is the root layout, cast to ConstraintLayout in the
    // constructor.
    viewIdMap.put(R.id.settings_toolbar, 1);
    viewIdMap.put(R.id.scrollView2, 2);
    viewIdMap.put(R.id.settings, 3);
    viewIdMap.put(R.id.ad_wrapper, 4);
    viewIdMap.put(R.id.native_ad_frame, 5);
    viewIdMap.put(R.id.banner_ad_frame, 6);
  }

  public long dirtyFlags = -1L;

  public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array size: the root plus six id slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }

  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit set after construction, so hasPendingBindings stays true until the
        // next executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1 is claimed and cast to BillingViewModel; a non-null value of another type under id
    // 1 throws ClassCastException.
    if (1 == variableId) {
      setViewModel((app.common.BillingViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.common.BillingViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing all bits at once under the lock ends the pending state set by invalidateAll.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

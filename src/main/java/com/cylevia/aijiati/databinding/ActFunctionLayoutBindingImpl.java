/*
 * Binds the act_function layout to a FunctionActivity and to its included bottom layout. The
 * public constructor lets mapBindings walk the inflated tree once into a 10-slot array, which the
 * private constructor casts and hands to the parent. Slot 0 is the RelativeLayout root, slot 1 the
 * included layout's own binding, and slots 2 to 9 the id-tagged image and text views. setAct, the
 * include's change callback and invalidateAll all set bits in mDirtyFlags, always under a lock on
 * this. executeBindings clears those bits and then only runs the included binding.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;

public class ActFunctionLayoutBindingImpl extends ActFunctionLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Index 0 is the root that holds the include, and the include's binding is stored in slot
        // 1, which is why the constructor casts bindings[1] to ActFunctionBottomLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"act_function_bottom_layout"},
            new int[] {1},
            new int[] {com.cylevia.aijiati.R.layout.act_function_bottom_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the array slot the private constructor casts, in parameter order. For
        // example, iv_bottom_bg at 2 becomes the first ImageView and textView2 at 9 the last
        // TextView, so an index changed here must change in that cast list too.
        sViewsWithIds.put(R.id.iv_bottom_bg, 2);
        sViewsWithIds.put(R.id.iv_house1, 3);
        sViewsWithIds.put(R.id.iv_house21, 4);
        sViewsWithIds.put(R.id.iv_house22, 5);
        sViewsWithIds.put(R.id.iv_house3, 6);
        sViewsWithIds.put(R.id.iv_house4, 7);
        sViewsWithIds.put(R.id.textView1, 8);
        sViewsWithIds.put(R.id.textView2, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActFunctionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActFunctionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 registers the included binding as observed field 0, the only id
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.cylevia.aijiati.databinding.ActFunctionBottomLayoutBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending bits are replaced by 0x4,
                // which forces the next executeBindings. The include is then invalidated as well
                // so both bindings rebind together.
                mDirtyFlags = 0x4L;
        }
        buttomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Unapplied changes in the include count as pending here, so this returns true while
        // either binding has work left.
        if (buttomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and cast to FunctionActivity; any other id leaves state
        // untouched and returns false.
        if (1 == variableId) {
            setAct((com.cylevia.aijiati.activity.FunctionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.cylevia.aijiati.activity.FunctionActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 records the new act; property id 1 is then announced to observers and a
            // rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        buttomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActFunctionBottomLayout((com.cylevia.aijiati.databinding.ActFunctionBottomLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActFunctionBottomLayout(com.cylevia.aijiati.databinding.ActFunctionBottomLayoutBinding ActFunctionBottomLayout, int fieldId) {
        // Only field id 0 of the include sets bit 0x1 and returns true, which asks for a rebind;
        // other field ids change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so bits set by another thread
            // while bindings run stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(buttomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}

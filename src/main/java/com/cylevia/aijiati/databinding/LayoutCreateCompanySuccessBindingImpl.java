/*
 * Wires the tvFindAllCompany click to CreateCompanyAct.doCompanySelect through a listener that
 * forwards to _internalCallbackOnClick. setAct stores the activity and sets flag 0x1, while
 * invalidateAll sets flag 0x2. executeBindings installs the listener only when 0x2 is set. Because
 * the activity is read at click time, replacing it needs no new listener.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;

public class LayoutCreateCompanySuccessBindingImpl extends LayoutCreateCompanySuccessBinding implements com.cylevia.aijiati.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only tv_company_name needs an id entry. The root at slot 0 and tvFindAllCompany at slot
        // 1 are found by their binding tags, which is why mapBindings gets 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_company_name, 2);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutCreateCompanySuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutCreateCompanySuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: slot 0 is the root LinearLayout, slot 2
        // the company name and slot 1 the find-all text.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.llCreateSuccess.setTag(null);
        // Clearing these tags drops the markers mapBindings used. tvCompanyName was found by id
        // and keeps its tag.
        this.tvFindAllCompany.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setAct((com.cylevia.aijiati.activity.CreateCompanyAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.cylevia.aijiati.activity.CreateCompanyAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts for act, so observers of that property learn it
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylevia.aijiati.activity.CreateCompanyAct act = mAct;
        // Example: after construction the flags are 0x2, so the first pass sets the listener. A
        // later setAct alone leaves only 0x1, so this block is skipped and the existing listener
        // stays.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvFindAllCompany.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CreateCompanyAct act = mAct;

                // A click before setAct, or after setAct(null), finds null and does nothing.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.doCompanySelect();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}

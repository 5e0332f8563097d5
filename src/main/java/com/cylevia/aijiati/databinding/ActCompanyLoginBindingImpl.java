/*
 * Concrete binding for the company-login layout that wires four clickable views to CompanyLoginAct
 * methods through one dispatcher. The constructor finds the views with mapBindings, creates four
 * OnClickListener objects from the callback package, each tagged with a source id, and calls
 * invalidateAll so the first executeBindings attaches them. A click goes from a listener to
 * _internalCallbackOnClick, which picks the action by source id and calls it on whatever mAct
 * holds at that moment. mDirtyFlags, guarded by synchronizing on this, records what must be
 * reapplied.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;

public class ActCompanyLoginBindingImpl extends ActCompanyLoginBinding implements com.cylevia.aijiati.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_invitation_t, 5);
        sViewsWithIds.put(R.id.ll_des, 6);
        sViewsWithIds.put(R.id.some_id, 7);
        sViewsWithIds.put(R.id.iv_icon, 8);
        sViewsWithIds.put(R.id.tv_company_name, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.tv_user_name, 11);
        sViewsWithIds.put(R.id.ll_invitation_f, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    /**
     * Private because only this class attaches a listener to it; the base class has no field for
     * it.
     */
    @NonNull
    private final android.widget.TextView outButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener outCompanyCallback;
    @Nullable
    private final android.view.View.OnClickListener createCancelCallback;
    @Nullable
    private final android.view.View.OnClickListener createCompanyCallback;
    @Nullable
    private final android.view.View.OnClickListener addCompanyCallback;

    public ActCompanyLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 13 slots, one per view index cast below, and fills them from the view tree
        // before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActCompanyLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing held here is observed for changes, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            );
        // Only views not found through sViewsWithIds have their tag cleared; views 5 to 12 keep
        // theirs.
        this.mainBinLogin.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.outButton = (android.widget.TextView) bindings[2];
        this.outButton.setTag(null);
        this.tvCreateCancel.setTag(null);
        this.tvCreateCompany.setTag(null);
        // Stores this binding on the root view so a later lookup on the same root can find it.
        setRootTag(root);
        // listeners
        outCompanyCallback = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 2);
        // The second argument is the sourceId handed back to _internalCallbackOnClick. For
        // example, a tap on tvCreateCancel arrives as 4 and ends in act.createCancel().
        createCancelCallback = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 4);
        createCompanyCallback = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 3);
        addCompanyCallback = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 1);
        // Sets the listener bit so the first binding pass attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the initial all-ones value is replaced by the one
                // bit that executeBindings tests.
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
        // 1 is the only accepted variable id; any other id returns false and changes nothing.
        if (1 == variableId) {
            setAct((com.cylevia.aijiati.activity.CompanyLoginAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.cylevia.aijiati.activity.CompanyLoginAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Marks the act bit and requests a rebind, but executeBindings applies nothing for
            // this bit. The handlers read mAct at click time, so a new act takes effect without
            // reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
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
            // Flags are copied and cleared under the lock. A setAct arriving during the pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylevia.aijiati.activity.CompanyLoginAct act = mAct;
        // Only invalidateAll sets 0x2. After setAct alone, dirtyFlags is 0x1 and 0x1 & 0x2 is 0,
        // so the listeners are not reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mainBinLogin.setOnClickListener(addCompanyCallback);
            this.outButton.setOnClickListener(outCompanyCallback);
            this.tvCreateCancel.setOnClickListener(createCancelCallback);
            this.tvCreateCompany.setOnClickListener(createCompanyCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // With no act set, mAct is null and the tap is ignored; this holds for all four cases.
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CompanyLoginAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.addCompany();
                }
                break;
            }
            // Source id 2 belongs to outButton's listener.
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CompanyLoginAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.outCompany();
                }
                break;
            }
            // Source id 3 belongs to tvCreateCompany's listener.
            case 3: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CompanyLoginAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.createCompany();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CompanyLoginAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.createCancel();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): act
//   flag 1 (0x2L): null
// end

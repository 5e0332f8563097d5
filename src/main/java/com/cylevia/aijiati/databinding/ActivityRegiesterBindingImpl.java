/*
 * Concrete binding for activity_regiester that turns four text clicks into calls on the
 * RegisterActivity set as act. mapBindings fills a 9-slot array: the LinearLayout root at 0, the
 * four clickable texts at 1 to 4 with no entry in the id map, and the checkbox and three edit
 * texts at 5 to 8 by id. Four listeners built in the constructor each carry a source id from 1 to
 * 4, and executeBindings attaches them to the texts. Clicks come back to _internalCallbackOnClick,
 * which reads mAct at click time.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;

public class ActivityRegiesterBindingImpl extends ActivityRegiesterBinding implements com.cylevia.aijiati.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the views without click bindings are listed; slots 1 to 4 are located by
        // mapBindings through their binding tags rather than ids.
        sViewsWithIds.put(R.id.checkbox_protocol, 5);
        sViewsWithIds.put(R.id.et_code, 6);
        sViewsWithIds.put(R.id.et_name, 7);
        sViewsWithIds.put(R.id.et_phone, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityRegiesterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRegiesterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order: the checkbox and edit
        // texts from slots 5 to 8 come first, then the texts from 1 to 4.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCantGetCode.setTag(null);
        this.tvGetCode.setTag(null);
        this.tvNextStep.setTag(null);
        this.tvProtocol.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 1);
        // The number given to each listener selects its case in _internalCallbackOnClick: 1 for
        // tvCantGetCode, 2 for tvGetCode, 3 for tvNextStep and 4 for tvProtocol.
        mCallback2 = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 4);
        // Runs after the listeners are assigned, so the first pass has them to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag that attaches the listeners; setAct sets only 0x1, so changing
                // act never reattaches them.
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
        // Id 1 is the act, and a value of another type throws ClassCastException from the cast;
        // any other id returns false.
        if (1 == variableId) {
            setAct((com.cylevia.aijiati.activity.RegisterActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.cylevia.aijiati.activity.RegisterActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 alone gives executeBindings nothing to redo, because the handlers look up
            // mAct only when clicked.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylevia.aijiati.activity.RegisterActivity act = mAct;
        // Listeners are set only on a pass that includes bit 0x2, such as the first pass after the
        // constructor's invalidateAll; a pass triggered by setAct alone, with flags 0x1, skips
        // this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvCantGetCode.setOnClickListener(mCallback1);
            this.tvGetCode.setOnClickListener(mCallback2);
            this.tvNextStep.setOnClickListener(mCallback3);
            this.tvProtocol.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mAct into a local before the null test, so the method runs on the same
        // object that was checked even if setAct runs concurrently.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.RegisterActivity act = mAct;

                actJavaLangObjectNull = (act) != (null);
                // With a null act, the click is dropped silently.
                if (actJavaLangObjectNull) {

                    act.doCantGetCodeAct();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.RegisterActivity act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.getPhoneCode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.RegisterActivity act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.nextStep();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.RegisterActivity act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.doProtocol();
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

/*
 * Concrete binding for the create-company layout. It attaches back and next clicks to
 * CreateCompanyAct and keeps the included success layout's binding in step with this one. The
 * constructor maps ten view slots, including the include at slot 3, creates two source-id
 * listeners and calls invalidateAll. Each binding pass forwards mAct to the child when act changed
 * or everything was invalidated, then runs the child's pending work through executeBindingsOn.
 * Invalidation, the pending check and the lifecycle owner are also forwarded to the child.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;

public class ActCreateCompanyBindingImpl extends ActCreateCompanyBinding implements com.cylevia.aijiati.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots, matching the bindings array size. The include is declared under view 0, the
        // root frame, and its binding goes into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_create_company_success"},
            new int[] {3},
            new int[] {com.cylevia.aijiati.R.layout.layout_create_company_success});
        // Slots 4 to 9 are found by id; slots 0 to 3 are the root, the back image, the next text
        // and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_input_info, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.des, 7);
        sViewsWithIds.put(R.id.et_input, 8);
        sViewsWithIds.put(R.id.line_14, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.ImageView backView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener nextCallback;
    @Nullable
    private final android.view.View.OnClickListener backCallback;

    public ActCreateCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActCreateCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (com.cylevia.aijiati.databinding.LayoutCreateCompanySuccessBinding) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.backView = (android.widget.ImageView) bindings[1];
        this.backView.setTag(null);
        // Only the root, backView and txNext have tags cleared; the included layout's views belong
        // to the child binding.
        this.txNext.setTag(null);
        setRootTag(root);
        // listeners
        nextCallback = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 2);
        // Source ids: 1 leads to act.onBack() and 2 to act.next().
        backCallback = new com.cylevia.aijiati.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit that attaches listeners. The child is invalidated separately
                // because its flags live in its own binding.
                mDirtyFlags = 0x4L;
        }
        layoutCreateCompanySuccess.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, since executeBindings runs it through
        // executeBindingsOn.
        if (layoutCreateCompanySuccess.hasPendingBindings()) {
            return true;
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
            // 0x2 makes the next pass forward the new act to the child, because 0x2 & 0x6 is
            // nonzero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both follow one lifecycle.
        layoutCreateCompanySuccess.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCreateCompanySuccess((com.cylevia.aijiati.databinding.LayoutCreateCompanySuccessBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCreateCompanySuccess(com.cylevia.aijiati.databinding.LayoutCreateCompanySuccessBinding LayoutCreateCompanySuccess, int fieldId) {
        // Only field id 0 sets the 0x1 bit and reports a change; any other id returns false.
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setAct made during the pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        com.cylevia.aijiati.activity.CreateCompanyAct act = mAct;
        // Runs when act changed (0x2) or on full invalidation (0x4). After invalidateAll, 0x4 &
        // 0x6 is 0x4, so the child receives act even if setAct was never called, in which case the
        // value is null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutCreateCompanySuccess.setAct(act);
        }
        // Only invalidateAll sets 0x4, so setAct alone does not reattach the two listeners.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backView.setOnClickListener(backCallback);
            this.txNext.setOnClickListener(nextCallback);
        }
        // Runs on every pass, outside the flag checks, so the child's own pending changes are
        // applied alongside this binding's.
        executeBindingsOn(layoutCreateCompanySuccess);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // With no act set, mAct is null and a tap on the back image does nothing.
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CreateCompanyAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.onBack();
                }
                break;
            }
            // Source id 2 comes from txNext; a null act makes the tap a no-op.
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.cylevia.aijiati.activity.CreateCompanyAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.next();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): layoutCreateCompanySuccess
//   flag 1 (0x2L): act
//   flag 2 (0x4L): null
// end

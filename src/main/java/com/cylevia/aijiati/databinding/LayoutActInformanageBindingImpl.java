/*
 * Binds the inform-manage layout to an InformManageAct. The constructor maps a twelve-slot array,
 * gives the typed views to the parent and keeps the RelativeLayout at slot 2 privately. Two
 * listeners with source ids 1 and 2 are created once. A full invalidation sets bit 0x2, so the
 * next executeBindings attaches them to the back image and that RelativeLayout. Clicks route
 * through _internalCallbackOnClick to goBack or doInforSetting on the activity read from mAct at
 * click time. setAct only stores the activity and sets bit 0x1.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.generated.callback.OnClickListener;

public class LayoutActInformanageBindingImpl extends LayoutActInformanageBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 11 are found by id. Slots 0 to 2 (the container, the back image and the
        // RelativeLayout) are tagged views, giving an array size of 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_back, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.btn_msg_infor, 5);
        sViewsWithIds.put(R.id.btn_msg_infor_des, 6);
        sViewsWithIds.put(R.id.btn_sms_infor, 7);
        sViewsWithIds.put(R.id.tv_des, 8);
        sViewsWithIds.put(R.id.btn_abnormal, 9);
        sViewsWithIds.put(R.id.btn_todo, 10);
        sViewsWithIds.put(R.id.tv_tip, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public LayoutActInformanageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutActInformanageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not the index. btnAbnormal comes from slot 9,
        // btnMsgInfor from 5, btnMsgInforDes from 6, btnSmsInfor from 7 and btnTodo from 10.
        super(bindingComponent, root, 0
            , (com.cylevia.aijiati.widget.SwitchButton) bindings[9]
            , (com.cylevia.aijiati.widget.SwitchButton) bindings[5]
            , (com.cylevia.aijiati.widget.SwitchButton) bindings[6]
            , (com.cylevia.aijiati.widget.SwitchButton) bindings[7]
            , (com.cylevia.aijiati.widget.SwitchButton) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        this.ivBack.setTag(null);
        this.llLayout.setTag(null);
        // The parent has no public field for this RelativeLayout, so it is kept here to receive
        // the second listener.
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones initial value. Bit 0x1 does
                // not need keeping, because executeBindings checks only 0x2.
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
        // Id 1 is the act variable. Other ids return false.
        if (1 == variableId) {
            setAct((com.cylevia.aijiati.activity.InformManageAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.cylevia.aijiati.activity.InformManageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The rebind that follows, with only 0x1 set, changes no views. The listeners look up mAct
        // when they are clicked.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylevia.aijiati.activity.InformManageAct act = mAct;
        // Only a full invalidation reattaches listeners, and it reattaches the same two objects
        // each time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBack.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback9);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cylevia.aijiati.activity.InformManageAct act = mAct;
        // act is read once before the switch, so a null activity makes the click a no-op instead
        // of throwing.
        switch(sourceId) {
            case 1: {
                if (act != null) {
                    act.goBack();
                }
                break;
            }
            case 2: {
                if (act != null) {
                    act.doInforSetting();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false reports that no rebind is needed.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}

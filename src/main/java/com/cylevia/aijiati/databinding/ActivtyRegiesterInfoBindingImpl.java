/*
 * Binds the register-info layout to a RegisterInfoActivity. The constructor maps the inflated view
 * tree into a ten-slot array, passes the typed views to the parent, and creates five click
 * listeners with source ids 1 to 5. A full invalidation sets dirty bit 0x2, and the next
 * executeBindings attaches those listeners to the three hint images, the info layout and the
 * confirm text. Clicks return through _internalCallbackOnClick, which reads the current activity
 * from mAct and calls the method that matches the listener's id. setAct only stores the activity
 * and sets bit 0x1.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.generated.callback.OnClickListener;

public class ActivtyRegiesterInfoBindingImpl extends ActivtyRegiesterInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 6 to 9 are views found only by id,
        // while slots 0 to 5 are the root and the views that mapBindings finds through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvCompanyNameHint, 6);
        sViewsWithIds.put(R.id.et_company_name, 7);
        sViewsWithIds.put(R.id.spv_install_license, 8);
        sViewsWithIds.put(R.id.spv_business_license, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivtyRegiesterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: the root at index 0, tagged views at 1 to 5 and
        // the four id-mapped views at 6 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivtyRegiesterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered. The casts follow the parent constructor's
        // parameter order, not index order, so et_company_name from slot 7 comes first and
        // tvConfirm from slot 5 comes last.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.cylevia.aijiati.widget.ShootPhotoView) bindings[9]
            , (com.cylevia.aijiati.widget.ShootPhotoView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.ivBusinessLicenseHint.setTag(null);
        this.ivCompanyNameHint.setTag(null);
        this.ivInstallLicenseHint.setTag(null);
        this.llRegisterInfo.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        // Attaches this binding to the root view so that a later lookup on that view returns this
        // same instance.
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // Replaces the all-ones initial mDirtyFlags with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit. Nothing is lost by this, because
                // executeBindings checks only 0x2.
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
        // 1 is the id of the act variable. Any other id returns false, which tells the caller the
        // variable was not taken.
        if (1 == variableId) {
            setAct((com.cylevia.aijiati.activity.RegisterInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.cylevia.aijiati.activity.RegisterInfoActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1 and then requests a rebind. That rebind changes no views, because
        // only bit 0x1 is set and executeBindings acts only on 0x2.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setAct that arrives during
            // binding sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylevia.aijiati.activity.RegisterInfoActivity act = mAct;
        // Bit 0x2 comes only from invalidateAll, so listeners are attached on the first bind and
        // after each full invalidation, not when act changes. A new activity still takes effect
        // because the listeners read mAct at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBusinessLicenseHint.setOnClickListener(mCallback6);
            this.ivCompanyNameHint.setOnClickListener(mCallback4);
            this.ivInstallLicenseHint.setOnClickListener(mCallback5);
            this.llRegisterInfo.setOnClickListener(mCallback3);
            this.tvConfirm.setOnClickListener(mCallback7);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cylevia.aijiati.activity.RegisterInfoActivity act = mAct;
        // act is read once, so a null activity turns every click into a no-op. Ids: 1 is the info
        // layout, 2 the company-name hint, 3 the install-license hint, 4 the business-license hint
        // and 5 the confirm text.
        switch(sourceId) {
            case 1: {
                if (act != null) {
                    act.clickBaseLayout();
                }
                break;
            }
            case 2: {
                if (act != null) {
                    act.CompanyNameHint();
                }
                break;
            }
            case 3: {
                if (act != null) {
                    act.showInstallLicense();
                }
                break;
            }
            case 4: {
                if (act != null) {
                    act.showBusinessLicense();
                }
                break;
            }
            case 5: {
                if (act != null) {
                    act.confirm();
                }
                break;
            }
        }
    }

    /**
     * No observable fields are registered, so false reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}

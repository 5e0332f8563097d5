/*
 * Concrete binding for the frame-player layout that only locates views; it has no variables,
 * listeners or expressions. The constructor maps eight slots, with the root at 0 and the rest
 * taken from sViewsWithIds, then calls invalidateAll. After that, a binding pass simply clears the
 * single dirty bit.
 */
package com.cylevia.aijiati.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylevia.aijiati.R;

public class ActFramePlayerBindingImpl extends ActFramePlayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are found by resource id; slot 0 is the root, cast to RelativeLayout as
        // activityMain.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play, 1);
        sViewsWithIds.put(R.id.control, 2);
        sViewsWithIds.put(R.id.next, 3);
        sViewsWithIds.put(R.id.et, 4);
        sViewsWithIds.put(R.id.camera_preview, 5);
        sViewsWithIds.put(R.id.tv_palette, 6);
        sViewsWithIds.put(R.id.texture_view, 7);
    }

    public ActFramePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 to 7, match the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActFramePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.view.TextureView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Only the root has its tag cleared, as it alone is not in the id table.
        this.activityMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag and nothing tests it, so the pass this triggers does no
                // view work.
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
        // Returns true for any id without storing anything, since there is no variable field to
        // store it in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): null
// end

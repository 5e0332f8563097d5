/*
 * Stand-in for AndroidX recyclerview (Google's repository is not reachable): a LinearLayout that
 * shows one view holder per adapter item, laid out by its LinearLayoutManager's orientation, with
 * the item decorations' offsets as margins. It recycles nothing.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private Adapter mAdapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // The orientation is copied once, so later changes on the manager have no effect. In
        // AndroidX the manager does the layout itself.
        setOrientation(layoutManager.getOrientation());
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        populate();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        populate();
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        State state = new State();
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(position));
            mAdapter.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : mDecorations) {
                Rect rect = new Rect();
                decoration.getItemOffsets(rect, holder.itemView, this, state);
                offsets.left += rect.left;
                offsets.top += rect.top;
                offsets.right += rect.right;
                offsets.bottom += rect.bottom;
            }
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Copying the params keeps only width and height, and the offsets are then set as
            // margins, so the item's own margins are lost. AndroidX keeps those margins and adds
            // decoration insets on top.
            LayoutParams lp = params == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(params);
            lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            addView(holder.itemView, lp);
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.populate();
            }
        }

    }
}

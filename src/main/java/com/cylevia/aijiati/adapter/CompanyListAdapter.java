/*
 * RecyclerView adapter for company rows that shows company and user names. It keeps its own copy
 * of the data, remembers the last clicked position for the selected state and reports clicks to a
 * listener. Each row's view carries its bean as the tag, so the listener can read it from the
 * clicked view.
 */
package com.cylevia.aijiati.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.model.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司列表：点中的一项高亮，条目的 tag 为该公司
 */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> {

    /**
     * Filled by setData from the caller's list, so later changes to that list do not reach the
     * adapter.
     */
    private final List<CompanyInfo.ComapnyListBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no row is highlighted. It is set on click and reset by clearClickMarks.
     */
    private int mClickedPosition = -1;

    /**
     * A null list empties the adapter. Either way the whole list is redrawn.
     */
    public void setData(List<CompanyInfo.ComapnyListBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 取消点中的高亮
     */
    public void clearClickMarks() {
        // Reset and full redraw, so every bound row recomputes setSelected as false.
        mClickedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        CompanyInfo.ComapnyListBean bean = mData.get(position);
        holder.tvCompanyName.setText(bean.getCompanyName());
        holder.tvUserName.setText(bean.getUserName());
        // The listener gets only the view and position. The bean comes from this tag.
        holder.itemView.setTag(bean);
        // Rebinding restores the highlight. Only the row equal to mClickedPosition stays selected
        // after a scroll or a redraw.
        holder.itemView.setSelected(position == mClickedPosition);
        // position is captured when the row is bound, so the click reports the index from that
        // bind.
        holder.itemView.setOnClickListener(v -> {
            mClickedPosition = position;
            // The clicked view is marked at once, without waiting for a rebind.
            v.setSelected(true);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCompanyName;
        final TextView tvUserName;

        ViewHolder(View itemView) {
            super(itemView);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

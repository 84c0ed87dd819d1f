/*
 * Shows each complaint's subject, creation time and reply in item_complaint rows. The adapter owns
 * its list, which setmList replaces as a whole: it clears the list, copies the given items in and
 * redraws every row. A null argument leaves the list empty. Rows have no click handling.
 */
package com.app.zzqx.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.app.zzqx.bean.ComplaintListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint rows: subject, time and the reply, or 暂无回复 while there is none. setmList copies
 * the complaints.
 */
public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never null, so getItemCount needs no null check.
     */
    private final List<ComplaintListBean.ComplaintBean> mList = new ArrayList<>();

    public void setmList(List<ComplaintListBean.ComplaintBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ComplaintListBean.ComplaintBean bean = mList.get(position);
        holder.tvSubject.setText(bean.getSubject());
        holder.tvTime.setText(bean.getCreate_time());
        // TextUtils.isEmpty is true for both a null and an empty reply, so either case shows the
        // placeholder text.
        if (TextUtils.isEmpty(bean.getReply())) {
            holder.tvReply.setText("暂无回复");
        } else {
            holder.tvReply.setText(bean.getReply());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        TextView tvTime;
        TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }
}

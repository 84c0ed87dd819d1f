/*
 * Turns NewsListBean articles into item_news rows and forwards row taps with their adapter
 * position. Each count is shown after a label and a space. For example, a count_see of 12 shows as
 * the view label, a space and 12. setmList clears the adapter's own list, copies the articles in
 * and redraws every row; null leaves the list empty.
 */
package com.app.zzqx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.app.zzqx.bean.NewsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows: title, author, time and the view and comment counts. setmList copies the
 * articles, so positions passed to the click listener index the list last given.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never null, so getItemCount needs no null check.
     */
    private final List<NewsListBean.ArticleBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setmList(List<NewsListBean.ArticleBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsListBean.ArticleBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvAuthor.setText(bean.getAuthor_name());
        holder.tvTime.setText(bean.getCreate_time());
        // Built by string concatenation, so whatever value the getter returns is turned into text
        // after the label.
        holder.tvSee.setText("浏览 " + bean.getCount_see());
        holder.tvDiscuss.setText("评论 " + bean.getCount_discuss());
        // A new lambda on each bind replaces the one that a recycled holder carried from its
        // previous row.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The listener field is read at tap time, so one set after the rows are bound still
            // receives their taps; NO_POSITION taps during a pending layout are dropped.
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvTime;
        TextView tvSee;
        TextView tvDiscuss;

        ViewHolder(View itemView) {
            super(itemView);
            // Found once per holder. The layout must contain all five ids, or the matching field
            // stays null and binding that row fails.
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvAuthor = itemView.findViewById(R.id.tv_author_name);
            tvTime = itemView.findViewById(R.id.tv_create_time);
            tvSee = itemView.findViewById(R.id.tv_count_see);
            tvDiscuss = itemView.findViewById(R.id.tv_count_discuss);
        }
    }
}

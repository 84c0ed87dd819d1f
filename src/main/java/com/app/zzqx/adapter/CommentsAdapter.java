/*
 * Binds each comment's author name, text, time and round avatar into item_comment rows. It holds
 * the list passed to its constructor without copying, and getItemCount treats a null list as
 * empty. Two optional listeners receive the adapter position: one for taps on the whole row, one
 * for taps on the reply label. Click handlers are set on every bind and look the position up when
 * tapped.
 */
package com.app.zzqx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.R;
import com.app.zzqx.bean.NewsCommentBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Comment rows over the caller's own list, so the caller changes that list and calls
 * notifyDataSetChanged. The reply label is shown only while an OnItemViewClickListener is set.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The caller's own object, so items the caller adds appear after a notify call. Null is
     * allowed and yields zero rows.
     */
    private final List<NewsCommentBean.DataBean.DiscussTabulationBean> mList;
    private OnItemClickListener onItemClickListener;
    private OnItemViewClickListener onItemViewClickListener;

    public CommentsAdapter(Context context, List<NewsCommentBean.DataBean.DiscussTabulationBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsCommentBean.DataBean.DiscussTabulationBean bean = mList.get(position);
        holder.tvName.setText(bean.getAuthor_realname());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreate_time());
        // Glide loads the avatar URL cropped to a circle; default_head shows while it loads and if
        // the load fails.
        Glide.with(mContext)
                .load(bean.getAuthor_headimg())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.imgHead);
        // Set on every bind, because a recycled holder would otherwise keep its previous row's
        // visibility.
        holder.tvReply.setVisibility(onItemViewClickListener == null ? View.GONE : View.VISIBLE);
        // The position is read at click time, so rows moved by later changes report where they are
        // now.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // A holder whose row was removed, or which is waiting for layout after a data change,
            // reports NO_POSITION, so such taps are dropped.
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
        // The label takes the tap itself, so a tap on reply does not also fire the row listener.
        holder.tvReply.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemViewClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemViewClickListener.onItemViewClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Also decides whether the reply label shows, so rows already bound are redrawn.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        onItemViewClickListener = listener;
        // No refresh is needed for setOnItemClickListener, since the row lambda reads that field
        // at tap time; this one also changes what is drawn.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    /**
     * The views are looked up once per holder and reused across binds. The layout must contain all
     * five ids, or setText on the missing one fails.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }
}

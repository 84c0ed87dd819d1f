package com.app.zzqx.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zzqx.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup with one text field and a send button, for a comment or a reply. After it closes,
 * isSend tells whether the send button closed it and getComment gives the trimmed text.
 */
public class CustomEditTextBottomPopup extends BottomPopupView {
    private EditText etComment;
    private String hint = "写评论...";
    private boolean isSend = false;

    public CustomEditTextBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etComment = findViewById(R.id.et_comment);
        etComment.setHint(hint);
        TextView tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(v -> {
            isSend = true;
            dismiss();
        });
    }

    /**
     * Prepares the popup for a comment on the article.
     */
    public void setComment() {
        prepare("写评论...");
    }

    /**
     * Prepares the popup for a reply to the comment written by name.
     */
    public void setCommentReply(String name) {
        prepare("回复 " + name + "：");
    }

    private void prepare(String text) {
        hint = text;
        isSend = false;
        if (etComment != null) {
            etComment.setHint(hint);
        }
    }

    public boolean isSend() {
        return isSend;
    }

    public String getComment() {
        if (etComment == null) {
            return "";
        }
        return etComment.getText().toString().trim();
    }
}

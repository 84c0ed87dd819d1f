// Stand-in for RichText (not served): only the members the app calls. Renders with android.text.Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichText {
    private static final List<RichText> rendered = new ArrayList<>();

    private final String html;
    private OnUrlClickListener urlClickListener;

    private RichText(String html) {
        this.html = html;
    }

    /** Makes the cache folder; this stand-in loads no images, so nothing is written there. */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richtext").mkdirs();
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** Lets go of the url-click listeners of everything rendered so far; their links then open as usual. */
    public static void recycle() {
        for (RichText richText : rendered) {
            richText.urlClickListener = null;
        }
        rendered.clear();
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    public void into(TextView textView) {
        // Html.fromHtml is given no ImageGetter, so each img tag shows the platform's placeholder
        // drawable and no image is fetched, unlike RichText, which loads the images into the text.
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(span.getURL())) {
                        span.onClick(widget);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        rendered.add(this);
    }
}

// Stand-in for XPopup's BasePopupView (not served): only the members the app calls or overrides.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * A popup is a full-size, dimmed view laid over the activity's content. show() and dismiss() may be
 * called from any thread; the work is done on the main thread.
 */
public class BasePopupView extends FrameLayout {

    /** What XPopup.Builder sets. */
    public static class Options {
        public boolean dismissOnBackPressed = true;
        public boolean dismissOnTouchOutside = true;
        public boolean autoOpenSoftInput;
        public boolean autoFocusEditText;
        public SimpleCallback callback;
    }

    public Options options = new Options();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private volatile boolean shown;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /** The layout put into the popup on first show; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout of getImplLayoutId() has been put in. */
    protected void onCreate() {
    }

    /** Where the content sits: centered here, at the bottom and full width in BottomPopupView. */
    int contentGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return this;
        }
        Activity activity = activityOf(getContext());
        if (shown || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                content.setClickable(true);
                int gravity = contentGravity();
                int width = gravity == Gravity.BOTTOM ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
                addView(content, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
            }
            onCreate();
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown = true;
        // Focus inside the popup, so that the back key comes here first.
        EditText editText = (options.autoFocusEditText || options.autoOpenSoftInput) ? firstEditText(this) : null;
        if (editText != null) {
            editText.requestFocus();
            if (options.autoOpenSoftInput) {
                imm().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (options.callback != null) {
            options.callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (!shown) {
            return;
        }
        shown = false;
        imm().hideSoftInputFromWindow(getWindowToken(), 0);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (options.callback != null) {
            options.callback.onDismiss(this);
        }
    }

    public boolean isShow() {
        return shown;
    }

    /** After the delay, dismisses the popup and then runs after, on the main thread. */
    public void delayDismissWith(long delay, final Runnable after) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (after != null) {
                    after.run();
                }
            }
        }, delay);
    }

    /** Back closes the popup when dismissOnBackPressed; otherwise the key goes on to the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && options.dismissOnBackPressed && shown) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

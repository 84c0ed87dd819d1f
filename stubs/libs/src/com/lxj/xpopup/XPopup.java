// Stand-in for XPopup (not served): only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final BasePopupView.Options options = new BasePopupView.Options();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            options.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            options.dismissOnTouchOutside = value;
            return this;
        }

        /** No effect: the popup is a view in the activity's window and leaves its navigation bar alone. */
        public Builder isLightNavigationBar(boolean value) {
            return this;
        }

        /** No effect: every popup here is a view laid over the activity, which is what view mode means. */
        public Builder isViewMode(boolean value) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            options.autoOpenSoftInput = value;
            return this;
        }

        public Builder autoFocusEditText(boolean value) {
            options.autoFocusEditText = value;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            options.callback = callback;
            return this;
        }

        public LoadingPopupView asLoading(String title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.setTitle(title);
            return (LoadingPopupView) asCustom(popup);
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.options = options;
            return popup;
        }
    }
}

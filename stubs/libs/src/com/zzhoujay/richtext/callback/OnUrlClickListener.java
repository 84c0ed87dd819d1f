// Stand-in for RichText's OnUrlClickListener (not served): only the member the app implements.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    /** Returns true when the click was handled; false lets the link open as usual. */
    boolean urlClicked(String url);
}

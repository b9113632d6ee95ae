// Stand-in for B4A's WebView.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(BA ba) {
        // This is a plain WebView with no page events, unlike B4A's, which raises PageFinished.
        return new WebView(ba.context);
    }
}

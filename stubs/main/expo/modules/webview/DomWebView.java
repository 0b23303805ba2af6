package expo.modules.webview;

import android.content.Context;
import android.webkit.WebView;

// Stands in for Expo's DomWebView: applyScrollTo scrolls the web view to the given position.
public class DomWebView
  extends WebView
{
  public DomWebView(Context context)
  {
    super(context);
  }

  public static void applyScrollTo(ScrollToParam param, DomWebView view)
  {
    view.scrollTo(param.x, param.y);
  }
}

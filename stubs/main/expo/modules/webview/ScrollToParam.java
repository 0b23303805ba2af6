package expo.modules.webview;

// Stands in for Expo's web view scroll target: the position to scroll to, in pixels.
public final class ScrollToParam
{
  public final int x;
  public final int y;

  public ScrollToParam(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
}

/*
 * Holds the inflated cover view and the child views it updates, with its two buttons wired to
 * callbacks the caller supplies. The constructor looks up each view once. setContent then sets the
 * title, the body text and the accessibility pane title, and shows or hides the open-app button.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvefen.app.R;

import kotlin.jvm.functions.Function0;

/** The full-screen cover over a blocked app; the service adds contentView to windowManager. */
public final class BlockerOverlay {
    public final Context context;
    public final WindowManager windowManager;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View contentView;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView remainingText;
    public final View openButton;
    public boolean isShowing;

    public BlockerOverlay(Context context, Function0 goHome, Function0 openApp) {
        this.context = context;
        windowManager = context.getSystemService(WindowManager.class);
        // Inflated without a parent, since the view is attached to the window manager rather than
        // to a view tree.
        contentView = LayoutInflater.from(context).inflate(R.layout.blocker_overlay, null);
        titleText = contentView.findViewById(R.id.blocker_title);
        bodyText = contentView.findViewById(R.id.blocker_body);
        remainingText = contentView.findViewById(R.id.blocker_remaining);
        openButton = contentView.findViewById(R.id.blocker_open_app);
        // Clicks only invoke the supplied functions; the go-home view is not kept in a field.
        contentView.findViewById(R.id.blocker_go_home).setOnClickListener(view -> goHome.invoke());
        openButton.setOnClickListener(view -> openApp.invoke());
    }

    public void setContent(String title, int bodyRes, int paneRes, boolean showsOpenButton) {
        titleText.setText(title);
        bodyText.setText(bodyRes);
        // setAccessibilityPaneTitle exists only from API 28, so older devices skip the pane title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contentView.setAccessibilityPaneTitle(context.getString(paneRes));
        }
        openButton.setVisibility(showsOpenButton ? View.VISIBLE : View.GONE);
    }
}

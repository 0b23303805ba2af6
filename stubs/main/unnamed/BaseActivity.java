// Stands in for React Native's ReactActivity: reports itself to the React host when resumed, and Back
// goes to the default handling since no JavaScript handler takes it.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.views.view.WindowUtilKt;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WindowUtilKt.isEdgeToEdgeFeatureFlagOn()) {
            getWindow().setDecorFitsSystemWindows(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReactApplicationContext.onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        ReactApplicationContext.onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        invokeDefaultOnBackPressed();
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}

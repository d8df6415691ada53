package util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class ActivityHelper {

    /**
     * Gives the status bar the light look of the white title bars: white, with dark icons.
     */
    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

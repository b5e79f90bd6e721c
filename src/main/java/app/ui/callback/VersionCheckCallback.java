package app.ui.callback;

import android.content.pm.PackageManager;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.LatestVersion;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.UpgradeDialog;
import com.orhanobut.hawk.Hawk;

/**
 * Weekly version check of the main screen. A newer version shows UpgradeDialog, whose dismiss
 * stores the check date; when the app is up to date the date is stored here, so the next check
 * comes a week later.
 */
public class VersionCheckCallback extends ApiCallback<LatestVersion> {
    public final MainActivity activity;

    public VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(LatestVersion latestVersion) {
        if (latestVersion == null || latestVersion.getLatest_version() == null
                || latestVersion.getLatest_version().isEmpty()) {
            return;
        }
        String current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (isNewer(latestVersion.getLatest_version(), current)) {
            if (!activity.isFinishing()) {
                new UpgradeDialog(activity).show();
            }
        } else {
            Hawk.put("KEY_LAST_VERSION_CHECK_DATE", System.currentTimeMillis());
        }
    }

    @Override
    public void handleError(ApiErrorMessage error) {
    }

    /**
     * Compares dotted versions part by part, e.g. "2.10.0" is newer than "2.9.3". A part that is
     * not a number counts as 0, and missing parts count as 0.
     */
    public static boolean isNewer(String latest, String current) {
        if (current == null) {
            return false;
        }
        String[] a = latest.trim().split("\\.");
        String[] b = current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public static int toInt(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

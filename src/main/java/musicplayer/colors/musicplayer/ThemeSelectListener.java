/*
 * Theme-choice handler for a MaterialDialog list.
 */
package musicplayer.colors.musicplayer;

import android.view.View;

import com.dialog.materialdialogs.MaterialDialog;

import unnamed.WakeLockHelper;

class ThemeSelectListener implements com.dialog.materialdialogs.e {

    final SettingActivity activity;

    ThemeSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // which 0 stores theme mode 1 and which 1 stores mode 2; any other index stores nothing,
        // yet the dialog still closes and settings still refresh.
        if (which == 0) {
            WakeLockHelper.saveThemeMode(activity, 1);
        } else if (which == 1) {
            WakeLockHelper.saveThemeMode(activity, 2);
        }
        dialog.dismiss();
        activity.refreshSettings(true);
    }
}

/*
 * Rate-app click handler that stops future prompts and opens the store page.
 */
package musicplayer.colors.musicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateAppClickListener implements DialogInterface.OnClickListener {

    final SharedPreferences.Editor editor;
    final Context context;

    RateAppClickListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Unlike DontShowAgainListener there is no null check, so editor must be non-null.
        editor.putBoolean("dontshowagain", true);
        editor.commit();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ThemeHelper.appPackageName)));
        dialogInterface.dismiss();
    }
}

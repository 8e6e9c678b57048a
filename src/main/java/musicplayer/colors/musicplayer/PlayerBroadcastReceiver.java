/*
 * Receives player broadcasts and forwards each recognised one to the activity's player callback.
 * The intent action must equal the package name plus ".action.ACTION_BROADCAST_PLAYER"; the actual
 * event comes from the "action" string extra, compared against the package name plus a suffix.
 * Unmatched sub-actions are ignored.
 */
package musicplayer.colors.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import musicplayer.baixar.pinkplayer.musicas.R;

import unnamed.PlayQueue;
import unnamed.StringUtil;

class PlayerBroadcastReceiver extends BroadcastReceiver {

    final DBFragmentActivity activity;

    PlayerBroadcastReceiver(DBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, empty action or empty sub-action ends processing without any effect.
        if (intent != null) {
            try {
                String action = intent.getAction();
                if (StringUtil.isEmpty(action)) {
                    return;
                }
                String packageName = activity.getPackageName();
                // With package p, only "p.action.ACTION_BROADCAST_PLAYER" passes this check.
                if (!action.equals(packageName + ".action.ACTION_BROADCAST_PLAYER")) {
                    return;
                }
                String subaction = intent.getStringExtra("action");
                if (StringUtil.isEmpty(subaction)) {
                    return;
                }
                int extraInt;
                // NEXT and PAUSE both report a not-playing state to the callback.
                if (subaction.equals(packageName + ".action.NEXT")) {
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onPlayStateChanged(false);
                    }
                } else if (subaction.equals(packageName + ".action.LOADING")) {
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onLoadingStarted();
                    }
                } else if (subaction.equals(packageName + ".action.DIMISS_LOADING")) {
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onLoadingFinished();
                    }
                } else if (subaction.equals(packageName + ".action.ERROR")) {
                    // The error toast is shown even when no callback is set.
                    activity.showToastRes(R.string.info_play_song_error);
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onPlaybackError();
                    }
                } else if (subaction.equals(packageName + ".action.PAUSE")) {
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onPlayStateChanged(false);
                    }
                } else if (subaction.equals(packageName + ".action.STOP")) {
                    // The play queue is released before the callback hears of the stop.
                    PlayQueue.getInstance().release();
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onPlayStopped();
                    }
                } else if (subaction.equals(packageName + ".action.PLAY")) {
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onPlayStateChanged(true);
                    }
                } else if (subaction.equals(packageName + ".action.UPDATE_POS")) {
                    // A missing "value" extra yields -1, which is still forwarded.
                    extraInt = intent.getIntExtra("value", -1);
                    if (activity.playerCallback != null) {
                        activity.playerCallback.onPlaybackProgress(extraInt);
                    }
                } else {
                    if (subaction.equals(packageName + ".action.UPDATE_STATUS")) {
                        if (activity.playerCallback != null) {
                            activity.playerCallback.onStatusChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Callback that runs the activity's exit hook and then finishes the activity.
 */
package musicplayer.colors.musicplayer;

import unnamed.BackStackCallback;

class ExitCallback implements BackStackCallback {

    final DBFragmentActivity activity;

    ExitCallback(DBFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.onExitHook();
        activity.finish();
    }
}

/*
 * Click handler for FragmentAllMusic that starts a random song through playRandomSong and ignores
 * the clicked view.
 */
package musicplayer.colors.musicplayer.fragment;

import android.view.View;

class AllMusicRefreshClickListener implements View.OnClickListener {

    final FragmentAllMusic fragment;

    AllMusicRefreshClickListener(FragmentAllMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playRandomSong();
    }
}

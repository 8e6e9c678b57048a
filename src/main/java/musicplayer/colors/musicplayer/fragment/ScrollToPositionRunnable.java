/*
 * Moves FragmentPlayerListSongs' song list to a position fixed at construction by calling
 * setSelection when run.
 */
package musicplayer.colors.musicplayer.fragment;

class ScrollToPositionRunnable implements Runnable {

    final FragmentPlayerListSongs fragment;
    final int position;

    ScrollToPositionRunnable(FragmentPlayerListSongs fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // setSelection jumps straight to the row without animating the scroll.
        fragment.songList.setSelection(position);
    }
}

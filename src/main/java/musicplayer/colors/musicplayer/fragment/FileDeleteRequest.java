/*
 * Starts deletion of FragmentAllMusic's selected song by handing the shared TaskExecutor a
 * FileDeleteTask built from that song's path. selectedSong must be non-null when execute runs.
 */
package musicplayer.colors.musicplayer.fragment;

import java.io.File;

import unnamed.BackStackCallback;
import unnamed.TaskExecutor;

class FileDeleteRequest implements BackStackCallback {

    final FragmentAllMusic fragment;

    FileDeleteRequest(FragmentAllMusic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        File file = new File(
                fragment.selectedSong.getPath());
        TaskExecutor.getInstance().execute(new FileDeleteTask(this, file));
    }
}

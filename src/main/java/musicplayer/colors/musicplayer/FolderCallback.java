/*
 * Adds nothing to LibraryCallback: execute runs the same home-list search with the given query.
 */
package musicplayer.colors.musicplayer;

/**
 * The submitted text's search: the same as the typed text's.
 */
class FolderCallback extends LibraryCallback {

    FolderCallback(MainActivity activity, String query) {
        super(activity, query);
    }
}

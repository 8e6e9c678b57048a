package musicplayer.colors.musicplayer.fragment;

import unnamed.Artist;
import unnamed.ArtistLoadCallback;

class ArtistLoadListener implements ArtistLoadCallback {

    final FragmentArtist fragment;

    ArtistLoadListener(FragmentArtist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onArtistSelected(Artist artist) {
        // selectedArtist is set before openArtist runs, so it already holds this artist
        // during that call.
        fragment.selectedArtist = artist;
        fragment.openArtist(artist);
    }
}

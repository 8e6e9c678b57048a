/*
 * Binds folders to the shared row layout through RowAdapter's hooks and forwards taps to a
 * FolderLoadCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Folder rows: name and path. A tap opens it through the listener.
 */
public class FolderAdapter extends RowAdapter<Folder> {
    private FolderLoadCallback listener;

    public FolderAdapter(Context context, ArrayList<Folder> items, Typeface boldFont, Typeface lightFont) {
        super(context, items, boldFont, lightFont, R.layout.item_row);
    }

    public void setFolderSelectListener(FolderLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    String getTitle(Folder item) {
        return item.getName();
    }

    @Override
    String getSubtitle(Folder item) {
        // Uses the full path as the subtitle, because two folders can share a name.
        return item.getPath();
    }

    @Override
    void onRowClick(Folder item) {
        // Goes to the single listener; the last setFolderSelectListener call wins.
        listener.onFolderSelected(item);
    }
}

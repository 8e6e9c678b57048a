// Stand-in for a device part Robolectric lacks: the media store (authority "media"), answering the
// MediaStore.Audio queries, inserts, updates and deletes the app makes, filled by scan(File).
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The null name makes an in-memory database, so unlike the platform media store nothing
        // outlives this provider instance, and rows exist only after scan or an insert in the same
        // run.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these columns exist, far fewer than the platform's audio table has. A
                // projection, selection or insert naming any other MediaStore column therefore
                // fails with an SQLite error instead of working.
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER,"
                        + " date_added INTEGER, mime_type TEXT, is_music INTEGER, is_ringtone INTEGER,"
                        + " is_notification INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Narrows the selection to the row of an id URI (both volumes share one table). */
    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) == AUDIO_ID) {
            return DatabaseUtils.concatenateWhere(selection, "_id = ?");
        }
        if (MATCHER.match(uri) != AUDIO) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return selection;
    }

    /** The selection args, followed by the id of an id URI. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) == AUDIO_ID) {
            return DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[]{uri.getLastPathSegment()});
        }
        return selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase().query("audio", projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        long id = helper.getWritableDatabase().insert("audio", null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("audio", values, where(uri, selection),
                args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("audio", where(uri, selection),
                args(uri, selectionArgs));
    }

    /** Like the device, the type follows the file's extension (audio/wav for a .wav). */
    @Override
    public String getType(Uri uri) {
        if (MATCHER.match(uri) != AUDIO_ID) {
            return MATCHER.match(uri) == AUDIO ? "vnd.android.cursor.dir/audio" : null;
        }
        String path = dataOf(uri);
        return path == null ? null : "audio/" + path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }

    /** Opens a song's file; album art URIs have no stream here. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = MATCHER.match(uri) == AUDIO_ID ? dataOf(uri) : null;
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private String dataOf(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{Media.DATA}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Adds every file under the folder as a song of the external volume: title from the file
     * name, album from its folder, artist from that folder's parent, duration from the WAV
     * header (0 when it is not a WAV), date added from the file's time; one album_id per album folder.
     */
    public static void scan(File musicFolder) {
        Context context = RuntimeEnvironment.getApplication();
        List<File> albums = new ArrayList<>();
        for (File file : files(musicFolder)) {
            File folder = file.getParentFile();
            if (!albums.contains(folder)) {
                albums.add(folder);
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.TITLE, dot > 0 ? name.substring(0, dot) : name);
            values.put(Media.ALBUM, folder.getName());
            // A device's scanner takes title, artist, album and duration from the file's own tags
            // and decodes any supported format. Here they follow only the folder layout and the
            // WAV header, so an MP3 is listed with duration 0.
            values.put(Media.ARTIST, folder.getParentFile().getName());
            values.put(Media.ALBUM_ID, albums.indexOf(folder) + 1);
            values.put(Media.DURATION, Math.max(MediaInfo.durationOf(file), 0));
            values.put(Media.DATE_ADDED, file.lastModified() / 1000);
            values.put(Media.MIME_TYPE, "audio/" + name.substring(dot + 1).toLowerCase());
            values.put(Media.IS_MUSIC, 1);
            context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /** The regular files under the folder, in name order, hidden ones left out. */
    private static List<File> files(File folder) {
        List<File> result = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children == null) {
            return result;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                result.addAll(files(child));
            } else {
                result.add(child);
            }
        }
        return result;
    }
}

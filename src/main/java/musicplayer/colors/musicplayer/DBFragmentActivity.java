/*
 * Base activity for the player screens. onCreate applies the preferred theme before
 * super.onCreate, then loads fonts, builds the progress dialog and resolves text, accent, primary
 * and background colors, which later dialogs and tinting read. It keeps a list of fragments that
 * popFragment removes from newest to oldest. It sends player commands to MusicService as
 * started-service intents whose action is the package name plus a suffix. It also sets ringtone or
 * notification sounds through MediaStore. Most members read state set in onCreate, and onDestroy
 * unregisters the player receiver and drops the fragment list.
 */
package musicplayer.colors.musicplayer;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import musicplayer.baixar.pinkplayer.musicas.R;
import musicplayer.colors.musicplayer.playerservice.MusicService;
import musicplayer.colors.theme.abtractclass.fragment.DBFragment;

import unnamed.BackStackCallback;
import unnamed.FragmentCallback;
import unnamed.MediaController;
import unnamed.NetworkChecker;
import unnamed.PlaybackListener;
import unnamed.Playlist;
import unnamed.ScreenUtil;
import unnamed.SongListFragmentCallback;
import unnamed.Song;
import unnamed.StringUtil;
import unnamed.WakeLockHelper;

public class DBFragmentActivity extends AppCompatActivity implements SongListFragmentCallback {

    public static final String TAG = DBFragmentActivity.class.getSimpleName();
    public boolean useThemeFromPrefs = true;
    /**
     * Filled in onCreate; a value of 0 means the preference was unset and the theme attribute
     * could not be resolved.
     */
    public int textColor, accentColor, backgroundColor, primaryColor;
    public Typeface regularFont, lightFont, boldFont;
    public SearchView searchView;
    /**
     * Null until initFragments runs and again after onDestroy; addFragment and popFragment do
     * nothing while it is null.
     */
    public ArrayList<Fragment> fragments;
    public MediaController playlistManager;
    PlaybackListener playerCallback;
    private Dialog progressDialog;
    private ColorDrawable actionBarBackground;
    /**
     * backPressCount and lastBackPressTime drive the press-back-twice exit in handleBackPress.
     */
    private int backPressCount, screenWidth;
    public int screenHeight;
    private long lastBackPressTime;
    private PlayerBroadcastReceiver playerReceiver;
    /**
     * Labels of the list last shown by showPlaylistChooser, either playlist names or the fixed
     * create-playlist entries.
     */
    String[] playlistNames;
    private boolean doubleBackEnabled;
    private Random random;
    InterstitialAd interstitialAd;

    /**
     * Returns the attribute's resolved data, or 0 when the theme lacks the attribute or the lookup
     * throws, so callers cannot tell an unresolved attribute from a real 0 value.
     */
    private int resolveThemeColor(int attr) {
        int color = 0;
        try {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(attr, typedValue, true)) {
                color = typedValue.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public void addFragment(Fragment fragment) {
        // A null fragment is dropped, and the add locks the list as popFragment does.
        if (fragment != null && fragments != null) {
            synchronized (fragments) {
                fragments.add(fragment);
            }
        }
    }

    public void applyActionBarColor() {
        ActionBar actionBar = getSupportActionBar();
        // Only a nonzero stored primary color is applied; one ColorDrawable is created and then
        // recolored on later calls, so repeated theme changes reuse it.
        if (actionBar != null && WakeLockHelper.getPrimaryColor(this) != 0) {
            if (actionBarBackground == null) {
                actionBarBackground = new ColorDrawable(WakeLockHelper
                        .getPrimaryColor(this));
            } else {
                actionBarBackground.setColor(WakeLockHelper
                        .getPrimaryColor(this));
            }
            actionBar.setBackgroundDrawable(actionBarBackground);
        }
    }

    public MaterialDialog createMaterialDialog(int drawable, int title, int positiveText, int negativeText, int content,
                                               BackStackCallback positiveCallback, BackStackCallback negativeCallback) {
        com.dialog.materialdialogs.c builder = new com.dialog.materialdialogs.c(this);
        // The background color is passed only when onCreate resolved it to something nonzero;
        // passing -1 as drawable skips the drawable call. Both callbacks, either of which may be
        // null, are wrapped in one DialogCallbacks.
        if (backgroundColor != 0) {
            builder.k(backgroundColor);
        }
        builder.a(title);
        if (drawable != -1) {
            builder.c(drawable);
        }

        builder.b(textColor);
        builder.e(content);
        builder.d(textColor);
        builder.i(accentColor);
        builder.j(textColor);
        builder.h(negativeText);
        builder.g(positiveText);
        builder.a(true);
        builder.a(boldFont, lightFont);
        builder.a(new DialogCallbacks(this, positiveCallback, negativeCallback));
        return builder.a();
    }

    public void deleteAudio(long songId) {
        try {
            // Builds the external-audio content Uri for this id and deletes that row; any failure
            // is printed and otherwise ignored.
            Uri contentUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, songId);
            getContentResolver().delete(contentUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initFragments() {
        fragments = new ArrayList<Fragment>();
    }

    public void loadInterstitialAd() {
        // Nothing is requested without a network, in which case interstitialAd keeps its earlier
        // value (null at first).
        if (NetworkChecker.isNetworkAvailable(this)) {
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }
    }

    /**
     * Removes the newest fragment; returns true only if it was a DBFragment, whose
     * removeAndShowPrevious(this) is then called. Other entries are removed and false is returned.
     */
    public boolean popFragment(BackStackCallback callback) {
        if (fragments != null && fragments.size() > 0) {
            int size = fragments.size();
            if (size > 0) {
                synchronized (fragments) {
                    Fragment fragment = fragments.remove(size - 1);
                    if (fragment instanceof DBFragment) {
                        ((DBFragment) fragment).removeAndShowPrevious(this);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void sendServiceAction(String action) {
        Intent intent = new Intent(this, MusicService.class);
        // The package name is prefixed to the suffix, so ".action.ACTION_SEEK" becomes the package
        // name followed by ".action.ACTION_SEEK".
        intent.setAction(getPackageName() + action);
        startService(intent);
    }

    public void sendServiceActionBool(String action, boolean value) {
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction(getPackageName() + action);
        // The boolean and int variants both carry their argument under the extra key "value".
        intent.putExtra("value", value);
        startService(intent);
    }

    public void sendServiceActionInt(String action, int value) {
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction(getPackageName() + action);
        intent.putExtra("value", value);
        startService(intent);
    }

    public void seekTo(int position) {
        // The position travels as the int "value" extra of the seek action.
        sendServiceActionInt(".action.ACTION_SEEK", position);
    }

    public void setDoubleBackEnabled(boolean enabled) {
        // When false the back key opens the exit dialog; when true it uses the two-press exit.
        doubleBackEnabled = enabled;
    }

    public void setupSearch(Menu menu, int itemId, FragmentCallback fragmentCallback) {
        // The menu item must carry a SearchView action view, or the listener calls below fail; all
        // three listeners share the same fragmentCallback.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(itemId));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, fragmentCallback));
        searchView.setOnSearchClickListener(new SearchClickListener(this, fragmentCallback));
        searchView.setOnCloseListener(new SearchCloseListener(this, fragmentCallback));
        searchView.setQueryHint(getString(R.string.title_search));
        searchView.setSubmitButtonEnabled(true);
    }

    public void showConfirmDialog(int title, int content, int positiveText, int negativeText, BackStackCallback callback) {
        // -1 means no drawable, and only a positive callback is supplied.
        createMaterialDialog(-1, title, positiveText, negativeText, content, callback, null).show();
    }

    public void showExitDialog() {
        // choice is 0 to 4; odd values (1, 3) label the negative button with more apps, even
        // values (0, 2, 4) with rate us, and the same choice is passed on to MoreAppsCallback.
        int choice = random.nextInt(5);
        createMaterialDialog(
                R.drawable.ic_launcher,
                R.string.title_confirm,
                R.string.title_yes,
                (choice % 2 != 0) ? R.string.title_more_apps : R.string.title_rate_us,
                R.string.info_close_app,
                new ExitCallback(this),
                new MoreAppsCallback(this, choice)).show();
    }

    public void showPlaylistChooser(Song song) {
        ArrayList<Playlist> playlists = playlistManager.getPlaylists();
        // With saved playlists the dialog lists their names in order, so the clicked index matches
        // the playlists list; with none it lists the fixed create-playlist entries.
        if (playlists != null && playlists.size() > 0) {
            int i = playlists.size();
            playlistNames = new String[i];
            for (int j = 0; j < i; j++) {
                playlistNames[j] = playlists.get(j).getName();
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_select_playlist)
                    .setItems(playlistNames, new PlaylistPickListener(this, song, playlists))
                    .setNegativeButton(R.string.title_cancel, new ClearPendingDialogListener(this)).create().show();
        } else {
            playlistNames = getResources().getStringArray(R.array.list_create_playlist);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_select_playlist)
                    .setItems(playlistNames, new AddToPlaylistListener(this, song))
                    .setNegativeButton(R.string.title_cancel, new ResetDialogListener(this)).create().show();
        }

    }

    /**
     * playlist is only read here when editMode is true, which prefills its current name.
     */
    public void showPlaylistNameDialog(boolean editMode, Playlist playlist, BackStackCallback callback) {
        EditText editText = new EditText(this);
        if (editMode) {
            editText.setText(playlist.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_playlist_name))
                .setView(editText)
                .setPositiveButton(getString(R.string.title_save),
                        new PlaylistNameDialogListener(this, editText, editMode, playlist, callback))
                .setNegativeButton(getString(R.string.title_cancel), new EmptyDialogClickListener(this));

        // The back key in the dialog goes to DialogBackKeyListener instead of the default cancel.
        builder.setOnKeyListener(new DialogBackKeyListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Cancel settings are applied after show on the created dialog, so a tap outside or back
        // can dismiss it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void registerPlayerReceiver(PlaybackListener listener) {
        // Registers only once; while a receiver exists, later calls are ignored and keep the first
        // listener. onDestroy clears the receiver.
        if (playerReceiver == null) {
            playerCallback = listener;
            playerReceiver = new PlayerBroadcastReceiver(
                    this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(getPackageName()
                    + ".action.ACTION_BROADCAST_PLAYER");
            registerReceiver(playerReceiver, filter);
        }
    }

    public String formatTime(int millis) {
        // Example: 125000 ms gives 125 s, 2 min and 5 s, padded to "02:05". Minutes are not
        // wrapped into hours, so 3725000 ms gives "62:05".
        int totalSecond = millis / 1000;
        int minutes = totalSecond / 60;
        int seconds = totalSecond % 60;

        String minuteStr = String.valueOf(minutes);
        String secondStr = String.valueOf(seconds);

        if (minuteStr.length() < 2) {
            minuteStr = "0" + minuteStr;
        }

        if (secondStr.length() < 2) {
            secondStr = "0" + secondStr;
        }

        return minuteStr + ":" + secondStr;
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        boolean result;
        // The back key is always consumed here and never reaches super.onKeyDown.
        if (key == KeyEvent.KEYCODE_BACK) {
            if (!doubleBackEnabled) {
                showExitDialog();
            } else {
                handleBackPress();
            }

            result = true;
        } else {
            result = super.onKeyDown(key, event);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // An expanded search view is collapsed first, so one back press leaves search instead of
        // leaving the screen.
        if (searchView != null && !searchView.isIconified()) {
            closeSearchView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * clearFilter true removes any color filter; false tints with filterColor using SRC_ATOP.
     */
    public void tintIcon(int viewId, int filterColor, int drawable, boolean clearFilter) {
        Drawable background = getResources().getDrawable(drawable);
        if (clearFilter) {
            // True drops any color filter; false tints with SRC_ATOP, which keeps the drawable's
            // alpha and replaces its color.
            background.clearColorFilter();
        } else {
            background.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
        }

        View tintedView = findViewById(viewId);
        // Buttons get the drawable as background and ImageViews as image; any other view, or a
        // missing id, is left unchanged.
        if (tintedView instanceof Button) {
            tintedView.setBackgroundDrawable(background);
        } else if (tintedView instanceof ImageView) {
            ((ImageView) tintedView).setImageDrawable(background);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views built from then on use it; mode 1
        // picks dark, 2 light, and any other value keeps the declared theme.
        if (useThemeFromPrefs) {
            if (WakeLockHelper.getThemeMode(this) == 1) {
                setTheme(R.style.AppCompatDark);
            } else if (WakeLockHelper.getThemeMode(this) == 2) {
                setTheme(R.style.AppCompatLight);
            }
        }

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        // Built after the fonts because it applies lightFont to the message text.
        createProgressDialog();
        int[] screenSize = ScreenUtil.getScreenSize(this);
        // Screen size is taken only from a two-element array, width then height; otherwise both
        // stay 0.
        if (screenSize != null && screenSize.length == 2) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }

        textColor = resolveThemeColor(android.R.attr.textColor);
        // A nonzero stored accent or primary color overrides the theme's colorAccent or
        // colorPrimary.
        if (WakeLockHelper.getAccentColor(this) != 0) {
            accentColor = WakeLockHelper.getAccentColor(this);
        } else {
            accentColor = resolveThemeColor(R.attr.colorAccent);
        }

        if (WakeLockHelper.getPrimaryColor(this) != 0) {
            primaryColor = WakeLockHelper.getPrimaryColor(this);
        } else {
            primaryColor = resolveThemeColor(R.attr.colorPrimary);
        }

        backgroundColor = resolveThemeColor(android.R.attr.windowBackground);
        random = new Random();
        // Playlist data comes from the shared MediaController instance that showPlaylistChooser
        // reads.
        playlistManager = MediaController.getInstance();
        if (useThemeFromPrefs) {
            applyActionBarColor();
        }
    }

    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.item_progress_bar);
        TextView content = (TextView) progressDialog.findViewById(R.id.tv_message);
        content.setTypeface(lightFont);
        // The dialog cannot be cancelled by touch; back-key events go to ActivityBackKeyListener.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new ActivityBackKeyListener(this));
    }

    private void handleBackPress() {
        // The first press, or a press more than 2000 ms after the last, shows a toast, stores the
        // time and increments the count. A press within 2000 ms once the count is at least 1 runs
        // onExitHook then finish. Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms
        // and 2500 ms reset the count to 0 and then set it to 1, so the second press starts a new
        // window.
        boolean shouldExit = true;

        if (backPressCount < 1) {
            shouldExit = false;
        } else {
            long sinceLastPress = System.currentTimeMillis() - lastBackPressTime;

            if (sinceLastPress > 2000L) {
                shouldExit = false;
                backPressCount = 0;
            }
        }

        if (shouldExit) {
            onExitHook();
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToastRes(R.string.info_press_again_to_exit);
            backPressCount++;
        }
    }

    @Override
    protected void onDestroy() {
        // After this, receiver broadcasts stop and addFragment and popFragment do nothing because
        // fragments is null.
        super.onDestroy();
        actionBarBackground = null;
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    void closeSearchView() {
        if (searchView != null && !searchView.isIconified()) {
            // Clears the query without submitting it, then collapses the view and hides the
            // keyboard.
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
            NetworkChecker.hideKeyboard(this, searchView);
        }
    }

    public void showLoading() {
        showMessage(R.string.info_loading);
    }

    /**
     * Empty here; runs just before finish when the two-press back exit completes.
     */
    public void onExitHook() {

    }

    public void setRingtone(Song song) {
        File file = new File(song.getPath());
        // Only an existing regular file is used. Its MediaStore row is found by path; with no row
        // a new one is inserted, otherwise the row is updated and its Uri is built from the id.
        // That Uri then becomes the default ringtone.
        if (file != null && file.isFile()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.TITLE, song.getTitle());
            values.put(Media.MIME_TYPE, "audio/*");
            values.put(Media.IS_RINGTONE, true);
            String id = queryAudioId(file.getAbsolutePath());
            Uri newUri;
            if (StringUtil.isEmpty(id)) {
                newUri = getContentResolver()
                        .insert(Media.getContentUriForPath(file.getAbsolutePath()), values);
            } else {
                getContentResolver().update(Media.EXTERNAL_CONTENT_URI,
                        values, Media._ID + " = ?", new String[]{id});
                newUri = Uri.parse(String.format(
                        "content://media/external/audio/media/%1$s", id));
            }
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            showToastRes(R.string.info_set_ringtone_successfully);
        }
    }

    public void setNotificationSound(Song song) {
        File file = new File(song.getPath());
        // Same steps as setRingtone, but the row is flagged as a notification sound and set as the
        // default notification sound.
        if (file != null && file.isFile()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.TITLE, song.getTitle());
            values.put(Media.MIME_TYPE, "audio/*");
            values.put(Media.IS_NOTIFICATION, true);
            String id = queryAudioId(file.getAbsolutePath());
            Uri newUri;
            if (StringUtil.isEmpty(id)) {
                newUri = getContentResolver()
                        .insert(Media.getContentUriForPath(file.getAbsolutePath()), values);
            } else {
                getContentResolver().update(Media.EXTERNAL_CONTENT_URI,
                        values, Media._ID + " = ?", new String[]{id});
                newUri = Uri.parse(String.format(
                        "content://media/external/audio/media/%1$s", id));
            }
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
            showToastRes(R.string.info_set_notification_successfully);
        }
    }

    public void showMessage(int messageResId) {
        showProgress(getString(messageResId));
    }

    public void showProgress(String message) {
        // The same dialog is reused: each call replaces the message and shows it only if hidden,
        // so repeated calls just update the text.
        if (progressDialog != null) {
            TextView messageContent = (TextView) progressDialog.findViewById(R.id.tv_message);
            messageContent.setText(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private String queryAudioId(String file) {
        // Returns the _ID of the first external-audio row whose DATA equals the path, or null when
        // the path is null, nothing matches or the query throws; the cursor is closed by
        // try-with-resources.
        String result = null;
        try {
            if (file != null) {
                String[] projection = {Media._ID};
                String[] selectionArgs = {file};
                String selection = Media.DATA + " = ?";
                try (Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(projection[0]);
                        result = cursor.getString(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void shareFile(String filePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        // The file is shared as a file-scheme Uri under the generic audio type, through a chooser
        // titled with the share string.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

}

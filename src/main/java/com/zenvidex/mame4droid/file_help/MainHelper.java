/*
 * Groups the emulator screen's actions that are not part of the game itself: locating and creating
 * the install folder, showing help and settings, opening the web page and restarting the app. It
 * holds the MAME4droid activity and a DialogHelper. The message dialogs work in two steps: the
 * text is first set on the DialogHelper, then the activity's showDialog opens that dialog by id,
 * so the text must be set first. The settings list either opens the file explorer dialog or turns
 * on control customization.
 */
package com.zenvidex.mame4droid.file_help;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.MainActivity;
import com.zenvidex.mame4droid.R;
import com.zenvidex.mame4droid.file_input.ControlCustomizer;

import java.io.File;

/**
 * The install folder, help, settings, web page and restart of the emulator screen.
 */
public class MainHelper {

    protected MAME4droid activity;
    protected DialogHelper dialogs;

    public MainHelper(MAME4droid activity, DialogHelper dialogs) {
        this.activity = activity;
        this.dialogs = dialogs;
    }

    /**
     * The install folder on external storage, where ContainerOfGames.romsChecker looks.
     */
    public String getInstallDirectory() {
        // The result is the primary external storage root, then a slash, then MainActivity.FOLDER,
        // with no trailing slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MainActivity.FOLDER;
    }

    /**
     * Makes dir with roms/ inside. When that fails it shows the error dialog and returns false.
     */
    public boolean ensureInstallationDIR(String dir) {
        File roms = new File(dir, "roms");
        // isDirectory is checked first so an existing folder passes without calling mkdirs. mkdirs
        // also creates dir itself when it is missing. A plain file sitting where dir should be
        // makes mkdirs return false, which leads to the error dialog.
        if (roms.isDirectory() || roms.mkdirs())
            return true;
        // The text is set before showDialog so the error dialog shows it.
        dialogs.setErrorMsg("The folder " + roms.getPath() + " can't be created. Check the storage, then restart.");
        activity.showDialog(DialogHelper.DIALOG_ERROR_WRITING);
        return false;
    }

    public void showHelp() {
        dialogs.setInfoMsg("Put each game's ROM zip in the ROMs folder (Settings), then tap the game in the list. "
                + "Use the on-screen keys or the menu's keys to play, and Options to load or save a state.");
        activity.showDialog(DialogHelper.DIALOG_INFO);
    }

    public void showSettings() {
        CharSequence[] items = {"ROMs folder", "Customize controls"};
        new AlertDialog.Builder(activity).setTitle("Settings").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The index follows the order of items: 0 is "ROMs folder" and 1 is "Customize
                // controls".
                if (item == 0) {
                    activity.showDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
                } else {
                    // DIALOG_FINISH_CUSTOM_LAYOUT's buttons undo these three steps.
                    ControlCustomizer.setEnabled(true);
                    // While the flag is set, InputView's touch listener drags the on-screen keys
                    // instead of letting a tap press them.
                    activity.getViewEmulator().setVisibility(View.INVISIBLE);
                    Emulator.pause();
                }
            }
        }).show();
    }

    public void showWeb() {
        // ACTION_VIEW on the parsed URL lets the system pick an app that can show the page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.web_url))));
    }

    /**
     * Starts the app again at its launcher activity and closes this screen.
     */
    public void restartApp() {
        // getLaunchIntentForPackage gives the intent of the app's launcher activity. CLEAR_TASK
        // together with NEW_TASK empties the current task before that activity starts, and finish
        // then closes this screen as well.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }
}

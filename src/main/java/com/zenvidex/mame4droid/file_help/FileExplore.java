/*
 * Keeps the folder being browsed in path, starting at external storage, and builds a new
 * AlertDialog for that folder on every create call. Navigating changes path and then removes and
 * shows DIALOG_LOAD_FILE_EXPLORER again, so DialogHelper calls create for the new folder. path
 * belongs to this instance, so reopening the explorer starts in the folder where the last browse
 * ended.
 */
package com.zenvidex.mame4droid.file_help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.zenvidex.mame4droid.MAME4droid;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The folder explorer that chooses the ROMs folder (DIALOG_LOAD_FILE_EXPLORER).
 */
public class FileExplore {

    protected MAME4droid activity;
    protected File path = Environment.getExternalStorageDirectory();

    public FileExplore(MAME4droid activity) {
        this.activity = activity;
    }

    /**
     * Lists ".." and the sub-folders of the current folder. A tap shows that folder's list; the
     * button takes the current folder as the ROMs folder, which is used after a restart.
     */
    public Dialog create() {
        final ArrayList<String> names = new ArrayList<String>();
        // listFiles gives null when the folder can't be read, which leaves only the ".." entry.
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory())
                    names.add(file.getName());
            }
        }
        Collections.sort(names);
        // ".." is inserted after sorting, so it always stays at index 0, which the click handler
        // treats as going up.
        names.add(0, "..");
        return new AlertDialog.Builder(activity)
                .setTitle(path.getPath())
                .setItems(names.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // At the root getParentFile is null, so ".." leaves path unchanged.
                        File parent = path.getParentFile();
                        if (item > 0)
                            path = new File(path, names.get(item));
                        else if (parent != null)
                            path = parent;
                        activity.removeDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
                        activity.showDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
                    }
                })
                .setPositiveButton("Use this folder", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DialogHelper.savedDialog = DialogHelper.DIALOG_NONE;
                        // Only the path string is stored, and the restart dialog follows. Its
                        // Dismiss button calls MainHelper.restartApp.
                        activity.prefsHelper().setROMsDIR(path.getPath());
                        activity.removeDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
                        activity.showDialog(DialogHelper.DIALOG_EMU_RESTART);
                    }
                })
                .create();
    }
}

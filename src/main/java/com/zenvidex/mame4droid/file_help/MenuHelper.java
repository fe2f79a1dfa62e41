/*
 * Inflates the options menu from R.menu.menu and routes each chosen item by its id. Options and
 * quit open DialogHelper dialogs, and quit game behaves differently depending on whether the
 * emulator is running and whether its own menus are open. The virtual key items pass bit masks to
 * the activity's InputView. Every known id returns true, which tells the activity the item has
 * been handled.
 */
package com.zenvidex.mame4droid.file_help;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.R;

/**
 * Options menu for the MAME4droid activity. Each item opens a dialog or sends a virtual key.
 */
public class MenuHelper {

    protected MAME4droid activity = null;

    public MenuHelper(MAME4droid activity) {
        this.activity = activity;
    }

    public boolean createOptionsMenu(Menu menu) {
        MenuInflater inflater = activity.getMenuInflater();
        // The items come from the XML menu resource and are added to the menu the activity passes
        // in.
        inflater.inflate(R.menu.menu, menu);

        // Returning true makes the activity show the inflated menu.
        return true;
    }

    public boolean optionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_options_option:
                activity.showDialog(DialogHelper.DIALOG_OPTIONS);
                return true;
            case R.id.menu_quit_option:
                activity.showDialog(DialogHelper.DIALOG_EXIT);
                return true;
            // In the emulator's own menus, the quit item sets and clears the value directly
            // without asking. Outside the emulator the item does nothing but still counts as
            // handled.
            case R.id.menu_quit_game_option:
                if (Emulator.insideEmulator()) {
                    if (!Emulator.insideMenus())
                        activity.showDialog(DialogHelper.DIALOG_EXIT_GAME);
                    else {
                        // Value 2 is set to 1, the calling thread sleeps for 100 ms, and then
                        // value 2 is set back to 0. The 1 is therefore held for a short pulse and
                        // not left set.
                        Emulator.setValue(2, 1);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        Emulator.setValue(2, 0);
                    }
                }
                return true;
            // Each key passes a different power of two: A 4096 (1<<12), B 8192, X 16384, Y 32768
            // (1<<15), MENU 256 (1<<8), SELECT 512 (1<<9).
            case R.id.vkey_A:
                // These masks are the same ones InputView.BITS gives its buttons, so a menu key
                // and the matching on-screen button send the same value to the core.
                activity.getInputView().handleVirtualKey(
                        4096);
                return true;
            case R.id.vkey_B:
                activity.getInputView().handleVirtualKey(
                        8192);
                return true;
            case R.id.vkey_X:
                activity.getInputView().handleVirtualKey(
                        16384);
                return true;
            case R.id.vkey_Y:
                activity.getInputView().handleVirtualKey(
                        32768);
                return true;
            case R.id.vkey_MENU:
                activity.getInputView().handleVirtualKey(
                        256);
                return true;
            case R.id.vkey_SELECT:
                activity.getInputView().handleVirtualKey(
                        512);
                return true;

        }
        // Returning false leaves unknown items to the caller.
        return false;
    }

    /**
     * Always true, so the menu is shown as inflated with no changes.
     */
    public boolean prepareOptionsMenu(Menu menu) {
        return true;
    }

}

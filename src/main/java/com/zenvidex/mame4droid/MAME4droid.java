/*
 * Hosts one game. onCreate creates the helpers, reads the game and its ROM name from the intent,
 * and starts the emulator, either directly or through DIALOG_ROMs_DIR when no ROMs folder is
 * stored. The helpers reach each other, the views and the preferences through the accessor methods
 * here. Every menu and dialog callback of the activity is passed to MenuHelper or DialogHelper,
 * and Back always goes through a dialog instead of closing the screen.
 */
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenvidex.mame4droid.file_help.DialogHelper;
import com.zenvidex.mame4droid.file_help.FileExplore;
import com.zenvidex.mame4droid.file_help.MainHelper;
import com.zenvidex.mame4droid.file_help.MenuHelper;
import com.zenvidex.mame4droid.file_help.Netplay;
import com.zenvidex.mame4droid.file_help.PrefsHelper;
import com.zenvidex.mame4droid.file_input.ControlCustomizer;
import com.zenvidex.mame4droid.file_input.InputView;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

/**
 * The emulator screen for the game in the intent. Its menu is MenuHelper's, its dialogs are
 * DialogHelper's.
 */
public class MAME4droid extends Activity {

    protected DialogHelper dialogHelper;
    protected MenuHelper menuHelper;
    protected MainHelper mainHelper;
    protected PrefsHelper prefsHelper;
    protected FileExplore fileExplore;
    protected Netplay netplay;
    protected InputView controls;
    protected TextView emulatorView;
    protected String rom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emulator);
        emulatorView = findViewById(R.id.emulatorView);
        controls = findViewById(R.id.controls);
        // DialogHelper is created before MainHelper because MainHelper takes it. All helpers exist
        // before the code below reads preferences or shows a dialog.
        dialogHelper = new DialogHelper(this);
        menuHelper = new MenuHelper(this);
        mainHelper = new MainHelper(this, dialogHelper);
        prefsHelper = new PrefsHelper(this);
        fileExplore = new FileExplore(this);
        netplay = new Netplay(this);

        // Both extras are put by MainActivity.onGameClick_adapter. getParcelableExtra needs
        // ContainerOfGames to be Parcelable.
        ContainerOfGames game = getIntent().getParcelableExtra(MainActivity.GAME);
        rom = getIntent().getStringExtra(MainActivity.ROM);
        emulatorView.setText(game.getGameName());
        // The flag is written before the dialog is shown, so the thanks text appears on the first
        // launch only, even if the dialog is never closed.
        if (!prefsHelper.isThanksShown()) {
            prefsHelper.setThanksShown();
            showDialog(DialogHelper.DIALOG_THANKS);
        }
        // Null means no folder was ever chosen. DIALOG_ROMs_DIR then stores "" and starts the
        // emulator itself if the install folder can be ensured.
        if (prefsHelper.getROMsDIR() == null)
            showDialog(DialogHelper.DIALOG_ROMs_DIR);
        else
            functionStartEmulator();
    }

    /**
     * Starts the game in the chosen ROMs folder; "" stands for the install folder's roms/.
     */
    public void functionStartEmulator() {
        String dir = prefsHelper.getROMsDIR();
        // With an install directory of /data/app, "" gives /data/app/roms, while a stored path
        // such as /sdcard/games is used as it is.
        Emulator.emulate(dir.isEmpty() ? mainHelper.getInstallDirectory() + "/roms" : dir, rom);
    }

    public MainHelper mainHelper() {
        return mainHelper;
    }

    public PrefsHelper prefsHelper() {
        return prefsHelper;
    }

    public FileExplore fileExplore() {
        return fileExplore;
    }

    public Netplay getNetplay() {
        return netplay;
    }

    public InputView getInputView() {
        return controls;
    }

    /**
     * Returns the same InputView as getInputView, typed as View for callers that only redraw it.
     */
    public View getImageViewContents() {
        return controls;
    }

    public View getViewEmulator() {
        return emulatorView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.createOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that MenuHelper leaves unhandled fall back to the Activity default.
        return menuHelper.optionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return menuHelper.prepareOptionsMenu(menu);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return dialogHelper.showDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        dialogHelper.prepareDialog(id, dialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pending save-layout question is dropped here; DialogHelper.removeDialogs leaves
        // every other dialog as it is.
        dialogHelper.removeDialogs();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. While the layout editor is on, it asks whether to
        // save the layout. Otherwise it opens the fullscreen menu, whose Exit item leads to the
        // exit dialogs.
        showDialog(ControlCustomizer.isEnabled() ? DialogHelper.DIALOG_FINISH_CUSTOM_LAYOUT : DialogHelper.DIALOG_FULLSCREEN);
    }
}

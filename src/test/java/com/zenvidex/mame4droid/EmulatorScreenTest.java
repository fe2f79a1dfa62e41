/*
 * Robolectric tests of the MAME4droid screen covering its menus, option lists, quit dialogs,
 * thanks dialog, install folder error, ROMs folder choice, control customization and netplay. The
 * helpers start the activity with a Pac-Man intent, run the main looper so posted dialogs appear,
 * and read or click the latest AlertDialog. EmulatorCore reports what the core received: the last
 * key, whether it is paused, the running game and stored values. Static state such as the
 * ControlCustomizer flag, DialogHelper.savedDialog and the emulator values outlives a single test,
 * so @Before resets it.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvidex.mame4droid.file_help.DialogHelper;
import com.zenvidex.mame4droid.file_input.ControlCustomizer;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmulatorScreenTest {

    static String roms() {
        // This is the roms path the tests expect inside the install folder. The error message and
        // the running game path are compared against it.
        return Environment.getExternalStorageDirectory() + "/kingofArcades/roms";
    }

    @Before
    public void stopTheCore() {
        // This is the same 1-then-0 pulse of value 2 that the quit game item uses inside the
        // emulator's menus. It ends a game an earlier test may have left running, and the resume
        // call clears any pause.
        Emulator.setValue(2, 1);
        Emulator.setValue(2, 0);
        Emulator.resume();
        ControlCustomizer.setEnabled(false);
        // savedDialog is static, so a dialog id left by an earlier test would carry over without
        // this reset.
        DialogHelper.savedDialog = DialogHelper.DIALOG_NONE;
    }

    static MAME4droid start() {
        ContainerOfGames game = new ContainerOfGames();
        game.setGameName("Pac-Man");
        // The ROM extra "pacman" turns into pacman.zip inside the ROMs folder, as the test of the
        // first start checks.
        Intent intent = new Intent().putExtra(MainActivity.GAME, game).putExtra(MainActivity.ROM, "pacman");
        return Robolectric.buildActivity(MAME4droid.class, intent).setup().get();
    }

    /** Starts the screen past the thanks dialog of the first start. */
    static MAME4droid started() {
        // The first start stores that the thanks dialog was shown. The preferences last through
        // the test, so the second start opens with no thanks dialog.
        start();
        return start();
    }

    static AlertDialog dialog() {
        // Idling runs the work posted to the main thread, so a dialog that was just requested
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static List<CharSequence> items(AlertDialog dialog) {
        return Arrays.asList(shadowOf(dialog).getItems());
    }

    static void choose(AlertDialog dialog, String item) {
        shadowOf(dialog).clickOnItem(items(dialog).indexOf(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // The helper sends down at (10,10), then move and up offset by dx and dy. While
        // customizing, the key therefore ends up moved by exactly dx and dy from where it started.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }

    @Test
    public void menuKeysReachTheCoreAndQuitGameLeavesItsMenu() {
        MAME4droid activity = started();
        // MENU is left out of this loop because it toggles the emulator's menus; that behaviour is
        // checked next.
        int[] keys = {R.id.vkey_A, R.id.vkey_B, R.id.vkey_X, R.id.vkey_Y, R.id.vkey_SELECT};
        int[] bits = {4096, 8192, 16384, 32768, 512};
        for (int i = 0; i < keys.length; i++) {
            shadowOf(activity).clickMenuItem(keys[i]);
            assertEquals(bits[i], EmulatorCore.lastPressed());
        }
        // The first MENU press opens the menus and the second closes them, so insideMenus is false
        // here. The third press opens them again.
        shadowOf(activity).clickMenuItem(R.id.vkey_MENU);
        shadowOf(activity).clickMenuItem(R.id.vkey_MENU);
        assertFalse(Emulator.insideMenus());
        shadowOf(activity).clickMenuItem(R.id.vkey_MENU);
        assertTrue(Emulator.insideMenus());
        // The emulator's menus are open, so quit game pulses value 2 without asking, and the
        // emulator is left.
        shadowOf(activity).clickMenuItem(R.id.menu_quit_game_option);
        assertFalse(Emulator.insideEmulator());
        shadowOf(activity).clickMenuItem(R.id.menu_options_option);
        assertEquals(List.of("Help", "Settings", "Netplay"), items(dialog()));
    }

    /** What a list item led to: the state it loaded or saved, or the dialog it opened. */
    static String shown() {
        // Load State and Save State set values 18 and 17 to 1. They are cleared before each item
        // so an earlier item's 1 does not count.
        if (EmulatorCore.getValue(18) == 1)
            return "Load State";
        if (EmulatorCore.getValue(17) == 1)
            return "Save State";
        CharSequence title = shadowOf(dialog()).getTitle();
        // List dialogs are identified by their title, and message dialogs by their message.
        return title != null && title.length() > 0 ? title.toString() : message(dialog());
    }

    @Test
    public void everyItemOfTheOptionsAndFullscreenListsInsideAndOutsideAGame() {
        MAME4droid activity = started();
        for (String exit : new String[]{"Are you sure you want to exit payla?", "Are you sure you want to exit?"}) {
            for (int list : new int[]{DialogHelper.DIALOG_OPTIONS, DialogHelper.DIALOG_FULLSCREEN}) {
                activity.showDialog(list);
                for (CharSequence item : items(dialog())) {
                    Emulator.setValue(17, 0);
                    Emulator.setValue(18, 0);
                    // The list is reopened for each item because choosing an item closes it; each
                    // opening pauses the core.
                    activity.showDialog(list);
                    assertTrue(EmulatorCore.isPaused());
                    choose(dialog(), item.toString());
                    // Exit's expected text depends on the pass. Help is matched on the start of
                    // MainHelper.showHelp's text.
                    String expected = item.equals("Exit") ? exit : item.equals("Help") ? "Put each game's ROM zip" : item.toString();
                    assertTrue(item + " showed " + shown(), shown().startsWith(expected));
                }
            }
            Emulator.setValue(2, 1);
        }
    }

    @Test
    public void quitAndExitGameAskAndYesLeaveWhileNoResumes() {
        MAME4droid activity = started();
        shadowOf(activity).clickMenuItem(R.id.menu_quit_option);
        assertTrue(EmulatorCore.isPaused());
        // The negative button is No; it resumes the game and keeps the screen open.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(EmulatorCore.isPaused());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.menu_quit_option);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Quit game shows its dialog here because the emulator's menus are closed; Yes leaves the
        // emulator.
        shadowOf(activity).clickMenuItem(R.id.menu_quit_game_option);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(Emulator.insideEmulator());
    }

    @Test
    public void thanksOnlyOnTheFirstStartAndItsOkOpensTheWebPage() {
        MAME4droid first = start();
        assertTrue(message(dialog()).startsWith("I am releasing everything for free"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The thanks OK button starts the same ACTION_VIEW intent for R.string.web_url that
        // MainHelper.showWeb builds.
        Intent web = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(first.getString(R.string.web_url), web.getDataString());
        // Resetting clears the latest dialog, so the null below shows the second start opened
        // none.
        ShadowAlertDialog.reset();
        start();
        assertNull(dialog());
    }

    @Test
    public void anInstallFolderThatCantBeWrittenGivesTheErrorDialogWhoseOkRestarts() throws Exception {
        // A plain file where the install folder should be makes creating roms/ fail. The game is
        // not started, and the error dialog's OK restarts the app at MainActivity.
        new File(Environment.getExternalStorageDirectory(), "kingofArcades").createNewFile();
        MAME4droid activity = start();
        assertTrue(message(dialog()).startsWith("The folder " + roms() + " can't be created."));
        assertFalse(Emulator.insideEmulator());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstStartMakesTheRomsFolderAndStartsTheGameFromIt() {
        MAME4droid activity = start();
        assertTrue(new File(roms()).isDirectory());
        // With no ROMs folder chosen, the game runs from the install folder's roms/. Once "/games"
        // is stored, the next start uses that folder instead.
        assertEquals(roms() + "/pacman.zip", EmulatorCore.runningGame());
        activity.prefsHelper().setROMsDIR("/games");
        start();
        assertEquals("/games/pacman.zip", EmulatorCore.runningGame());
    }

    @Test
    public void theExplorerChoosesTheRomsFolderAndAsksForARestart() {
        // The folders are made before the screen starts so the explorer can list them.
        new File(Environment.getExternalStorageDirectory(), "games/arcade").mkdirs();
        MAME4droid activity = started();
        activity.mainHelper().showSettings();
        choose(dialog(), "ROMs folder");
        choose(dialog(), "games");
        // Inside a folder the explorer lists ".." first, then the subfolders.
        assertEquals(List.of("..", "arcade"), items(dialog()));
        choose(dialog(), "arcade");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Environment.getExternalStorageDirectory() + "/games/arcade", activity.prefsHelper().getROMsDIR());
        assertEquals("MAME4droid needs to restart for the changes to take effect.", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlsPressTheirKeyAndAMovedControlIsKeptOnYesAndPutBackOnNo() {
        MAME4droid activity = started();
        // Child 1 is the B key because InputView adds its buttons in KEYS order.
        View keyB = ((ViewGroup) activity.getImageViewContents()).getChildAt(1);
        keyB.performClick();
        assertEquals(8192, EmulatorCore.lastPressed());
        activity.mainHelper().showSettings();
        choose(dialog(), "Customize controls");
        assertEquals(View.INVISIBLE, activity.getViewEmulator().getVisibility());
        assertTrue(EmulatorCore.isPaused());
        drag(keyB, 50, 30);
        // Back while customizing opens the finish dialog. Yes saves the layout, shows the emulator
        // view again and resumes the core.
        activity.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.getViewEmulator().getVisibility());
        assertFalse(EmulatorCore.isPaused());

        // A new start builds a new InputView, and its ControlCustomizer applies the saved 50,30.
        View keptB = ((ViewGroup) start().getImageViewContents()).getChildAt(1);
        assertEquals(50f, keptB.getTranslationX(), 0.01);
        assertEquals(30f, keptB.getTranslationY(), 0.01);
        activity.mainHelper().showSettings();
        choose(dialog(), "Customize controls");
        // Dragging from 50,30 by 100,100 moves the key to 150,130. No puts it back at the saved
        // 50,30.
        drag(keyB, 100, 100);
        activity.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(50f, keyB.getTranslationX(), 0.01);
        // The drags were consumed while customizing, so they pressed no key and the last one is
        // still B.
        assertEquals(8192, EmulatorCore.lastPressed());
    }

    @Test
    public void netplayHostsJoinsAndRefusesAnEmptyAddress() {
        MAME4droid activity = started();
        // Back opens a list that holds a Netplay item.
        activity.onBackPressed();
        choose(dialog(), "Netplay");
        // The positive button is Host, which connects with a null address.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("A player joined", ShadowToast.getTextOfLatestToast());
        activity.getNetplay().showDialog();
        // The negative button is Join. With an empty field it only shows the toast and does not
        // connect.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Type the address of the game to join", ShadowToast.getTextOfLatestToast());
        activity.getNetplay().showDialog();
        AlertDialog join = dialog();
        ((EditText) join.findViewById(android.R.id.custom).findFocus()).setText("localhost");
        press(join, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Joined localhost", ShadowToast.getTextOfLatestToast());
        // The join callback resumed the core.
        assertFalse(EmulatorCore.isPaused());
    }
}

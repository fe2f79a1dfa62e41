/*
 * Creates and prepares every dialog of the emulator activity by id, through the Activity dialog
 * calls. onCreateDialog reaches showDialog once per id until removeDialog drops that id.
 * onPrepareDialog reaches prepareDialog before every show. prepareDialog pauses the emulator for
 * most ids and records the id in savedDialog. The button and cancel handlers clear savedDialog,
 * resume the emulator where it was paused, and remove the dialog, so the next show builds it again
 * with the current state. The error and info texts must be stored through the static setters
 * beforehand.
 */
package com.zenvidex.mame4droid.file_help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.file_input.ControlCustomizer;

/**
 * Builds and prepares the activity's dialogs by id. errorMsg, infoMsg and savedDialog are static,
 * so every instance shares them.
 */
public class DialogHelper {

    /**
     * Read only in prepareDialog, and null until setErrorMsg has run.
     */
    protected static String errorMsg;

    protected static String infoMsg;

    /**
     * These ids go to Activity.showDialog and come back to showDialog and prepareDialog. They only
     * need to be distinct from each other.
     */
    public static final int DIALOG_EXIT = 1;

    public static final int DIALOG_ERROR_WRITING = 2;

    public static final int DIALOG_INFO = 3;

    public static final int DIALOG_EXIT_GAME = 4;

    public static final int DIALOG_OPTIONS = 5;

    public static final int DIALOG_THANKS = 6;

    public static final int DIALOG_FULLSCREEN = 7;

    public static final int DIALOG_LOAD_FILE_EXPLORER = 8;

    public static final int DIALOG_ROMs_DIR = 9;

    public static final int DIALOG_FINISH_CUSTOM_LAYOUT = 10;

    public static final int DIALOG_EMU_RESTART = 11;

    /**
     * Never passed as a real dialog; it only marks that no dialog is recorded.
     */
    public static final int DIALOG_NONE = -1;

    /**
     * Id of the dialog most recently prepared, or DIALOG_NONE. Dialog handlers reset it when they
     * close.
     */
    public static int savedDialog = DIALOG_NONE;

    /**
     * Every handler uses it to reach the helpers, the views, and showDialog and removeDialog.
     */
    protected MAME4droid activity = null;

    public DialogHelper(MAME4droid activity) {
        this.activity = activity;
    }

    /**
     * This only stores the text. prepareDialog applies it, so call this before the dialog is
     * shown.
     */
    public void setErrorMsg(String errorMsg) {
        DialogHelper.errorMsg = errorMsg;
    }

    public void setInfoMsg(String infoMsg) {
        DialogHelper.infoMsg = infoMsg;
    }

    @SuppressWarnings("deprecation")
    public Dialog showDialog(int id) {

        // Stays null for an id with no case below, and for DIALOG_ROMs_DIR.
        Dialog dialog = null;

        // The file explorer builds its own dialog, so this returns before an AlertDialog builder
        // is created.
        if (id == DIALOG_LOAD_FILE_EXPLORER) {
            // FileExplore lists the folder it holds at this moment. Each navigation removes and
            // shows this id again, so the list is rebuilt for the new folder.
            return activity.fileExplore().create();
        }

        // One builder per call, so no settings carry over between dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        switch (id) {

            case DIALOG_OPTIONS:
            case DIALOG_FULLSCREEN:
                // The four lists differ only in the leading Exit and the two State entries. The
                // index arithmetic in the handler below relies on this exact order.
                CharSequence[] bmenu = {"Load State", "Save State", "Help", "Settings", "Netplay"};
                CharSequence[] bmenu2 = {"Help", "Settings", "Netplay"};
                CharSequence[] bmenu3 = {"Exit", "Load State", "Save State", "Help", "Settings", "Netplay"};
                CharSequence[] bmenu4 = {"Exit", "Help", "Settings", "Netplay"};

                // optionsIdx is 0 for fullscreen, whose menus start with "Exit", and 1 for
                // options. exitIdx is 2 outside the emulator, where the two State entries are
                // missing.
                final int optionsIdx = id == DIALOG_FULLSCREEN ? 0 : 1;
                final int exitIdx = ((!Emulator.insideEmulator()) ? 2 : 0);

                if (optionsIdx == 1)
                    builder.setTitle("Choose an option from the menu.");
                builder.setCancelable(true);
                // The list is chosen when the dialog is built. Because every click and cancel
                // removes the dialog, the next show checks insideEmulator again.
                builder.setItems(Emulator.insideEmulator() ? (id == DIALOG_OPTIONS ? bmenu : bmenu3) : (id == DIALOG_OPTIONS ? bmenu2 : bmenu4), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        // Each item index is shifted by optionsIdx and exitIdx to fit whichever of
                        // the four menus is shown. For options outside the emulator (optionsIdx=1,
                        // exitIdx=2), Help is 3-1-2=0 and Netplay is 5-1-2=2. For fullscreen inside
                        // the emulator (optionsIdx=0, exitIdx=0), Exit is 0 and Netplay is 5.
                        if (item == (0) && optionsIdx == 0) {
                            // Inside the core's menus, Exit goes straight to the core without a
                            // question. Otherwise one of the two exit dialogs asks first:
                            // DIALOG_EXIT when no game runs, DIALOG_EXIT_GAME during a game.
                            if (Emulator.insideMenus()) {
                                // The value is set, held for 100 ms while the emulator runs, then
                                // cleared. The sleep blocks the thread that handles the click.
                                Emulator.setValue(2, 1);
                                Emulator.resume();
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                                Emulator.setValue(2, 0);
                            } else if (!Emulator.insideEmulator()) {
                                activity.showDialog(DIALOG_EXIT);
                            } else {
                                activity.showDialog(DIALOG_EXIT_GAME);
                            }
                        } else if (item == (1 - optionsIdx) && exitIdx == 0) {
                            // The State branches need exitIdx 0, so they can't match in the two
                            // shorter menus. Load and Save resume the emulator that prepareDialog
                            // paused, while Help, Settings and Netplay leave it paused.
                            Emulator.setValue(18, 1);
                            Emulator.resume();
                        } else if (item == (2 - optionsIdx) && exitIdx == 0) {
                            Emulator.setValue(17, 1);
                            Emulator.resume();
                        } else if (item == (3 - optionsIdx - exitIdx)) {
                            activity.mainHelper().showHelp();
                        } else if (item == (4 - optionsIdx - exitIdx)) {
                            activity.mainHelper().showSettings();
                        } else if (item == (5 - optionsIdx - exitIdx))
                            activity.getNetplay().showDialog();

                        // Both ids are removed because the same builder serves DIALOG_OPTIONS and
                        // DIALOG_FULLSCREEN.
                        savedDialog = DIALOG_NONE;
                        activity.removeDialog(DIALOG_OPTIONS);
                        activity.removeDialog(DIALOG_FULLSCREEN);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        savedDialog = DIALOG_NONE;
                        // Resumes the emulator that prepareDialog paused before this dialog was
                        // shown.
                        Emulator.resume();
                        // optionsIdx records which of the two ids this dialog was built for, so
                        // only that id is removed on cancel.
                        if (optionsIdx != 0)
                            activity.removeDialog(DIALOG_OPTIONS);
                        else
                            activity.removeDialog(DIALOG_FULLSCREEN);
                    }
                });
                dialog = builder.create();
                break;
            case DIALOG_THANKS:
                // The dialog cannot be cancelled, so OK is the only way out; OK clears savedDialog
                // and then calls MainHelper.showWeb.
                builder.setMessage("I am releasing everything for free, in keeping with the licensing MAME terms, " +
                                "which is free for non-commercial use only. This is strictly something I made because I wanted to play with " +
                                "it and have the skills to make it so. That said, if you are thinking on ways to support my development I " +
                                "suggest you to check my support page of other free works for the community.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {

                                savedDialog = DIALOG_NONE;
                                activity.mainHelper().showWeb();
                                activity.removeDialog(DIALOG_THANKS);
                            }
                        });
                dialog = builder.create();
                break;

            case DIALOG_ERROR_WRITING:
                builder.setMessage("Error")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                savedDialog = DIALOG_NONE;
                                // Removed before the restart, so a later error builds a fresh
                                // dialog.
                                activity.removeDialog(DIALOG_ERROR_WRITING);
                                // The dialog cannot be cancelled, so OK is the only way out, and
                                // it restarts the app.
                                activity.mainHelper().restartApp();
                            }
                        });
                dialog = builder.create();
                break;
            case DIALOG_INFO:
                // prepareDialog replaces this text with infoMsg and pauses the emulator. OK
                // resumes it.
                builder.setMessage("Info")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                savedDialog = DIALOG_NONE;
                                Emulator.resume();
                                activity.removeDialog(DIALOG_INFO);
                            }
                        });
                dialog = builder.create();
                break;
            case DIALOG_EXIT:
                // Yes leaves the emulator screen for the game list; No resumes the emulator that
                // prepareDialog paused.
                builder.setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // finish closes only this activity, so the game list that started
                                // it comes back.
                                savedDialog = DIALOG_NONE;
                                activity.removeDialog(DIALOG_EXIT);
                                activity.finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Emulator.resume();
                                savedDialog = DIALOG_NONE;
                                activity.removeDialog(DIALOG_EXIT);
                            }
                        });
                dialog = builder.create();
                break;
            case DIALOG_EXIT_GAME:
                // Both buttons resume the emulator that prepareDialog paused. Only Yes also sets,
                // holds and clears the value.
                builder.setMessage("Are you sure you want to exit payla?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                savedDialog = DIALOG_NONE;
                                Emulator.resume();
                                // Resume comes first, so the core runs during the 100 ms in which
                                // the value is 1.
                                Emulator.setValue(2, 1);
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Emulator.setValue(2, 0);
                                activity.removeDialog(DIALOG_EXIT_GAME);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Emulator.resume();
                                savedDialog = DIALOG_NONE;
                                activity.removeDialog(DIALOG_EXIT_GAME);
                            }
                        });
                dialog = builder.create();
                break;
            case DIALOG_ROMs_DIR:
                // No dialog is built here, so the result is null whether or not the emulator is
                // started.
                if (activity.mainHelper().ensureInstallationDIR(
                        activity.mainHelper().getInstallDirectory())) {
                    // Stored before starting, because functionStartEmulator reads the folder from
                    // the preferences.
                    activity.prefsHelper().setROMsDIR("");
                    activity.functionStartEmulator();
                }
                break;
            case DIALOG_FINISH_CUSTOM_LAYOUT:
                builder.setMessage("Do you want to save changes?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                savedDialog = DIALOG_NONE;
                                activity.removeDialog(DIALOG_FINISH_CUSTOM_LAYOUT);
                                // Yes and No differ only in saving or discarding the layout. Both
                                // disable ControlCustomizer, show and focus the emulator view, and
                                // resume the emulator.
                                ControlCustomizer.setEnabled(false);
                                activity.getInputView().getControlCustomizer()
                                        .saveDefinedControlLayout();
                                activity.getViewEmulator().setVisibility(View.VISIBLE);
                                activity.getViewEmulator().requestFocus();
                                Emulator.resume();

                                // The controls view is redrawn last, after the layout has been
                                // saved or discarded and the emulator view is back.
                                activity.getImageViewContents().invalidate();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                savedDialog = DIALOG_NONE;
                                activity.removeDialog(DIALOG_FINISH_CUSTOM_LAYOUT);
                                ControlCustomizer.setEnabled(false);
                                activity.getInputView().getControlCustomizer()
                                        .discardDefinedControlLayout();
                                activity.getViewEmulator().setVisibility(View.VISIBLE);
                                activity.getViewEmulator().requestFocus();
                                Emulator.resume();

                                activity.getImageViewContents().invalidate();
                            }
                        });

                dialog = builder.create();
                break;
            case DIALOG_EMU_RESTART:
                // Shown after a new ROMs folder is chosen. The only button restarts the app, so
                // the setting takes effect.
                builder.setTitle("Restart needed!")
                        .setMessage("MAME4droid needs to restart for the changes to take effect.")
                        .setCancelable(false)
                        .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // savedDialog is not reset because the app restarts.
                                activity.mainHelper().restartApp();
                            }
                        });
                dialog = builder.create();
                break;
        }

        return dialog;
    }

    /**
     * Runs before each show. It copies the static messages into the dialog, pauses the emulator
     * for dialogs whose buttons resume it, and records the id in savedDialog.
     */
    public void prepareDialog(int id, Dialog dialog) {
        // Every dialog built by showDialog is an AlertDialog, so the casts hold. This is the only
        // message dialog that does not pause the emulator, and its OK restarts the app instead of
        // resuming.
        if (id == DIALOG_ERROR_WRITING) {
            ((AlertDialog) dialog).setMessage(errorMsg);
            savedDialog = DIALOG_ERROR_WRITING;
        } else if (id == DIALOG_INFO) {
            ((AlertDialog) dialog).setMessage(infoMsg);
            Emulator.pause();
            savedDialog = DIALOG_INFO;
        } else if (id == DIALOG_THANKS) {
            Emulator.pause();
            savedDialog = DIALOG_THANKS;
        } else if (id == DIALOG_EXIT) {
            Emulator.pause();
            savedDialog = DIALOG_EXIT;
        } else if (id == DIALOG_EXIT_GAME) {
            Emulator.pause();
            savedDialog = DIALOG_EXIT_GAME;
        } else if (id == DIALOG_OPTIONS) {
            Emulator.pause();
            savedDialog = DIALOG_OPTIONS;
        } else if (id == DIALOG_FULLSCREEN) {
            Emulator.pause();
            savedDialog = DIALOG_FULLSCREEN;
        } else if (id == DIALOG_ROMs_DIR)
            savedDialog = DIALOG_ROMs_DIR;
        else if (id == DIALOG_LOAD_FILE_EXPLORER)
            savedDialog = DIALOG_LOAD_FILE_EXPLORER;
        else if (id == DIALOG_FINISH_CUSTOM_LAYOUT)
            savedDialog = DIALOG_FINISH_CUSTOM_LAYOUT;
        else if (id == DIALOG_EMU_RESTART) {
            // DIALOG_EMU_RESTART pauses the emulator but leaves savedDialog as it was.
            Emulator.pause();
        }
    }

    /**
     * Only the custom-layout dialog is removed here. Other dialogs stay recorded in savedDialog.
     */
    public void removeDialogs() {
        // onPause calls this, so a pending save-layout question is dropped when the screen goes to
        // the background. Back asks again as long as ControlCustomizer is still enabled.
        if (savedDialog == DIALOG_FINISH_CUSTOM_LAYOUT) {
            activity.removeDialog(DIALOG_FINISH_CUSTOM_LAYOUT);
            savedDialog = DIALOG_NONE;
        }
    }

}

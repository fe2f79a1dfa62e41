/*
 * Runs netplay through a dialog that has an address field. Host calls connect with null, and Join
 * calls it with the trimmed address unless that address is empty. connect shows a progress dialog
 * and passes the address and a callback to Emulator.netplay. The callback closes the progress
 * dialog, shows a toast and resumes the emulator. Cancelling the progress dialog also resumes it.
 * Throughout these methods a null address means hosting.
 */
package com.zenvidex.mame4droid.file_help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;

/**
 * Netplay: host a game or join one at an address, through the emulator core.
 */
public class Netplay {

    protected MAME4droid activity;

    public Netplay(MAME4droid activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // The field is final so the Join listener can read its text when the button is pressed.
        final EditText address = new EditText(activity);
        address.setHint("Address of the game to join");
        new AlertDialog.Builder(activity)
                .setTitle("Netplay")
                .setView(address)
                .setPositiveButton("Host", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        connect(null);
                    }
                })
                .setNegativeButton("Join", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // trim makes input of only spaces count as empty. For example, "  "
                        // becomes "", so the toast is shown and connect is not called.
                        String to = address.getText().toString().trim();
                        if (to.isEmpty())
                            Toast.makeText(activity, "Type the address of the game to join", Toast.LENGTH_LONG).show();
                        else
                            connect(to);
                    }
                })
                .show();
    }

    /**
     * Shows progress until the core reports the other player, or the user cancels.
     */
    protected void connect(final String address) {
        final ProgressDialog progress = new ProgressDialog(activity);
        // The same null check picks both this message and the toast text in the callback.
        progress.setMessage(address == null ? "Waiting for a player to join..." : "Joining " + address + "...");
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                Emulator.resume();
            }
        });
        progress.show();
        Emulator.netplay(address, new Runnable() {
            public void run() {
                progress.dismiss();
                Toast.makeText(activity, address == null ? "A player joined" : "Joined " + address, Toast.LENGTH_LONG).show();
                // The emulator is resumed on success here and also on cancel, so either way ends
                // with it running.
                Emulator.resume();
            }
        });
    }
}

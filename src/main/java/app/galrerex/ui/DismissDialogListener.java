/*
 * Dialog button listener that dismisses its dialog; unlike cancel, dismiss does not run the
 * dialog's cancel listener.
 */
package app.galrerex.ui;

import android.content.DialogInterface;

import app.galrerex.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Picks a branch in onClick, but both branches only dismiss, so every value behaves the same.
     */
    public final int index;

    public DismissDialogListener(int i) {
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                {
                    String language = MainActivity.language;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    String language = MainActivity.language;
                    dialog.dismiss();
                    return;
                }
        }
    }

}

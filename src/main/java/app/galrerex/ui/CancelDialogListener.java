/*
 * Dialog button listener that cancels the dialog, whichever button was pressed, so any cancel
 * listener set on that dialog also runs.
 */
package app.galrerex.ui;

import android.content.DialogInterface;

import app.galrerex.MainActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface a_dialog, final int a_which) {
        String Language = MainActivity.language;
        a_dialog.cancel();
    }

}

/*
 * Dialog button listener that starts SearchActivity with the two text fields' current contents as
 * the "search" and "where" extras, then dismisses the dialog.
 */
package app.galrerex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.galrerex.MainActivity;
import app.galrerex.SearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements DialogInterface.OnClickListener {
    public final EditText whatInput;
    public final EditText whereInput;
    public final MainActivity activity;

    /**
     * Only the views are kept, and their text is read at click time, so edits made after
     * construction are included.
     */
    public SearchClickListener(MainActivity activity, EditText whatInput, EditText whereInput) {
        this.activity = activity;
        this.whatInput = whatInput;
        this.whereInput = whereInput;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context activity = this.activity;
        EditText whatInput = this.whatInput;
        EditText whereInput = this.whereInput;
        String language = MainActivity.language;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(whatInput, "$input_what");
        Intrinsics.checkNotNullParameter(whereInput, "$input_where");
        final Intent intent = new Intent(activity, SearchActivity.class);
        // Empty fields send empty strings, not absent extras.
        intent.putExtra("search", whatInput.getText().toString());
        intent.putExtra("where", whereInput.getText().toString());
        activity.startActivity(intent);
        // The dialog is dismissed after the activity is started, whichever button was pressed.
        dialogInterface.dismiss();
    }

}

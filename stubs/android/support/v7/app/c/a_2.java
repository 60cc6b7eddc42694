// Stand-in for a support-library alert dialog builder kept under its obfuscated name; it hands
// on to the framework's android.app.AlertDialog.Builder. Only the members the app calls.
package android.support.v7.app.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 {
	private final AlertDialog.Builder builder;

	public a_2(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/** The message. */
	public a_2 b(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	/** The positive (OK) button. */
	public a_2 a(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(android.R.string.ok, listener);
		return this;
	}

	/** The negative (Cancel) button. */
	public a_2 b(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(android.R.string.cancel, listener);
		return this;
	}

	/** Creates the dialog. */
	public AlertDialog d() {
		return builder.create();
	}
}

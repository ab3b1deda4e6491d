// Stand-in for AndroidX AppCompat AlertDialog (androidx.appcompat:appcompat): the framework AlertDialog and its builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setTitle(int title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(int message) {
            dialog.setMessage(dialog.getContext().getText(message));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(text), listener);
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(text), listener);
            return this;
        }

        /**
         * Gives the one dialog built by the constructor on every call; AppCompat's create builds a
         * new dialog each time.
         */
        public AlertDialog create() {
            return dialog;
        }
    }
}

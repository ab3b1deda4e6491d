// Stand-in for a rating-dialog library: a dialog with a RatingBar, shown on every m-th call of show() (calls counted
// in SharedPreferences); a rating at or over n goes to j (without j the store page opens), under it to k (without k
// the dialog closes).
package rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    private final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    // The view is built when the dialog first shows, not on the launches it skips.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("How would you rate this app?");
        layout.addView(title);
        RatingBar bar = new RatingBar(getContext());
        bar.setNumStars(5);
        bar.setStepSize(1f);
        bar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> rated(rating));
        layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    @Override
    public void show() {
        // m = 1 shows every time and leaves the count of the others alone
        if (builder.m > 1) {
            SharedPreferences prefs = builder.context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
            int session = prefs.getInt("session_count", 0) + 1;
            prefs.edit().putInt("session_count", session < builder.m ? session : 0).apply();
            if (session < builder.m) return;
        }
        super.show();
    }

    private void rated(float rating) {
        if (rating >= builder.n) {
            if (builder.j != null) {
                builder.j.onRated(this, rating, true);
            } else {
                openStore();
                dismiss();
            }
        } else if (builder.k != null) {
            builder.k.onFeedback(this, rating, false);
        } else {
            dismiss();
        }
    }

    private void openStore() {
        String id = builder.context.getPackageName();
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static class Builder {
        public final Context context;
        public RatedListener j;
        public FeedbackListener k;
        public DialogListener l;
        // sessions (calls of show) per showing; threshold rating
        public int m = 1;
        public float n;

        public Builder(Context context) {
            this.context = context;
        }

        public interface RatedListener {
            void onRated(RatingDialog dialog, float rating, boolean thresholdCleared);
        }

        public interface FeedbackListener {
            void onFeedback(RatingDialog dialog, float rating, boolean thresholdCleared);
        }

        public interface DialogListener {
        }
    }
}

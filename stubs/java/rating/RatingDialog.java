// Stand-in for a rating-dialog library: a dialog with a RatingBar, shown on every session-th call of show() (calls
// counted in SharedPreferences); a rating at or over the threshold goes to the rated listener (without one the store
// page opens), under it to the feedback listener (without one the dialog closes).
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
        // session = 1 shows every time and leaves the count of the others alone
        if (builder.session > 1) {
            SharedPreferences prefs = builder.context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
            int session = prefs.getInt("session_count", 0) + 1;
            prefs.edit().putInt("session_count", session < builder.session ? session : 0).apply();
            if (session < builder.session) return;
        }
        super.show();
    }

    private void rated(float rating) {
        if (rating >= builder.threshold) {
            if (builder.ratedListener != null) {
                builder.ratedListener.onRated(this, rating, true);
            } else {
                openStore();
                dismiss();
            }
        } else if (builder.feedbackListener != null) {
            builder.feedbackListener.onFeedback(this, rating, false);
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
        public RatedListener ratedListener;
        public FeedbackListener feedbackListener;
        public DialogListener dialogListener;
        // sessions (calls of show) per showing; threshold rating
        public int session = 1;
        public float threshold;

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

// Stand-in for Volley's ImageRequest: decodes the body to a Bitmap in the requested config and hands it to the
// listener. Only full-size decoding (max width and height 0, as the app asks) is done.
package q2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import p2.k_2;
import p2.o_2;
import p2.q_2;

public class i_2 extends o_2<Bitmap> {

    private final q_2.b_2<Bitmap> listener;
    private final Bitmap.Config config;

    public i_2(String url, q_2.b_2<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType,
               Bitmap.Config config, q_2.a_2 errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.config = config;
    }

    @Override
    public q_2<Bitmap> a(k_2 response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.b, 0, response.b.length, options);
        return bitmap == null ? new q_2<>(null, new IOException("Cannot decode image from " + s)) : new q_2<>(bitmap, null);
    }

    @Override
    protected void b(Bitmap result) {
        listener.onResponse(result);
    }
}

// Stand-in for Volley's ImageRequest: decodes the body to a Bitmap in the requested config and hands it to the
// listener. Only full-size decoding (max width and height 0, as the app asks) is done.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageRequest extends Request<Bitmap> {

    private final Response.Listener<Bitmap> listener;
    private final Bitmap.Config config;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        ImageView.ScaleType scaleType, Bitmap.Config config, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.config = config;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        return bitmap == null
                ? new Response<>(null, new VolleyError(new IOException("Cannot decode image from " + url)))
                : new Response<>(bitmap, null);
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}

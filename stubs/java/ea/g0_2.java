// Stand-in for OkHttp's ResponseBody: q = source, a = charset of the content type (UTF-8 when none).
package ea;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import ra.h_2;

public class g0_2 {

    public final ResponseBody body;

    public g0_2(ResponseBody body) {
        this.body = body;
    }

    public h_2 q() {
        return new h_2(body.source());
    }

    public Charset a() {
        MediaType type = body.contentType();
        return type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
    }
}

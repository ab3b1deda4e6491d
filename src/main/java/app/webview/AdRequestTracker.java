package app.webview;

import com.google.android.gms.internal.ads.n8_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import m5.c41;
import m5.em0;
import m5.fh;
import m5.fi;
import m5.fq0;
import m5.kw0;
import m5.lq0;
import m5.ml;
import m5.mw0;
import m5.xw0;
import m5.yo0;

import t5.v2_2;

import x5.c6_2;
import x5.z2_2;

public class AdRequestTracker implements n8_2 {

    public Object owner;
    public long totalSize;
    public Object adUnitId;
    public Object eventTimes;
    public Object responses;

    public AdRequestTracker(String adUnitId, String eventTimes, String responses, String owner, long totalSize) {
        this.adUnitId = adUnitId;
        this.eventTimes = eventTimes;
        this.responses = responses;
        this.owner = owner;
        this.totalSize = totalSize;
    }

    public AdRequestTracker(lq0 owner, long startTime, String adUnitId, kw0 adInfo, mw0 requestInfo) {
        this.owner = owner;
        this.totalSize = startTime;
        this.adUnitId = adUnitId;
        this.eventTimes = adInfo;
        this.responses = requestInfo;
    }

    public AdRequestTracker(c6_2 owner) {
        this.owner = owner;
    }

    public boolean addResponse(long time, v2_2 response) {
        if (((List) this.responses) == null) {
            this.responses = new ArrayList();
        }
        if (((List) this.eventTimes) == null) {
            this.eventTimes = new ArrayList();
        }
        // All responses in one batch must belong to the same hour
        if (((List) this.responses).size() > 0 && ((v2_2) ((List) this.responses).get(0)).x() / 1000 / 60 / 60 != response.x() / 1000 / 60 / 60) {
            return false;
        }
        long newSize = this.totalSize + response.a();
        ((c6_2) this.owner).D();
        if (newSize >= Math.max(0, z2_2.i.a(null).intValue())) {
            return false;
        }
        this.totalSize = newSize;
        ((List) this.responses).add(response);
        ((List) this.eventTimes).add(Long.valueOf(time));
        int size = ((List) this.responses).size();
        ((c6_2) this.owner).D();
        return size < Math.max(1, z2_2.j.a(null).intValue());
    }

    @Override
    public void g(Object result) {
        long elapsed = ((lq0) this.owner).a.c() - this.totalSize;
        lq0.a((lq0) this.owner, (String) this.adUnitId, 0, elapsed, ((kw0) this.eventTimes).a0);
        lq0 tracker = (lq0) this.owner;
        if (tracker.d) {
            tracker.b.f((mw0) this.responses, (kw0) this.eventTimes, 0, null, elapsed);
        }
        if (fi.d.c.a(ml.W4).booleanValue()) {
            ((lq0) this.owner).e.a((kw0) this.eventTimes, elapsed, null);
        }
    }

    @Override
    public void l(Throwable throwable) {
        long elapsed = ((lq0) this.owner).a.c() - this.totalSize;
        int errorCode = throwable instanceof TimeoutException ? 2 : throwable instanceof fq0 ? 3 : throwable instanceof CancellationException ? 4 : throwable instanceof xw0 ? 5 : (throwable instanceof em0 && c41.a(throwable).n == 3) ? 1 : 6;
        lq0.a((lq0) this.owner, (String) this.adUnitId, errorCode, elapsed, ((kw0) this.eventTimes).a0);
        lq0 tracker = (lq0) this.owner;
        if (tracker.d) {
            tracker.b.f((mw0) this.responses, (kw0) this.eventTimes, errorCode, throwable instanceof yo0 ? (yo0) throwable : null, elapsed);
        }
        if (fi.d.c.a(ml.W4).booleanValue()) {
            fh error = c41.a(throwable);
            if (error.n == 3 || error.n == 0) {
                fh cause = error.q;
                if (cause != null && !cause.p.equals("com.google.android.gms.ads")) {
                    error = c41.a(new yo0(13, error.q));
                }
            }
            ((lq0) this.owner).e.a((kw0) this.eventTimes, elapsed, error);
        }
    }
}

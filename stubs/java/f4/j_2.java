// Stand-in for Firebase Remote Config's set-defaults continuation: ignores the stored container.
package f4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import j9.e_2;

public class j_2 implements SuccessContinuation<e_2, Void> {

    public static final j_2 q = new j_2();

    @Override
    public Task<Void> then(e_2 container) {
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase Remote Config's set-defaults continuation: ignores the stored container.
package f4;

import b6.h_2;
import b6.i_2;
import b6.l_2;

import j9.e_2;

public class j_2 implements h_2<e_2, Void> {

    public static final j_2 q = new j_2();

    @Override
    public i_2<Void> a(e_2 container) {
        return l_2.e(null);
    }
}

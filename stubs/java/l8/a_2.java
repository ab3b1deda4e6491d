// Stand-in for FirebaseInstanceIdInternal (firebase-iid-interop): a token provider; none is installed.
package l8;

import b6.i_2;

public interface a_2 {
    i_2<String> a();
}

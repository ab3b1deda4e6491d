// Stand-in for Glide's GlideBuilder: h = the disk cache factory.
package r2;

import z2.f_2;

public class d_2 {
    public f_2 h;
}

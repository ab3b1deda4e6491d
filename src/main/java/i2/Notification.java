/*
 * Plain data holder for one stored notification, Serializable so it can be put in an Intent extra
 * or a Bundle.
 */
package i2;

import java.io.Serializable;

/**
 * One row of the notification table.
 */
public class Notification implements Serializable {

    public String osId;
    public String title;
    public String message;
    public String content;
    public String type;
    public String url;
    public boolean clicked;
    public long createdAt;
}

// Stand-in for AppCompat's ActionBar (androidx.appcompat): wraps the framework action bar built from the toolbar.
package androidx.appcompat.app;

/**
 * A concrete forwarder to the framework action bar; AppCompat's ActionBar is abstract.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    public boolean isShowing() {
        return bar.isShowing();
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }
}

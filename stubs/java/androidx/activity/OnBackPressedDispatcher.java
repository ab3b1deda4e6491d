// Stand-in for OnBackPressedDispatcher (androidx.activity): with no callbacks of its own, a back press runs the
// activity's fallback.
package androidx.activity;

public class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        fallbackOnBackPressed.run();
    }
}

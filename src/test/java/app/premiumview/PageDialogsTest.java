/*
 * Calls the web view's chrome client for alert, confirm, prompt and beforeunload, each with a
 * fresh JsResult that result() records in call order. Each dialog is then answered with the
 * positive button, the negative button or cancel(). answers() turns every record into "cancel",
 * the prompt's text or the confirm flag. The final assertion compares the whole sequence at once.
 */
package app.premiumview;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.premiumview.activities.MainActivity;
import app.premiumview.views.premiumwebview.PremiumWebView;

/** Alert, confirm, prompt and leave-page dialogs answer the page. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    /**
     * Filled in call order by result(), so the position in answers() matches the order of the
     * callbacks.
     */
    final List<JsResult> results = new ArrayList<>();

    <T extends JsResult> T result(T r) {
        results.add(r);
        return r;
    }

    // cancel (Robolectric's JsResult records it), the prompt's text, or confirmed
    String answers() {
        List<String> out = new ArrayList<>();
        for (JsResult r : results) {
            // Cancellation is checked first, so a cancelled prompt reads "cancel" rather than its
            // text; a confirmed JsResult reads "true".
            out.add(shadowOf(r).wasCancelled() ? "cancel" : r instanceof JsPromptResult
                    ? ((JsPromptResult) r).getStringResult() : String.valueOf(r.getResult()));
        }
        return out.toString();
    }

    static AlertDialog shown(String message) {
        // Always takes the most recent dialog, so each call must follow the callback that opened
        // that dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the button's handlers on the main looper finish before the next callback
        // runs.
        idle();
    }

    @Test
    public void dialogsAnswerThePage() {
        MainActivity main = LanguageTest.english();
        PremiumWebView web = main.getWebFragment().webView;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        String url = "https://www.survival-guide.example/en";

        // Each kind is answered twice, first confirmed, then refused, giving pairs like [true,
        // cancel]; all four callbacks must return true to show they handle the dialog themselves.
        assertTrue(chrome.onJsAlert(web, url, "Saved", result(new JsResult(r -> {}))));
        click(shown("Saved"), BUTTON_POSITIVE);
        chrome.onJsAlert(web, url, "Saved", result(new JsResult(r -> {})));
        // cancel() works like the back key; the idle that follows lets the cancel handler record
        // its result.
        shown("Saved").cancel();
        idle();
        assertTrue(chrome.onJsConfirm(web, url, "Delete?", result(new JsResult(r -> {}))));
        click(shown("Delete?"), BUTTON_POSITIVE);
        chrome.onJsConfirm(web, url, "Delete?", result(new JsResult(r -> {})));
        click(shown("Delete?"), BUTTON_NEGATIVE);
        assertTrue(chrome.onJsPrompt(web, url, "Name?", "Guest", result(new JsPromptResult(r -> {}))));
        AlertDialog prompt = shown("Name?");
        // The prompt's view is the EditText, prefilled with the default value "Guest" and then
        // replaced with "Asha", which the positive button passes back.
        EditText input = (EditText) shadowOf(prompt).getView();
        assertEquals("Guest", input.getText().toString());
        input.setText("Asha");
        click(prompt, BUTTON_POSITIVE);
        chrome.onJsPrompt(web, url, "Name?", "Guest", result(new JsPromptResult(r -> {})));
        click(shown("Name?"), BUTTON_NEGATIVE);
        assertTrue(chrome.onJsBeforeUnload(web, url, "Leave?", result(new JsResult(r -> {}))));
        click(shown("Leave?"), BUTTON_POSITIVE);
        chrome.onJsBeforeUnload(web, url, "Leave?", result(new JsResult(r -> {})));
        shown("Leave?").cancel();
        idle();

        // Eight results in order: alert OK, alert cancelled, confirm OK, confirm refused, prompt
        // "Asha", prompt refused, leave OK, leave cancelled.
        assertEquals("[true, cancel, true, cancel, Asha, cancel, true, cancel]", answers());
    }
}

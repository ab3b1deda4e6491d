/*
 * Gives every activity that extends it the same language setup: once the platform's onCreate has
 * run, it makes sure a language code is stored, maps that code to a title and two parallel tab
 * arrays held in static fields read elsewhere, and then starts push-token setup while no token is
 * saved. The options menu reopens the language picker through LanguageBridge. Stored preferences
 * are the only input, with the language under default_lang and the token under token.
 */
package app.premiumview.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import app.premiumview.MyApp;
import androidx.appcompat.app.AppCompatActivity;
import util.AppLog;
import util.Prefs;
import app.webbridge.AppConfig;
import app.webbridge.BaseConfig;
import app.webbridge.LanguageBridge;

import natural.disasters.survival.R;

/**
 * Each time a subclass is created, this reads the stored language and overwrites the static
 * BaseConfig.title, AppConfig.tabUrls and AppConfig.tabNames. Subclasses should read them only
 * after super.onCreate returns.
 */
public abstract class BaseLanguageActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate just before initUi runs, so it is null until then; subclasses can
     * use it as their Context afterwards.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initUi runs only after super.onCreate has returned, and before any subclass code that
        // follows the subclass's own super call.
        initUi(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // act records whether the language item was handled; returning true consumes the event so
        // the superclass never sees it, and any other item id falls through to the superclass
        // result.
        boolean act = false;
        if (item.getItemId() == R.id.action_language) {
            // Only the popup is shown here; this method itself does not rerun initUi or touch the
            // static title and tab fields.
            new LanguageBridge(this).showLangPopup();
            act = true;
        }

        if (act) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills BaseConfig.title, AppConfig.tabUrls and AppConfig.tabNames from the stored code, then
     * triggers push-token setup if needed. The context parameter shadows the field and is used
     * only to build the LanguageBridge; the token check uses this instead.
     */
    private void initUi(Context context) {

        AppLog.log("PWV", "## initUi");
        // No language chosen yet: ask the user first
        if (Prefs.getString(MyApp.getAppContext(), "default_lang").isEmpty()) {
            // The preference is read again right below within the same call, so this create uses
            // whatever is stored at that moment; if it is still empty, the switch is skipped and
            // the defaults stay.
            new LanguageBridge(context).showLangPopup();
        }

        String lang = Prefs.getString(MyApp.getAppContext(), "default_lang");
        AppLog.log("PWV", "## lang: "+lang);

        // Defaults for an empty or unknown code: a null title and a single "Home" tab. tabUrls
        // is not reset here, so it keeps whatever an earlier call assigned.
        BaseConfig.title = null;
        AppConfig.tabNames = new String[]{"Home"};
        // Example: "mr" sets its title and 11 URLs with 11 names, index 0 being the home tab; "fr"
        // matches no case, reaches default and leaves title null and tabNames {"Home"}.
        if(!lang.isEmpty())
            switch (lang) {
                case "en": //English
                    BaseConfig.title = "Survival Guide";
                    // In every case the URL and name arrays have the same length and pair by
                    // index, so tabNames[i] goes with tabUrls[i]; adding a tab means adding to
                    // both arrays at the same position.
                    String[] eng_tabs = {"https://www.survival-guide.example/en/read-articles-to-survive",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos",
                            "https://www.survival-guide.example/en/nostradamus-prediction",
                            "https://www.survival-guide.example/en/a/category/news/adverse-times",
                            "https://www.survival-guide.example/en/android-how-to-survive",
                            "https://www.survival-guide.example/en/a/category/survive-during-the-adverse-times/survival-techniques/medicinal-plants",
                            "https://www.survival-guide.example/en/android-natural-disasters-and-survival-guide",
                            "https://www.survival-guide.example/en/list-of-items",
                            "https://www.survival-guide.example/en/android-increase-your-spiritual-strength",
                            "https://www.survival-guide.example/en/android-experience-about-disasters"};
                    AppConfig.tabUrls = eng_tabs;
                    // In every language the first name is a house emoji and the second is the
                    // English word Videos, matching the same videos URL that sits at index 1 of
                    // each URL array.
                    AppConfig.tabNames = new String[]{"🏠", "Videos","Predictions","About","Preparations",
                            "Medicinal herbs","Remedial measures", "Useful items", "Importance of Spiritual Practice","Experiences"};
                    break;
                case "hn": //Hindi
                    BaseConfig.title = "आपातकालीन सुरक्षा";
                    String[] hin_tabs = {"https://www.survival-guide.example/hindi/read-articles-to-survive",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos",
                            "https://www.survival-guide.example/hindi/andriod-nostradamus-prediction",
                            "https://www.survival-guide.example/hindi/android-news-about-natural-disasters",
                            "https://www.survival-guide.example/hindi/android-how-to-survive",
                            "https://www.survival-guide.example/hindi/medicinal-plants",
                            "https://www.survival-guide.example/hindi/android-natural-disasters-and-survival-guide",
                            "https://www.survival-guide.example/hindi/list-of-items",
                            "https://www.survival-guide.example/hindi/android-increase-your-spiritual-strength",
                            "https://www.survival-guide.example/hindi/survival-guide-books"};
                    AppConfig.tabUrls = hin_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos","भविष्यवाणियां","स्वरूप","पूर्वतैयारी","औषधीय वनस्पतियां","समाधान योजना",
                            "उपयुक्त वस्तुएं", "साधना का महत्त्व", "मार्गदर्शक ग्रंथ"};
                    break;
                case "kn": //Kannada
                    BaseConfig.title = "ಆಪತ್ಕಾಲದಲ್ಲಿ ರಕ್ಷಣೆ";
                    String[] kan_tabs = {"https://www.survival-guide.example/android-survival-guide-kannada",
                            "https://www.survival-guide.example/kannada/android-survival-guide-videos",
                            "https://www.survival-guide.example/kannada/category/sanjeevani-for-times-of-calamity/predictions-about-adverse-times",
                            "https://www.survival-guide.example/kannada/category/sanjeevani-for-times-of-calamity/about-adverse-times",
                            "https://www.survival-guide.example/kannada/category/sanjeevani-for-times-of-calamity/adverse-times",
                            "https://www.survival-guide.example/kannada/category/sanjeevani-for-times-of-calamity/medicinal-plants",
                            "https://www.survival-guide.example/kannada/category/sanjeevani-for-times-of-calamity/natural-disasters-and-survival-guide",
                            "https://www.survival-guide.example/kannada/list-of-items",
                            "https://www.survival-guide.example/kannada/category/sanjeevani-for-times-of-calamity/increase-your-spiritual-strength",
                            "https://www.survival-guide.example/kannada/survival-guide-books"};
                    AppConfig.tabUrls = kan_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos","ಭವಿಷ್ಯವಾಣಿ","ಸ್ವರೂಪ","ಪೂರ್ವಸಿದ್ಧತೆ",
                            "ಔಷಧಿ ಗಿಡಮೂಲಿಕೆಗಳು","ಉಪಾಯಯೋಜನೆಗಳು","ಉಪಯುಕ್ತ ವಸ್ತುಗಳ","ಸಾಧನೆಯ ಮಹತ್ವ","ಮಾರ್ಗದರ್ಶಕ ಗ್ರಂಥಗಳು"};
                    break;
                case "mr": //Marathi
                    BaseConfig.title = "आपत्कालीन सुरक्षा";
                    // Marathi is the longest list, with 11 tabs: it carries both the experiences
                    // page and the books page, where English carries only the first and Hindi and
                    // Kannada only the second.
                    String[] mar_tabs = {"https://www.survival-guide.example/mr/read-articles-to-survive",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos",
                            "https://www.survival-guide.example/mr/android-nostradamus-prediction",
                            "https://www.survival-guide.example/mr/android-news-about-natural-disasters",
                            "https://www.survival-guide.example/mr/android-how-to-survive",
                            "https://www.survival-guide.example/mr/medicinal-plants",
                            "https://www.survival-guide.example/mr/android-natural-disasters-and-survival-guide",
                            "https://www.survival-guide.example/mr/list-of-items",
                            "https://www.survival-guide.example/mr/android-increase-your-spiritual-strength",
                            "https://www.survival-guide.example/mr/android-experience-about-disasters",
                            "https://www.survival-guide.example/mr/survival-guide-books"};
                    AppConfig.tabUrls = mar_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos","भाकिते","स्वरूप","पूर्वसिद्धता",
                            "औषधी वनस्पती", "उपाययोजना", "उपयुक्त वस्तू", "साधनेचे महत्त्व", "अनुभव",
                            "मार्गदर्शक ग्रंथ"};
                    break;
                case "ml": //Malayalam
                    BaseConfig.title = "ദുരിതാശ്വാസം";
                    // Malayalam and Tamil have only the home page and the shared videos page, so
                    // two tabs each.
                    String[] mal_tabs = {"https://www.survival-guide.example/android-survival-guide-malayalam",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos"};
                    AppConfig.tabUrls = mal_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos"};
                    break;
                case "tm": //Tamil
                    BaseConfig.title = "ஆபத்துக் கால ரக்ஷணம்";
                    String[] tam_tabs = {"https://www.survival-guide.example/android-survival-guide-tamil",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos"};
                    AppConfig.tabUrls = tam_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos"};
                    break;
                case "tl": //Telugu
                    BaseConfig.title = "అత్యవసర రక్షణ";
                    // Telugu and Nepali each add one page after home and videos, the
                    // natural-disasters guide, for three tabs.
                    String[] tel_tabs = {"https://www.survival-guide.example/android-survival-guide-telugu",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos",
                            "https://www.survival-guide.example/telugu/category/survive-during-the-adverse-times/natural-disasters-and-survival-guide"};
                    AppConfig.tabUrls = tel_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos", "ఆపత్కాలాన్ని ఎదురుకోవడానికి సన్నాహాలు"};
                    break;
                case "np": //Nepali
                    BaseConfig.title = "आपत्कालीन सुरक्षा";
                    String[] nep_tabs = {"https://www.survival-guide.example/nepali/a/category/survive-during-the-adverse-times/survival-guide",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos",
                            "https://www.survival-guide.example/nepali/a/category/survive-during-the-adverse-times/natural-disasters-and-survival-guide"};
                    AppConfig.tabUrls = nep_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos", "प्राकृतिक प्रकोपको सामना गर्नुहोस्"};
                    break;
                case "gu": //Gujarati
                    BaseConfig.title = "આપત્કાલીન રક્ષણ";
                    // Gujarati has seven tabs: compared with English it has no predictions, items
                    // or experiences page.
                    String[] guj_tabs = {"https://www.survival-guide.example/gujarati/read-articles-to-survive",
                            "https://www.survival-guide.example/mr/android-survival-guide-videos",
                            "https://www.survival-guide.example/gujarati/category/site-news/news-about-natural-disasters",
                            "https://www.survival-guide.example/gujarati/android-how-to-survive",
                            "https://www.survival-guide.example/gujarati/category/survive-during-the-adverse-times/survival-techniques/medicinal-plants",
                            "https://www.survival-guide.example/gujarati/category/survive-during-the-adverse-times/natural-disasters-and-survival-guide",
                            "https://www.survival-guide.example/gujarati/android-increase-your-spiritual-strength"};
                    AppConfig.tabUrls = guj_tabs;
                    AppConfig.tabNames = new String[]{"🏠", "Videos", "સ્વરૂપ", "પૂર્વસિદ્ધતા", "ઔષધી વનસ્પતિ", "ઉપાયયોજના", "સાધનાનું મહત્ત્વ"};
                    break;
                // Unknown codes leave the defaults in place, with tabNames {"Home"} and a null
                // title.
                default:
                    break;
            }
        // Token state lives in the default preferences. Registration and remote-config setup run
        // on every create until a non-empty token is stored.
        if (Prefs.getPrefs(this).getString("token", "").equals("")) {
            // Both are static MyApp calls made in this order during onCreate; nothing here waits
            // for them or writes the token, so the check repeats on each create until something
            // else stores one.
            MyApp.registerPushToken();
            MyApp.initRemoteConfig();
        }
    }
}

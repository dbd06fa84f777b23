/*
 * Builds the app's settings screen: the activity installs its toolbar and hosts a single
 * preference fragment that does all the work. The fragment inflates the preference tree from XML,
 * then adjusts it to the current state by removing, hiding or adding entries and loading current
 * values from ConfigUtil and FileRequestCallback. Taps on non-persistent entries are routed by key in
 * onPreferenceTreeClick. Value changes are routed through onPreferenceChange or per-switch
 * lambdas, which persist the value and apply side effects. The save-path picker returns through
 * onActivityResult, and purchase callbacks refresh the member entry.
 */
package pro.capture.screenshot.activity;

import app.util.AppConfigUtils;
import app.util.ActivityUtilKt;
import app.util.ConfigUtils;
import app.util.Log;
import app.util.DialogUtils;
import app.util.LocaleUtils;
import app.util.FeedbackUtils;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import app.util.StoragePaths;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import app.core.AdInspectorHelper;
import app.core.AppConstants;
import app.core.BackgroundProtectDialogs;
import app.core.Analytics;
import app.core.FeatureFlags;
import app.core.NavUtil;
import app.core.ConfigUtil;

import app.editor.panel.PurchaseDialogFragment;

import app.imageedit.BindingActivity;

import app.collection.CollectionUtil;

import files.UriUtil;

import media.ImageFormat;
import model.LanguageType;

import com.bravolia.module.filepicker.FilePickerActivity;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.capture.screenshot.databinding.ActivitySettingsBinding;
import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

import app.syvedex.ConsentManager;

import lookup.ServiceLocator;

import app.request.FileRequestCallback;

public class SettingsActivity extends BindingActivity<ActivitySettingsBinding> {
    
    /**
     * Launches the screen from any context; no extras are attached, and onCreate reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
    
    /**
     * replace rather than add keeps one fragment in the container; commit only schedules the
     * transaction, so the fragment is not yet attached when this returns.
     */
    public final void showFragment(int container, Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(container, fragment)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound toolbar must be installed first for getSupportActionBar to return it; if no
        // bar is present, the null check simply skips the up arrow.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        // savedInstanceState is not checked, so every onCreate, including recreation after a
        // configuration change, puts a fresh SettingsFragment in the container.
        showFragment(R.id.settings_container, SettingsFragment.newInstance());
    }
    
    /**
     * Serves as the shared change listener for the list and text entries. It is also a purchase
     * listener, and those callbacks touch only the member entry.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener, PurChangeReceiver.PurChangeListener {

        public static SettingsFragment newInstance() {
            return new SettingsFragment();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Every findPreference call below depends on keys defined in this XML resource;
            // rootKey lets the framework show a nested screen.
            setPreferencesFromResource(R.xml.preferences, rootKey);

            // The cast requires the general key to name a PreferenceCategory; generalPrefs is then
            // used without a null check for removals and for adding the inspector entry.
            PreferenceGroup generalPrefs = (PreferenceCategory) findPreference(getString(R.string.key_setting_general));
            Preference btnRate = findPreference(getString(R.string.key_setting_rate));
            // The rate entry survives only when ConfigUtil.isCaptureNotifyShown() is true; once
            // removed, rateApp can no longer be reached by a tap.
            if (!ConfigUtil.isCaptureNotifyShown()) {
                generalPrefs.removePreference(btnRate);
            }

            Preference btnMember = findPreference(getString(R.string.key_setting_member));
            // Non-pro users keep the XML summary here until onPurchaseUpdated rewrites it.
            if(AppConfigUtils.isNetworkReady()) {
                btnMember.setSummary(getString(R.string.premium));
            }

            ListPreference themePref = findPreference(getString(R.string.key_theme));
            if (themePref != null) {
                // Labels and values are parallel arrays: auto pairs with MODE_NIGHT_FOLLOW_SYSTEM,
                // light with MODE_NIGHT_NO and dark with MODE_NIGHT_YES. The mode constants are
                // stored as strings because ListPreference values are strings; onPreferenceChange
                // parses them back.
                themePref.setEntries(new String[]{
                        getString(R.string.auto),
                        getString(R.string.theme_light),
                        getString(R.string.theme_dark)
                });
                themePref.setEntryValues(new String[]{
                        String.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
                        String.valueOf(AppCompatDelegate.MODE_NIGHT_NO),
                        String.valueOf(AppCompatDelegate.MODE_NIGHT_YES)
                });
                // The shown selection comes from FileRequestCallback rather than the preference's own
                // storage, so the list reflects the theme that was actually saved.
                themePref.setValue(String.valueOf(ServiceLocator.get(FileRequestCallback.class).getPosition()));
                themePref.setOnPreferenceChangeListener(this);
            }

            Preference btnShare = findPreference(getString(R.string.key_setting_share));
            btnShare.setSummary(getString(R.string.setting_share_desc, getString(R.string.app_name)));


            Preference btnSavePath = findPreference(getString(R.string.key_setting_save_path));
            // On API 30 and above the save-path entry is removed. Below that, its summary is the
            // default path computed for the JPEG extension, whatever format is currently chosen.
            if(SdkVersion.isSdkAtLeast(30)) {
                generalPrefs.removePreference(btnSavePath);
            } else {
                btnSavePath.setSummary(ServiceLocator.get(FileRequestCallback.class).getSuffix(ImageFormat.JPEG.getExtension()));
            }

            Preference btnVersion = findPreference(getString(R.string.key_setting_version));
            btnVersion.setSummary(AppConfigUtils.getVersionName());
            // Built in code, so its key is matched by a literal in onPreferenceTreeClick. Not
            // persistent, so a tap falls into that dispatch, and it stores nothing. Sharing the
            // version entry's order places it beside that row.
            Preference btnAdInspector = new Preference(requireContext());
            btnAdInspector.setKey("ad_inspector");
            btnAdInspector.setPersistent(false);
            btnAdInspector.setTitle(R.string.ad_inspector_title);
            btnAdInspector.setSummary(R.string.ad_inspector_summary);
            btnAdInspector.setOrder(btnVersion.getOrder());
            // Visibility is fixed here from AdInspectorHelper.isEnabled() and is re-evaluated only
            // in onVersionClicked.
            btnAdInspector.setVisible(AdInspectorHelper.isEnabled());
            generalPrefs.addPreference(btnAdInspector);

            Preference btnTranslate = findPreference(getString(R.string.key_setting_translation));
            if (btnTranslate != null) {
                btnTranslate.setSummary(getString(R.string.setting_translate_summary, getString(R.string.app_name)));
            }

            ListPreference langPreference = findPreference(getString(R.string.key_setting_language));
            if (langPreference != null) {
                // Labels and codes are both mapped from LanguageType.values() in the same order, and
                // each gets one extra item at index 0, so label i always pairs with code i.
                List<String> languages = CollectionUtil.map(Arrays.asList(LanguageType.values()), LanguageType::getLabel);
                languages.add(0, getString(R.string.auto));

                langPreference.setEntries(languages.toArray(new CharSequence[0]));

                List<String> codes = CollectionUtil.map(Arrays.asList(LanguageType.values()), LanguageType::getCode);
                codes.add(0, "");
                langPreference.setEntryValues(codes.toArray(new CharSequence[0]));

                String lang = ServiceLocator.get(FileRequestCallback.class).getTitle();
                // A saved code that is not in the list gives indexOf = -1, and Math.max clamps it
                // to 0. For example, with 3 languages there are 4 codes; an unknown code gives -1
                // → 0, so the auto entry is selected and shown.
                int index = codes.indexOf(lang);
                langPreference.setSummary(languages.get(Math.max(0, index)));
                langPreference.setValue(codes.get(Math.max(0, index)));
                langPreference.setOnPreferenceChangeListener(this);
            }

            ListPreference formatPref = findPreference(getString(R.string.key_setting_image_format));
            if (formatPref != null) {
                String format = ConfigUtil.getImageFormat();
                // The summary shows the format in upper case, while the list value keeps the exact
                // string ConfigUtil returned, so it can match an entry value.
                formatPref.setSummary(format.toUpperCase());
                formatPref.setValue(format);
                formatPref.setOnPreferenceChangeListener(this);
            }

            ListPreference qualityPref = findPreference(getString(R.string.key_setting_image_quality));
            if (qualityPref != null) {
                // Quality is stored as an int and converted to a string for the list value;
                // onPreferenceChange parses it back, so the XML entry values must be numeric
                // strings.
                int quality = ConfigUtil.getImageQuality();
                qualityPref.setSummary(quality + "%%");
                qualityPref.setValue(String.valueOf(quality));
                qualityPref.setOnPreferenceChangeListener(this);
            }

            SwitchPreference autoSavePref = findPreference(getString(R.string.key_setting_auto_save));
            if (autoSavePref != null) {
                autoSavePref.setChecked(ConfigUtil.isAutoScreenshot());
                // The switches use their own lambdas instead of this, so their changes never reach
                // onPreferenceChange.
                autoSavePref.setOnPreferenceChangeListener((preference, newValue) -> onAutoSaveChanged(preference, newValue));
            }

            FilePrefixNameEditTextPreference prefixPref = findPreference(getString(R.string.key_setting_file_prefix));
            if (prefixPref != null) {
                // Summary and editor text both start from the stored prefix, so the dialog opens
                // on the current value.
                prefixPref.setSummary(ConfigUtil.getPrefix());
                prefixPref.setText(ConfigUtil.getPrefix());
                prefixPref.setOnPreferenceChangeListener(this);
            }


            SwitchPreference landscapePref = findPreference(getString(R.string.key_setting_landscape));
            if (landscapePref != null) {
                landscapePref.setChecked(ConfigUtil.isLandscape());
                landscapePref.setOnPreferenceChangeListener((preference, newValue) -> onLandscapeChanged(preference, newValue));
            }

            Preference btnPriOption = findPreference(getString(R.string.key_setting_privacy_option));
            if (btnPriOption != null) {
                ConsentManager consentStore = ServiceLocator.get(ConsentManager.class);
                // The privacy options entry is shown only when ConsentManager reports that consent
                // is required.
                btnPriOption.setVisible(consentStore.isConsentRequired());
            }
        }

        /**
         * Counts taps on the version entry. It lives on the fragment instance, so a recreated
         * fragment starts again at 0.
         */
        public int clickCount = 0;

        /**
         * SwitchPreference delivers a Boolean, so the cast holds; returning true lets the switch
         * show its new checked state.
         */
        public final boolean onAutoSaveChanged(Preference preference, Object newValue) {
            boolean autoSave = (boolean) newValue;
            setAutoSave(autoSave);
            return true;
        }

        public final void setAutoSave(boolean autoSave) {
            ConfigUtil.setAutoScreenshot(autoSave);
            Analytics.logClick("Setting", "autoSave: " + autoSave);
        }

        public final boolean onLandscapeChanged(Preference preference, Object newValue) {
            boolean landscape = (boolean) newValue;
            ConfigUtil.setLandscape(landscape);
            // Orientation is applied to the hosting activity at once, not only stored for later.
            ActivityUtilKt.lockActivityOrientation(getActivity(), landscape);

            return true;
        }

        /**
         * Looks up an existing dialog by tag so that a second copy is not stacked. A hidden
         * existing dialog is shown again; otherwise a new one is created with the "Setting"
         * source. getActivity() is used without a null check, which relies on the fragment being
         * attached during a tap.
         */
        private void showPurchaseDialog() {
            FragmentActivity activity = getActivity();
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment purchaseFragment = fm.findFragmentByTag("PurchaseDialog");
            if (purchaseFragment instanceof PurchaseDialogFragment) {
                if (!purchaseFragment.isVisible()) {
                    ((PurchaseDialogFragment) purchaseFragment).show(fm, "PurchaseDialog");
                }
            } else {
                PurchaseDialogFragment.newInstance("Setting", null).show(fm, "PurchaseDialog");
            }
        }

        // Tapping the version entry more than 20 times toggles debug mode.
        public final void onVersionClicked() {
            // Worked count: taps 1 to 20 only increment; tap 21 exceeds 20, flips the flag and
            // resets to 0, so the next flip needs another 21 taps.
            clickCount++;
            if (clickCount > 20) {
                // The flag defaults to false, so the first flip turns it on; the inspector entry's
                // visibility is then recomputed from AdInspectorHelper.isEnabled().
                boolean enableDebug = !PreferenceStore.getBooleanPref("d_m", false);
                PreferenceStore.putBooleanPref("d_m", enableDebug);
                ToastUtils.showShortToast(enableDebug ? "Debug On" : "Debug Off");
                Preference adInspector = findPreference("ad_inspector");
                if (adInspector != null) {
                    adInspector.setVisible(AdInspectorHelper.isEnabled());
                }
                clickCount = 0;
            }
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Only non-persistent entries are dispatched by key; persistent switches and lists go
            // straight to super. Keys are compared against string resources, so these must match
            // the XML keys.
            if(!preference.isPersistent()) {
                String key = preference.getKey();
                if (getString(R.string.key_setting_save_path).equals(key)) {
                    pickSavePath();
                } else if (getString(R.string.key_setting_feedback).equals(key)) {
                    sendFeedback();
                } else if (getString(R.string.key_setting_share).equals(key)) {
                    shareApp();
                } else if (getString(R.string.key_setting_rate).equals(key)) {
                    rateApp();
                } else if (getString(R.string.key_setting_translation).equals(key)) {
                    openTranslation();
                } else if (getString(R.string.key_setting_thanks).equals(key)) {
                    openThanks();
                } else if (getString(R.string.key_setting_privacy).equals(key)) {
                    openPrivacyPolicy();
                } else if (getString(R.string.key_setting_disappear).equals(key)) {
                    hideApp();
                } else if (getString(R.string.key_setting_version).equals(key)) {
                    onVersionClicked();
                } else if(getString(R.string.key_setting_member).equals(key)) {
                    showPurchaseDialog();
                } else if(getString(R.string.key_setting_privacy_option).equals(key)) {
                    ServiceLocator.get(ConsentManager.class).showPrivacyOptionsForm(getActivity());
                } else if ("ad_inspector".equals(key)) {
                    // Only this branch returns true directly; every other handled key still falls
                    // through to super, whose result is returned.
                    AdInspectorHelper.openInspector(getActivity());
                    return true;
                }
            }

            return super.onPreferenceTreeClick(preference);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Chosen formats other than PNG are applied right away. PNG first shows a
            // confirmation, and its summary, list value and stored format are updated only in the
            // dialog's positive callback. Analytics logs the choice at change time either way.
            String key = preference.getKey();
            if (getString(R.string.key_setting_image_format).equals(key)) {
                String format = (String) newValue;
                if("PNG".equalsIgnoreCase(format)) {
                    DialogUtils.showConfirmDialog(getActivity(),
                            getString(R.string.kn_hint),
                            getString(R.string.png_tip), (dialog, which) -> {
                                preference.setSummary(format);
                                ConfigUtil.setImageFormat(format);
                                ((ListPreference) preference).setValue(format);
                            });
                } else {
                    preference.setSummary(format);
                    ConfigUtil.setImageFormat(format);
                }
                Analytics.logClick("Setting", String.format("%s: %s", key, format));
                return !"PNG".equalsIgnoreCase(format);
            } else if (getString(R.string.key_setting_image_quality).equals(key)) {
                String quality = (String) newValue;
                // Integer.parseInt throws NumberFormatException on a non-numeric value, so this
                // relies on the XML entry values being numbers.
                ConfigUtil.setImageQuality(Integer.parseInt(quality));
                preference.setSummary(quality + "%%");
                Analytics.logClick("Setting", String.format("%s: %s", key, quality));
            } else if (getString(R.string.key_setting_file_prefix).equals(key)) {
                String prefix = (String) newValue;
                // A null or empty prefix is replaced by AppConstants.defaultFormat before it is
                // shown and saved.
                if(TextUtils.isEmpty(prefix)) {
                    prefix = AppConstants.defaultFormat;
                }
                preference.setSummary(prefix);
                ConfigUtil.setPrefix(prefix);
            } else if(getString(R.string.key_theme).equals(key)) {
                // Parses back the mode constant stored as a string in onCreatePreferences, saves
                // it and then applies it app-wide through ActivityUtilKt.lockOrientation.
                int theme = Integer.parseInt((String) newValue);
                ServiceLocator.get(FileRequestCallback.class).setType(theme);
                ActivityUtilKt.lockOrientation(theme);
            }

            // Sits outside the else-if chain, but keys are distinct, so at most one branch acts
            // per change.
            if(getString(R.string.key_setting_language).equals(key)) {
                setLanguage((String)newValue);
            }

            // Accepting tells the framework to store the new value and update the widget,
            // whichever other branch ran.
            return true;
        }



        /**
         * Saves the code first, then applies the locale to the context, then starts the capture
         * screen through NavUtil, and finally logs the change.
         */
        public final void setLanguage(String language) {
            ServiceLocator.get(FileRequestCallback.class).setMimeType(language);
            LocaleUtils.applyLocale(getContext(), language);
            NavUtil.startCaptureDefault(getActivity());
            Analytics.logClick("Setting", "language: " + language);
        }

        public final void hideApp() {
            Analytics.logClick("Setting", "disappear");
            // Logs before showing the dialog; true is passed as the second argument to
            // showProtectDialog.
            BackgroundProtectDialogs.showProtectDialog(getActivity(), true);
        }

        public final void sendFeedback() {
            FeedbackUtils.showFeedbackDialog(getActivity());
            Analytics.logClick("Setting", "feedback");
        }

        /**
         * Request code that pairs pickSavePath with the check in onActivityResult.
         */
        private static final int REQUEST_PREFIX_NAME = 0x11;

        public final void pickSavePath() {
            // The picker is set for a single selection, with directory creation disabled and a
            // mode value of 1.
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
            intent.putExtra("nononsense.intent.MODE", 1);

            List<String> storagePaths;
            // With the feature flag on, every storage root from StoragePaths is offered; otherwise
            // only primary external storage.
            if(FeatureFlags.isExternalSdCardEnabled()) {
                storagePaths = StoragePaths.getStorageRoots(getActivity());
            } else {
                storagePaths = Arrays.asList(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
            ArrayList<String> startPath = new ArrayList<>();
            for(String path : storagePaths) {
                File file = new File(path);
                // Skips only directories that cannot be entered. A path that is not a directory,
                // or does not exist, fails isDirectory and is still added.
                if(file.isDirectory() && !file.canExecute()) {
                    continue;
                }
                startPath.add(path);
            }
            intent.putStringArrayListExtra("nononsense.intent.START_PATH", startPath);

            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult; the slide transition is applied right after the start.
            startActivityForResult(intent, REQUEST_PREFIX_NAME);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            Analytics.logClick("Setting", "pickPath");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result that carries a data URI is handled; a cancel leaves the stored
            // path and summary unchanged.
            if (requestCode == REQUEST_PREFIX_NAME && resultCode == Activity.RESULT_OK
                    && data != null && data.getData() != null) {
                // Any exception from converting the URI or saving the path is logged and
                // swallowed, so the stored value and summary stay as they were.
                try {
                    String parseResult = UriUtil.toFile(data.getData()).getPath();
                    ServiceLocator.get(FileRequestCallback.class).setName(parseResult);

                    Preference savePath = findPreference(getString(R.string.key_setting_save_path));
                    savePath.setSummary(parseResult);
                } catch (Exception e) {
                    Log.errorWithThrowable(e, "file picker");
                }
            }
        }

        public final void openPrivacyPolicy() {
            // Opens a fixed page in WebviewActivity, using the privacy setting string as its
            // title.
            WebviewActivity.start(getActivity(), "https://app-docs.example/privacy_markup.html",
                    getString(R.string.setting_privacy));
            Analytics.logClick("Setting", "privacy");
        }



        public final void rateApp() {
            FeedbackUtils.rateApp(getActivity());
            Analytics.logClick("Setting", "rate");
        }

        public final void shareApp() {
            FeedbackUtils.shareAppText(getActivity(), getString(R.string.share_content));
            Analytics.logClick("Setting", "share");
        }

        public final void openThanks() {
            WebviewActivity.start(getActivity(), "https://app-docs.example/thanks.html",
                    getString(R.string.setting_thanks));
            Analytics.logClick("Setting", "thanks");
        }

        public final void openTranslation() {
            // The target URL is read from ConfigUtils under the key "translate_url" each time the
            // entry is tapped.
            NavUtil.openUrl(getActivity(), ConfigUtils.getString("translate_url"));
            Analytics.logClick("Setting", "translation");
        }

        @Override
        public void onPurchaseUpdated(boolean premium) {
            // getString needs an attached fragment and throws otherwise, so a callback that
            // arrives after detach is ignored.
            if (isAdded()) {
                Preference purItem = findPreference(getString(R.string.key_setting_member));
                if (purItem != null) {
                    if (premium) {
                        purItem.setSummary(getString(R.string.premium));
                    } else {
                        purItem.setSummary(getString(R.string.basic));
                    }
                }
            }
        }

        @Override
        public void onPurchaseFailed() {

        }

        @Override
        public void onPurchaseCancelled() {

        }
    }
}

/*
 * Hosts a CapableWebView that loads a URL or web search and lets the user remove sticky elements,
 * switch desktop mode and mark a capture range, then saves that range as an image. Taps and menu
 * items reach it through RenreLixPresenter. captureScreen builds a chain that draws the chosen
 * rectangle through BitmapCaptureFunction and saves it through BitmapSaver, while a progress
 * dialog is shown. The chain reports to onCaptureSaved or onCaptureFailed. Depending on
 * directResult, the saved image is returned to the calling Activity or handed on to be edited or
 * saved.
 */
package app.renrelix;

import app.util.Log;
import app.util.MediaOperationException;
import app.util.SdkVersion;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmevan.markup.annotable.R;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.editor.panel.BaseEditFragment;

import app.widget2.LoadingDialog;

import app.bitmap.BitmapSaver;

import app.capture.webview.PageLoadClient;
import app.capture.webview.ProgressChromeClient;

import io.reactivex.disposables.Disposable;

import pro.capture.screenshot.databinding.FragmentRenreLixBinding;
import pro.capture.screenshot.widget.CapableWebView;
import pro.capture.screenshot.widget.search.SearchViewLayout;

import app.capture2.TextStyle;
import app.capture2.ImageCrop;

import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RenreLixFragment extends BaseEditFragment<FragmentRenreLixBinding, RenreLixPresenter> implements RenreLixView {

    /**
     * Handle of the running capture chain; its dispose() is called before a new capture replaces it, on
     * progress cancel and in onDestroyView.
     */
    public Disposable saveDisposable;

    public SearchViewLayout searchView;

    public LoadingDialog progressDialog;

    /**
     * Set by newInstance; when true, a saved capture is returned as the Activity result instead of
     * being opened.
     */
    public boolean directResult;

    /**
     * Stored before the view exists and loaded in onViewCreated, because loading needs the
     * binding.
     */
    public String pendingUrl;

    private void loadPage(WebView view, String url) {
        // New clients are installed and settings reapplied on every load, which undoes the
        // wide-viewport and zoom changes made when desktop mode was switched off.
        view.setWebViewClient(new PageLoadClient(searchView));
        view.setWebChromeClient(new ProgressChromeClient(binding.progressView));
        WebSettings settings = view.getSettings();

        // JavaScript must stay on for the scripts that clearStickyElements runs.
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);

        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setTextZoom(100);

        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);

        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        settings.setGeolocationEnabled(true);

        view.loadUrl(url);

        binding.buttonLayout.setVisibility(View.VISIBLE);
    }

    public static RenreLixFragment newInstance(SearchViewLayout layout, boolean forResult) {
        RenreLixFragment fragment = new RenreLixFragment();
        fragment.searchView = layout;
        fragment.directResult = forResult;
        return fragment;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    @Override
    public RenreLixPresenter createPresenter() {
        return new RenreLixPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // WebView needs this call before any WebView is created. Without it only the visible
            // part of a page is drawn, and whole-page captures would come out incomplete.
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (searchView != null) {
            searchView.setSearchListener(presenter);
        }

        if (!TextUtils.isEmpty(pendingUrl)) {
            loadUrlOrSearch(pendingUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (saveDisposable != null) {
            saveDisposable.dispose();
            saveDisposable = null;
        }
        // Clearing the pending URL keeps a later view of this fragment from loading it again.
        pendingUrl = null;
        // true is passed because dismissProgress only dismisses on success.
        dismissProgress(true);
    }

    @Override
    public void loadUrlOrSearch(String input) {
        if (!TextUtils.isEmpty(input)) {
            // The pattern is anchored at both ends, so find succeeds only when the whole input is
            // a host with a 2 to 5 letter ending, plus an optional scheme, port and path. It is
            // case sensitive, so "Example.com" becomes a search.
            String urlRegex = "^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(/.*)?$";
            Pattern pattern = Pattern.compile(urlRegex);
            try {
                Matcher m = pattern.matcher(input);
                if (m.find()) {
                    String ret = m.group(0);
                    if (!ret.startsWith("http://") && !ret.startsWith("https://")) {
                        ret = "http://" + ret;
                    }
                    loadPage(binding.webView, ret);
                } else {
                    // Anything that does not look like a URL becomes a web search
                    String q = String.format("https://www.google.com/search?q=%s", URLEncoder.encode(input, "UTF-8"));
                    // URLEncoder uses form encoding, so "red cats" is sent as q=red+cats.
                    loadPage(binding.webView, q);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void markStartPosition() {
        binding.webView.markCaptureTop();
    }

    @Override
    public void captureVisible() {
        captureScreen(false);
    }

    @Override
    public void clearStickyElements() {
        if (SdkVersion.isSdkBefore(Build.VERSION_CODES.KITKAT)) {
            // evaluateJavascript is available only from API 19, so older versions call the page
            // function through a javascript: URL.
            binding.webView.loadUrl("javascript:scRemoveSticky()");
        } else {
            // Removes every fixed or sticky positioned element from the page
            String js = "(function(){var elements=document.querySelectorAll('body *');" +
                    "for(var i=0;i<elements.length;i++){var pos=getComputedStyle(elements[i]).position;" +
                    "if(pos=='sticky'||pos=='fixed'||pos=='-webkit-sticky'){elements[i].parentNode.removeChild(elements[i])}}})();";
            binding.webView.evaluateJavascript(js, null);
        }
    }

    @Override
    public void reloadPage() {
        binding.webView.stopLoading();
        binding.webView.reload();
    }

    @Override
    public void copyUrl() {
        String url = binding.webView.getUrl();
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, url));
        ToastUtils.showToast(R.string.copy_text_done);
    }

    @Override
    public void setDesktopMode(boolean desktop) {
        applyDesktopSettings(desktop);
        // The original URL is the one requested before redirects, so a server that redirected the
        // mobile agent is asked again with the new user agent.
        binding.webView.loadUrl(binding.webView.getOriginalUrl());
    }

    @Override
    public void openInBrowser() {
        String url = binding.webView.getUrl();
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            NavUtil.openUrl(getActivity(), url);
        }
    }

    @Override
    public void openHelpVideo() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://youtu.be/5yYSZ6mANmk"));
        startActivity(i);
    }

    @Override
    public void captureScreen(boolean all) {
        CapableWebView webView = binding.webView;

        Rect rect = all ? webView.getWholeContentRect() : webView.getCapableContentRect();
        // A zero or negative height, such as top 800 and bottom 800, stops with a range error
        // before any dialog appears.
        if (rect.bottom <= rect.top) {
            ToastUtils.showToast(R.string.cap_range_error);
            return;
        }
        showProgress();

        if (saveDisposable != null) {
            saveDisposable.dispose();
        }

        // The request carries the rectangle's width, height and top, and BitmapCaptureFunction
        // shifts the drawing by top. A range from 600 to 2600 therefore yields a 2000 pixel tall
        // bitmap starting at page y 600. Image quality and format are read from ConfigUtil at each
        // capture.
        Log.logDebug("WepCap", "start save, url: %s", webView.getUrl());

        // Draw the page on the main thread, then save the bitmap in the background
        saveDisposable = Single.just(new CaptureRequest(webView, rect.width(), rect.height(), rect.top))
                .delay(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).map(new BitmapCaptureFunction())
                .observeOn(Schedulers.io()).map(new BitmapSaver(new TextStyle(ConfigUtil.getDefaultImageQuality(), ConfigUtil.getDefaultImageFormat())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCaptureSaved, this::onCaptureFailed);
    }

    public final void showProgress() {
        // A fresh dialog is created for every capture, and cancelling it goes to onProgressCancel.
        progressDialog = new LoadingDialog(getContext(),
                getString(R.string.capturing_screen) + "...",
                this::onProgressCancel);
        progressDialog.show();
    }

    public final void dismissProgress(boolean success) {
        // Failures pass false, which leaves the dialog open so showMessage can replace its text
        // with the error.
        if (progressDialog != null && success) {
            progressDialog.dismiss();
        }
    }

    private void showMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setProgressText(message);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back steps through the page history first and leaves the screen only once there is none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    public final void onProgressCancel(DialogInterface dialog, int which) {
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }

    public final void onCaptureSaved(ImageCrop result) {
        // A result arriving after the fragment is detached is ignored without touching the dialog.
        if (getActivity() == null) return;

        dismissProgress(true);

        if (directResult) {
            Intent intent = new Intent();
            // The saved Uri goes back to the Activity that started this screen for a result.
            intent.putExtra("i_p", result.uri);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (AppMiscUtil.isFeatureAvailable()) {
            NavUtil.openMarkupStack(getActivity(), result.uri);
        } else {
            NavUtil.saveImage(getActivity(), result.uri);
        }

        Log.logDebug("WepCap", "save success");
        Analytics.logCategoryEvent("renreLix", "save", "success");
    }

    public final void onCaptureFailed(Throwable error) {
        dismissProgress(false);
        Log.errorWithStack("WepCap", error, "save failed");

        // MediaOperationException comes from BitmapCaptureFunction when the bitmap could not be
        // allocated, and it gets its own message.
        if (error instanceof MediaOperationException) {
            showMessage(getString(R.string.no_available_meo));
        } else {
            showMessage(getString(R.string.screen_capture_fail));
        }
        Analytics.logCategoryEvent("renreLix", "save", "fail");
    }

    // Masks or restores the mobile markers in the user agent string
    public final void applyDesktopSettings(boolean onOff) {
        WebSettings ws = binding.webView.getSettings();
        String desktopHeader = ws.getUserAgentString();
        String newUserAgent;

        if (onOff) {
            // For example, "Linux; Android 10; ... Mobile Safari" becomes "Linux; diordnA 10; ...
            // eliboM Safari", and the off branch reverses it. Each replace does nothing when its
            // marker is already switched, so applying the same state twice changes nothing.
            newUserAgent = desktopHeader.replace("Mobile", "eliboM").replace("Android", "diordnA");
        } else {
            newUserAgent = desktopHeader.replace("eliboM", "Mobile").replace("diordnA", "Android");
        }
        ws.setUserAgentString(newUserAgent);
        // Desktop pages get a wide viewport, overview zoom-out and zoom controls. Switching off
        // turns all four off until loadPage sets its defaults again.
        ws.setUseWideViewPort(onOff);
        ws.setLoadWithOverviewMode(onOff);
        ws.setSupportZoom(onOff);
        ws.setBuiltInZoomControls(onOff);
    }
}

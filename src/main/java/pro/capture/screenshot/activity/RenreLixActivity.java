/*
 * Hosts web page capture: a search bar where a URL is entered, wired to a RenreLixFragment that does
 * the capture. It also accepts text shared through ACTION_SEND, pulls the first http or https URL
 * out of it and queues it in the fragment with the search bar expanded. A banner ad is shown until
 * a purchase switches to pro, and back and up presses first close the search UI before leaving.
 */
package pro.capture.screenshot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import com.melmevan.markup.annotable.R;

import app.ads2.AdSize;
import app.core.Analytics;
import app.imageedit.BindingActivity;
import app.util.DialogUtils;
import app.renrelix.RenreLixFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.capture.screenshot.databinding.ActivityRenreLixBinding;
import pro.capture.screenshot.widget.search.SearchViewLayout;

public class RenreLixActivity extends BindingActivity<ActivityRenreLixBinding> {

  public static void start(Context context) {
    Intent intent = new Intent(context, RenreLixActivity.class);
    context.startActivity(intent);
  }

  /**
   * Marks the launch with "f_st" so the started activity knows a result is expected.
   */
  public static void startForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, RenreLixActivity.class);
    intent.putExtra("f_st", true);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    Intent intent = getIntent();
    // The result flag set by startForResult is read from "f_st" and defaults to false.
    boolean fromExternal = intent != null ? intent.getBooleanExtra("f_st", false) : false;
    SearchViewLayout searchView = binding.searchBar.searchView;
    RenreLixFragment fragment = RenreLixFragment.newInstance(searchView, fromExternal);
    searchView.setup(this, fragment);
    searchView.attachToolbar(toolbar);
    searchView.setHint(getString(R.string.input_url));
    searchView.setOnToggleAnimationListener(new SearchViewLayout.OnToggleAnimationListener() {
      @Override
      public void onAnimationStart(boolean showing) {
        // The page content is hidden while the search view opens and shown again only after it has
        // closed.
        if (showing) {
          binding.imageView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationEnd(boolean showing) {
        if (!showing) {
          binding.imageView.setVisibility(View.VISIBLE);
        }
      }
    });
    if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
      String text = intent.getStringExtra(Intent.EXTRA_TEXT);
      String url = extractUrl(text);
      // A usable URL is queued in the fragment and the search bar is expanded; otherwise the
      // shared text is logged and an invalid-URL message is shown.
      if (url != null) {
        Analytics.logCategoryEvent("renreLix", "frmShare", "success");
        fragment.setPendingUrl(url);
        searchView.expand(true);
      } else {
        Analytics.logCategoryEvent("renreLix", "frmShare", "fail: " + text);
        DialogUtils.showMessage(this, R.string.kn_hint, R.string.invalid_url, null);
      }
    }
    showAds();
  }

  public final String extractUrl(String text) {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    String regex =  "(https?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
    Pattern urlPattern = Pattern.compile(regex);
    try {
      Matcher matcher = urlPattern.matcher(text);
      // Only the first match is returned, and any exception from matching gives null.
      if (matcher.find()) {
        return matcher.group(0);
      }
    }catch (Exception ignore) {
    }
    return null;
  }

  public final void showAds() {
    binding.adContainer.loadAd("renrelix_ads_case_v2", AdSize.SMALL);
  }

  private void hideAds() {
    binding.adContainer.clearBinding();
    adManager.releaseAd("renrelix_ads_case_v2");
    binding.adContainer.removeAllViews();
    binding.adContainer.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // The system back key hides a showing search first; handleBack collapses an expanded search
    // first.
    if (binding.searchBar.searchView.isSearchShowing()) {
      binding.searchBar.searchView.hideSearch();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    hideAds();
    super.onDestroy();
  }

  @Override
  public void handleBack() {
    if (binding.searchBar.searchView.isExpanded()) {
      binding.searchBar.searchView.collapse();
    } else {
      super.handleBack();
    }
  }

  @Override
  public void onPurchaseUpdated(boolean isPro) {
    if (isPro) {
      hideAds();
    } else if (!isFinishing()) {
      binding.adContainer.setVisibility(View.VISIBLE);
      showAds();
    }
    super.onPurchaseUpdated(isPro);
  }
}

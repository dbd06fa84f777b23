/*
 * Reacts to purchase-state broadcasts for a screenshot preview. Failed and cancelled purchases are
 * ignored, while a purchase update refreshes the preview's ad container.
 */
package app.preview2;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import app.dialog.AdsHelper;

public class PurchaseChangeListener implements PurChangeReceiver.PurChangeListener {
    public PurchaseChangeListener(ScreenshotPreviewView previewView) {
        this.previewView = previewView;
    }

    public final ScreenshotPreviewView previewView;

    @Override
    public void onPurchaseFailed() {
    }

    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    public void onPurchaseUpdated(boolean purchased) {
        AdContainerView adContainer = previewView.binding.adContainer;
        AdReportTask adReportTask = new AdReportTask(previewView);
        // The AdReportTask passed along calls reportShotAds on the same preview, which loads an ad
        // under the same placement key used here.
        AdsHelper.updateAdContainer("shot_ads_case_v2", adContainer, purchased, adReportTask);
    }
}

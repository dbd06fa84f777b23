/*
 * Decides whether the "pro_life_time" product currently has a discounted one-time offer, and turns
 * that offer into a percentage and a badge text for the promo banner. create() filters the
 * product's offers, picks the cheapest one inside its time window, and finds a reference price to
 * compare it against. The constructor derives the discount from that reference price. cacheKey()
 * and isSameOffer() let callers tell two computed offers apart. PromoOffer.create returns null
 * whenever no usable offer exists, and badge is null whenever the offer is not cheaper than its
 * reference.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.android.billingclient.api.ProductDetails;

import product.ProductInfo;

public final class PromoOffer {

    /**
     * The product the offer was picked from, kept so the offer can be recomputed later from the
     * same details.
     */
    public final ProductInfo productDetails;
    public final ProductInfo.Offer offer;
    /**
     * Always 0 or a whole percent from 1 to 99; 0 means no displayable percentage, not necessarily
     * no discount.
     */
    public final int discountPercent;
    /**
     * Null exactly when the reference price is not above the offer price; callers use null as
     * "nothing to promote".
     */
    public final String badge;

    public PromoOffer(ProductInfo productDetails, ProductInfo.Offer offer, long originalPriceMicros) {
        this.productDetails = productDetails;
        this.offer = offer;
        // Rounded percent saved relative to the reference; Math.max(1L, …) prevents a division by
        // zero when the reference is 0 or negative. Example: reference 2,000,000 micros and offer
        // 1,500,000 gives 500,000 × 100 / 2,000,000 = 25.
        long discount = Math.round((originalPriceMicros - offer.getPriceMicros()) * 100d / Math.max(1L, originalPriceMicros));
        // Results that round to 0 or reach 100 or more are clamped to 0. Example: 1,000,000
        // against 999,000 gives 0.1, which rounds to 0.
        discountPercent = discount <= 0L || discount >= 100L ? 0 : (int) discount;
        if (originalPriceMicros > offer.getPriceMicros()) {
            // Price drops too small to show as a percent, or too large (offer price 0), get "SALE"
            // instead of "-N%". The 25 % case above yields "-25%".
            badge = discountPercent > 0 ? "-" + discountPercent + "%" : "SALE";
        } else {
            badge = null;
        }
    }

    @Nullable
    public static PromoOffer from(@NonNull ProductDetails details) {
        return create(new ProductInfo(details));
    }

    @Nullable
    public static PromoOffer create(@NonNull ProductInfo product) {
        // Only this one product id is ever promoted; any other product gives null.
        if (!"pro_life_time".equals(product.getProductId())) {
            return null;
        }
        List<ProductInfo.Offer> offers = product.getOffers();
        if (offers == null || offers.isEmpty()) {
            // Falls back to the single offer; if that is null too, the loop skips it and the
            // method returns null.
            offers = Collections.singletonList(product.getOffer());
        }
        long now = System.currentTimeMillis();
        ProductInfo.Offer currentOffer = null;
        Long referencePriceMicros = null;
        for (ProductInfo.Offer entry : offers) {
            if (entry == null) {
                continue;
            }
            // Rental and preorder offers are never candidates.
            if (entry.getRentalDetails() != null || entry.getPreorderDetails() != null) {
                continue;
            }
            if (TextUtils.isEmpty(entry.getFormattedPrice())) {
                continue;
            }
            // An entry without a token is skipped only if it also has an offer id or a full price,
            // so a plain base price without token still counts.
            if (TextUtils.isEmpty(entry.getOfferToken())
                    && (!TextUtils.isEmpty(entry.getOfferId()) || entry.getFullPriceMicros() != null)) {
                continue;
            }
            ProductInfo.Offer.TimeWindow tag = entry.getValidTimeWindow();
            // Only offers inside their validity window count; the cheapest one wins.
            boolean active = tag == null
                    || ((tag.getStartTimeMillis() == null || now >= tag.getStartTimeMillis())
                    && (tag.getEndTimeMillis() == null || now < tag.getEndTimeMillis()));
            if (active && (currentOffer == null || entry.getPriceMicros() < currentOffer.getPriceMicros())) {
                currentOffer = entry;
            }
        }
        if (currentOffer == null) {
            return null;
        }
        // The full price reported on the offer wins. Only when it is absent and the offer has its
        // own id does the loop below look for a base entry.
        referencePriceMicros = currentOffer.getFullPriceMicros();
        if (referencePriceMicros == null && !TextUtils.isEmpty(currentOffer.getOfferId())) {
            // Fall back to the price of the matching offer without an offer id.
            for (ProductInfo.Offer one : offers) {
                // The base entry must have no offer id and share the purchase option and currency.
                // It is searched among all offers, including ones the filter above dropped.
                if (one != null && TextUtils.isEmpty(one.getOfferId())
                        && Objects.equals(one.getPurchaseOptionId(), currentOffer.getPurchaseOptionId())
                        && one.getCurrencyCode().equals(currentOffer.getCurrencyCode())) {
                    referencePriceMicros = one.getPriceMicros();
                    break;
                }
            }
        }
        return new PromoOffer(
                product,
                currentOffer,
                referencePriceMicros != null ? referencePriceMicros : currentOffer.getPriceMicros()
        );
    }

    /**
     * Null when there is no badge, so only promotable offers get a key.
     */
    @Nullable
    public String cacheKey() {
        if (badge == null) {
            return null;
        }
        String id = offer.getOfferId();
        if (TextUtils.isEmpty(id)) {
            // Offers without an id are told apart by currency and price, for example
            // "USD:1500000".
            id = offer.getCurrencyCode() + ":" + offer.getPriceMicros();
        }
        ProductInfo.Offer.TimeWindow tag = offer.getValidTimeWindow();
        // The window start is part of the key, so the same offer re-published with a new start
        // time gets a new key. A missing window or purchase option appears as the text "null".
        return "play_promo:" + productDetails.getProductId() + ":" + offer.getPurchaseOptionId() + ":" + id + ":"
                + (tag != null ? tag.getStartTimeMillis() : null);
    }

    /**
     * Compares offer id, purchase option, currency and price only. Product and time window are
     * ignored, so two equal offers with different windows count as the same.
     */
    public boolean isSameOffer(@Nullable PromoOffer other) {
        return other != null
                && Objects.equals(offer.getOfferId(), other.offer.getOfferId())
                && Objects.equals(offer.getPurchaseOptionId(), other.offer.getPurchaseOptionId())
                && offer.getCurrencyCode().equals(other.offer.getCurrencyCode())
                && offer.getPriceMicros() == other.offer.getPriceMicros();
    }
}

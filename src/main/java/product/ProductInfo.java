/*
 * Wraps one ProductDetails and exposes its one-time purchase offer as an Offer. getOffer wraps the
 * offer details in a new Offer, or returns null when there are none, and getOffers turns that into
 * a list of zero or one element. Offer passes the price, micros and currency through to the
 * wrapped details, and TimeWindow is a plain holder of two nullable bounds.
 */
package product;

import com.android.billingclient.api.ProductDetails;

import java.util.Collections;
import java.util.List;

/**
 * A product's one-time purchase offers as PromoOffer reads them, on Play Billing 7.1.1's
 * ProductDetails. That version has one base offer per product: no offer id or token, no full
 * (pre-discount) price, no time window, no rental or preorder terms, so those read as null.
 */
public final class ProductInfo {

    /**
     * The only state, read on every call and never cached; it must not be null, since getProductId
     * and getOffer dereference it.
     */
    private final ProductDetails details;

    public ProductInfo(ProductDetails details) {
        this.details = details;
    }

    public ProductDetails getDetails() {
        return details;
    }

    public String getProductId() {
        return details.getProductId();
    }

    /**
     * Each call wraps a fresh Offer around the same details, and Offer does not override equals,
     * so two calls give unequal objects.
     */
    public Offer getOffer() {
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        return offer != null ? new Offer(offer) : null;
    }

    /**
     * With an offer this is a one-element list, without one it is the empty list; both come from
     * Collections and cannot be modified.
     */
    public List<Offer> getOffers() {
        Offer offer = getOffer();
        return offer != null ? Collections.singletonList(offer) : Collections.emptyList();
    }

    public static final class Offer {

        private final ProductDetails.OneTimePurchaseOfferDetails offer;

        Offer(ProductDetails.OneTimePurchaseOfferDetails offer) {
            this.offer = offer;
        }

        public String getFormattedPrice() {
            return offer.getFormattedPrice();
        }

        /**
         * Millionths of the currency unit: 1990000 reads as 1.99.
         */
        public long getPriceMicros() {
            return offer.getPriceAmountMicros();
        }

        public String getCurrencyCode() {
            return offer.getPriceCurrencyCode();
        }

        public String getOfferId() {
            return null;
        }

        public String getOfferToken() {
            return null;
        }

        public String getPurchaseOptionId() {
            return null;
        }

        /**
         * Boxed so that null can mean "no full price"; unboxing it without a null check throws.
         */
        public Long getFullPriceMicros() {
            return null;
        }

        public TimeWindow getValidTimeWindow() {
            return null;
        }

        public Object getRentalDetails() {
            return null;
        }

        public Object getPreorderDetails() {
            return null;
        }

        /**
         * Both bounds are boxed and stored as given, so either end may be null and no ordering
         * between them is enforced.
         */
        public static final class TimeWindow {
            private final Long startTimeMillis;
            private final Long endTimeMillis;

            public TimeWindow(Long startTimeMillis, Long endTimeMillis) {
                this.startTimeMillis = startTimeMillis;
                this.endTimeMillis = endTimeMillis;
            }

            public Long getStartTimeMillis() {
                return startTimeMillis;
            }

            public Long getEndTimeMillis() {
                return endTimeMillis;
            }
        }
    }
}

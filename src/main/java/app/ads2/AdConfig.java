/*
 * Holds, in final fields, the settings for one ad: its id, the factories that make the ad and its
 * view, size, position and timing values. Builder supplies defaults and is the usual way to create
 * one. equals and hashCode compare only id, both factories, width, height and index, and that
 * comparison decides whether AdManager.load reuses an existing chain.
 */
package app.ads2;

import androidx.core.util.ObjectsCompat;

public class AdConfig<T> {

    public final String id;
    public final Ad2.AdFactory factory;

    public final Ad2.ViewFactory<T> viewFactory;

    public final int width;

    public final int height;

    /**
     * Position of the id within its source's ids list, set by AdConfigParser.
     */
    public final int index;

    public final long expireMillis;
    public final long timeoutMillis;

    public final int order;

    public final int option;

    public AdConfig(String id, Ad2.AdFactory factory, Ad2.ViewFactory<T> viewFactory, int width, int height, int index,  int order, int option, long expire, long timeout) {
        this.id = id;
        this.factory = factory;
        this.viewFactory = viewFactory;
        this.width = width;
        this.height = height;
        this.index = index;
        this.order = order;
        this.option = option;
        this.expireMillis = expire;
        this.timeoutMillis = timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdConfig adConfig = (AdConfig) o;
        // expireMillis, timeoutMillis, order and option are left out, so configs differing only in
        // them count as equal.
        return width == adConfig.width
                && height == adConfig.height
                && index == adConfig.index
                && ObjectsCompat.equals(id, adConfig.id)
                && ObjectsCompat.equals(factory, adConfig.factory)
                && ObjectsCompat.equals(viewFactory, adConfig.viewFactory);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(id, factory, viewFactory, width, height, index);
    }

    public static class Builder{
        public String id;
        public Ad2.AdFactory factory;
        /**
         * -1 marks a size not given; AdConfigParser carries it into copies unless the spec sets
         * width or height.
         */
        public int width = -1;
        public int height = -1;
        public int index;
        public long expireMillis = -1;
        /**
         * Defaults to 1, the same default AdConfigParser uses.
         */
        public int order = 1;
        public int option = -1;
        public Ad2.ViewFactory viewFactory = null;
        /**
         * 180 * 1000 = 180000 ms, three minutes; AdConfigParser.applyConfig always sets its own
         * timeout, -1 when the spec has none, so this default never reaches parsed configs.
         */
        public long timeoutMillis = 180 * 1000;

        public Builder setId(String id){
            this.id = id;
            return this;
        }

        public Builder setFactory(Ad2.AdFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setExpireMillis(long expire){
            this.expireMillis = expire;
            return this;
        }

        public Builder setTimeoutMillis(long timeout){
            this.timeoutMillis = timeout;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        public Builder setOption(int option) {
            this.option = option;
            return this;
        }

        public Builder setViewFactory(Ad2.ViewFactory viewFactory) {
            this.viewFactory = viewFactory;
            return this;
        }

        /**
         * No field is validated; a missing id or factory stays null.
         */
        public AdConfig build(){
            return new AdConfig<>(id, factory, viewFactory, width, height, index, order, option, expireMillis, timeoutMillis);
        }
    }

}

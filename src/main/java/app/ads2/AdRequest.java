/*
 * Carries the size limits, remote config key and optional gate for one ad request, and through
 * isAllowed decides whether AdPlacements builds any configs.
 */
package app.ads2;

import androidx.core.util.Preconditions;

import app.util.AppConfigUtils;

public class AdRequest {

    public int maxWidth;

    public int maxHeight;

    public AdGate gate;

    public String configKey;

    public AdRequest(int maxWidth, int maxHeight, String configKey, AdGate gate) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.configKey = configKey;
        this.gate = gate;
    }

    public boolean isAllowed(){
        // True only when isNetworkReady returns false and the gate is absent or passes; the gate
        // is not asked when that call returns true.
        return !AppConfigUtils.isNetworkReady() && (gate == null || gate.check());
    }

    public static class Builder{
        /**
         * Zero by default, which resolveMaxWidth and resolveMaxHeight treat as no limit.
         */
        public int maxWidth;
        public int maxHeight;
        public AdGate gate;

        public String configKey;
        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setConfigKey(String configKey) {
            this.configKey = configKey;
            return this;
        }

        public Builder setGate(AdGate gate) {
            this.gate = gate;
            return this;
        }

        public AdRequest build(){
            // Throws IllegalStateException unless setConfigKey was called with a non-null key.
            Preconditions.checkState(this.configKey != null);
            return new AdRequest(maxWidth, maxHeight, configKey, gate);
        }
    }

    public interface AdGate{
        boolean check();
    }
}

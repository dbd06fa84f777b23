/*
 * Immutable pairing of a clock with a per-transport value map, where both are required to be
 * non-null. Equality and hashing cover both fields and accept any SchedulerConfigBase.
 */
package scheduling2;

import clock.Clock;
import transport.TransportName;

import java.util.Map;

public final class SchedulerConfig extends SchedulerConfigBase {
    public final Clock clock;
    public final Map<TransportName, SchedulerConfigBase.Value> values;

    /**
     * Checks clock before values, so when both are null the message reads Null clock.
     */
    public SchedulerConfig(Clock clock, Map<TransportName, SchedulerConfigBase.Value> values) {
        if (clock != null) {
            this.clock = clock;
            if (values != null) {
                this.values = values;
                return;
            }
            throw new NullPointerException("Null values");
        }
        throw new NullPointerException("Null clock");
    }

    @Override
    public Clock getClock() {
        return this.clock;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so any SchedulerConfigBase with an equal clock and equal
        // values matches, not only this class.
        if (o instanceof SchedulerConfigBase) {
            SchedulerConfigBase other = (SchedulerConfigBase) o;
            if (this.clock.equals(other.getClock()) && this.values.equals(other.getValues())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Map<TransportName, SchedulerConfigBase.Value> getValues() {
        return this.values;
    }

    @Override
    public int hashCode() {
        // Mixes the two hashes with the constant 1000003, so configs with equal clock and values
        // hash alike.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}

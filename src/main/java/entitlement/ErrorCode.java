package entitlement;

/**
 * Why a recovery failed. The server's "reason" is read by name; an unknown reason is UNKNOWN.
 */
public enum ErrorCode {
    NOT_FOUND,
    INVALID_FORMAT,
    REFUNDED,
    CONSUMED,
    EXPIRED_SUBSCRIPTION,
    ALREADY_GRANTED_OTHER_DEVICE,
    INVALID_PRODUCT,
    NETWORK_ERROR,
    SERVER_ERROR,
    RATE_LIMITED,
    FEATURE_DISABLED,
    UNKNOWN
}

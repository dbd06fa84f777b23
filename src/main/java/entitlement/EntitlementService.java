/*
 * Keeps a locally stored paid flag and expiry in step with billing results, a cloud entitlement
 * endpoint and manual order-id recovery, and broadcasts each change through PurChangeReceiver.
 * Public entry points move to the main thread via runOnMain, where preference reads and writes and
 * callbacks happen. HTTP work runs on one daemon executor thread and hands results back through
 * mainHandler as small Runnable task objects. Two remote config flags decide whether billing
 * results write the flag directly or go through applyProState with a cloud fallback. Preferences
 * hold the shared state: paid flag, expiry, ever-used marker, a 24-hour cache of the last cloud
 * check, and a fixed-window recovery counter.
 */
package entitlement;

import app.util.Log;
import app.util.ConfigUtils;
import app.util.PreferenceStore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pro entitlement management service.
 * <p>
 * Responsibilities:
 * <ol>
 *   <li>Implement EntitlementApi interface methods</li>
 *   <li>Check ConfigUtils flag status</li>
 *   <li>Call the backend for entitlement query</li>
 *   <li>Write Prefs and notify PurChangeReceiver</li>
 *   <li>Provide auto-recovery / manual-recovery capabilities</li>
 * </ol>
 * <p>
 * Config-delivered parameters are injected via constructor:
 * <ul>
 *   <li>apiUrl — backend API base URL</li>
 *   <li>userKey — user stable key</li>
 *   <li>debug — whether this is a debug build</li>
 * </ul>
 * <p>
 * Only affects paid status (is_p_u, ec_expires_at).
 */
public class EntitlementService implements EntitlementApi {

    private static final String TAG = "EntitlementService";

    // ==================== Dependency Injection ====================

    private final Context appContext;
    /**
     * Read on every refresh and recovery call rather than captured at construction, so changes in
     * the supplied values take effect on the next call.
     */
    private final EntitlementConfig config;

    // ==================== Main Thread Dispatcher ====================

    /** Main thread handler for posting callbacks */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Dedicated single-thread Executor (daemon thread) */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory());

    // ==================== HTTP Constants ====================

    private static final int CONNECT_TIMEOUT_MS = 10_000;
    /**
     * Both the GET and the POST use these limits; since the executor has one thread, a stalled
     * request delays every task queued behind it.
     */
    private static final int READ_TIMEOUT_MS = 20_000;

    // ==================== Prefs Keys ====================

    /** Kill switch for self-recovery (default true = enabled) */
    private static final String PREF_RECOVERY_ENABLED = "entitlement_recovery_enabled";
    /** Admin grant switch (default true = enabled) */
    private static final String PREF_ADMIN_GRANT_ENABLED = "entitlement_admin_grant_enabled";
    /** Paid status flag */
    private static final String PREF_IS_PRO = "is_p_u";
    /** Expiration timestamp (milliseconds, 0 when unset) */
    private static final String PREF_EXPIRES_AT = "ec_expires_at";
    /** Whether entitlement has ever been used on this device */
    private static final String PREF_EVER_USED = "ec_ever_used";
    /**
     * Time in ms of the last cloud answer that was parsed; 0 means never checked or invalidated by
     * pokeRefresh, which makes the next non-forced refresh query again.
     */
    private static final String PREF_LAST_CHECK_TS = "ec_last_check_ts";
    /**
     * Last cloud paid answer; only logged on a cache hit, never used to set state.
     */
    private static final String PREF_LAST_CHECK_RESULT = "ec_last_check_result";

    /**
     * 86,400,000 ms, the lifetime of a cached cloud check.
     */
    private static final long ONE_DAY_MS = 24L * 60L * 60L * 1000L;

    // ==================== Rate Limiting ====================

    private static final long ONE_HOUR_MS = 60 * 60 * 1000L;
    /**
     * With a limit of 3, the fourth accepted attempt inside the same window is rejected.
     */
    private static final int MAX_RECOVERS_PER_HOUR = 3;
    private static final String PREF_RECOVER_WINDOW_START = "ec_recover_window_start";
    private static final String PREF_RECOVER_WINDOW_COUNT = "ec_recover_window_count";

    // ==================== Configuration Interface ====================

    /**
     * Configuration information provided by external dependency injection.
     */
    public interface EntitlementConfig {
        /** Get API URL */
        @Nullable
        String getApiBaseUrl();
        /** Get user key */
        @Nullable
        String getUserKey();
        /** Whether this is a debug build */
        boolean isDebugBuild();
        /** Feature flag for order-id recovery */
        boolean isFeatureEnabled();
    }

    // ==================== Constructor ====================

    public EntitlementService(@NonNull Context context, @NonNull EntitlementConfig config) {
        // Keeps the application context rather than the caller's, so no short-lived context is
        // held; it is used only for sendPurchaseUpdate.
        this.appContext = context.getApplicationContext();
        this.config = config;
    }

    // ==================== EntitlementApi Implementation ====================

    @Override
    public boolean isAvailable() {
        // Always true for this implementation.
        return true;
    }

    @Override
    public boolean isRecoveryEnabled() {
        // Reflects the remote config flag, defaulting to true when unset and false when the lookup
        // throws.
        return checkRecoveryFlag();
    }

    /**
     * Whether the stored paid status holds now; a status past its expiry is revoked locally.
     */
    public boolean isEntitled() {
        if (!PreferenceStore.getBooleanPref(PREF_IS_PRO, false)) {
            return false;
        }
        // An expiry of 0 means no expiry, so the stored flag alone decides.
        long expiresAt = PreferenceStore.getLongPref(PREF_EXPIRES_AT, 0L);
        // The boundary counts as expired: with expiresAt = 1000 and now = 1000, the result is
        // false.
        if (expiresAt > 0 && System.currentTimeMillis() >= expiresAt) {
            // Off the main thread this is posted, so the caller gets false before the prefs are
            // rewritten; repeated calls may post repeated tasks, which applyProState absorbs as
            // no-change once is_p_u is false and expiry is 0.
            runOnMain(new ExpireLocallyTask(this));
            return false;
        }
        return true;
    }

    @Override
    public void pokeRefresh() {
        // No flag check here; invalidateAndRefresh decides whether to act once on the main thread.
        runOnMain(new PokeRefreshTask(this));
    }

    @Override
    public void onBillingResult(boolean queryHasPro) {
        // Switch to main thread first, then execute subsequent logic
        runOnMain(new BillingResultTask(this, queryHasPro));
    }

    @Override
    public void recoverByOrderId(@NonNull String orderId, @NonNull RecoverCallback callback) {
        // Validation runs on main thread, HTTP executes on executor background thread,
        // onSuccess/onError callbacks are posted back to main thread
        runOnMain(new RecoverByOrderTask(this, callback, orderId));
    }

    // ==================== Auto-Recovery Entry ====================

    private void onCloudResult(boolean isPro, @Nullable Long expiresAt, @Nullable String source) {
        // Runs on the main thread via CloudResultTask, so the preference writes below never race
        // with handleBillingResult.
        Log.logInfo(TAG, "refreshFromCloud.result: pro=%s, expiresAt=%s, source=%s", isPro, expiresAt, source);
        long now = System.currentTimeMillis();
        // The check time is stamped for negative answers too, so a false result is also cached for
        // 24 hours.
        PreferenceStore.putLongPref(PREF_LAST_CHECK_TS, now);
        PreferenceStore.putBooleanPref(PREF_LAST_CHECK_RESULT, isPro);
        if (isPro) {
            // The ever-used marker is only ever set to true, never cleared.
            PreferenceStore.putBooleanPref(PREF_EVER_USED, true);
        }
        // A null source becomes "cloud_unknown" in the log reason.
        applyProState(isPro, expiresAt, "cloud_" + (source != null ? source : "unknown"));
    }
    // ==================== Manual Recovery ====================

    private void handleRecoverySuccess(ProResult result, RecoverCallback callback) {
        // Preferences are updated before onSuccess so the callback sees the new state; when both
        // flags are off applyRecovery ignores the result, yet onSuccess is still called.
        applyRecovery(result);
        callback.onSuccess(result);
    }

    // ==================== Internal Implementation ====================

    private boolean isAnyFlagOn() {
        // Either flag alone enables the managed path in handleBillingResult and applyRecovery.
        return checkRecoveryFlag() || isAdminGrantEnabled();
    }

    @SuppressWarnings("SameReturnValue")
    private boolean checkRecoveryFlag() {
        // Catching Throwable makes a failing config lookup read as disabled instead of reaching
        // the caller.
        try {
            return ConfigUtils.getBooleanOrDefault(PREF_RECOVERY_ENABLED, true);
        } catch (Throwable e) {
            Log.logInfo(TAG, "isSelfRecoveryOn check failed: %s", e.getMessage());
            return false; // Conservative fallback
        }
    }

    @SuppressWarnings("SameReturnValue")
    private boolean isAdminGrantEnabled() {
        // Same fallback rule as checkRecoveryFlag: unset defaults to true, a failed lookup to
        // false.
        try {
            return ConfigUtils.getBooleanOrDefault(PREF_ADMIN_GRANT_ENABLED, true);
        } catch (Throwable e) {
            Log.logInfo(TAG, "isAdminGrantOn check failed: %s", e.getMessage());
            return false;
        }
    }

    // ==================== Entitlement Query ====================

    /**
     * Execute query on executor background thread.
     */
    private void fetchEntitlement(@NonNull String baseUrl, @NonNull String userKey) {
        // Result is posted back to main thread via Handler

        HttpURLConnection conn = null;
        try {
            // baseUrl already ends in "/getEntitlement"; the key is form-encoded, so "a b" is sent
            // as "a+b".
            String urlStr = baseUrl + "?userKey="
                    + URLEncoder.encode(userKey, "UTF-8");

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestProperty("Accept", "application/json");

            int code = conn.getResponseCode();
            // Error statuses are read from the error stream so a JSON body is still parsed; if
            // that stream is null, readStream returns "" and the JSON parse below fails.
            InputStream is = (code >= 400) ? conn.getErrorStream() : conn.getInputStream();
            String body = readStream(is);

            Log.logInfo(TAG, "getEntitlement resp code=%s body=%s", code, body);

            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                // An unparseable body ends the check with nothing posted, so the cache timestamp
                // is untouched and the next non-forced refresh queries again.
                Log.logInfo(TAG, "getEntitlement invalid JSON: %s", body);
                return;
            }

            // Any parseable JSON body yields a result whatever the status code; an absent "pro"
            // reads as false.
            boolean pro = json.optBoolean("pro", false);
            // An absent or JSON-null expiry becomes null and is stored as 0; a non-numeric value
            // throws and lands in the generic catch below.
            Long expiresAt = json.has("expiresAtMillis") && !json.isNull("expiresAtMillis")
                    ? json.getLong("expiresAtMillis") : null;
            // Absent "source" gives null, which onCloudResult logs as "unknown".
            String source = json.optString("source", null);

            // Post result back to main thread, process Prefs write and notification on main
            mainHandler.post(new CloudResultTask(this, pro, expiresAt, source));

        } catch (IOException e) {
            // Nothing is posted, so the last-check timestamp stays as it was and a later refresh
            // will retry.
            Log.logInfo(TAG, "getEntitlement IOException: %s", e.getMessage());
            // Network error does not write Prefs, does not notify, just log
        } catch (Exception e) {
            Log.errorWithStack(TAG, e, "getEntitlement unexpected error");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ==================== Recovery Request ====================

    /**
     * Execute recovery request on executor background thread.
     */
    private void sendRecoverRequest(@NonNull String baseUrl, @NonNull String orderId,
                                    @NonNull String userKey, boolean debug,
                                    @NonNull RecoverCallback callback) {
        // HTTP request and JSON parsing happen here; onSuccess/onError callbacks are posted back to main thread

        HttpURLConnection conn = null;
        try {
            // baseUrl already carries the "/recoverByOrderId" path added in RecoverByOrderTask.
            String urlStr = baseUrl;

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");

            // The debug header is sent only by debug builds; release requests omit it entirely.
            if (debug) {
                conn.setRequestProperty("X-Debug-Build", "true");
            }

            // Build request body
            JSONObject body = new JSONObject();
            body.put("orderId", orderId);
            body.put("userKey", userKey);

            byte[] bodyBytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // The try-with-resources closes the request stream before the response code is read.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(bodyBytes);
            }

            int code = conn.getResponseCode();
            InputStream is = (code >= 400) ? conn.getErrorStream() : conn.getInputStream();
            String respBody = readStream(is);

            Log.logInfo(TAG, "recoverByOrderId resp code=%s body=%s", code, respBody);

            JSONObject json;
            try {
                json = new JSONObject(respBody);
            } catch (JSONException e) {
                // The raw body goes into the error detail so the caller can log what the server
                // sent.
                postResult(callback, ErrorCode.SERVER_ERROR, "Invalid JSON: " + respBody);
                return;
            }

            // A missing "ok" counts as failure and falls to the reason branch.
            boolean ok = json.optBoolean("ok", false);
            if (ok) {
                String productId = json.optString("productId", null);
                Long expiresAt = json.has("expiresAtMillis") && !json.isNull("expiresAtMillis")
                        ? json.getLong("expiresAtMillis") : null;
                boolean isTest = json.optBoolean("test", false);

                // A success without productId is reported as a server error, so applyRecovery
                // never receives a ProResult lacking one.
                if (productId == null) {
                    postResult(callback, ErrorCode.SERVER_ERROR, "missing productId");
                    return;
                }

                // Built on the background thread but applied only on the main thread through
                // RecoverySuccessTask.
                ProResult result = new ProResult(productId, expiresAt, isTest);
                // Post result to main thread, process Prefs write and onSuccess callback on main
                mainHandler.post(new RecoverySuccessTask(this, result, callback));
            } else {
                String reason = json.optString("reason", "UNKNOWN");
                String detail = json.optString("detail", null);
                // The reason string maps to ErrorCode by exact constant name: "RATE_LIMITED" gives
                // RATE_LIMITED, while "rate_limited" or an unrecognized value gives UNKNOWN.
                ErrorCode errorCode = parseErrorCode(reason);
                postResult(callback, errorCode, detail);
            }

        } catch (IOException e) {
            Log.logInfo(TAG, "recoverByOrderId IOException: %s", e.getMessage());
            // Connection, timeout and read failures all surface to the caller as NETWORK_ERROR
            // with the exception message.
            postResult(callback, ErrorCode.NETWORK_ERROR, e.getMessage());
        } catch (JSONException e) {
            // Raised by body.put or by getLong on a non-numeric expiry.
            postResult(callback, ErrorCode.SERVER_ERROR, "JSON build error: " + e.getMessage());
        } catch (Exception e) {
            Log.errorWithStack(TAG, e, "recoverByOrderId unexpected error");
            postResult(callback, ErrorCode.UNKNOWN, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ==================== Callback Helpers ====================

    /**
     * Post recovery callback to main thread.
     */
    private void postResult(@NonNull RecoverCallback callback, @NonNull ErrorCode code, @Nullable String detail) {
        // Always posted, even from the main thread, so onError never fires synchronously inside
        // recoverByOrderId.
        mainHandler.post(new ErrorTask(callback, code, detail));
    }

    /**
     * Parse error code.
     */
    @NonNull
    private static ErrorCode parseErrorCode(@NonNull String code) {
        try {
            // valueOf is case-sensitive and needs the exact constant name.
            return ErrorCode.valueOf(code);
        } catch (IllegalArgumentException e) {
            return ErrorCode.UNKNOWN;
        }
    }

    /**
     * Hourly rate limiting for recovery entry points (fixed window).
     *
     * @return true allowed; false current hour quota exhausted
     */
    private boolean checkRateLimit() {
        long now = System.currentTimeMillis();
        long windowStart = PreferenceStore.getLongPref(PREF_RECOVER_WINDOW_START, 0L);
        int count = PreferenceStore.getIntPref(PREF_RECOVER_WINDOW_COUNT, 0);

        // A start of 0 means no window yet. Example: accepted attempts at 0, 10 and 20 minutes
        // give counts 1, 2 and 3; at 60 minutes a new window starts at 1.
        if (windowStart == 0L || now - windowStart >= ONE_HOUR_MS) {
            // New window
            PreferenceStore.putLongPref(PREF_RECOVER_WINDOW_START, now);
            PreferenceStore.putIntPref(PREF_RECOVER_WINDOW_COUNT, 1);
            Log.logInfo(TAG, "recoverByOrderId rate-limit: new window, 1/%s", MAX_RECOVERS_PER_HOUR);
            return true;
        }

        // Continuing the example, an attempt at 30 minutes sees count 3 and is refused, logging a
        // retry in 1800 s.
        if (count >= MAX_RECOVERS_PER_HOUR) {
            Log.logInfo(TAG, "recoverByOrderId rate-limit: HIT %s/%s, retry in %ss",
                    count, MAX_RECOVERS_PER_HOUR, (ONE_HOUR_MS - (now - windowStart)) / 1000);
            return false;
        }

        // Only accepted attempts are counted; refused ones leave the count unchanged.
        PreferenceStore.putIntPref(PREF_RECOVER_WINDOW_COUNT, count + 1);
        Log.logInfo(TAG, "recoverByOrderId rate-limit: %s/%s", count + 1, MAX_RECOVERS_PER_HOUR);
        return true;
    }

    /**
     * Read HTTP response stream into a UTF-8 string.
     */
    @NonNull
    private static String readStream(@Nullable InputStream is) throws IOException {
        // A missing stream reads as an empty body instead of throwing.
        if (is == null) return "";
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            os.write(buf, 0, n);
        }
        // The whole buffer is decoded at the end, so a multi-byte UTF-8 character split across two
        // reads still decodes intact.
        return os.toString("UTF-8");
    }

// ==================== Main Thread Dispatch Helper ====================

    /**
     * Execute task on main thread: run directly if already on main thread, otherwise post.
     */
    private void runOnMain(@NonNull Runnable task) {
        // Running inline on the main thread keeps the work in step with the caller; other threads
        // have it posted to the end of the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Called on the main thread from handleBillingResult and invalidateAndRefresh; it returns as
     * soon as the fetch is queued, and the result arrives later via CloudResultTask.
     */
    private void refreshFromCloud(boolean force) {
        Log.logInfo(TAG, "refreshFromCloud: enter (bypassCache=%s)", force);
        try {
            // Cache check (24h)
            if (!force) {
                long lastTs = PreferenceStore.getLongPref(PREF_LAST_CHECK_TS, 0L);
                long now = System.currentTimeMillis();
                // A check 10 hours old is a hit and changes nothing; one 25 hours old, or a
                // timestamp of 0, falls through to a network query.
                if (lastTs > 0 && (now - lastTs) < ONE_DAY_MS) {
                    boolean cached = PreferenceStore.getBooleanPref(PREF_LAST_CHECK_RESULT, false);
                    Log.logInfo(TAG, "refreshFromCloud: cache HIT (age=%ss, cached=%s), short-circuit", (now - lastTs) / 1000, cached);
                    return;
                }
            }

            String baseUrl = config.getApiBaseUrl();
            Log.logInfo(TAG, "refreshFromCloud: baseUrl=%s", baseUrl);
            if (baseUrl == null || baseUrl.isEmpty()) {
                Log.logInfo(TAG, "refreshFromCloud: no api base url, skip");
                return;
            }
            String userKey = config.getUserKey();
            Log.logInfo(TAG, "refreshFromCloud: userKey=%s", userKey);
            // Keys shorter than four characters, such as "abc", are skipped as well, though the
            // log says empty.
            if (TextUtils.isEmpty(userKey) || userKey.length() < 4) {
                Log.logInfo(TAG, "refreshFromCloud: userKey empty, skip");
                return;
            }

            String endpoint = baseUrl + "/getEntitlement";
            Log.logInfo(TAG, "refreshFromCloud: calling getEntitlement(userKey=%s)", userKey);
            // The single-thread executor runs this fetch and any recovery request one after
            // another, never in parallel.
            executor.execute(new FetchEntitlementTask(this, endpoint, userKey));
        } catch (Throwable t) {
            // Any failure while scheduling is logged and swallowed, so the billing or poke caller
            // never sees it.
            Log.errorWithStack(TAG, t, "refreshFromCloud crashed (bypassCache=%s)", force);
        }
    }

    /**
     * Invalidate the cloud check cache and force a refresh (only when admin grant is on).
     */
    private void invalidateAndRefresh() {
        if (!isAdminGrantEnabled()) {
            Log.logInfo(TAG, "pokeRefresh: admin_grant disabled, no-op");
            return;
        }
        // Marking ever-used makes later empty billing results ask the cloud instead of revoking
        // the paid flag.
        PreferenceStore.putBooleanPref(PREF_EVER_USED, true);
        // force already bypasses the cache; zeroing the timestamp also keeps later non-forced
        // refreshes querying if this fetch yields no result.
        PreferenceStore.putLongPref(PREF_LAST_CHECK_TS, 0L);
        Log.logInfo(TAG, "pokeRefresh: invalidate cache + ensure ever_used + force refresh");
        refreshFromCloud(true);
    }

    // ==================== State Management ====================

    /**
     * Apply paid status (with idempotency protection).
     */
    private void applyProState(boolean pro, @Nullable Long proExpiresAt, @NonNull String source) {
        boolean oldPro = PreferenceStore.getBooleanPref(PREF_IS_PRO, false);
        long oldExpiresAt = PreferenceStore.getLongPref(PREF_EXPIRES_AT, 0L);
        // A null expiry is stored as 0, the value isEntitled treats as no expiry.
        long newExpiresAt = proExpiresAt != null ? proExpiresAt : 0;

        // Idempotent check
        if (oldPro == pro && oldExpiresAt == newExpiresAt) {
            Log.logInfo(TAG, "setProState [no-change]: pro=%s, expiresAt=%s, reason=%s",
                    pro, newExpiresAt, source);
            return;
        }

        Log.logInfo(TAG, "setProState: pro=%s->%s, expiresAt=%s->%s, reason=%s",
                oldPro, pro, oldExpiresAt, newExpiresAt, source);

        // Write Prefs
        PreferenceStore.putBooleanPref(PREF_IS_PRO, pro);
        PreferenceStore.putLongPref(PREF_EXPIRES_AT, newExpiresAt);
        // Notify purchase change
        PurChangeReceiver.sendPurchaseUpdate(appContext, pro);
    }

    /**
     * Revoke paid status locally after expiry.
     */
    private void expireLocally() {
        // A null expiry clears the stored expiry to 0 together with the flag.
        applyProState(false, null, "local_expiry");
    }


    /**
     * Apply a successful recovery when any entitlement flag is on.
     */
    private void applyRecovery(@NonNull ProResult result) {
        // With both flags off, a successful server recovery leaves the stored state unchanged.
        if (!isAnyFlagOn()) {
            Log.logInfo(TAG, "onRecoverySuccess [flag-off] ignored: %s", result);
            return;
        }

        Log.logInfo(TAG, "onRecoverySuccess: productId=%s, expiresAt=%s, isTest=%s",
                result.productId, result.expiresAt, result.isTest);

        PreferenceStore.putBooleanPref(PREF_EVER_USED, true);
        applyProState(true, result.expiresAt, "recovery");
    }

    private void handleBillingResult(boolean queryHasPro) {
        boolean localIsPro = PreferenceStore.getBooleanPref(PREF_IS_PRO, false);
        boolean everUsed = PreferenceStore.getBooleanPref(PREF_EVER_USED, false);

        // Flags off: billing is the only source; is_p_u is written directly, the expiry and
        // ever-used marker are left untouched, and the no-change case sends no broadcast.
        if (!isAnyFlagOn()) {
            if (queryHasPro != localIsPro) {
                Log.logInfo(TAG, "onBillingResult [flag-off]: %s -> %s", localIsPro, queryHasPro);
                PreferenceStore.putBooleanPref(PREF_IS_PRO, queryHasPro);
                PurChangeReceiver.sendPurchaseUpdate(appContext, queryHasPro);
            } else {
                Log.logInfo(TAG, "onBillingResult [flag-off]: no change, pro=%s", queryHasPro);
            }
            return;
        }

        Log.logInfo(TAG, "onBillingResult [flag-on]: queryHasPro=%s, wasPro=%s, everUsed=%s", queryHasPro, localIsPro, everUsed);

        // Flags on: a billing purchase grants paid status with expiry 0, replacing any stored
        // expiry.
        if (queryHasPro) {
            applyProState(true, null, "billing_client");
        } else if (!everUsed) {
            applyProState(false, null, "billing_empty");
        } else {
            Log.logInfo(TAG, "onBillingResult: empty + everUsed -> async refreshFromCloud");
            refreshFromCloud(false);
        }
    }

    // ==================== Task Classes ====================

    /**
     * Pokerefresh task: main thread calls invalidateAndRefresh.
     */
    private static class PokeRefreshTask implements Runnable {
        /**
         * Task objects hold the service strongly until they run; each one forwards to a single
         * service method.
         */
        private final EntitlementService svc;

        PokeRefreshTask(EntitlementService svc) {
            this.svc = svc;
        }

        @Override
        public void run() {
            svc.invalidateAndRefresh();
        }
    }

    /**
     * Billing result task: runs handleBillingResult on main thread.
     */
    private static class BillingResultTask implements Runnable {
        private final EntitlementService svc;
        private final boolean queryHasPro;

        BillingResultTask(EntitlementService svc, boolean queryHasPro) {
            this.svc = svc;
            this.queryHasPro = queryHasPro;
        }

        @Override
        public void run() {
            // Runs on the main thread because onBillingResult dispatches through runOnMain.
            svc.handleBillingResult(queryHasPro);
        }
    }

    /**
     * Expire locally task: runs expireLocally.
     */
    private static class ExpireLocallyTask implements Runnable {
        private final EntitlementService svc;

        ExpireLocallyTask(EntitlementService svc) {
            this.svc = svc;
        }

        @Override
        public void run() {
            // Reached only from isEntitled after it has seen a past expiry.
            svc.expireLocally();
        }
    }

    /**
     * Fetch entitlement task: executes on executor background thread.
     */
    private static class FetchEntitlementTask implements Runnable {
        private final EntitlementService svc;
        private final String baseUrl;
        private final String userKey;

        FetchEntitlementTask(EntitlementService svc, String baseUrl, String userKey) {
            this.svc = svc;
            this.baseUrl = baseUrl;
            this.userKey = userKey;
        }

        public void run() {
            // Runs on the executor thread; results come back to the main thread only through
            // mainHandler.
            svc.fetchEntitlement(baseUrl, userKey);
        }
    }

    /**
     * Recover request task: recoverByOrderId executes on executor background thread.
     */
    private static class RecoverRequestTask implements Runnable {
        private final EntitlementService svc;
        private final String baseUrl;
        private final String orderId;
        private final String userKey;
        private final boolean debug;
        private final RecoverCallback callback;

        RecoverRequestTask(EntitlementService svc, String baseUrl, String orderId,
                           String userKey, boolean debug, RecoverCallback callback) {
            this.svc = svc;
            this.baseUrl = baseUrl;
            this.orderId = orderId;
            this.userKey = userKey;
            this.debug = debug;
            this.callback = callback;
        }

        public void run() {
            // Runs on the executor thread; every outcome reaches the callback through mainHandler.
            svc.sendRecoverRequest(baseUrl, orderId, userKey, debug, callback);
        }
    }

    /**
     * Recover by orderId task: main thread executes rate-limit check and parameter validation, then dispatches to IO thread.
     */
    private static class RecoverByOrderTask implements Runnable {
        private final EntitlementService svc;
        private final RecoverCallback callback;
        private final String orderId;

        RecoverByOrderTask(EntitlementService svc, RecoverCallback callback, String orderId) {
            this.svc = svc;
            this.callback = callback;
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // Checks run in this order: feature flag, URL, user key, then rate limit, so a
            // misconfigured call never uses quota.
            if (!svc.config.isFeatureEnabled()) {
                Log.logInfo(TAG, "recoverByOrderId aborted: feature disabled");
                svc.postResult(callback, ErrorCode.FEATURE_DISABLED, "disabled");
                return;
            }

            String baseUrl = svc.config.getApiBaseUrl();
            if (baseUrl == null || baseUrl.isEmpty()) {
                Log.logInfo(TAG, "recoverByOrderId aborted: no api base url");
                svc.postResult(callback, ErrorCode.FEATURE_DISABLED, "no api base url");
                return;
            }

            String userKey = svc.config.getUserKey();
            // Unlike refreshFromCloud, a short or missing key here is reported to the caller as
            // INVALID_FORMAT.
            if (userKey == null || userKey.length() < 4) {
                Log.logInfo(TAG, "recoverByOrderId aborted: no userKey");
                svc.postResult(callback, ErrorCode.INVALID_FORMAT, "no userKey");
                return;
            }

            if (!svc.checkRateLimit()) {
                // The detail text names a fixed 3, matching MAX_RECOVERS_PER_HOUR.
                svc.postResult(callback, ErrorCode.RATE_LIMITED, "client rate limit: max 3 per hour");
                return;
            }

            // Only surrounding whitespace is removed; the order id gets no other check before it
            // is sent.
            String trimmedOrderId = orderId.trim();
            boolean debug = svc.config.isDebugBuild();
            String endpoint = baseUrl + "/recoverByOrderId";
            // The quota slot is taken before the request runs, so network or server failures still
            // count against the hour.
            svc.executor.execute(new RecoverRequestTask(svc, endpoint, trimmedOrderId, userKey, debug, callback));
        }
    }

    /**
     * Recovery success task: main thread updates Prefs and dispatches onSuccess callback.
     */
    private static class RecoverySuccessTask implements Runnable {
        private final EntitlementService svc;
        private final ProResult result;
        private final RecoverCallback callback;

        RecoverySuccessTask(EntitlementService svc, ProResult result, RecoverCallback callback) {
            this.svc = svc;
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs on the main thread, posted by sendRecoverRequest after a successful response.
            svc.handleRecoverySuccess(result, callback);
        }
    }

    /**
     * Cloud result task: main thread updates Prefs and sends paid status change receiver.
     */
    private static class CloudResultTask implements Runnable {
        private final EntitlementService svc;
        private final boolean isPro;
        private final Long expiresAt;
        private final String source;

        CloudResultTask(EntitlementService svc, boolean isPro, Long expiresAt, String source) {
            this.svc = svc;
            this.isPro = isPro;
            this.expiresAt = expiresAt;
            this.source = source;
        }

        public void run() {
            // Runs on the main thread, posted by fetchEntitlement once a JSON body has parsed.
            svc.onCloudResult(isPro, expiresAt, source);
        }
    }

    /**
     * Error task: post failure callback to main thread.
     */
    private static class ErrorTask implements Runnable {
        private final RecoverCallback callback;
        private final ErrorCode code;
        private final String detail;

        ErrorTask(RecoverCallback callback, ErrorCode code, @Nullable String detail) {
            this.callback = callback;
            this.code = code;
            this.detail = detail;
        }

        @Override
        public void run() {
            // Delivered on the main thread for validation, rate-limit, network and server failures
            // alike.
            callback.onError(code, detail);
        }
    }

    // ==================== Daemon Thread Factory ====================

    /**
     * Daemon thread factory.
     * <p>
     * Executor threads set daemon=true, do not block process exit.
     */
    static class DaemonThreadFactory implements java.util.concurrent.ThreadFactory {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Every executor thread comes from newDaemonThread, so all share one name.
            Thread t = newDaemonThread(r);
            return t;
        }
    }

    /**
     * Create daemon thread.
     *
     * @param r task
     * @return daemon thread named "EntitlementService"
     */
    @NonNull
    public static Thread newDaemonThread(@NonNull Runnable r) {
        Thread t = new Thread(r, "EntitlementService");
        // A daemon thread does not keep the JVM alive, so a queued or running request is dropped
        // if the runtime exits.
        t.setDaemon(true);
        return t;
    }
}

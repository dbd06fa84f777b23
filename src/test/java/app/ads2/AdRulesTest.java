/*
 * Tests the ad rules under Robolectric against the application's real preferences and a config map
 * that the tests fill themselves. setUp installs the app's default config map as the ConfigUtils
 * cache through reflection and points PreferenceStore at the default shared preferences; tearDown
 * sets both static fields back to null so no test sees another's state. Placements are built by
 * AdConfigParser from a spec string and loaded in order by AdChain. Each ad is a TestAd made by
 * the factory helper, which reports fill or no fill as soon as it loads. AdPolicy's pacing is
 * checked by writing its preference keys directly.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.base.AbstractAd;
import app.adcore.AdSettings;
import app.core.AdPolicy;
import app.util.ConfigUtils;
import app.util.PreferenceStore;
import lookup.ServiceLocator;

/**
 * Ad rules: the remote spec turned into placements, the waterfall, expiry and the pacing of
 * full-screen ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /** An ad that fills or fails at once, as its flag says. */
    static final class TestAd extends AbstractAd<Object> {
        /**
         * Chosen per ad, so one factory yields only filling or only failing ads.
         */
        final boolean fills;
        int loads;

        TestAd(AdConfig<Object> config, Ad2.AdListener listener, boolean fills) {
            super(config, listener);
            this.fills = fills;
        }

        @Override
        public void releaseResources(Context context) {
        }

        @Override
        public void doLoad(Context context) {
            // doLoad reports its result before it returns, so load, and any chain that calls it,
            // has finished by the time the test asserts.
            loads++;
            if (fills) {
                onLoadSuccess(new Object());
            } else {
                onLoadError("no fill");
            }
        }
    }

    /**
     * Records only loads and failures, each as the event name and the config id, for example
     * "loaded:b"; every other callback is ignored.
     */
    static class RecordingListener implements Ad2.AdListener {
        final List<String> events = new ArrayList<>();

        public void onAdStarted(Ad2 ad) { }
        public void onAdLoaded(Ad2 ad) { events.add("loaded:" + ad.getConfig().id); }
        public void onAdRewarded(Object value) { }
        public void onAdFailed(Ad2 ad) { events.add("failed:" + ad.getConfig().id); }
        public void onAdClosed() { }
        public void onAdLeftApp() { }
        public void onAdDismissed() { }
    }

    private Map<String, String> config;
    /**
     * Every ad the factories build, appended in creation order.
     */
    private final List<TestAd> created = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The app's own config defaults, with the test's ad specs added under keys it does not ship.
        config = ServiceLocator.get(AdSettings.class).getDefaultConfigs();
        // Entries the tests put into config from here on are what AdConfigParser reads.
        setConfigCache(config);
        // AdPolicy reads and writes its times and the paid flag through PreferenceStore, so that
        // store needs a backing before any pacing check.
        PreferenceStore.prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        PreferenceStore.prefs = null;
        setConfigCache(null);
    }

    private static void setConfigCache(Map<String, String> config) throws Exception {
        // The field is private and static, so it is opened with setAccessible and set with a null
        // receiver.
        Field values = ConfigUtils.class.getDeclaredField("values");
        values.setAccessible(true);
        values.set(null, config);
    }

    private Ad2.AdFactory factory(boolean fills) {
        // Matches the AdFactory shape: it takes the placement config and the listener and returns
        // the ad that will load.
        return (cfg, listener) -> {
            TestAd ad = new TestAd(cfg, listener, fills);
            created.add(ad);
            return ad;
        };
    }

    @Test
    public void specIsParsedIntoPlacementsBySourceAndIdPosition() {
        // Sources are split by "^", each one's name comes before ":", and its settings are
        // "&"-joined pairs; "ids" holds a comma-separated list whose order gives each id's
        // position.
        config.put("test_ads_case_v2", "abn:ids=n1,n2&height=90^abb:ids=b1&expire=1000^fann:ids=f1");
        Map<String, AdConfig> sources = new HashMap<>();
        sources.put("abn", new AdConfig.Builder().setFactory(factory(false)).setHeight(50).build());
        sources.put("abb", new AdConfig.Builder().setFactory(factory(true)).setWidth(320).setHeight(50).build());

        List<AdConfig> placements = AdConfigParser.parseConfigs("test_ads_case_v2", sources);

        // The unknown source "fann" adds nothing; ids of the same position load together.
        assertEquals(3, placements.size());
        // Placements are ordered by id position first and source order second: n1 (abn, position
        // 0), b1 (abb, position 0), n2 (abn, position 1).
        assertEquals("n1", placements.get(0).id);
        assertEquals("b1", placements.get(1).id);
        assertEquals("n2", placements.get(2).id);
        // The spec's height=90 takes precedence over the 50 set on the abn source builder.
        assertEquals(90, placements.get(0).height);
        // The spec gives abb no width, so the 320 comes from its source builder.
        assertEquals(320, placements.get(1).width);
        assertEquals(1000L, placements.get(1).expireMillis);
        // n2 is the second id of abn, so its index is 1.
        assertEquals(1, placements.get(2).index);
        // A key that is absent from the config gives an empty list, not an error.
        assertTrue(AdConfigParser.parseConfigs("missing_case", sources).isEmpty());
    }

    @Test
    public void waterfallMovesOnAfterAFailureAndReportsOnlyTheLastFailure() {
        RecordingListener listener = new RecordingListener();
        List<AdConfig> configs = Arrays.asList(
                new AdConfig.Builder().setId("a").setFactory(factory(false)).build(),
                new AdConfig.Builder().setId("b").setIndex(1).setFactory(factory(true)).build());
        // "a" never fills and "b", at index 1, fills, so the chain has to get past a failure to
        // reach a loaded ad.
        AdChain chain = new AdChain(RuntimeEnvironment.getApplication(), configs, listener);
        chain.start();
        // The failure of "a" is not passed on; the listener hears only the load of "b".
        assertEquals(Arrays.asList("loaded:b"), listener.events);
        assertTrue(chain.isCurrentLoaded());

        RecordingListener none = new RecordingListener();
        AdChain empty = new AdChain(RuntimeEnvironment.getApplication(), Arrays.asList(
                new AdConfig.Builder().setId("x").setFactory(factory(false)).build(),
                new AdConfig.Builder().setId("y").setIndex(1).setFactory(factory(false)).build()), none);
        empty.start();
        // When both placements fail, only the last one, "y", is reported as failed.
        assertEquals(Arrays.asList("failed:y"), none.events);
        assertFalse(empty.isCurrentLoaded());
    }

    @Test
    public void anAdIsLoadedAndShowableWhenItsListenerHearsItLoaded() {
        List<Boolean> ready = new ArrayList<>();
        RecordingListener listener = new RecordingListener() {
            @Override
            public void onAdLoaded(Ad2 ad) {
                // Read inside the callback: the ad has to count as loaded and showable already
                // when its listener is told it loaded.
                ready.add(ad.isAdLoaded() && ad.canShow());
            }
        };
        new TestAd(new AdConfig.Builder().setId("a").setExpireMillis(60_000).build(), listener, true)
                .load(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(true), ready);
    }

    @Test
    public void loadedAdExpiresAndAClickEndsIt() {
        // No listener at all: loading and the later checks have to work without one.
        TestAd ad = new TestAd(new AdConfig.Builder().setId("a").build(), null, true);
        ad.load(RuntimeEnvironment.getApplication());
        assertTrue(ad.isAdLoaded());
        assertTrue(ad.canShow());
        // canShow compares the current time with expireTime, so an expiry 1 ms in the past ends a
        // loaded ad.
        ad.expireTime = System.currentTimeMillis() - 1;
        assertFalse(ad.canShow());

        TestAd clicked = new TestAd(new AdConfig.Builder().setId("b").setExpireMillis(60_000).build(), null, true);
        clicked.load(RuntimeEnvironment.getApplication());
        assertTrue(clicked.canShow());
        // A click ends showability even though the 60 s expiry is still far off.
        clicked.onClick();
        assertFalse(clicked.canShow());
    }

    @Test
    public void saveFullAdIsPacedByItsIntervalAndNeverShownToPaidUsers() {
        // Preferences start empty, so no earlier show holds the ad back.
        assertTrue(AdPolicy.canShowSaveFull());
        AdPolicy.markSaveFullShown();
        assertFalse(AdPolicy.canShowSaveFull());

        // Setting this preference to 7,200,001 ms ago (two hours and 1 ms) lets the ad show again.
        PreferenceStore.putLongPref("s_l_a_t", System.currentTimeMillis() - 7_200_001L);
        assertTrue(AdPolicy.canShowSaveFull());
        // A background full ad within ten minutes also holds it back.
        AdPolicy.markBgFullShown();
        assertFalse(AdPolicy.canShowSaveFull());
        // Clears the background time, so for the last check only the paid flag can refuse.
        PreferenceStore.putLongPref("b_f_l_t", 0L);

        // With both times allowing it, the paid flag alone refuses the ad.
        PreferenceStore.putBooleanPref("is_p_u", true);
        assertFalse(AdPolicy.canShowSaveFull());
    }
}

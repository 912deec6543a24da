/*
 * Robolectric tests that drive MainActivity from the editor into the overlay catalog and the
 * premium offers, and check how a purchase the store does not complete leaves things. Each
 * purchase attempt clears ShadowLog first, so that storeAnswers reads only the "PlayStore" lines
 * written by that click. MainActivity.onInventoryUpdated with the premium SKU then stands for a
 * held subscription. The catalog's pages are found in its child fragment manager by their
 * "skin_set_id" argument. Their lists are measured and laid out by hand, because a RecyclerView
 * creates no view holders to click until it has been laid out.
 */
package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.fragment;
import static mobi.cylerix.photoweather.jobs.NewerJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.billing.playstore.BillingActivity;
import mobi.cylerix.photoweather.dialogs.premium_dialog.RandomPremiumDialog;
import mobi.cylerix.photoweather.dialogs.skin_catalog_premium_dialog.SkinSetPremiumDialog;
import mobi.cylerix.photoweather.features.overlaycatalog.OverlayCatalogFragment;
import mobi.cylerix.photoweather.features.overlaycollection.OverlayCollectionFragment;
import mobi.cylerix.photoweather.features.snackbutton.SnackButtonFragment;
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.dialogs.LearnMorePremiumDialog;
import mobi.cylerix.photoweather.viewpager.OverlayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.WithStandinServer;

/** The overlay catalog with its locked sets, and buying premium from the store that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class CatalogAndPremiumJobsTest extends WithStandinServer {

    @Test
    public void catalog_listsTheSetsLockedLast_aFreeOverlayGoesToTheEditor_aLockedSetOffersPurchase() {
        MainActivity main = NewerJobs.startInTheEditor();
        EditorMiddlePanelFragment editor = NewerJobs.notNull(fragment(main, EditorMiddlePanelFragment.class));
        // The catalog opens from the editor's bottom panel, and idle() lets the fragment
        // transaction run before the catalog is looked up.
        main.findViewById(R.id.editor_bottom_panel_skins_sets_button).performClick();
        idle();
        OverlayCatalogFragment catalog = NewerJobs.notNull(fragment(main, OverlayCatalogFragment.class));
        ViewPager pager = catalog.requireView().findViewById(R.id.view_pager);
        // Page titles come from the adapter in pager order, so the two locked sets appear as the
        // last two entries.
        assertEquals("[Recommended, Basic, Seasons, Watermarks, Weather Wars]", titles(pager).toString());
        // Index 1 is "Basic" in the title list above.
        assertEquals("it opens on the editor's set", 1, pager.getCurrentItem());
        FragmentManager inCatalog = catalog.getChildFragmentManager();
        // The unlock button is a SnackButtonFragment in the catalog's own child manager, and it is
        // absent while a free set is shown.
        assertNull(inCatalog.findFragmentByTag(SnackButtonFragment.class.getName()));

        // A premium set: the unlock button shows; it offers the set, whose purchase the store does not complete.
        pager.setCurrentItem(3);
        idle();
        Fragment snackButton = NewerJobs.notNull(inCatalog.findFragmentByTag(SnackButtonFragment.class.getName()));
        snackButton.requireView().findViewById(R.id.unlock_button).performClick();
        idle();
        SkinSetPremiumDialog offer = NewerJobs.notNull((SkinSetPremiumDialog) inCatalog.findFragmentByTag(SkinSetPremiumDialog.class.getName()));
        assertTrue(((TextView) offer.requireView().findViewById(R.id.message)).getText().toString().contains("Watermarks"));
        // Clearing the log here means that storeAnswers sees only what this click wrote under the
        // "PlayStore" tag.
        ShadowLog.clear();
        offer.requireView().findViewById(R.id.start_free_trial_button).performClick();
        idle();
        // A response code of 1 in the store's log is what the assertion message calls 'cancelled';
        // because the purchase did not complete, the user is not a subscriber and the unlock
        // button stays.
        assertTrue("the store was asked and answered 'cancelled'", storeAnswers().contains("responseCode = [1]"));
        assertFalse(main.isSubscriber());
        assertNotNull(inCatalog.findFragmentByTag(SnackButtonFragment.class.getName()));
        // An overlay of the locked set offers the purchase too, and is not set in the editor.
        clickFirst(collection(catalog, "watermarks"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SkinSetPremiumDialog.class.getName()));
        assertNotNull(fragment(main, OverlayCatalogFragment.class));
        // The verified inventory the store reports once the subscription is held opens the set.
        main.onInventoryUpdated(Collections.singletonList(BillingActivity.SKU_SUBS_PREMIUM));
        idle();
        assertNull(inCatalog.findFragmentByTag(SnackButtonFragment.class.getName()));

        // A free set: no unlock button; its second overlay goes to the editor and the catalog closes.
        pager.setCurrentItem(2);
        idle();
        assertNull(inCatalog.findFragmentByTag(SnackButtonFragment.class.getName()));
        RecyclerView seasons = collection(catalog, "seasons");
        // Without this layout pass, findViewHolderForAdapterPosition would return null.
        layout(seasons);
        seasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Picking a free overlay closes the catalog, and the editor's overlay pager then shows the
        // picked overlay.
        assertNull(fragment(main, OverlayCatalogFragment.class));
        ViewPager overlays = editor.requireView().findViewById(R.id.overlay_pager);
        assertEquals("overlay_watermark17", ((OverlayAdapter) overlays.getAdapter()).getData(overlays.getCurrentItem()).getSkinId());
    }

    @Test
    public void premium_learnMoreShowsTheOffer_theTrialStartsTheStoreFlow_unpaidStaysUnpaid() {
        MainActivity main = StartNewerProgram.start();
        RandomPremiumDialog random = NewerJobs.notNull(fragment(main, RandomPremiumDialog.class));
        random.requireView().findViewById(R.id.learn_more_button).performClick();
        idle();
        LearnMorePremiumDialog learnMore = NewerJobs.notNull(fragment(main, LearnMorePremiumDialog.class));
        View page = learnMore.requireView();
        assertEquals("Start your free 7-day trial", ((TextView) page.findViewById(R.id.title)).getText().toString());

        ShadowLog.clear();
        page.findViewById(R.id.start_free_trial_button).performClick();
        idle();
        assertTrue(storeAnswers().contains("responseCode = [1]"));
        assertFalse(main.isSubscriber());
        assertEquals(View.VISIBLE, page.findViewById(R.id.start_free_trial_button).getVisibility());

        // The verified inventory the store reports once a subscription is held: the page offers no trial any more.
        main.onInventoryUpdated(Collections.singletonList(BillingActivity.SKU_SUBS_PREMIUM));
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.start_free_trial_button).getVisibility());
    }

    /**
     * Joins every logged message under the "PlayStore" tag, one per line, so callers can search
     * for a response code. It covers everything logged since the last ShadowLog.clear().
     */
    private static String storeAnswers() {
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayStore")) {
            logs.append(item.msg).append('\n');
        }
        return logs.toString();
    }

    /**
     * Reads titles from the adapter rather than from views, so pages need not have been created. A
     * null title would throw here.
     */
    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /**
     * Searches the catalog's child fragments for the collection page whose "skin_set_id" argument
     * equals setId, for example "watermarks", and returns that page's list. It fails the test if
     * no such page is currently attached.
     */
    private static RecyclerView collection(OverlayCatalogFragment catalog, String setId) {
        for (Fragment page : catalog.getChildFragmentManager().getFragments()) {
            if (page instanceof OverlayCollectionFragment && setId.equals(page.requireArguments().getString("skin_set_id"))) {
                return page.requireView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page of " + setId);
    }

    private static void layout(RecyclerView list) {
        // Exact 1080×1920 specs give the list a fixed, phone-sized area, so layout binds as many
        // rows as fit, including positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Lays the list out and taps position 0, then idles so the click's fragment work has finished
     * before the caller asserts.
     */
    private static void clickFirst(RecyclerView list) {
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }
}

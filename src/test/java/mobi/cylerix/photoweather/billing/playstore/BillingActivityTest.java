/*
 * Starts the newer program with a subscription purchase held in the test billing client, and
 * checks that the main screen grants nothing when the purchase's signature does not verify. It
 * also checks Security.verifyPurchase against a freshly generated RSA key pair. Inventories
 * records each InventoryUpdatedEvent's items from the default EventBus. It is registered before
 * the start and unregistered in finally, so it never outlives its test. The held purchase is
 * cleared after each test.
 */
package mobi.cylerix.photoweather.billing.playstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.events.InventoryUpdatedEvent;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WithStandinServer;

/** The main screen's billing: the purchase check stays in force, and a valid signature is told from a forged one. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest extends WithStandinServer {

    /**
     * EventBus calls only public methods marked Subscribe, so both the class and onEvent are
     * public.
     */
    public static class Inventories {
        final List<List<String>> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(InventoryUpdatedEvent event) {
            seen.add(event.getItem());
        }
    }

    @After
    public void clearStore() {
        BillingClient.setTestPurchase(BillingClient.SkuType.SUBS, null);
    }

    @Test
    public void heldPurchaseWhoseSignatureDoesNotVerify_isNotGranted() throws Exception {
        // The purchase data names the premium subscription SKU; its signature was not made with
        // the program's key.
        BillingClient.setTestPurchase(BillingClient.SkuType.SUBS, new Purchase(
                "{\"productId\":\"" + BillingActivity.SKU_SUBS_PREMIUM + "\",\"autoRenewing\":true}", "c2lnbmF0dXJl"));
        Inventories inventories = new Inventories();
        EventBus.getDefault().register(inventories);
        try {
            MainActivity main = StartNewerProgram.start();
            // Starts the billing flow, then idles so its callbacks and events run before the
            // checks.
            main.launchBillingFlow();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(main.isSubscriber());
            assertTrue(main.getPurchasedItemList().isEmpty());
            // At least one inventory event must have been posted, and every one of them must be
            // empty.
            assertFalse(inventories.seen.isEmpty());
            for (List<String> inventory : inventories.seen) {
                assertTrue(inventory.isEmpty());
            }
        } finally {
            EventBus.getDefault().unregister(inventories);
        }
    }

    @Test
    public void verifyPurchase_acceptsOnlyDataSignedWithTheKey() throws Exception {
        // A new 1024-bit key is made on each run. The public key is passed as Base64 of its
        // encoded form, with no line breaks.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"sku\"}";
        // Signs the data's bytes with SHA1withRSA using the private key.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(publicKey, data, signature));
        // Changed data, an empty key and an empty signature must each be rejected.
        assertFalse(Security.verifyPurchase(publicKey, data.replace("sku", "other"), signature));
        assertFalse(Security.verifyPurchase("", data, signature));
        assertEquals(false, Security.verifyPurchase(publicKey, data, ""));
    }
}

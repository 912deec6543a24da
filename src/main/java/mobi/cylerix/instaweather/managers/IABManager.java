/*
 * Sells packs of weather-history credits through in-app billing and keeps the remaining credit
 * count in private shared preferences. create binds an activity, reloads the stored count and
 * payload, and starts billing setup. Setup then queries the inventory for the single credit SKU,
 * records its price and whether it is supported, and consumes any purchase still owned.
 * buyCredits100 launches the purchase flow with a fresh random payload; the purchase callback
 * checks that payload and consumes the purchase, and only a successful consume adds credits, saves
 * them and broadcasts. All state is static, so create must run before the other calls, and dispose
 * clears the activity, helper, dialog and flags.
 */
package mobi.cylerix.instaweather.managers;

import air.byss.mobi.instaweatherpro.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.vending.billing.utils.IabHelper;
import com.android.vending.billing.utils.IabResult;
import com.android.vending.billing.utils.Inventory;
import com.android.vending.billing.utils.Purchase;
import com.android.vending.billing.utils.SkuDetails;
import com.google.android.vending.licensing.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instaweather.events.HistoryCreditUsedEvent;
import mobi.cylerix.instaweather.events.HistoryCreditsBoughtEvent;
import mobi.cylerix.instaweather.events.HistoryCreditsEmptyEvent;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.DialogUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

public final class IABManager {

    private static final String TAG = IABManager.class.getSimpleName();

    /**
     * The hosting activity must pass its activity results to handleActivityResult, or the purchase
     * callback never runs for flows launched with this code.
     */
    public static final int IAB_REQUEST_CODE = 10001;
    private static final int CREDITS_PER_PURCHASE_100 = 100;
    private static final String SKU_WEATHER_HISTORY_CREDITS_100 = "mobi.cylerix.instaweatherpro.history100";

    /**
     * Preference file name built from the class name; saveData, loadData and savePayload all read
     * and write this one file.
     */
    public static final String IAB_SHARED_PREFERENCES_NAME = IABManager.class.getCanonicalName();

    static IabHelper mHelper;

    /**
     * Becomes true only once setup or the inventory query reaches an end, whether success or
     * failure; buyCredits100, useCredit and showNoCreditsDialog all wait on it.
     */
    static boolean mIsIABSetupFinished = false;
    static boolean mIsIABSupported = false;
    /**
     * Blocks a second purchase flow; it is cleared in the purchase callback and by dispose.
     */
    static boolean mIsPurchaseInProgress = false;

    /**
     * The price in precise format will be proposed to buy.
     */
    static String mPrice;
    /**
     * Field for security needs.
     */
    private static String mPayload;

    /**
     * In-memory credit count, read from preferences by loadData and written back by saveData after
     * every change.
     */
    static int mCredits = 0;

    /**
     * Held from create until dispose; the preference, backup and dialog methods do nothing while
     * it is null.
     */
    private static Activity mActivity;

    private static IABListener mIABListener;

    private static AlertDialog mAlertDialog;

    public interface IABListener {

        void onBuyCanceled();
    }

    public static void create(final Activity activity, final IABListener listener) {
        mActivity = activity;
        mIABListener = listener;

        // Reset so that showNoCreditsDialog keeps retrying until this new setup reports back.
        mIsIABSetupFinished = false;

        // loadData runs first, so mPayload keeps the payload stored earlier in memory, while the
        // next line clears the stored copy.
        loadData();
        savePayload(null);

        mHelper = new IabHelper(mActivity, getKey());
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // A failed setup is still marked finished, so the dialog stops waiting and shows
                // the not-supported message.
                if (!result.isSuccess()) {
                    mIsIABSetupFinished = true;
                    mIsIABSupported = false;
                    return;
                }

                mIsIABSupported = true;

                // dispose may have run while setup was in progress.
                if (mHelper == null) {
                    return;
                }

                List<String> additionalSkuList = new ArrayList<>();
                additionalSkuList.add(SKU_WEATHER_HISTORY_CREDITS_100);
                try {

                    // Passing true asks for SKU details as well, which is how the price for the
                    // dialog is obtained.
                    mHelper.queryInventoryAsync(true, additionalSkuList, mQueryInventoryFinishedListener);
                } catch (Exception e) {
                    // If the query cannot be started, billing is treated as unsupported and no
                    // purchase is offered.
                    mIsIABSetupFinished = true;
                    mIsIABSupported = false;
                }
            }
        });
    }

    public static void dispose() {
        mActivity = null;

        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mIsIABSetupFinished = false;
        mIsPurchaseInProgress = false;

        mIsIABSupported = false;

        mIABListener = null;
    }

    static IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) {
                return;
            }

            if (result.isFailure()) {
                mIsIABSetupFinished = true;
                mIsIABSupported = false;

                return;
            }

            // Billing counts as supported only when the store returns details for the credit SKU.
            SkuDetails skuDetails = inventory.getSkuDetails(SKU_WEATHER_HISTORY_CREDITS_100);

            if (skuDetails != null) {
                mIsIABSetupFinished = true;
                mIsIABSupported = true;

                mPrice = skuDetails.getPrice();
            } else {
                mIsIABSetupFinished = true;
                mIsIABSupported = false;
            }

            // A purchase of the SKU that is still owned is consumed here, and it grants its
            // credits through the same consume listener.
            if (inventory.getPurchase(SKU_WEATHER_HISTORY_CREDITS_100) != null) {
                mHelper.consumeAsync(inventory.getPurchase(SKU_WEATHER_HISTORY_CREDITS_100),
                        mConsumeFinishedListener);
            }
        }
    };

    /**
     * The only place credits are added: each successful consume of the SKU adds 100, so 3 credits
     * become 103, which are saved and broadcast, and the stored payload is cleared; a failed
     * consume adds nothing.
     */
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                if (purchase.getSku().equals(SKU_WEATHER_HISTORY_CREDITS_100)) {
                    mCredits += CREDITS_PER_PURCHASE_100;
                    BroadcastManager.sendBroadcast(new HistoryCreditsBoughtEvent());

                    saveData();
                    savePayload(null);
                }
            }
        }
    };

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no helper exists, so the caller knows the result was not handled
        // here.
        return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public static void buyCredits100() {
        // Requests are ignored without feedback before setup finishes, while a purchase is
        // running, or when there is no activity.
        if (!mIsIABSetupFinished) {
            return;
        }
        if (mIsPurchaseInProgress) {
            return;
        }
        if (mActivity == null) {
            return;
        }

        mIsPurchaseInProgress = true;

        AnalyticsUtils.sendStatistic(
                "IAB", "buy clicked", SKU_WEATHER_HISTORY_CREDITS_100);
        // The payload is kept in memory for verifyDeveloperPayload and also written to
        // preferences, so it can be reloaded by create.
        mPayload = generatePayload();
        savePayload(mPayload);

        mHelper.launchPurchaseFlow(mActivity, SKU_WEATHER_HISTORY_CREDITS_100, IAB_REQUEST_CODE,
                mPurchaseFinishedListener, mPayload);
    }

    private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Cleared first so the user can try again whatever the outcome.
            mIsPurchaseInProgress = false;

            if (purchase != null) {
                AnalyticsUtils.sendStatistic("IAB",
                        "bought " + (result.isSuccess() ? "success" : "failure"),
                        purchase.getSku());
            } else {
                AnalyticsUtils.sendStatistic("IAB", "buy failure",
                        result.getMessage());
            }

            // 0: OK, 1: user canceled, above: errors
            if (result.getResponse() != 0) {
                // A cancel (response 1) and any error both notify the listener; only errors above
                // 1 also show the error dialog.
                onBuyCanceled();
            }
            // For responses 0 and 1 the else branch runs, but for response 1 the failure check
            // below returns before anything is consumed.
            if (result.getResponse() > 1) {
                showErrorDialog(result.getMessage());
            } else {

                // if we were disposed of in the meantime, quit.
                if (mHelper == null)
                    return;

                if (purchase == null) {
                    return;
                }

                // If the payload does not match, or none is stored, the purchase is not consumed
                // and no credits are granted.
                if (result.isFailure() || !verifyDeveloperPayload(purchase)) {
                    return;
                }

                if (purchase.getSku().equals(SKU_WEATHER_HISTORY_CREDITS_100)) {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }

        }
    };

    /**
     * Returns true only when a credit was spent; for example, 1 credit becomes 0, which sends both
     * the used and the empty events and saves the count.
     */
    public static boolean useCredit() {
        boolean creditUsed = false;

        // Credits loaded from preferences cannot be spent until setup has finished.
        if ((mIsIABSetupFinished) && hasCredits()) {
            mCredits--;
            BroadcastManager.sendBroadcast(new HistoryCreditUsedEvent());

            if (mCredits < 0) {
                mCredits = 0;
            }

            if (mCredits == 0) {
                BroadcastManager.sendBroadcast(new HistoryCreditsEmptyEvent());
            }

            saveData();

            creditUsed = true;
        }
        return creditUsed;
    }

    public static int getCredits() {
        return mCredits;
    }

    public static boolean hasCredits() {
        return mCredits > 0;
    }

    /**
     * Returns null without an activity, which is why its callers check mActivity first.
     */
    private static SharedPreferences getPreferences() {
        if (mActivity != null) {
            return mActivity.getSharedPreferences(IAB_SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    /**
     * Tells the backup manager that the app's data changed, so the credit preferences can be
     * backed up.
     */
    private static void requestBackup() {
        if (mActivity != null) {
            BackupManager backupManager = new BackupManager(mActivity);
            backupManager.dataChanged();
        }
    }

    /**
     * After a restore that reports error 0, the credits and payload are reloaded from the restored
     * preferences.
     */
    private static void requestRestore() {
        if (mActivity != null) {
            BackupManager backupManager = new BackupManager(mActivity);
            backupManager.requestRestore(new RestoreObserver() {
                @Override
                public void restoreStarting(int numPackages) {
                    super.restoreStarting(numPackages);
                }

                @Override
                public void onUpdate(int nowBeingRestored, String currentPackage) {
                    super.onUpdate(nowBeingRestored, currentPackage);
                }

                @Override
                public void restoreFinished(int error) {
                    super.restoreFinished(error);

                    //noinspection StatementWithEmptyBody
                    if (error != 0) {
                    } else {
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * commit writes the count synchronously before the backup is requested.
     */
    static void saveData() {
        if (mActivity != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt("mCredits", mCredits);
            editor.commit();

            requestBackup();
        }
    }

    static void loadData() {
        if (mActivity != null) {
            SharedPreferences sp = getPreferences();
            // With nothing stored, the count defaults to 0 and the payload to null.
            mCredits = sp.getInt("mCredits", 0);
            mPayload = sp.getString("mPayload", null);
        }
    }

    static void savePayload(String payload) {
        if (mActivity != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("mPayload", payload);
            editor.commit();
        }
    }

    /**
     * @return String Data using Base64 class.
     */
    private static String generatePayload() {
        // 16 random bytes encode to a 24-character Base64 string.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64.encode(bytes);
    }

    /**
     * Verify Payload from purchase with original payload.
     *
     * @param p Purchase
     * @return boolean true if equal.
     */
    static boolean verifyDeveloperPayload(final Purchase p) {
        // Stays false when either payload is null, so a purchase made without a remembered payload
        // is never consumed by the purchase callback.
        boolean result = false;
        final String developerPayload = p.getDeveloperPayload();

        if ((mPayload != null) && (developerPayload != null)) {
            result = developerPayload.equals(mPayload);
        }

        return result;
    }

    private static String getKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    public static void showNoCreditsDialog() {

        if (mActivity != null) {

            // Any open dialog is dismissed first so that only one is ever shown.
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }

            if (mIsIABSetupFinished) {

                AnalyticsUtils.sendStatistic(
                        "IAB", "show dialog", SKU_WEATHER_HISTORY_CREDITS_100);


                if (mIsIABSupported) {
                    String bodyText = ResourcesUtils.getString(R.string.no_credits_for_weather_history_body);

                    // The ":price" marker in the body text is replaced with the store's price
                    // string, and it is left unchanged when no price is known.
                    if (mPrice != null) {
                        bodyText = bodyText.replace(":price", mPrice);
                    }

                    mAlertDialog = DialogUtils.createAlertDialog(mActivity,
                            ResourcesUtils.getString(R.string.no_credits_for_weather_history_title),
                            bodyText,
                            ResourcesUtils.getString(R.string.buy_credits_for_weather_history_accept),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // buyCredits100 may return without doing anything, for example
                                    // when a purchase is already in progress.
                                    buyCredits100();
                                }
                            },
                            ResourcesUtils.getString(R.string.buy_credits_for_weather_history_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Declining in the dialog is reported the same way as
                                    // cancelling in the store.
                                    onBuyCanceled();
                                }
                            },
                            R.style.CustomDialogThemeRate,
                            false);
                } else {
                    mAlertDialog = DialogUtils.createAlertDialog(mActivity,
                            ResourcesUtils.getString(R.string.no_credits_for_weather_history_title),
                            ResourcesUtils.getString(R.string.iab_not_supported),
                            ResourcesUtils.getString(R.string.ok),
                            null,
                            R.style.CustomDialogThemeRate,
                            false);
                }

                mAlertDialog.show();
            } else {
                // setup still running, retry shortly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNoCreditsDialog();
                    }
                }, 100L);
            }
        }
    }

    /**
     * Records the cancel statistic and passes the cancel to the listener if one is set.
     */
    static void onBuyCanceled() {
        AnalyticsUtils.sendStatistic(
                "IAB", "buy cancel", SKU_WEATHER_HISTORY_CREDITS_100);

        if (mIABListener != null) {
            mIABListener.onBuyCanceled();
        }
    }

    /**
     * Shows the store's error message and replaces any dialog that is open.
     */
    static void showErrorDialog(String message) {
        if (mActivity != null) {

            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }

            mAlertDialog = DialogUtils.createAlertDialog(mActivity,
                    ResourcesUtils.getString(R.string.no_credits_for_weather_history_title),
                    message,
                    ResourcesUtils.getString(R.string.ok),
                    null,
                    R.style.CustomDialogThemeRate,
                    false);

            mAlertDialog.show();
        }
    }
}

/*
 * Runs an in-app store: a spinner offers the entries of CATALOG, the Buy button starts a purchase
 * through BillingProcessor, and a list shows the product ids the user owns. onAfterViews builds
 * both adapters during creation, before onResume creates the billing processor, so every billing
 * callback finds them ready. Once billing reports it is initialised, owned purchases are loaded
 * and onPurchaseHistoryRestored rebuilds the ownedItems set, unlocks features and refreshes both
 * adapters. A finished purchase comes back through onActivityResult and lands in
 * onProductPurchased, which does the same for one product id.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.adapters.CatalogAdapter;
import uk.drameza.panicbuttonpro.store.Item;
import uk.drameza.panicbuttonpro.store.ItemType;
import uk.drameza.panicbuttonpro.util.TrackTool_;
import uk.drameza.panicbuttonpro.util.Util;
import uk.drameza.panicbuttonpro.views.dialogs.AlertDialogFactory_;
import uk.drameza.panicbuttonpro.views.dialogs.DialogListener;

/**
 * Store screen for in-app purchases. The Buy button stays disabled until the billing processor
 * reports it is initialised, and owned items are listed by their product id.
 */
@EActivity(R.layout.com_recognos_rpb_store_activity)
public class StoreActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
    BillingProcessor.IBillingHandler {

  private static final String TAG = "StoreActivity";
  /**
   * Bundle key for the log text, which is stored as HTML in onSaveInstanceState and read back in
   * onRestoreInstanceState.
   */
  private static final String LOG_TEXT_KEY = "RPB";
  /**
   * Key of each row map in ownedItemsMap; the SimpleAdapter binds its value to the item_name view.
   */
  private static final String ID = "ID";

  @ViewById(R.id.text_view_log)
  protected TextView mLogTextView;

  @ViewById(R.id.button_buy)
  protected ImageButton mBuyButton;

  @ViewById(R.id.item_choices)
  protected Spinner mSelectItemSpinner;

  @ViewById(R.id.general_toolbar)
  protected Toolbar toolbar;

  @ViewById(R.id.owned_items)
  protected ListView ownedItemsListView;

  @Pref
  protected PanicButtonSettings_ settings;

  @StringRes(R.string.publisher_billing_license_key)
  protected String billingLicenseKey;

  private BillingProcessor billingProcessor;
  /**
   * Product ids of owned items; replaced by a new set on every history restore and handed to
   * CatalogAdapter.
   */
  private Set<String> ownedItems = new HashSet<>();

  /**
   * Rows backing ownedItemsAdapter; cleared and refilled in place so the list given to the adapter
   * in onAfterViews stays the one it reads.
   */
  private ArrayList<Map<String, ?>> ownedItemsMap = new ArrayList<>();

  private CatalogAdapter mCatalogAdapter;
  private SimpleAdapter ownedItemsAdapter;
  private Item item;

  /**
   * Spinner positions index straight into this array, so position 0 is the full_features managed
   * product.
   */
  private static final Item[] CATALOG = new Item[]{
      new Item("full_features", R.string.feature_title, ItemType.MANAGED)
  };

  /**
   * Each resume builds a fresh processor with this activity as the handler, so the billing
   * callbacks below arrive here.
   */
  @Override @Trace(tag = TAG, level = 1)
  protected void onResume() {
    super.onResume();
    Log.d(TAG, "onResume()");
    //initialise billing processor
    billingProcessor = new BillingProcessor(this, billingLicenseKey, this);
    TrackTool_.getInstance_(this).trackScreen("In-App Store Screen");
  }

  @Override
  protected void onDestroy() {
    // billingProcessor is only assigned in onResume, so it can still be null if the activity is
    // destroyed before it resumed.
    if (billingProcessor != null) {
      billingProcessor.release();
    }
    super.onDestroy();
  }

  @AfterViews @Trace(tag = TAG, level = 1)
  protected void onAfterViews() {
    Log.d(TAG, "onAfterViews()");
    toolbar.setTitle(R.string.activity_store_title);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    // Kept disabled until onBillingInitialized, so no purchase can start before billing is ready.
    mBuyButton.setEnabled(false);
    //populate purchase item spinner
    mCatalogAdapter = new CatalogAdapter(this, CATALOG);
    mSelectItemSpinner.setAdapter(mCatalogAdapter);
    mSelectItemSpinner.setOnItemSelectedListener(this);

    ownedItemsAdapter = new SimpleAdapter(this,
        ownedItemsMap,
        R.layout.com_recognos_rpb_item_row_layout,
        new String[] {ID},
        new int[] { R.id.item_name });
    ownedItemsListView.setAdapter(ownedItemsAdapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    //let the billing processor handle results from the purchase flow
    if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBillingInitialized() {
    Log.d(TAG, "onBillingInitialized()");
    // Buy becomes usable only here; onBillingError never enables it.
    mBuyButton.setEnabled(true);
    Log.d(TAG, "Loaded Owned products ? " + billingProcessor.loadOwnedPurchasesFromGoogle());
    // Reuses the restore path to rebuild ownedItems and both adapters from the products just
    // loaded.
    onPurchaseHistoryRestored();
  }

  @Override
  public void onProductPurchased(String productId, TransactionDetails details) {
    Log.d(TAG, "onProductPurchased():" + productId);
    // Order matters: record the product id, unlock the feature, then refresh both lists.
    addToOwnedItemsList(productId);
    onOwnedPurchaseAction(productId);
    reloadItemsSet(ownedItems);
  }

  @Override
  public void onBillingError(int errorCode, Throwable error) {
    Log.d(TAG, "BillingError " + errorCode + ", " + ((error != null)? error.getMessage() : ""));
    // The dialog's confirm action opens the store help page; see createDialog.
    createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message).show();
  }

  //load owned purchases
  @Override
  public void onPurchaseHistoryRestored() {
    Log.d(TAG, "onPurchaseHistoryRestored()");
    List<String> listOwnedProducts = billingProcessor.listOwnedProducts();
    // A new set rather than a cleared one, so ids no longer owned drop out. With a null or empty
    // list nothing is reloaded and the adapters keep what they last showed.
    ownedItems = new HashSet<>();
    if (listOwnedProducts != null && listOwnedProducts.size() > 0) {
      for (String sku : listOwnedProducts) {
        addToOwnedItemsList(sku);
        onOwnedPurchaseAction(sku);
      }
      reloadItemsSet(ownedItems);
    } else {
      Log.d(TAG, "Owned items null or empty!");
    }
  }

  /**
   * Only the id full_features unlocks anything, by setting the fullFeaturesEnabled preference to
   * true; other ids leave settings alone, and nothing here sets it back to false.
   */
  protected void onOwnedPurchaseAction(final String sku) {
    if (sku.equals("full_features")) {
      settings.fullFeaturesEnabled().put(true);
    }
  }

  public void onMessage(String toast) {
    Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
  }

  /**
   * Called when an item is selected in the spinner
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Log.d(TAG, "Selected position:" + position);
    // Relies on CatalogAdapter listing CATALOG in array order, so the spinner position matches the
    // array index.
    item = CATALOG[position];
  }

  /**
   * Called when nothing is selected in the spinner
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Called when the Buy button is clicked and the selected item is bought
   */
  @Click(R.id.button_buy)
  protected void onPurchaseClick() {
    Log.d(TAG, "Purchasing " + item.sku);
    // An owned managed product cannot be bought again, so the user gets a toast instead; otherwise
    // purchase starts the flow whose result comes back through onActivityResult.
    if (!billingProcessor.isPurchased(item.sku)) {
      billingProcessor.purchase(this, item.sku);
    } else {
      onMessage(getString(R.string.store_cannot_purchase_item));
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    //restore the textView after screen rotation
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // Turns the HTML saved by onSaveInstanceState back into styled text.
      mLogTextView.setText(Html.fromHtml(savedInstanceState.getString(LOG_TEXT_KEY)));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // keep the textView content after screen rotation
    super.onSaveInstanceState(outState);
    outState.putString(LOG_TEXT_KEY, Html.toHtml((Spanned) mLogTextView.getText()));
  }

  @OptionsItem(android.R.id.home)
  protected void onBackClicked() {
    // The toolbar's up arrow behaves like the back key; StoreActivity_.onOptionsItemSelected
    // routes the home id here.
    onBackPressed();
  }

  /**
   * Add the product id of a purchased item to the set of owned items
   * @param sku the selected item identifier
   */
  private void addToOwnedItemsList(final String sku) {
    // Adding an id already in the set changes nothing, so a repeated purchase event still yields
    // one row.
    Log.d(TAG, "Adding to owned items: " + sku);
    // The set holds skus, which CatalogAdapter looks up; the listing details are only logged.
    ownedItems.add(sku);
    SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails(sku);
    // Listing details can be null, in which case nothing is logged.
    if (skuDetails != null) {
      Log.d(TAG, "SkuDetails:" + skuDetails.toString());
    }
  }

  /**
   * Update the item selector and refill the owned items list
   * @param items the set of owned product ids
   */
  private void reloadItemsSet(final Set<String> items) {
    // Every caller passes ownedItems, so the spinner and the list see the same set. For example,
    // the set {full_features} gives one row map {ID=full_features}.
    mCatalogAdapter.setOwnedItems(ownedItems);

    ownedItemsMap.clear();

    // One row map per product id. Row order follows HashSet iteration, so it is unspecified.
    for(String item: items) {
      Map<String, String> value = new HashMap<>();
      value.put(ID, item);
      ownedItemsMap.add(value);
    }

    ownedItemsAdapter.notifyDataSetChanged();
  }

  private Dialog createDialog(final int title, final int message) {
    // The help URL string goes through Util.replaceLanguageAndRegion before parsing; the dialog is
    // returned unshown, so the caller must call show.
    final Uri helpUri =
        Uri.parse(Util.replaceLanguageAndRegion(getString(R.string.store_help_url)));
    return AlertDialogFactory_.getInstance_(this).getErrorDialog(title, message, new DialogListener() {
      @Override
      public void onConfirm() {
        // Confirming opens the help page in whichever app handles ACTION_VIEW for that URI;
        // dismissing does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
        StoreActivity.this.startActivity(intent);
      }

      @Override
      public void onDismiss() {
      }
    });
  }

}

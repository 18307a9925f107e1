/*
 * View callbacks for loaded product strings, purchases becoming enabled, and a finished purchase
 * identified by product id.
 */
package uk.drameza.panicbuttonpro.mvp.view;

import java.util.List;

public interface StoreView extends View {
    void onInventoryLoaded(List<String> products);
    void onPurchaseEnabled();
    void onPurchaseFinished(String productId);
}

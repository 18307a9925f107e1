/*
 * Shows a catalog of store items as spinner entries, one name per item, and greys out entries that
 * cannot be picked. Positions match the catalog array because names are added in array order.
 * setOwnedItems supplies the owned SKUs that isEnabled checks, and each call redraws the list.
 */
package uk.drameza.panicbuttonpro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.drameza.panicbuttonpro.store.Item;
import uk.drameza.panicbuttonpro.store.ItemType;

public class CatalogAdapter extends ArrayAdapter<String> {

    private Set<String> mOwnedItems = new HashSet<>();
    private Item[] catalog;

    public CatalogAdapter(Context context, Item[] catalog) {
        super(context, android.R.layout.simple_spinner_item);
        this.catalog = catalog;
        for (Item item : catalog) {
            add(context.getString(item.nameId));
        }
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void setOwnedItems(Set<String> ownedItems) {
        mOwnedItems = ownedItems;
        notifyDataSetChanged();
    }

    public void setOwnedItems(List<String> ownedItems) {
        // The list is copied into a new set, and null becomes an empty set, so every SKU then
        // counts as not owned.
        mOwnedItems = ownedItems != null ? new HashSet<String>(ownedItems) : new HashSet<String>();
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Item item = catalog[position];
        // Only a managed item whose sku is in the owned set is disabled; items of any other type
        // stay selectable even when owned.
        return    (item.type != ItemType.MANAGED
                || ! mOwnedItems.contains(item.sku));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View mView = super.getDropDownView(position, convertView, parent);
        // Marks the row view itself so a disabled entry is also drawn as disabled.
        mView.setEnabled(isEnabled(position));
        return mView;
    }


}

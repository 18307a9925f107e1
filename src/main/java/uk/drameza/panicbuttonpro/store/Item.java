/*
 * Plain store item record holding a SKU, a name resource id and a type.
 */
package uk.drameza.panicbuttonpro.store;

public class Item {
    public String sku;
    public int nameId;
    public ItemType type;

    public Item(String sku, int nameId, ItemType type) {
        this.sku = sku;
        this.nameId = nameId;
        this.type = type;
    }

}

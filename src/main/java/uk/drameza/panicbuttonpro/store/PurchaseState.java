package uk.drameza.panicbuttonpro.store;

public enum PurchaseState {

    PURCHASED,      // Transaction was successful for this item.
    CANCELED,       // Transaction was canceled or failed for this item.
    REFUNDED;       // Purchased item was refunded.

    /**
     * Maps by ordinal, so constant order matters; out-of-range values such as -1 or 3 give
     * CANCELED.
     */
    public static PurchaseState valueOf(int ordinal) {
        PurchaseState[] values = PurchaseState.values();
        return ordinal < 0 || ordinal >= values.length ? CANCELED : values[ordinal];
    }
}

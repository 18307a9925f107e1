/*
 * Two store item types, MANAGED and UNMANAGED, used by Item.
 */
package uk.drameza.panicbuttonpro.store;

public enum ItemType {
    MANAGED, UNMANAGED
}

package uk.drameza.panicbuttonpro.wearables.ble;

/**
 * Ids of the data binding variables, as the data binding compiler makes them; the same in every
 * package of the app.
 */
public class BR {
  public static final int _all = 0;

  public static final int ble = 1;

  public static final int profile = 2;
}

/*
 * Concrete receiver for BleServiceStarter: on each broadcast it injects the repository, then
 * passes boot-completed intents to onBootComplete and ignores every other action.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.content.Context;
import android.content.Intent;

import uk.drameza.panicbuttonpro.repository.BleButtonRepositoryImpl_;

public final class BleServiceStarter_
    extends BleServiceStarter
{

  public final static String ACTIONS_ON_BOOT_COMPLETE = "android.intent.action.BOOT_COMPLETED";

  private void init_(Context context) {
    bleButtonRepository = BleButtonRepositoryImpl_.getInstance_(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection comes first so the repository field is set before any handler reads it.
    init_(context);
    super.onReceive(context, intent);
    String action = intent.getAction();
    if (ACTIONS_ON_BOOT_COMPLETE.equals(action)) {
      onBootComplete(context);
      return;
    }
  }

}

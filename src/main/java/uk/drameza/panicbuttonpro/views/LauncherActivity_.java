/*
 * Injects the LauncherActivity presenter and hands it the view before the base onCreate runs, so
 * onStart finds a presenter with its view set.
 */
package uk.drameza.panicbuttonpro.views;

import android.os.Bundle;

import uk.drameza.panicbuttonpro.mvp.presenter.impl.LauncherPresenterImpl_;

public final class LauncherActivity_
    extends LauncherActivity
{

  @Override
  public void onCreate(Bundle savedInstanceState) {
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  private void init_(Bundle savedInstanceState) {
    presenter = LauncherPresenterImpl_.getInstance_(this);
    afterInjection();
  }

}

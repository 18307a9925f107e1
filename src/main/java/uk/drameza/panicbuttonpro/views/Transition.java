/*
 * Plays the platform fade-in and fade-out animation for the bound activity's next transition.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class Transition {

  @RootContext
  protected Activity activity;

  public void fade() {
    this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}

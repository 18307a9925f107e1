package uk.drameza.panicbuttonpro.views;

import android.os.Bundle;
import android.support.annotation.NonNull;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import java.util.List;

import uk.drameza.panicbuttonpro.permissions.PermissionAwareActivity;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;

/**
 * Opened from the "action required" notification when sending an SMS needs the phone state
 * permission: it asks for it with the notification's text as the rationale, then closes.
 */
@EActivity
public class PermissionRequiredActivity extends PermissionAwareActivity {

    @Extra("extra_action_title")
    protected String title;

    @Extra("extra_action_text")
    protected String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        requestPermissionsIfRequired(PermissionsHelper.RC_READ_PHONE_STATE_PERMISSION,
                PermissionsHelper.READ_PHONE_STATE_PERMISSIONS, text);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        finish();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        super.onRationaleDenied(requestCode);
        finish();
    }
}

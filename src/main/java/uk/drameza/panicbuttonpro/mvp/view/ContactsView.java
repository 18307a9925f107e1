/*
 * Declares the callbacks a contacts view implements, on top of the shared text error and message
 * callbacks of View.
 */
package uk.drameza.panicbuttonpro.mvp.view;

import java.util.List;

import uk.drameza.panicbuttonpro.objects.ContactData;

public interface ContactsView extends View{
    void onError(int error);
    void onEmptyProfile();
    void onUpgradeRequired();
    void onContactDataLoaded(List<ContactData> contacts);
    void onPickContact();
}

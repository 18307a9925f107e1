package uk.drameza.panicbuttonpro.mvp.presenter;

/**
 * The interface {@link ContactsPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface ContactsPresenter extends Presenter {
    void addContact();

    void loadContacts();

    boolean isEmptyProfile();

    /**
     * Returns true only when the text passed validation and was stored.
     */
    boolean saveContactData(String text);

    void removeContactData(int adapterPosition);
}

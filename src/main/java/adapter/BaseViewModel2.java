package adapter;

/** A view model's data side: loads and stores, with no lifecycle of its own. */
public class BaseViewModel2 {

    /** Called when the view model that holds it is cleared. */
    public void onCleared() {
    }
}

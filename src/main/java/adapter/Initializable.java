/*
 * BaseFragment runs initParam in onCreate and the other two once its view model is bound.
 */
package adapter;

/** Set-up steps a data-bound screen runs around binding its layout. */
public interface Initializable {

    void initParam();

    void initViewObservable();

    void initDataObserver();
}

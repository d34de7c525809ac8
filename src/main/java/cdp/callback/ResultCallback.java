/*
 * Callback pair through which VerifyManager reports the raw reply text or a failure message.
 */
package cdp.callback;

public interface ResultCallback {
    void onSuccess(String response);
    void onFailure(String response);
}

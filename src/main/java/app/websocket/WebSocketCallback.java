/*
 * Listener for connection status changes, login status and incoming message text.
 */
package app.websocket;

public interface WebSocketCallback {
    public void onLoginStatus(String status);
    public void onNetStatus(int status);
    public void onReceiveMsg(String msg);
}

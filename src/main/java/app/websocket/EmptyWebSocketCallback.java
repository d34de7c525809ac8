/*
 * Implements every WebSocketCallback method as a no-op, so subclasses override only the events
 * they need.
 */
package app.websocket;

public class EmptyWebSocketCallback implements WebSocketCallback {
    @Override
    public void onLoginStatus(String status) {
    }

    @Override
    public void onNetStatus(int status) {

    }

    @Override
    public void onReceiveMsg(String msgInfo) {
    }
}

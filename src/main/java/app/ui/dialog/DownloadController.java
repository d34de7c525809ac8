/*
 * A state object decides both the texts shown and what a tap on the action button does. setState
 * swaps the state and rewrites both texts at once. handleClick forwards a tap to the current
 * state, which calls one method of the listener. The controller never moves between states itself:
 * after a listener call, the caller must pass the next state to setState.
 */
package app.ui.dialog;

import android.widget.Button;
import android.widget.TextView;

/**
 * The state of the update download as DownloadDialog shows it: a status text and one action button
 * whose meaning follows the state (download, pause, continue, install).
 */
public class DownloadController {
    private final TextView statusText;
    private final Button actionButton;
    private State state;

    public DownloadController(TextView statusText, Button actionButton) {
        this.statusText = statusText;
        this.actionButton = actionButton;
        // The views are assigned first because setState writes to them; a new controller starts in
        // IdleState with an empty status.
        setState(new IdleState());
    }

    public void setState(State state) {
        this.state = state;
        statusText.setText(state.statusText());
        actionButton.setText(state.actionText());
    }

    /** The action button was tapped: does what the current state offers. */
    public void handleClick(DownloadActionListener listener) {
        state.handleClick(listener);
    }

    public interface DownloadActionListener {
        void install();

        void cancelDownload();

        void pauseDownload();

        void startDownload();
    }

    /**
     * The methods are package-private, so a new state can only be written in app.ui.dialog.
     */
    public abstract static class State {
        abstract String statusText();

        abstract String actionText();

        abstract void handleClick(DownloadActionListener listener);
    }

    public static class IdleState extends State {
        @Override
        String statusText() {
            return "";
        }

        @Override
        String actionText() {
            return "下载";
        }

        @Override
        void handleClick(DownloadActionListener listener) {
            listener.startDownload();
        }
    }

    public static class DownloadingState extends State {
        @Override
        String statusText() {
            return "下载中...";
        }

        @Override
        String actionText() {
            return "暂停";
        }

        @Override
        void handleClick(DownloadActionListener listener) {
            listener.pauseDownload();
        }
    }

    public static class PausedState extends State {
        @Override
        String statusText() {
            return "已暂停";
        }

        @Override
        String actionText() {
            return "继续";
        }

        @Override
        void handleClick(DownloadActionListener listener) {
            // Paused resumes through startDownload, the same call Idle makes, so the listener is
            // not told which state the tap came from.
            listener.startDownload();
        }
    }

    public static class CompletedState extends State {
        @Override
        String statusText() {
            return "下载完成";
        }

        @Override
        String actionText() {
            return "安装";
        }

        @Override
        void handleClick(DownloadActionListener listener) {
            listener.install();
        }
    }
}

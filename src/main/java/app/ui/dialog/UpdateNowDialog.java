/*
 * Offers an optional update. The update button opens a DownloadDialog for the stored URL and
 * closes this dialog, while the cancel button just closes it. Unlike the forced variant, it never
 * calls setCancelable(false), so the back key can still close it. setDownloadUrl must be called
 * before the update button is tapped for the download dialog to receive a URL.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;

import app.util.DisplayUtils;

import com.mibevel.dealer.R;

import io.reactivex.annotations.NonNull;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateNowDialog extends Dialog implements View.OnClickListener {

  public AppCompatActivity activity;

  public String downloadUrl;

  public UpdateNowDialog(@NonNull @NotNull AppCompatActivity context) {
    super(context);
    this.activity = context;
  }

  public UpdateNowDialog(@NonNull @NotNull AppCompatActivity context, @StyleRes int themeResId) {
    super(context, themeResId);
    this.activity = context;
  }

  public final void setDownloadUrl(@NotNull String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  @Override
  public void onClick(@Nullable View view) {
    // Intrinsics.throwNpe throws, so a null view ends here instead of reaching view.getId().
    if (view == null) {
      Intrinsics.throwNpe();
    }

    switch (view.getId()) {
      case R.id.btn_update_now_cancle:
        dismiss();
        break;
      case R.id.btn_update_now_update:
        AppCompatActivity act = this.activity;
        if (act == null) {
          Intrinsics.throwNpe();
        }

        // downloadUrl is null here if setDownloadUrl was never called; it is passed on unchanged.
        new DownloadDialog(act, R.style.Theme_NormalDialog_Force, this.downloadUrl).show();
        this.dismiss();
        break;
      // Any other clicked view id is ignored.
      default:
        break;
    }

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.dialog_update_now);
    this.findViewById(R.id.btn_update_now_cancle).setOnClickListener(this);
    this.findViewById(R.id.btn_update_now_update).setOnClickListener(this);
    Window window = this.getWindow();
    if (window == null) {
      Intrinsics.throwNpe();
    }

    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.CENTER;
    // The width and height are applied by setAttributes at the end.
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window = this.getWindow();
    if (window == null) {
      Intrinsics.throwNpe();
    }

    View decorView = window.getDecorView();

    // With MATCH_PARENT width, a 40 inset on each side sets the visible width; for example, if
    // dip2px returned 120 on a 1080-pixel screen, the content would be 840 pixels wide.
    decorView.setPadding(DisplayUtils.dip2px(this.activity, 40), 0, DisplayUtils.dip2px(this.activity, 40), 0);
    window = this.getWindow();
    if (window == null) {
      Intrinsics.throwNpe();
    }

    window.setAttributes(params);
  }
}

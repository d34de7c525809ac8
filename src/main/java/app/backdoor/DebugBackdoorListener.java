/*
 * Offers a long-press menu for switching the app's server environment, and it only acts when the
 * authority manager reports debug mode or support for switching. On each long press it builds a
 * drop-down popup that lists every AuthorityEnum value with a non-empty host and shows the current
 * one in blue. Tapping a different entry closes the popup and opens a confirmation dialog.
 * Confirming stores the new authority and ends the process. The popupWindow field is shared
 * between onLongClick and the option click listeners it creates.
 */
package app.backdoor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mibevel.dealer.backdoor.authority.AuthorityEnum;

/**
 * 调试后门点击监听器
 */
public class DebugBackdoorListener implements View.OnLongClickListener {

  /**
   * Assigned anew on every long press and read by the option listeners to close the popup. A
   * second long press replaces the reference, so code can only dismiss the most recent popup.
   */
  public PopupWindow popupWindow;

  public DebugBackdoorListener() {
  }

  @Override
  public boolean onLongClick(View v) {
    // Logs the base URI at error level on every long press, even when the gate below then refuses.
    Log.e("DebugBackdoor",DebugBackdoor.authorityManager.getBaseUri());
    // Both checks must fail to bail out. Returning false leaves the long press unconsumed.
    if (!DebugBackdoor.authorityManager.isDebugMode() &&
            !DebugBackdoor.authorityManager.supportSwitchAuthority()) {
      return false;
    }

    final Context context = v.getContext();
    RadioGroup radioGroup = new RadioGroup(context);
    radioGroup.setOrientation(LinearLayout.VERTICAL);
    radioGroup.setGravity(Gravity.CENTER);

    // Read once per long press and captured by the listeners, so the highlight and the same-option
    // test use the authority that was current when the popup opened.
    final AuthorityEnum currentAuthority = DebugBackdoor.authorityManager.getAuthorityOrDefault();
    for (final AuthorityEnum authority : AuthorityEnum.values()) {
      // Options whose host is null or empty are never shown.
      if (authority.getHost() == null || authority.getHost().isEmpty()) {
        continue;
      }
      final boolean isActiveOption = this.matchesAuthority(currentAuthority, authority);
      RadioButton radioButton = new RadioButton(context);
      radioButton.setText(authority.getHost_name());
      // Removes the radio circle, so the text colour alone marks the active option.
      radioButton.setButtonDrawable(null);
      radioButton.setTextColor(isActiveOption ? Color.BLUE : Color.BLACK);
      radioButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // 如果选择的是当前选中选项
          if (matchesAuthority(currentAuthority, authority)) {
            // Tapping the active option does nothing and leaves the popup open.
            return;
          }

          // Closes the popup before the dialog appears.
          popupWindow.dismiss();
          AlertDialog dialog = new AlertDialog.Builder(v.getContext())
              .setTitle("切换环境（" + authority.getHost_name() + "）")
              .setMessage("切换环境需要重启应用，点击确定将退出应用，请重新启动")
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  DebugBackdoor.authorityManager.setAuthority(authority);
                  // The authority is stored before the process is killed, and the dialog text asks
                  // the user to restart. Reversing the order would lose the choice.
                  android.os.Process.killProcess(android.os.Process.myPid());
                }
              })
              .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Cancelling only shows a toast, because the popup is already gone.
                  Toast.makeText(v.getContext(), "取消切换", Toast.LENGTH_SHORT).show();
                }
              })
              .create();
          dialog.show();
          // AlertDialog.getButton returns the buttons only after show(), so the colouring must
          // come after it.
          dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
          dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        }
      });
      radioGroup.addView(radioButton);
    }

    popupWindow = new PopupWindow(radioGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // -1 as an ARGB int is opaque white. A background together with setOutsideTouchable lets a tap
    // outside dismiss the popup.
    popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
    popupWindow.setOutsideTouchable(true);
    // The popup is anchored below the pressed view, and returning true consumes the long press.
    popupWindow.showAsDropDown(v);
    return true;
  }

  /**
   * 验证选择的授权和目标授权是否相等
   *
   * @param checkedAuthority    选择中的授权
   * @param destinationAuthority 目标授权
   * @return 验证结果，true 表示相等，false 表示不相等
   */
  public final boolean matchesAuthority(final AuthorityEnum checkedAuthority, AuthorityEnum destinationAuthority) {
    // Plain reference comparison is enough because each enum constant is a single instance. Two
    // nulls compare equal.
    return checkedAuthority == destinationAuthority;
  }
}

/*
 * Starts activities from a Context or a Fragment through overloads that fill an Intent with an
 * optional Bundle and flags. Every other startActivity overload passes its work to one of two
 * four-argument methods, one naming the target by an action string and one by Activity class; both
 * return without doing anything on a null context and take 28888 to mean no flags. The
 * single-task, new-task and for-result helpers build their intents directly and make no null
 * checks.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class IntentUtils {

    public static void startActivity(Context context, Bundle bundle, int flags, String innerUri) {
        if (context == null) {
            return;
        }
        // The string is used as the intent action, so the target must declare an intent filter for
        // that action.
        Intent intent = new Intent(innerUri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 28888 表示不设置flags
        if (flags != 28888) {
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(flags);
        }
        context.startActivity(intent);

    }

    public static void startActivity(Context context, Bundle bundle
            , Class<? extends Activity> cls) {
        startActivity(context, bundle, 28888, cls);
    }


    public static void startActivity(Context context, int flags
            , Class<? extends Activity> cls) {
        startActivity(context, null, flags, cls);
    }

    public static void startActivity(Context context, String innerUri) {
        startActivity(context, null, 28888, innerUri);
    }

    public static void startActivity(Context context, Bundle bundle, String innerUri) {
        startActivity(context, bundle, 28888, innerUri);
    }

    public static void startActivity(Context context, int flags, String innerUri) {
        startActivity(context, null, flags, innerUri);
    }


    public static void startActivity(Context context,
                                     Bundle bundle,
                                     int flags,
                                     Class<? extends Activity> cls) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 28888 表示不设置flags
        if (flags != 28888) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);

    }

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        startActivity(context, null, 28888, cls);
    }

    /**
     * description：在新的task中启动Activity，并清空该task中原有的Activity
     *
     * @param context 上下文
     * @param cls     即将要跳转到的Activity
     */
    public static void startActivitySingleTask(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK takes effect only alongside NEW_TASK; together they finish every activity in
        // the target's task before the target starts as its new root.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * description：在新的task中启动activity
     *
     * @param context 上下文
     * @param cls     跳转目的activity
     */
    public static void startActivityNewTask(Context context, Class<? extends Activity> cls,
                                            Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // bundle is passed on without the null check that the overloads above make.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Context context, int requestCode, Class<? extends Activity> cls) {
        Intent intent = new Intent();
        // context must be an Activity: the cast below throws ClassCastException otherwise, and the
        // result goes to that Activity's onActivityResult.
        intent.setClass(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Context context, int requestCode, Parcelable parcelable, Class<? extends Activity> cls) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The extra's key is the parcelable's runtime class name, so the receiver must read it
        // with that same name; a null parcelable throws here.
        bundle.putParcelable(parcelable.getClass().getName(), parcelable);
        intent.putExtras(bundle);
        intent.setClass(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int requestCode,
                                              Bundle bundle,
                                              Class<? extends Activity> cls) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        intent.putExtras(bundle);
        // Launching through the Fragment sends the result, with requestCode, to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int requestCode,
                                              Class<? extends Activity> cls) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Context context, int requestCode,
                                              Bundle bundle,
                                              Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // Needs the same Activity cast as above; bundle is not null-checked.
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

}

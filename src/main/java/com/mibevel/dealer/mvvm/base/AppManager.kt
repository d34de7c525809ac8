/*
 * Keeps one shared stack of activities that callers add and remove, so exitApp can finish every
 * tracked activity, clear the stack, ask the system to kill background processes for this package
 * and then end the process.
 */
package com.mibevel.dealer.mvvm.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack

class AppManager {
    companion object {
        val instance: AppManager by lazy { AppManager() }
    }
    private val activityStack = Stack<Activity>()
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }
    private fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }
    fun exitApp(context: Context) {
        finishAllActivity()
        val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityMgr.killBackgroundProcesses(context.packageName)
        System.exit(0)
    }
}

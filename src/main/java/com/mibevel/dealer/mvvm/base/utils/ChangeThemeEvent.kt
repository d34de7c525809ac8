package com.mibevel.dealer.mvvm.base.utils

/** EventBus event: the app's theme has changed. */
class ChangeThemeEvent

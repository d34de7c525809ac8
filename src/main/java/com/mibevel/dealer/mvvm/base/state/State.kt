package com.mibevel.dealer.mvvm.base.state

/** A load state and the message that goes with it. */
data class State(val code: StateType, val message: String = "")

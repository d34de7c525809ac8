/*
 * The codes that State carries. The fragments toast only ERROR, TIP and NETWORK_ERROR.
 */
package com.mibevel.dealer.mvvm.base.state

/** The load states a screen shows. */
enum class StateType {
    SUCCESS,
    LOADING,
    ERROR,
    NETWORK_ERROR,
    TIP,
    EMPTY
}

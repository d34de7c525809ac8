/*
 * Shared dialog button listener that only dismisses the dialog it receives.
 */
package com.mibevel.dealer.ui.main.activity

import app.dialog.BaseDialog

object DismissClickListener : BaseDialog.OnClickListener {
    override fun onClick(dialog: BaseDialog?) {
        dialog!!.dismiss()
    }
}

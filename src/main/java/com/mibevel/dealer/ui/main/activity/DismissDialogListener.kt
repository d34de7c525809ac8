/*
 * Dialog click listener that only dismisses the dialog passed in.
 */
package com.mibevel.dealer.ui.main.activity

import app.dialog.BaseDialog

object DismissDialogListener:BaseDialog.OnDialogClickListener{
    override fun onClick(dialog: BaseDialog) {
        dialog.dismiss()
    }

}

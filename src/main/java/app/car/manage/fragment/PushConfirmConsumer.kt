/*
 * Handles each PUSH_NOW bus event by opening a confirmation dialog on the fragment's activity.
 * Confirming it passes the received PushEntity to the fragment's push method, which sends it to
 * the server.
 */
package app.car.manage.fragment

import app.ui.dialog.PushConfirmDialog
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.PushEntity
import io.reactivex.functions.Consumer

class PushConfirmConsumer(private val fragment: PushManageFragment) : Consumer<PushEntity?> {
    override fun accept(pushEntity: PushEntity?) {
        val dialog = PushConfirmDialog(fragment.activity!!,R.style.AlertDialogStyle)
        dialog.setPushListener(object : PushConfirmDialog.PushListener{
            override fun push() {
                fragment.push(pushEntity!!)
            }

        })
        dialog.show()
    }
}

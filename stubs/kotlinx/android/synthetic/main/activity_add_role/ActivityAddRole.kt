// Stand-in for what the Kotlin Android Extensions plugin made from layout activity_add_role.
package kotlinx.android.synthetic.main.activity_add_role

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.mibevel.dealer.widget.ClearEditText
import com.mibevel.dealer.R

/**
 * A missing id throws NullPointerException here, where the plugin's property gives null.
 */
val Activity.img_add_role_back: ImageView get() = findViewById(R.id.img_add_role_back)
val Activity.tv_add_role_save: TextView get() = findViewById(R.id.tv_add_role_save)
val Activity.tv_add_role_idtype: TextView get() = findViewById(R.id.tv_add_role_idtype)
val Activity.cedt_add_role_name: ClearEditText get() = findViewById(R.id.cedt_add_role_name)
val Activity.cedt_add_role_phone: ClearEditText get() = findViewById(R.id.cedt_add_role_phone)
val Activity.cedt_add_role_setpass: ClearEditText get() = findViewById(R.id.cedt_add_role_setpass)
val Activity.cedt_add_role_setmail: ClearEditText get() = findViewById(R.id.cedt_add_role_setmail)

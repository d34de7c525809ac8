/*
 * Mutable holder for a role record; every field is nullable and starts null.
 */
package com.mibevel.dealer.bean

class RoleEntity {
    var dealerId: String?=null
    var id: String?=null
    var mobile: String?=null
    var name: String?=null
    var roleId: String?=null
    var roleName: String?=null
    var status: String? = null
}

/*
 * Holds one account role as the reply gives it: its id, its name and the menu resources it grants.
 * The fields are public and are filled directly.
 */
package com.mibevel.dealer.bean;

import java.util.List;

/** One role of an account, with the menu resources it grants. */
public class AuthRoles {
    public int id;
    public String roleName;
    public List<AuthResourcesList> authResourcesList;

    public int getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }

    public List<AuthResourcesList> getAuthResourcesList() {
        return authResourcesList;
    }
}

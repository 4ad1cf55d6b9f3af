/*
 * Stand-in for the Mizu WebPhone engine's contact entry (not in the tree): the members SipStack
 * uses.
 */
package com.lanmelio.mizudroid.sipstack;

public class ContactEntry {
    public String status = "";

    public void save() { }
}

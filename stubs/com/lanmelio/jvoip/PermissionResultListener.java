/*
 * Stand-in for the Mizu WebPhone engine's permission result listener (not in the tree), which
 * SipStack creates for PermissionRequester. Nothing reports a result to it.
 */
package com.lanmelio.jvoip;

public class PermissionResultListener {
}

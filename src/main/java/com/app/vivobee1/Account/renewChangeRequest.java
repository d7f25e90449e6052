/*
 * Callback interface whose single method, updateRenew, takes nothing and returns nothing.
 */
package com.app.vivobee1.Account;

public interface renewChangeRequest {
  void updateRenew();
}

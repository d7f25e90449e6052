/*
 * States VerifyActivity uses: waiting, code entered, or verification failed.
 */
package com.app.vivobee1.Account;

enum VERIFY_STATE {
    VERIFY_STATE_NONE,
    VERIFY_STATE_NEXT,
    VERIFY_STATE_ERROR
}

package com.lanberio.gegister.models.pay;

/**
 * The server's answer to a payment check; callers only need that it succeeded.
 */
public class CheckResult {
}

package com.lanberio.gegister.models.we;

/**
 * The server's answer to a posted feedback; callers only need that it succeeded.
 */
public class FeedBack {
}

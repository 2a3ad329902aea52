package com.lanberio.gegister.models.we;

/**
 * The server's answer to a posted evaluation; callers only need that it succeeded.
 */
public class Comment {
}

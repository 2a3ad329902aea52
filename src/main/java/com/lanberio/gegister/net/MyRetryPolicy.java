package com.lanberio.gegister.net;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * A 10 second timeout and no retries: a retried POST would create its record twice.
 */
public class MyRetryPolicy implements RetryPolicy {

    private static final int TIMEOUT_MS = 10000;

    @Override
    public int getCurrentTimeout() {
        return TIMEOUT_MS;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}

package com.lanberio.gegister.utils;

import com.lanberio.gegister.R;

/**
 * App-wide settings.
 */
public class AppConfig {

    /** The theme every screen sets before it is created. */
    public static int THEME = R.style.AppTheme;
}

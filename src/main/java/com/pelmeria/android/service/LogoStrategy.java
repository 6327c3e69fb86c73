package com.pelmeria.android.service;

import android.content.Context;

/**
 * Which logo a screen shows.
 */
public interface LogoStrategy {
    /**
     * @return the drawable resource of the logo.
     */
    int getLogo(Context context);
}

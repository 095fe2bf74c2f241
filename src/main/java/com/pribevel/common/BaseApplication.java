/*
 * Contract for a module that is initialised with the host Application.
 */
package com.pribevel.common;

import android.app.Application;

public interface BaseApplication {
    void init(final Application app);
}

/*
 * Application subclass that adds no behaviour of its own.
 */
package com.main.ptz.wldzp;

import android.app.Application;

public class MyApplication extends Application {
}

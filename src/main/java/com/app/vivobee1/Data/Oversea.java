/*
 * Distinct type codes 0, 1 and 2 for top-up, data and home.
 */
package com.app.vivobee1.Data;

public class Oversea {
    public static final int TYPE_TOP_UP = 0;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_HOME = 2;
}

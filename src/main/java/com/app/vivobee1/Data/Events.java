/*
 * Declares an empty class that adds no fields or methods to Object.
 */
package com.app.vivobee1.Data;

public class Events {
}

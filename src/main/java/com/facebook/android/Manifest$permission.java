/*
 * Exposes one string constant naming a C2D_MESSAGE permission.
 */
package com.facebook.android;

public final class Manifest$permission
{
  
    /**
     * Compile-time constant, so referencing classes inline its value.
     */
    public static final java.lang.String C2D_MESSAGE = "air.example.weatherapp.permission.C2D_MESSAGE";
}

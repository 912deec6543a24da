/*
 * Holds one string constant naming a permission, exposed as C2D_MESSAGE.
 */
package com.nineoldandroids;

public final class Manifest$permission
{

    public static final String C2D_MESSAGE = "air.byss.mobi.instaweatherpro.permission.C2D_MESSAGE";
}

/*
 * Exposes one permission name, prefixed with this package, as a compile-time string constant.
 */
package de.alvifen.game.cricketquiz;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="de.alvifen.game.cricketquiz.permission.C2D_MESSAGE";
    }
}

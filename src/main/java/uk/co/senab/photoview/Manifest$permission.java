/*
 * Holds one permission name as a public string constant that other code can refer to.
 */
package uk.co.senab.photoview;

public final class Manifest$permission
{

    public static final String C2D_MESSAGE = "air.byss.mobi.instafoodfree.permission.C2D_MESSAGE";

    public Manifest$permission()
    {
    }
}

/*
 * Binds the shared update logic to the 3x3 widget under its own name.
 */
package mobi.cylerix.instafood.appwidget;

public class CustomAppWidgetUpdateService3x3 extends CustomAppWidgetUpdateService {

    public CustomAppWidgetUpdateService3x3() {
        super("CustomAppWidgetUpdateService3x3");
    }
}

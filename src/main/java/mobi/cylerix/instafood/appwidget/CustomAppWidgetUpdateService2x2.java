/*
 * Binds the shared update logic to the 2x2 widget under its own name.
 */
package mobi.cylerix.instafood.appwidget;

public class CustomAppWidgetUpdateService2x2 extends CustomAppWidgetUpdateService {

    public CustomAppWidgetUpdateService2x2() {
        super("CustomAppWidgetUpdateService2x2");
    }
}

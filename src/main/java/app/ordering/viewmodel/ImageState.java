/*
 * Concrete ImageItem that adds no behaviour; all logic comes from the base class.
 */
package app.ordering.viewmodel;

import app.catalog.Product;
import app.ordering.OrderingContext;

public class ImageState extends ImageItem {

    public ImageState(OrderingContext app, Product product) {
        super(app, product);
    }
}

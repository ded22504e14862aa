/*
 * Concrete ImageItem that adds no behaviour; all logic comes from the base class.
 */
package app.ordering.viewmodel;

import app.catalog.Product;
import app.ordering.OrderingContext;

public class ImageModel extends ImageItem {

    public ImageModel(OrderingContext app, Product product) {
        super(app, product);
    }
}

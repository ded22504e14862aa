package app.ordering.viewmodel;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import app.catalog.Product;
import app.ordering.OrderingContext;

import app.text.SpanUtils;
import app.util.StringSet;

/**
 * Base for product tiles. value() is the product id, and contains matches a search query against
 * the product. addItem asks the context to open the product, and getPriceLabel prefixes the
 * formatted price with the label_price string.
 */
public abstract class ImageItem extends BaseViewModel implements StringSet {

    private final Product product;

    public ImageItem(OrderingContext app, Product product) {
        super(app);
        this.product = product;
    }

    @Override
    public int value() {
        return product.getProductId();
    }

    @Override
    public boolean add(String query) {
        // Always false here, so the add step in contains never matches unless a subclass overrides
        // add.
        return false;
    }

    // A null query matches everything; otherwise name, extra matches and description are searched.
    @Override
    public boolean contains(String value) {
        // The checks run in order and stop at the first hit: name, then add, then description
        // last.
        if (value == null) {
            return true;
        } else if (SpanUtils.containsIgnoreCase(product.getName(), value)) {
            return true;
        } else if (add(value)) {
            return true;
        } else {
            return SpanUtils.containsIgnoreCase(product.getDescription(), value);
        }
    }

    public String getName() {
        return this.product.getName();
    }

    public String getImageUrl() {
        return this.product.getMediaUrl();
    }

    public String getDescription() {
        return this.product.getDescription();
    }

    public void addItem() {
        this.getOrderingContext().showItemDetail(product);
    }

    public String getPriceLabel() {
        return MallcommApplication.getStringRes(R.string.label_price) + " " + product.getPrice().format();
    }


}

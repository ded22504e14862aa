package com.fenvaza.mallcomm.api.services.ordering.types.product;

import app.catalog.ProductOption;

import java.util.Collection;

/**
 * The price matrix has no entry for the chosen add-on option and dimension values.
 */
public class ProductPriceNotFoundException extends Exception {

    public ProductPriceNotFoundException(Collection values) {
        super("No price for dimension values " + values);
    }

    public ProductPriceNotFoundException(ProductOption option, Collection values) {
        super("No price for option " + option + " with dimension values " + values);
    }
}

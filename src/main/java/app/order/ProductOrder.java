/*
 * Holds one customer's configuration of a catalog product: one chosen value per product dimension
 * and a quantity for each chosen add-on option, each kept in a SortedBag ordered by its own
 * comparator. The bags are filled from product defaults, from JSON produced by writeJson, or by
 * copying another order. The mutators change the selections, isComplete and validationMessage
 * check them against the product's dimension and add-on group rules, and the price methods look up
 * the product's PriceMatrix with the current dimension values and add each add-on's price. equals
 * and hashCode depend on the product and both bags.
 */
package app.order;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.content.Money;
import app.ordering.OrderingContext;
import app.catalog.DimensionValue;
import app.catalog.Price;
import app.catalog.PriceEntry;
import app.catalog.PriceMatrix;
import app.catalog.Product;
import app.catalog.ProductAddonGroup;
import app.catalog.ProductDimension;
import app.catalog.ProductOption;

import util.Equality;
import common.SortedBag;

public class ProductOrder {

    private final OrderingContext context;
    private final Product product;
    /**
     * At most one AddonSelection per ProductOption, because addAddon increments an existing entry
     * instead of adding a second one.
     */
    private final SortedBag addons;
    /**
     * At most one value per ProductDimension: putDimension replaces the value already held for
     * that dimension, and the default constructor adds one per dimension.
     */
    private final SortedBag dimensions;

    /**
     * The comparators are raw, so their casts assume only AddonSelection and DimensionValue items
     * ever enter the respective bags.
     */
    private static final Comparator addonComparator = (a,b) -> compareAddons((AddonSelection) a, (AddonSelection) b);
    private static final Comparator dimensionComparator = (a,b) -> compareDimensions((DimensionValue) a, (DimensionValue) b);

    public ProductOrder(OrderingContext context, Product product) {
        this.context = context;
        this.product = product;
        this.addons = new SortedBag(addonComparator);
        this.dimensions = new SortedBag(dimensionComparator);

        // init dimensions
        PriceEntry priceEntry = product.getPriceMatrix().findEntryForProduct(product);
        for (ProductDimension dimension : (List<ProductDimension>) product.getDimensions().getItems()) {
            DimensionValue value = dimension.getDefaultValue();
            if (value == null && priceEntry != null) {
                // Takes the entry's dimension id at this dimension's index and picks the value
                // with that id, e.g. id 7 at index 0 selects the value of dimension 0 whose id is
                // 7; when nothing matches, value stays null and is skipped below.
                int indexValue = priceEntry.getDimensionId(dimension.getIndex());
                value = (DimensionValue) dimension.getValues().find(v -> isAtPosition(indexValue, (DimensionValue) v));
            }
            if (value != null) {
                dimensions.add(value);
            }
        }
    }

    private static boolean matchesProduct(ProductOption o, AddonSelection e) {
        return e.getProduct().equals(o);
    }

    private static boolean matchesGroup(ProductAddonGroup g, AddonSelection e) {
        return e.getProduct().getGroup().equals(g);
    }

    private static boolean matchesOption(ProductDimension o, DimensionValue e) {
        return e.getDimension().equals(o);
    }

    private static boolean isAtPosition(int position, DimensionValue dimensionValue) {
        return dimensionValue.getId() == position;
    }

    private static boolean isAtIndex(int id, DimensionValue dimensionValue) {
        return dimensionValue.getId() == id;
    }

    private AddonSelection parseAddon(JSONObject arrayValue) {
        // A missing id or quantity reads as 0, and an id that matches no product option yields
        // null instead of a selection.
        int id = JsonUtils.optIntOrZero(arrayValue, "id");
        int quantity = JsonUtils.optIntOrZero(arrayValue, "quantity");
        ProductOption found = product.findOption(id);
        return found != null ? new AddonSelection(found, quantity) : null;
    }

    private DimensionValue parseDimension(int index, JSONObject arrayValue) {
        int id = JsonUtils.optIntOrZero(arrayValue, "id");
        // parentIndex in JSON is one-based (writeJson writes i + 1), so 2 selects dimension index
        // 1; without the key, the element's array position is used as the index.
        int parentIndex = arrayValue.has("parentIndex") ? JsonUtils.optIntOrZero(arrayValue, "parentIndex") - 1 : index;
        ProductDimension found = (ProductDimension) product.getDimensions().find(d -> isAtLevel(parentIndex, (ProductDimension)d));
        if (found != null) {
            return (DimensionValue)found.getValues().find(v -> isAtIndex(id, (DimensionValue) v));
        } else {
            return null;
        }
    }

    /**
     * Sorts by the hash code of the group name, then by option id, so two selections of the same
     * option compare as equal.
     */
    private static int compareAddons(AddonSelection a, AddonSelection b) {
        int res = Integer.compare(a.getProduct().getGroup().getName().hashCode(), b.getProduct().getGroup().getName().hashCode());
        return res != 0 ? res : Integer.compare(a.getProduct().getId(), b.getProduct().getId());
    }

    /**
     * Sorts by dimension index, then value id, so getDimensions yields values in dimension order,
     * index 0 first.
     */
    private static int compareDimensions(DimensionValue a, DimensionValue b) {
        int res = Integer.compare(a.getDimension().getIndex(), b.getDimension().getIndex());
        return res != 0 ? res : Integer.compare(a.getId(), b.getId());
    }

    private AddonSelection findAddon(ProductOption option) {
        return (AddonSelection) addons.find(e -> matchesProduct(option, (AddonSelection)e));
    }

    private List findAddonsIn(ProductAddonGroup group) {
        return addons.filter(e -> matchesGroup(group, (AddonSelection) e));
    }

    /**
     * Sums quantities, not entries: selections of 2 and 1 in the same group count as 3.
     */
    private int countAddonsIn(ProductAddonGroup group) {
        int sum = 0;
        for (AddonSelection addon : (List<AddonSelection>) findAddonsIn(group)) {
            sum += addon.getQuantity();
        }
        return sum;
    }

    private static boolean isAtLevel(int index, ProductDimension level) {
        return level.getIndex() == index;
    }

    /**
     * Gross base price for the given dimension values plus each add-on's gross price times its
     * quantity; any lookup that throws ProductPriceNotFoundException ends the whole computation.
     */
    private Money computePrice(Collection dimensions) throws ProductPriceNotFoundException {
        PriceMatrix priceMatrix = product.getPriceMatrix();
        Price price = priceMatrix.priceFor(dimensions);
        Money total = price.getGross();
        for (AddonSelection addon : (List<AddonSelection>) addons.getItems()) {
            total = total.add(addon.computePrice(priceMatrix, dimensions));
        }
        return total;
    }

    /**
     * True only when every dimension has a value, every add-on group satisfies its quantity rules
     * and a base price can be found for the current selection.
     */
    public boolean isComplete() {
        for (ProductDimension dimension : (List<ProductDimension>) product.getDimensions().getItems()) {
            DimensionValue value = findDimension(dimension);
            if (value == null) {
                return false;
            }
        }

        for (ProductAddonGroup group : (List<ProductAddonGroup>) product.getAddons().getItems()) {
            int quantity = countAddonsIn(group);
            // An empty group skips the min/max test and fails only when mandatory, so an optional
            // group with minimum 1 passes while nothing in it is chosen.
            if (quantity > 0) {
                if (quantity < group.getMinQuantity()) {
                    return false;
                }
                if (quantity > group.getMaxQuantity()) {
                    return false;
                }
            } else {
                if (group.isMandatory()) {
                    return false;
                }
            }
        }
        // Any exception from the price lookup, not only a missing price, makes the order
        // incomplete.
        try {
            computeBasePrice();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the new quantity: 1 for a newly added option, otherwise the incremented count, e.g.
     * 2 becomes 3.
     */
    public int addAddon(ProductOption option) {
        int res = 1;
        AddonSelection found = findAddon(option);
        if (found != null) {
            res = found.increment();
        } else {
            addons.add(new AddonSelection(option, 1));
        }
        return res;
    }

    /**
     * Returns 0 when nothing is added. Single adds only if the group has no selection yet,
     * MultipleOne only if this option is unselected, and any other choice type adds while this
     * option's quantity is below the group maximum, e.g. with maximum 2 and quantity 2 nothing is
     * added.
     */
    public int addDefault(ProductOption option) {
        int res = 0;
        switch (option.getGroup().getChoice()) {
            default:
                if (quantityOf(option) < option.getGroup().getMaxQuantity()) {
                    res = addAddon(option);
                }
                break;
            case Single:
                if (findAddonsIn(option.getGroup()).size() == 0) {
                    res = addAddon(option);
                }
                break;
            case MultipleOne:
                if (quantityOf(option) == 0) {
                    res = addAddon(option);
                }
                break;
        }
        return res;
    }

    /**
     * Drops the whole selection whatever its quantity and returns that quantity, or 0 when the
     * option was not selected.
     */
    public int removeAddon(ProductOption option) {
        int res = 0;
        AddonSelection found = findAddon(option);
        if (found != null) {
            res = found.getQuantity();
            addons.remove(found);
        }
        return res;
    }

    public int quantityOf(ProductOption option) {
        AddonSelection a = findAddon(option);
        return a != null ? a.getQuantity() : 0;
    }

    public DimensionValue findDimension(ProductDimension dimensionIndex) {
        return (DimensionValue) dimensions.find(i -> matchesOption(dimensionIndex, (DimensionValue)i));
    }

    public void putDimension(DimensionValue dimension) {
        // Looks up by the value's dimension so a new value replaces the old one for the same
        // dimension rather than sitting beside it.
        DimensionValue found = findDimension(dimension.getDimension());
        if (found != null) {
            dimensions.replace(found, dimension);
        } else {
            dimensions.add(dimension);
        }
    }

    public Collection getDimensions() {
        return dimensions.getItems();
    }

    public Money computeBasePrice() throws ProductPriceNotFoundException {
        return computePrice(getDimensions());
    }

    public Price priceOf(ProductOption option) throws ProductPriceNotFoundException {
        return product.getPriceMatrix().priceFor(option, getDimensions());
    }

    /**
     * Same sum as computePrice over the current dimensions, but with net prices for the base and
     * each add-on.
     */
    public Money computeLowPrice() throws ProductPriceNotFoundException {
        Collection dimensions = getDimensions();
        PriceMatrix priceMatrix = product.getPriceMatrix();
        Price price = priceMatrix.priceFor(dimensions);
        Money total = price.getNet();
        for (AddonSelection addon: (List<AddonSelection>) addons.getItems()) {
            total = total.add(addon.computeMinPrice(priceMatrix, dimensions));
        }
        return total;
    }

    /**
     * Returns how much the total changes if the given value replaces the current one for its
     * dimension, e.g. base 10.00 and 12.50 with the candidate gives 2.50; the candidate is placed
     * only where its dimension already has a value.
     */
    public Money priceWithDimension(DimensionValue dimension) throws ProductPriceNotFoundException {
        Money basePrice = computeBasePrice();
        Collection dimensions = new ArrayList();
        for (DimensionValue dim : (Collection<DimensionValue>) getDimensions()) {
            if (dim.getDimension().getIndex() == dimension.getDimension().getIndex()) {
                dimensions.add(dimension);
            } else {
                dimensions.add(dim);
            }
        }
        return computePrice(dimensions).subtract(basePrice);
    }

    /**
     * Runs the same dimension and group checks as isComplete in the same order and returns text
     * for the first failure, or null; unlike isComplete it does not check that a price exists.
     */
    public String validationMessage() {
        for (ProductDimension dimensionIndex : (List<ProductDimension>) product.getDimensions().getItems()) {
            DimensionValue dim = findDimension(dimensionIndex);
            if (dim == null) {
                return "Please select an option from: " + dimensionIndex.getName();
            }
        }
        for (ProductAddonGroup addonGroup : (List<ProductAddonGroup>) product.getAddons().getItems()) {
            int count = countAddonsIn(addonGroup);
            if (count > 0) {
                if (count < addonGroup.getMinQuantity() || count > addonGroup.getMaxQuantity()) {
                    return "Please select between " + addonGroup.getMinQuantity() + " to " + addonGroup.getMaxQuantity() + " from " + addonGroup.getName();
                }
            } else {
                if (addonGroup.isMandatory()) {
                    return "Please select between " + addonGroup.getMinQuantity() + " to " + addonGroup.getMaxQuantity() + " from " + addonGroup.getName();
                }

            }
        }
        return null;
    }

    public void writeJson(JSONObject dest) {
        try {
            dest.put("product", product.toJson());
            dest.put("addons", addons.toJson());

            // Null slots are written as id 0 with one-based parentIndex i + 1, keeping array
            // positions aligned with dimension indexes when parseDimension reads them back.
            DimensionValue[] indexDimensions = PriceMatrix.indexValues(dimensions.getItems());
            JSONArray dimensionsSorted = new JSONArray();
            for (int i = 0; i < indexDimensions.length; i++) {
                DimensionValue dim = indexDimensions[i];
                if (dim != null) {
                    dimensionsSorted.put(dim.toJson());
                } else {
                    JSONObject dimension = new JSONObject();
                    dimension.put("id", 0);
                    dimension.put("parentIndex", i + 1);
                    dimensionsSorted.put(dimension);
                }
            }
            dest.put("dimensions", dimensionsSorted);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ProductOrder order = (ProductOrder) o;
        // Orders are equal only when product, dimension values and add-on selections, quantities
        // included, all match; hashCode uses the same three fields.
        if (!Equality.equal(product, order.product)) return false;
        if (!Equality.equal(dimensions, order.dimensions)) return false;
        if (!Equality.equal(addons, order.addons)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Equality.hash(product, addons, dimensions);
    }

    /**
     * Lists chosen dimension value names in dimension order, then a new line starting "+ " with
     * add-on names, each prefixed "Nx " when its quantity exceeds 1.
     */
    public CharSequence describe() {
        StringBuilder sb = new StringBuilder();

        int nDim = product.getDimensions().getItems().size();
        if (nDim > 0) {
            for (ProductDimension dimension : (List<ProductDimension>) product.getDimensions().getItems()) {
                DimensionValue value = findDimension(dimension);
                if (value != null) {
                    sb.append(value.getName()).append(", ");
                }
            }
            if (sb.length() >= 2) {
                // Deletes the comma of the final ", ", e.g. "Large, Red, " becomes "Large, Red "
                // with the space kept.
                sb.deleteCharAt(sb.length() - 2);
            }
        }

        int nAddon = addons.getItems().size();
        if (nAddon > 0) {
            sb.append("\n+ ");
            for (AddonSelection addon : (List<AddonSelection>) addons.getItems()) {
                if (addon.getQuantity() > 1) {
                    sb.append(addon.getQuantity()).append("x ");
                }
                sb.append(addon.getProduct().getName()).append(", ");
            }
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 2);
            }
        }

        return sb;
    }

    public ProductOrder(OrderingContext context, JSONObject source) {
        this.context = context;
        this.product = new Product(context, JsonUtils.optJsonObject(source, "product"));
        // Each bag is built from its JSON array through the parse methods; the dimension parser
        // also receives the element's position, which parseDimension uses when parentIndex is
        // absent.
        this.addons = new SortedBag(addonComparator, JsonUtils.optJsonArray(source, "addons"), e -> parseAddon((JSONObject) e));
        this.dimensions = new SortedBag(dimensionComparator, JsonUtils.optJsonArray(source, "dimensions"), (i,e) -> parseDimension(i, (JSONObject) e));
    }

    /**
     * Add-on selections are copied so incrementing one in the copy leaves the source unchanged;
     * the product and dimension values are shared.
     */
    private ProductOrder(ProductOrder source) {
        this.context = source.context;
        this.product = source.getProduct();
        this.addons = new SortedBag(addonComparator);
        this.dimensions = new SortedBag(dimensionComparator);

        for (AddonSelection addon: (List<AddonSelection>) source.addons.getItems()) {
            this.addons.add(addon.copy());
        }
        for (DimensionValue dim: (List<DimensionValue>) source.dimensions.getItems()) {
            putDimension(dim);
        }
    }

    public ProductOrder copy() {
        return new ProductOrder(this);
    }

    public Product getProduct() {
        return product;
    }
}

package app.network;

/**
 * The data part of an ApiResponse: the body's "results", or the object a parser bound in its
 * place. The getters are generic methods of a class without type parameters, so a caller that
 * holds a raw ApiResponse still gets the type it assigns the data to.
 */
public abstract class ResponseData {

    Object data;

    @SuppressWarnings("unchecked")
    public <R> R getData() {
        return (R) data;
    }

    public <R> R getPayload() {
        return getData();
    }

    public <R> R getResult() {
        return getData();
    }

    public <R> R getValue() {
        return getData();
    }

    public <R> R getBody() {
        return getData();
    }
}

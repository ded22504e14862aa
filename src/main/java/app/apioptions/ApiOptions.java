/*
 * Immutable options that carry one optional API name, built through Builder and turned into a
 * Bundle by toBundle. Equality and hashing use only the name, so DEFAULT, built with no name,
 * equals every other nameless instance.
 */
package app.apioptions;

import android.os.Bundle;

public class ApiOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    public static final ApiOptions DEFAULT = builder().build();
    private final String apiName;


    ApiOptions(String apiName, OptionsMarker marker) {
        // Only the name is kept; the marker argument is not stored.
        this.apiName = apiName;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String name = this.apiName;
        // A null name leaves the bundle empty, as DEFAULT produces, rather than storing null under
        // the api key.
        if (name != null) {
            bundle.putString("api", name);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiOptions)) {
            return false;
        }
        return com.google.android.gms.common.internal.Objects.equal(this.apiName, ((ApiOptions) obj).apiName);
    }

    @Override
    public final int hashCode() {
        return com.google.android.gms.common.internal.Objects.hashCode(this.apiName);
    }

    public static class Builder {
        private String apiName;

        Builder(BuilderMarker marker) {
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public ApiOptions build() {
            return new ApiOptions(apiName, null);
        }
    }
}

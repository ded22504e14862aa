/*
 * An amount in minor units tied to a locale and a currency, with formatting, a tax split and
 * arithmetic. Instances are never changed; each operation returns a new Money or one of its
 * operands. Addition and subtraction require the same locale and currency, except that a zero
 * amount on either side is accepted whatever its currency.
 */
package app.content;

import util.Equality;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Represents money amount with currency and locale. Provides formatting facilities.
 */
public class Money {

    private Money(Locale locale, Currency currency, long amount) {
        this.locale = locale;
        this.currency = currency;
        this.minorAmount = amount;
    }

    private void checkSameCurrency(Money other) {
        // A zero amount skips the check, so zero in any currency can be combined with another
        // currency.
        if (isZero() || other.isZero())
            return;

        if (!Equality.equal(this.locale, other.locale))
            throw new IllegalArgumentException("Money Locale must match");
        if (!Equality.equal(this.currency, other.currency))
            throw new IllegalArgumentException("Money Currency must match");
    }

    private final Locale locale;
    private final Currency currency;
    private final long minorAmount;

    public static Money of(Locale locale, Currency currency, long minorAmount) {
        return new Money(locale, currency, minorAmount);
    }

    public String format() {
        NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
        nf.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        nf.setCurrency(currency);
        // The minor amount is scaled by the currency's fraction digits, so 1999 with 2 digits
        // becomes 19.99 before formatting. The value passes through a double on the way.
        String result = nf.format(minorAmount * Math.pow(10, -currency.getDefaultFractionDigits()));
        /* PLN needs a space */
        if (result.startsWith("PLN") && !result.startsWith("PLN ")) {
            result = result.replace("PLN", "PLN ");
        }
        return result;
    }

    public long getMinorAmount() {
        return minorAmount;
    }

    @Override
    public int hashCode() {
        return Equality.hash(locale, currency, minorAmount);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Money) {
            Money other = (Money) obj;
            if (!Equality.equal(this.locale, other.locale))
                return false;
            if (!Equality.equal(this.currency, other.currency))
                return false;
            if (!Equality.equal(this.minorAmount, other.minorAmount))
                return false;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("locale", locale.toString());
            json.put("currency", currency.getCurrencyCode());
            json.put("minorAmount", minorAmount);
            json.put("formatted", format());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json.toString();
    }

    public boolean isZero() {
        return minorAmount == 0;
    }

    /**
     * Allocates tax from the final price.
     * @param percent the tax percentage (eg 20 for 20%).
     * @return a new Money instance holding the tax part included in this amount.
     */
    public Money allocateTax(int percent) {
        // Treats this amount as tax-inclusive. At 20 percent, 1200 / 1.2 = 1000 is the net part,
        // so the returned tax is 200. The rounding is applied to the net part.
        final long taxedAmount = Math.round(minorAmount / ((percent + 100.0) / 100.0));
        return Money.of(locale, currency, minorAmount - taxedAmount);
    }

    public boolean isGreaterThan(Money other) {
        // Compares only the minor amounts and ignores locale and currency.
        return this.minorAmount > other.minorAmount;
    }

    public Money add(Money other) {
        checkSameCurrency(other);
        // When the other operand is zero, this one is returned unchanged, and the reverse applies
        // too, so the result keeps that operand's locale and currency.
        if (other.isZero())
            return this;
        if (isZero())
            return other;
        return Money.of(locale, currency, minorAmount + other.minorAmount);
    }

    public Money subtract(Money other) {
        checkSameCurrency(other);
        if (other.isZero())
            return this;
        if (isZero())
            return Money.of(other.locale, other.currency, 0 - other.minorAmount);
        return Money.of(locale, currency, minorAmount - other.minorAmount);
    }

    /**
     * The amount without the tax it includes at the given percentage.
     */
    public Money excludingVat(int percent) {
        return subtract(allocateTax(percent));
    }

    public Money multiply(long quantity) {
        // Multiplies the minor amount directly, so 250 times 3 gives 750 in the same currency.
        return Money.of(locale, currency, minorAmount * quantity);
    }
}

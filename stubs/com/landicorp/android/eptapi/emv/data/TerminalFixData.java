/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): the terminal's fixed
 * data that the EMV kernel (EMVL2) is set up with: merchant category, country, currencies and
 * their exponents, acquirer.
 */
package com.landicorp.android.eptapi.emv.data;

public class TerminalFixData {
    private byte[] merchantCategoryCode;
    private byte[] countryCode;
    private byte[] transactionCurrency;
    private byte transactionCurrencyExp;
    private byte[] referenceCurrency;
    private byte referenceCurrencyExp;
    private byte[] aquirerID;

    public void setMerchantCategoryCode(byte[] merchantCategoryCode) { this.merchantCategoryCode = merchantCategoryCode; }
    public void setCountryCode(byte[] countryCode) { this.countryCode = countryCode; }
    public void setTransactionCurrency(byte[] transactionCurrency) { this.transactionCurrency = transactionCurrency; }
    public void setTransactionCurrencyExp(byte transactionCurrencyExp) { this.transactionCurrencyExp = transactionCurrencyExp; }
    public void setReferenceCurrency(byte[] referenceCurrency) { this.referenceCurrency = referenceCurrency; }
    public void setReferenceCurrencyExp(byte referenceCurrencyExp) { this.referenceCurrencyExp = referenceCurrencyExp; }
    public void setAquirerID(byte[] aquirerID) { this.aquirerID = aquirerID; }
}

/*
 * Defines four label-carrying enums for form fields: how an edit text is checked, which input
 * format it expects, the kind of identity number, and the sex type. Each enum has a Null constant
 * with an empty label, and each stores its label once in its constructor.
 */
package vc.android.utility.string;

/**
 * 字串輔助類別
 */

public class StringUtility
{
    public enum EditTextCheckType
    {
        Null(""), Input("Input"), Choice("Choice"), Detail("Detail");
        /**
         * Set only by the constructor; no accessor for it appears in these enums.
         */
        private String label = "";

        private EditTextCheckType(String label)
        {
            this.label = label;
        }
    }

    public enum EditTextFormatType
    {
        Null(""), Integer("Integer"), Float("Float"), Email("Email"), IdentityCard("IdentityCard"), IDCard("IDCard"), CompanyTaxID(
                "CompanyTaxID"), IdentityCard_CompanyTaxID("IdentityCard_CompanyTaxID"), IDCard_CompanyTaxID("IDCard_CompanyTaxID"), CarTag(
                "CarTag"), CreditCard("CreditCard ");
        private String label = "";

        private EditTextFormatType(String label)
        {
            this.label = label;
        }
    }

    public enum IDCardType
    {
        Null(""), IDCard("IDCard"), Reside("Reside"), TaxID("TaxID");
        private String label = "";

        private IDCardType(String label)
        {
            this.label = label;
        }
    }

    public enum SexType
    {
        Null(""), Man("Man"), Woman("Woman"), Legal("Legal");
        private String label = "";

        private SexType(String label)
        {
            this.label = label;
        }
    }

}
